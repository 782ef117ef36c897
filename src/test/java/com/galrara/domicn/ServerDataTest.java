package com.galrara.domicn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.data.api.BulletinNets;
import com.data.api.net.ConfigNets;
import com.data.api.utils.HeartbeatReceiver;
import com.galrara.server.SdkServer;
import com.selvevik.game.api.common.LHTeenRequest;
import com.selvevik.game.api.util.PreferencesUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerDataTest {

	private static SdkServer server;
	private static String sdkUrl;
	private static String bulletinUrl;
	private GalraraController game;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new SdkServer(SdkServer.readData(), 0, null);
		sdkUrl = ConfigNets.Base_URL;
		bulletinUrl = BulletinNets.BASE_URL;
		ConfigNets.Base_URL = server.base();
		BulletinNets.BASE_URL = server.base();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		ConfigNets.Base_URL = sdkUrl;
		BulletinNets.BASE_URL = bulletinUrl;
	}

	/** A returning player's start fetches the configuration from the server. */
	@Before
	public void startAgreed() {
		GalraraController.instance().onDestroy();
		PreferencesUtils.storeIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION, 1);
		Robolectric.buildActivity(MainActivity.class).setup();
		game = GalraraController.instance();
		await(() -> ConfigNets.getInstance().getSvip_url().startsWith(server.base()));
	}

	static void await(BooleanSupplier done) {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	private boolean kept(String path, String name, String value) {
		for (JSONObject line : server.kept.toArray(new JSONObject[0])) {
			if (line.optString("path").startsWith(path) && value.equals(line.optJSONObject("params").optString(name))) {
				return true;
			}
		}
		return false;
	}

	/** The system's part: the scheduled alarm reaches the manifest's HeartbeatReceiver. */
	private void beat(ShadowAlarmManager alarms, String answer) throws Exception {
		server.answer("/api/sdk/anti/heartbeat", new JSONObject(answer));
		new HeartbeatReceiver().onReceive(game.m_activity, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
	}

	@Test
	public void userInfoReportsLoginAndHeartbeatFollowsTheServer() throws Exception {
		assertTrue(PreferencesUtils.fetchBooleanFlag(game.m_activity, PreferencesUtils.SH_PAY_SWITCH));
		PreferencesUtils.storeStringFlag(PreferencesUtils.SH_TEENREQUEST_WAY, "sdkboth");
		LHTeenRequest.getInstance().setIsAdult("1");
		game.updateUserInfo("u7", "true");
		await(() -> kept("/api/sdk/stat/login", "openUserId", "u7"));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.m_activity.getSystemService(Context.ALARM_SERVICE));
		beat(alarms, "{\"code\":3,\"text\":\"play less\"}");
		await(() -> "play less".equals(ShadowToast.getTextOfLatestToast()));
		beat(alarms, "{\"code\":6,\"text\":\"time is up\"}");
		await(() -> game.m_activity.getFragmentManager().findFragmentByTag("TAG_HEARTTIME_DIALOG") != null);
		beat(alarms, "{\"code\":0}");
		await(() -> alarms.peekNextScheduledAlarm() == null);
		LHTeenRequest.getInstance().setIsAdult("0");
	}

	@Test
	public void roleCreateIsReported() {
		game.updateUserInfo("u8", "true");
		game.submitRoleData("0", "r1", "5", "hero", "u8", "");
		await(() -> kept("/api/sdk/stat/v1/role/report/1001/3", "roleName", "hero"));
	}
}
