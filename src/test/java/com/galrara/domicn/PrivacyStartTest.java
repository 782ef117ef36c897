/*
 * Robolectric tests of the start flow around the agreement dialog and the runtime permission
 * request in MainActivity. Setup before each test clears the recorded Unity messages and stores
 * the agreement flags with the new version at 2. A test that also stores the old version as 2
 * starts without the dialog. The other tests find the PermissDialogFragment and click it. Each
 * test then feeds permission results straight into the activity and checks the stored flags and
 * the messages sent to Unity. Both helpers run the main looper after acting, so posted work is
 * done before the asserts.
 */
package com.galrara.domicn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.data.api.PrivacyDialog;
import com.selvevik.game.api.util.PreferencesUtils;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PrivacyStartTest {

	/**
	 * UnityPlayer.messages is a static list that outlives each test, so it is cleared first;
	 * otherwise the contains and frequency checks would also see earlier tests' messages.
	 */
	@Before
	public void serverSaysAgreementVersion2() {
		UnityPlayer.messages.clear();
		PreferencesUtils.storeIntFlag("isopen", 0);
		PreferencesUtils.storeIntFlag("version", 2);
		PreferencesUtils.storeIntFlag(PreferencesUtils.SH_PERMISS_NEWVERSION, 2);
		PreferencesUtils.storeStringFlag("permissurl", "http://127.0.0.1/agreement");
	}

	/**
	 * setup() takes the activity through create, start and resume. Advancing the main looper clock
	 * by two seconds then runs work posted with a delay of up to two seconds.
	 */
	private MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return main;
	}

	/**
	 * A fragment without its own view is cast to a DialogFragment and searched through its
	 * window's decor view; any other fragment throws ClassCastException there. An id name that
	 * does not resolve gives 0, findViewById returns null and performClick throws, so a renamed
	 * button fails loudly.
	 */
	private View click(Fragment dialog, String idName) {
		View root = dialog.getView() != null ? dialog.getView()
				: ((android.app.DialogFragment) dialog).getDialog().getWindow().getDecorView();
		View button = root.findViewById(dialog.getResources().getIdentifier(idName, "id", dialog.getActivity().getPackageName()));
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return button;
	}

	@Test
	public void agreeStoresVersionThenPermissionsThenGranted() {
		MainActivity main = startMain();
		Fragment dialog = main.getFragmentManager().findFragmentByTag("PermissDialogFragment");
		assertNotNull(dialog);
		click(dialog, "btnAgree");
		assertEquals(2, PreferencesUtils.fetchIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION));
		assertTrue(MiCommplatform.getInstance().userAgreed);
		assertTrue(UnityPlayer.messages.contains("Main.OnSetChannelID(3)"));
		// A non-null last requested permission shows that agreeing went on to ask for a runtime
		// permission.
		assertNotNull(shadowOf(main).getLastRequestedPermission());
		// Robolectric does not answer permission requests itself, so the grant is delivered by
		// hand with the activity's own request code.
		main.onRequestPermissionsResult(PermissionChecker.REQUEST_CODE_ADDRESS, new String[]{"android.permission.READ_PHONE_STATE"},
				new int[]{PackageManager.PERMISSION_GRANTED});
		assertTrue(MainActivity.isPermissionGranted());
		assertTrue(UnityPlayer.messages.contains("Main.OnPermissionGranted()"));
	}

	/** After the process ended, the system restores the shown dialogs: those copies close, and the start asks anew. */
	@Test
	public void restoredDialogsCloseAndTheStartAsksAgain() {
		// The controller is kept so that recreate() can rebuild the activity with its saved state,
		// the way the system restores shown fragments.
		ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The privacy dialog is added by hand, so it is among the fragments the recreated activity
		// restores.
		start.get().getFragmentManager().beginTransaction().add(new PrivacyDialog(null, "http://127.0.0.1/privacy", PrivacyDialog.LOGIN_CLICK), "TAG_PRIVATE_DIALOG").commit();
		start.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MainActivity main = start.get();
		assertNull(main.getFragmentManager().findFragmentByTag("TAG_PRIVATE_DIALOG"));
		// The agreement is asked again after the restore; agreeing stores the version and removes
		// the dialog.
		click(main.getFragmentManager().findFragmentByTag("PermissDialogFragment"), "btnAgree");
		assertEquals(2, PreferencesUtils.fetchIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION));
		assertNull(main.getFragmentManager().findFragmentByTag("PermissDialogFragment"));
	}

	@Test
	public void successfulInitTellsUnity() {
		PreferencesUtils.storeIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION, 2);
		startMain();
		assertTrue(UnityPlayer.messages.contains("Main.OnInitSDKComplete()"));
	}

	@Test
	public void laterPermissionResultDoesNotGrantAgain() {
		PreferencesUtils.storeIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION, 2);
		MainActivity main = startMain();
		String[] asked = {"android.permission.READ_PHONE_STATE"};
		main.onRequestPermissionsResult(PermissionChecker.REQUEST_CODE_ADDRESS, asked, new int[]{PackageManager.PERMISSION_GRANTED});
		// Request code 7 is not the one the activity uses, so this second grant must not send
		// OnPermissionGranted again; exactly one copy is expected.
		main.onRequestPermissionsResult(7, asked, new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals(1, Collections.frequency(UnityPlayer.messages, "Main.OnPermissionGranted()"));
	}

	@Test
	public void missingSettingsScreenStillCompletesCheck() {
		PreferencesUtils.storeIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION, 2);
		MainActivity main = startMain();
		// Declaring SYSTEM_ALERT_WINDOW makes the check want the overlay settings screen.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).requestedPermissions =
				new String[]{"android.permission.SYSTEM_ALERT_WINDOW"};
		// With activity checking on, starting an intent that no activity resolves throws
		// ActivityNotFoundException, so the settings screen counts as missing and the check must
		// still finish.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main.startPermissionCheck();
		assertTrue(UnityPlayer.messages.contains("Main.OnPermissionGranted()"));
	}

	@Test
	public void sameVersionAgreedWithoutDialog() {
		PreferencesUtils.storeIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION, 2);
		MainActivity main = startMain();
		assertNull(main.getFragmentManager().findFragmentByTag("PermissDialogFragment"));
		assertNotNull(shadowOf(main).getLastRequestedPermission());
	}
}
