/*
 * Tests the native alert helpers, the notification helper and the loggers, checking the exact
 * strings each sends to UnityPlayer.messages. Before each test the main start is run through
 * AccountPayTest.startMain. The helper shown idles the main looper and returns the latest dialog.
 */
package com.galrara.domicn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.dalnofen.sncnotifications.SNCNotifications;
import com.galrara.domicn.util.DebugLog;
import com.galrara.domicn.util.NativeAlertManager;
import com.galrara.domicn.util.UnityLogger;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class UnityHelpersTest {

	@Before
	public void startAgreed() {
		AccountPayTest.startMain();
	}

	private AlertDialog shown() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void alertButtonsReportAndDismissCloses() {
		int id = NativeAlertManager.ShowAlertWithTwoBtns("quit?", "No", "Yes");
		// The positive button is reported as button 2 of the alert's id, joined by "||".
		shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Main.NativeAlertManagerCallback(" + id + "||2)", UnityPlayer.messages.get(0));

		// The second alert class reports a negative press as OnBtn2Press with the id it returned.
		int id2 = com.dalnofen.nativealertmanager.NativeAlertManager.ShowAlertWithTwoBtns("t", "b1", "b2");
		shown().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("NativeAlertManager.OnBtn2Press(" + id2 + ")", UnityPlayer.messages.get(1));

		com.dalnofen.nativealertmanager.NativeAlertManager.ShowAlertWithTwoBtns("t", "b1", "b2");
		AlertDialog dialog = shown();
		assertTrue(dialog.isShowing());
		// The third alert got the id after id2, so dismissing that id closes it.
		com.dalnofen.nativealertmanager.NativeAlertManager.DismissDialogue(id2 + 1);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void alertCallbackNamesLeftButton() {
		int id = NativeAlertManager.ShowAlertWithMsgAndTwoBtns("quit?", "Quit", "No", "Yes");
		// The negative button of the alert with a message is reported as button 1.
		shown().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Only idles the looper, so the callback's message is posted before it is read.
		shown();
		assertEquals("Main.NativeAlertManagerCallback(" + id + "||1)", UnityPlayer.messages.get(0));
	}

	@Test
	public void notificationTextGrowsThenCancelled() {
		// Two notifications with delay 0 merge into one, id 1, whose text joins the lines with a
		// newline.
		SNCNotifications.getInstance().scheduleNotification(0L, "Dom", "one", "tick");
		SNCNotifications.getInstance().scheduleNotification(0L, "Dom", "two", "tick");
		ShadowNotificationManager nm = shadowOf((NotificationManager) UnityPlayer.currentActivity
				.getSystemService(Context.NOTIFICATION_SERVICE));
		assertEquals(1, nm.size());
		assertEquals("one\ntwo", shadowOf(nm.getNotification(1)).getContentText());
		int icon = UnityPlayer.currentActivity.getApplicationInfo().icon;
		assertTrue(icon != 0);
		assertEquals(icon, nm.getNotification(1).getSmallIcon().getResId());
		// The notification uses the first registered channel.
		assertEquals(nm.getNotification(1).getChannelId(), nm.getNotificationChannels().get(0).getId());
		SNCNotifications.getInstance().cancelNotification();
		assertNull(nm.getNotification(1));
	}

	@Test
	public void loggersJoinWithBars() {
		// The null argument becomes an empty field between "||" separators, so a, null and b give
		// "a||||b"; no arguments give "()".
		UnityLogger.sendMessageToUnity("OnA", "a", null, "b");
		DebugLog.sendUnityMessage("OnB");
		assertEquals("Main.OnA(a||||b)", UnityPlayer.messages.get(0));
		assertEquals("Main.OnB()", UnityPlayer.messages.get(1));
	}
}
