/*
 * Plays Unity's part, and no more, against the real app under Robolectric and the server stand-in:
 * it answers the privacy dialog and the permission request as the player does, calls
 * GalraraController's jobs as the game's scripts do, and prints every message that comes back
 * through UnitySendMessage and every line the server kept. Run it with the start command in README.md.
 */
package com.galrara.domicn.example;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;

import com.data.api.BulletinNets;
import com.data.api.net.ConfigNets;
import com.galrara.domicn.GalraraController;
import com.galrara.server.SdkServer;
import com.selvevik.game.api.activity.LHWelcomeActivity;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UnityExample.AtNames.class)
public class UnityExample {

	/**
	 * Android's getIdentifier reads "@string/app_name" as "string/app_name" (GalraraController.handlePay
	 * asks so); Robolectric's port of the name parser lacks that step, so the host gets it here.
	 */
	@Implements(Resources.class)
	public static class AtNames extends ShadowResources {
		@RealObject
		private Resources real;

		@Implementation
		protected int getIdentifier(String name, String type, String pkg) {
			return reflector(Direct.class, real).getIdentifier(name.startsWith("@") ? name.substring(1) : name, type, pkg);
		}

		@ForType(Resources.class)
		interface Direct {
			@org.robolectric.util.reflector.Direct
			int getIdentifier(String name, String type, String pkg);
		}
	}

	private static SdkServer server;
	private int shown;

	/** Before the app starts: DomiApplication asks the server for the feature status as it is created. */
	@BeforeClass
	public static void startServer() throws Exception {
		server = new SdkServer(SdkServer.readData());
		ConfigNets.Base_URL = server.base();
		BulletinNets.BASE_URL = server.base();
		System.out.println("server stand-in at " + server.base());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper alongside the network until done, for at most ten seconds. */
	private static void await(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			Thread.sleep(25);
		}
		if (!done.getAsBoolean()) {
			throw new IllegalStateException("no " + what);
		}
	}

	/** Prints the messages that reached Unity since the last call; returns the last one. */
	private String unity(String step) {
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + step);
		String last = null;
		synchronized (UnityPlayer.messages) {
			for (; shown < UnityPlayer.messages.size(); shown++) {
				last = UnityPlayer.messages.get(shown);
				System.out.println("UnitySendMessage " + last);
			}
		}
		return last;
	}

	private boolean kept(String path) {
		return server.kept.stream().anyMatch(line -> line.optString("path").startsWith(path));
	}

	@Test
	public void play() throws Exception {
		LHWelcomeActivity welcome = Robolectric.buildActivity(LHWelcomeActivity.class).setup().get();
		await("lhid.MAIN", () -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		String name = welcome.getPackageManager().resolveActivity(next, 0).activityInfo.name;
		Activity main = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
		unity("start: " + RuntimeEnvironment.getApplication().getClass().getSimpleName() + ", " + next.getAction() + " opened " + name);

		await("privacy dialog", () -> main.getFragmentManager().findFragmentByTag("PermissDialogFragment") != null);
		Fragment privacy = main.getFragmentManager().findFragmentByTag("PermissDialogFragment");
		privacy.getView().findViewById(main.getResources().getIdentifier("btnAgree", "id", main.getPackageName())).performClick();
		await("configuration", () -> ConfigNets.getInstance().getSvip_url().startsWith(server.base()));
		unity("player agrees to the privacy terms; the app fetches its configuration");

		ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
		shadowOf(main).grantPermissions(asked.requestedPermissions);
		int[] granted = new int[asked.requestedPermissions.length];
		Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
		main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
		unity("player grants " + String.join(", ", asked.requestedPermissions));

		GalraraController game = GalraraController.instance();
		game.Login();
		String uid = unity("Login()").replaceAll(".*\\((.*)\\)", "$1").split("\\|\\|")[1];
		game.updateUserInfo(uid, "true");
		await("login report", () -> kept("/api/sdk/stat/login"));
		unity("updateUserInfo(" + uid + ", true)");
		game.submitRoleData("0", "r1", "5", "hero", uid, "");
		await("role report", () -> kept("/api/sdk/stat/v1/role/report/"));
		unity("submitRoleData(0, r1, 5, hero, " + uid + ")");
		game.handlePay("1", "gold", "p1", "600", "60 gold", "order-1", "");
		unity("handlePay(1, gold, p1, 600, 60 gold, order-1)");
		game.DisplayBulletin();
		await("notice", () -> main.getFragmentManager().findFragmentByTag("TAG_NOTICE_DIALOG") != null);
		unity("DisplayBulletin(): the notice is shown");
		game.Consult(uid);
		await("news", () -> main.getFragmentManager().findFragmentByTag("TAG_NEWS_DIALOG") != null);
		unity("Consult(" + uid + "): the news page is shown");
		game.exitGame();
		unity("exitGame()");

		System.out.println("== the server kept");
		for (JSONObject line : server.kept.toArray(new JSONObject[0])) {
			System.out.println(line);
		}
	}
}
