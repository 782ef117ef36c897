/*
 * Robolectric tests that drive the game controller through login, logout, payment, role submission
 * and exit. They check the messages sent to Unity and the codes handed to the pay callback. Each
 * test starts from a newly built MainActivity, with the start-up messages cleared. sent() idles
 * the main looper first, so posted work has run before the messages are read and indexed in order
 * of sending.
 */
package com.galrara.domicn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.connector.IExitCallback;
import com.selvevik.game.api.connector.IExitSdk;
import com.selvevik.game.api.connector.IHandleCallback;
import com.selvevik.game.api.util.PreferencesUtils;
import com.selvevik.game.api.xiaomi.utils.XMSdkHelper;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AccountPayTest {

	private GalraraController game;

	@Before
	public void startAgreed() {
		game = startMain();
	}

	/** A returning player's start (agreement stored), with Unity's messages cleared. */
	static GalraraController startMain() {
		// Runs onDestroy on the controller left by an earlier test before a new MainActivity is
		// built.
		GalraraController.instance().onDestroy();
		// ICheckSupport treats 0 as open, so 1 makes isSupportPrivate false for these starts.
		PreferencesUtils.storeIntFlag("isopen", 1);
		Robolectric.buildActivity(MainActivity.class).setup();
		// Two seconds of main-looper time let delayed start-up work run before the messages are
		// cleared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Clearing makes each test's message indexes start at 0.
		UnityPlayer.messages.clear();
		return GalraraController.instance();
	}

	private List<String> sent() {
		shadowOf(Looper.getMainLooper()).idle();
		// Returns a copy, so later messages do not change a list the test already holds.
		return new ArrayList<String>(UnityPlayer.messages);
	}

	@Test
	public void loginThenCancelThenLogout() {
		// Per the assertions, loginCode 0 must give a failure (code 3) with DEVICE_IMEI_EXCEPTION,
		// and -12 must give a cancel.
		MiCommplatform.getInstance().loginCode = 0;
		game.Login();
		assertEquals("Main.OnCheckLogin(3||1||DEVICE_IMEI_EXCEPTION)", sent().get(0));
		MiCommplatform.getInstance().loginCode = -12;
		game.Login();
		assertEquals("Main.OnLoginCancel()", sent().get(1));
		game.Logout();
		// 11 is the logout success code from IUserListener.
		assertEquals("Main.OnLogoutComplete(11)", sent().get(2));
	}

	@Test
	public void unpaidPurchaseFailsAndSwitchOffStopsIt() {
		final List<Integer> codes = new ArrayList<Integer>();
		LHPayInfo pay = new LHPayInfo();
		pay.setPayCallback(new IHandleCallback() {
			@Override
			public void onFinished(LHResult result) {
				codes.add(result.getCode());
			}
		});
		pay.setServerId("1");
		pay.setProductCount("1");
		pay.setProductId("p1");
		pay.setProductName("gold");
		pay.setProductPrice("600");
		pay.setOrderSerial("order-1");
		// With the switch on, the order goes to the channel. Its one result must not be code 17.
		PreferencesUtils.storeBooleanFlag(game.m_activity, PreferencesUtils.SH_PAY_SWITCH, true);
		GameApi.getInstance().onPay(game.m_activity, "", pay);
		sent();
		assertEquals(1, codes.size());
		assertTrue(codes.get(0) != 17);
		// With the switch off, GameApi.onPay answers code 18 at once, so no looper idle is needed
		// before the check.
		PreferencesUtils.storeBooleanFlag(game.m_activity, PreferencesUtils.SH_PAY_SWITCH, false);
		GameApi.getInstance().onPay(game.m_activity, "", pay);
		assertEquals(Integer.valueOf(18), codes.get(1));
		PreferencesUtils.storeBooleanFlag(game.m_activity, PreferencesUtils.SH_PAY_SWITCH, true);
		// A price that is not a number, with the switch on, must end in exactly one more result,
		// code 18.
		pay.setProductPrice("six");
		GameApi.getInstance().onPay(game.m_activity, "", pay);
		sent();
		assertEquals(Arrays.asList(18), codes.subList(2, codes.size()));
	}

	@Test
	public void roleSubmittedAndPayMessageRead() {
		game.submitRoleData("0", "r1", "5", "hero", "1", "");
		// GetPaySdkCustom must return the message stored under SH_PAY_MSG.
		PreferencesUtils.storeStringFlag(game.m_activity, PreferencesUtils.SH_PAY_MSG, "pay closed");
		assertEquals("pay closed", game.GetPaySdkCustom());
	}

	@Test
	public void exitConfirmedQuits() {
		game.exitGame();
		assertTrue(sent().contains("Main.OnApplicationQuit()"));
		// Clearing after exitGame shows that onExitSdk sends the quit message again by itself.
		UnityPlayer.messages.clear();
		game.onExitSdk();
		assertEquals("Main.OnApplicationQuit()", sent().get(0));
	}

	@Test
	public void exitCallbackRunsBeforeTheProcessEnds() {
		final List<Boolean> killed = new ArrayList<Boolean>();
		XMSdkHelper.getInstance().exitGame(new IExitCallback() {
			public void onNoExiterProvide(IExitSdk exitSdk) {
			}
			public void onExit(boolean isExit) {
				// Records whether the process was already killed when onExit ran. The assertion
				// expects exactly one call, made before any kill.
				killed.add(ShadowProcess.wasKilled(Process.myPid()));
			}
		});
		assertEquals(Arrays.asList(false), killed);
	}
}
