/*
 * Robolectric tests that run the SDK against a local SdkServer and check what the app posts and
 * how it reacts to the server's answers. The class hooks start the server once and point the
 * ConfigNets and BulletinNets base URLs at it, then restore them. Before each test, a new start
 * with the agreement stored fetches the configuration. The field from marks how many requests were
 * already kept, so count and kept see only this test's. Answers come back on other threads, so
 * await alternates idling the main looper with real sleeps. Tests that swap an answer through
 * server.answer put the recorded one back in a finally block, so later tests see the usual data.
 */
package com.galrara.domicn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.data.api.BulletinNets;
import com.data.api.PrivacyDialog;
import com.data.api.QuestDialog;
import com.data.api.TSIDataSDK;
import com.data.api.UpdateActivity;
import com.data.api.net.ConfigNets;
import com.data.api.utils.HeartbeatReceiver;
import com.data.api.utils.WindowRequestionObject;
import com.galrara.domicn.report.LogUploader;
import com.galrara.server.SdkServer;
import com.selvevik.game.api.TCApi;
import com.selvevik.game.api.SensitiveWords.DFA;
import com.selvevik.game.api.common.LHTeenRequest;
import com.selvevik.game.api.connector.HttpCallBackListener;
import com.selvevik.game.api.connector.ICollectCallback;
import com.selvevik.game.api.connector.IDisplayCallback;
import com.selvevik.game.api.event.handler.DisplayCallbackHandler;
import com.selvevik.game.api.event.handler.RequestDataHandler;
import com.selvevik.game.api.util.PreferencesUtils;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ServerDataTest {

	/**
	 * One server for the whole class; its kept list grows across tests.
	 */
	private static SdkServer server;
	/**
	 * The real base URLs, saved so stopServer can put them back after the static fields were
	 * redirected for every caller in the process.
	 */
	private static String sdkUrl;
	private static String bulletinUrl;
	private GalraraController game;
	private Activity main;
	/**
	 * Index into server.kept where this test's requests begin.
	 */
	private int from;
	/**
	 * Records callback events in order; JUnit makes a new instance for each test, so the list
	 * starts empty.
	 */
	private final List<String> seen = new ArrayList<>();

	@BeforeClass
	public static void startServer() throws Exception {
		// readData supplies the recorded answers the server replies with.
		server = new SdkServer(SdkServer.readData());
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
		// Calls onDestroy on the controller left by an earlier test before a new start.
		GalraraController.instance().onDestroy();
		// A new process: the data SDK keeps the application it was first given.
		ReflectionHelpers.setStaticField(TSIDataSDK.class, "instance", null);
		// Agreement version 1 is stored as accepted, so the start behaves as a returning player's.
		PreferencesUtils.storeIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION, 1);
		Robolectric.buildActivity(MainActivity.class).setup();
		game = GalraraController.instance();
		main = game.m_activity;
		// Requests kept before this point belong to earlier tests and are left out of count and
		// kept.
		from = server.kept.size();
		// The stored pay switch shows that this start's data answer arrived (settings are new each test).
		await(() -> PreferencesUtils.fetchBooleanFlag(main, PreferencesUtils.SH_PAY_SWITCH));
		// The svip URL pointing at the local server shows the configuration came from it and not
		// from the real host.
		assertTrue(ConfigNets.getInstance().getSvip_url().startsWith(server.base()));
	}

	/**
	 * At most 400 rounds of 25 ms looper time plus 25 ms real sleep, about ten seconds of real
	 * time. The sleep lets background HTTP threads run, and idling runs what they posted to the
	 * main thread. The final assert fails the test if the condition never held.
	 */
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

	/** Whether this test's requests posted to path carry the value. */
	private boolean kept(String path, String name, String value) {
		return count(path, name, value) > 0;
	}

	private int count(String path, String name, String value) {
		int n = 0;
		// The path matches by prefix. With name null every request on the path counts; otherwise
		// the named param must equal value, which then must not be null. For example,
		// count("/api/sdk/stat/install", null, null) counts every install post.
		for (JSONObject line : server.kept.subList(from, server.kept.size()).toArray(new JSONObject[0])) {
			if (line.optString("path").startsWith(path) && (name == null || value.equals(line.optJSONObject("params").optString(name)))) {
				n++;
			}
		}
		return n;
	}

	private View view(View root, String name) {
		// Ids are looked up by name at runtime; an unknown name gives 0 and so a null view.
		return root.findViewById(main.getResources().getIdentifier(name, "id", main.getPackageName()));
	}

	private void click(View root, String name) {
		view(root, name).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment dialog(String tag) {
		// Idling first commits pending fragment transactions, so a dialog just shown can be found
		// by tag.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getFragmentManager().findFragmentByTag(tag);
	}

	private static JSONObject given(String path) throws Exception {
		return SdkServer.readData().getJSONObject("answers").getJSONObject(path);
	}

	/** The WebView's part: a load of the page itself (page) or of one of its images failed, the network being down. */
	static void failed(WebViewClient client, WebView page, boolean mainFrame) {
		// The proxy answers isForMainFrame and getUrl and returns null for every other method; a
		// method with a primitive return type would throw NullPointerException on unboxing.
		WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[] {WebResourceRequest.class},
				(p, m, args) -> m.getName().equals("isForMainFrame") ? mainFrame : m.getName().equals("getUrl") ? Uri.parse("http://127.0.0.1/x") : null);
		// Reports a failed host lookup with a disconnected-network description.
		client.onReceivedError(page, request, new WebResourceError() {
			public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
			public CharSequence getDescription() { return "net::ERR_INTERNET_DISCONNECTED"; }
		});
	}

	/** The system ends the page's renderer: it crashed, or it was killed to reclaim memory. */
	static boolean rendererGone(WebViewClient client, WebView page, boolean crashed) {
		return client.onRenderProcessGone(page, new RenderProcessGoneDetail() {
			public boolean didCrash() { return crashed; }
			public int rendererPriorityAtExit() { return 0; }
		});
	}

	/** The system's part: the scheduled alarm reaches the manifest's HeartbeatReceiver. */
	private void beat(ShadowAlarmManager alarms, String answer) throws Exception {
		server.answer("/api/sdk/anti/heartbeat", new JSONObject(answer));
		// The delivered intent is the one saved in the next scheduled alarm's PendingIntent. If no
		// alarm is scheduled, peekNextScheduledAlarm returns null and this throws.
		new HeartbeatReceiver().onReceive(main, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
	}

	@Test
	public void userInfoReportsLoginAndHeartbeatFollowsTheServer() throws Exception {
		// The teen-request way and adult flag under which this test expects the login report and
		// the heartbeat.
		PreferencesUtils.storeStringFlag(PreferencesUtils.SH_TEENREQUEST_WAY, "sdkboth");
		LHTeenRequest.getInstance().setIsAdult("1");
		game.updateUserInfo("u7", "true");
		await(() -> kept("/api/sdk/stat/login", "openUserId", "u7"));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		// Code 3 shows its text as a toast, code 6 opens the time dialog, and code 0 leaves no
		// alarm scheduled.
		beat(alarms, "{\"code\":3,\"text\":\"play less\"}");
		await(() -> "play less".equals(ShadowToast.getTextOfLatestToast()));
		beat(alarms, "{\"code\":6,\"text\":\"time is up\"}");
		await(() -> dialog("TAG_HEARTTIME_DIALOG") != null);
		beat(alarms, "{\"code\":0}");
		await(() -> alarms.peekNextScheduledAlarm() == null);
		// The singleton's adult flag outlives the test, so it is set back.
		LHTeenRequest.getInstance().setIsAdult("0");
	}

	@Test
	public void roleIsReportedAsTheGameFilledItIn() {
		game.updateUserInfo("u8", "true");
		game.submitRoleData("1", "r-5102", "23", "Marlow", "u8", "ext-z9");
		// The path ends in the role report's own segments, and the role's id and level must arrive
		// as the game passed them.
		await(() -> kept("/api/sdk/stat/v1/role/report/1001/3", "roleId", "r-5102"));
		assertTrue(kept("/api/sdk/stat/v1/role/report/1001/3", "roleLevel", "23"));
	}

	/** A crash on the main thread is uploaded before the handler that was there before ends the process. */
	@Test
	public void crashIsUploadedBeforeItIsHandedOn() {
		// The test's handler stands in as the previous handler a new start finds. When it is
		// finally called, it checks whether the crash upload is already kept, so the list shows
		// the order. finally puts the system handler back even if the start throws.
		Thread.UncaughtExceptionHandler system = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
			for (JSONObject line : server.kept.toArray(new JSONObject[0])) {
				if (line.optString("path").equals(LogUploader.UPLOAD_API) && line.optString("body").contains("crash-7")) {
					seen.add("uploaded");
				}
			}
			seen.add("handed on");
		});
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash-7"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(system);
		}
		assertEquals(Arrays.asList("uploaded", "handed on"), seen);
	}

	@Test
	public void wordListIsFetchedAndChecked() {
		File words = new File(main.getCacheDir(), "sensitive_words.txt");
		// The word list is fetched in the background; its file in the cache dir shows it arrived.
		await(words::exists);
		ConfigNets config = ConfigNets.getInstance();
		assertTrue(config.containsSensitiveWord("开 外挂"));
		// A matched word is replaced by one copy of the mask, not one per character.
		assertEquals("开*打", config.sensitiveWordCheckResult("开外挂打", "*"));
		assertEquals(Arrays.asList("代练", "外挂"), config.filterTextWords("代练 外挂"));
	}

	@Test
	public void longerWordIsListedOnce() {
		// With one word a prefix of another, the text matching the longer word is reported once,
		// as the shorter word.
		assertEquals(Arrays.asList("外挂"), new DFA(Arrays.asList("外挂", "外挂软件")).isFilterTextString("外挂软件"));
	}

	/** The privacy answers reach the caller and TCApi's handlers; agreeing posts the acceptance and statistics, the install once. */
	@Test
	public void privacyAnswersReachHandlersAndServer() {
		// The expected list below fixes both which callbacks run and their order across the
		// display calls.
		TCApi.requestDisplayCallback(new DisplayCallbackHandler() {
			protected void onEventToSendHandlerAgree() { seen.add("event agree"); }
			protected void onEventToSendHandlerRefuse() { seen.add("event refuse"); }
		});
		IDisplayCallback player = new IDisplayCallback() {
			public void agree() { seen.add("agree"); }
			public void agreed() { seen.add("agreed"); }
			public void refuse() { seen.add("refuse"); }
		};
		ConfigNets config = ConfigNets.getInstance();
		config.displayPrivacy(main, player, PrivacyDialog.FIRST_START);
		click(dialog("TAG_PRIVATE_DIALOG").getView(), "btnAgree");
		await(() -> count("/api/sdk/stat/install", null, null) == 1);
		config.displayPrivacy(main, player, PrivacyDialog.FIRST_START);
		config.displayPrivacy(main, player, PrivacyDialog.LOGIN_CLICK);
		click(dialog("TAG_PRIVATE_DIALOG").getView(), "btnAgree");
		config.displayPrivacy(main, player, PrivacyDialog.LOGIN_CLICK);
		click(dialog("TAG_PRIVATE_DIALOG").getView(), "btnRefuse");
		// Refusing first opens a confirm alert; only its bt_confirm completes the refusal.
		click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "bt_confirm");
		assertEquals(Arrays.asList("agree", "event agree", "event agree", "agreed", "refuse", "event refuse"), seen);
		// Three launch posts and two version-1 agreements, while the install stays at one after
		// repeated agreeing.
		await(() -> count("/api/sdk/stat/launch", null, null) == 3 && count("/api/sdk/privacy/agree", "version", "1") == 2);
		assertEquals(1, count("/api/sdk/stat/install", null, null));
		config.displayPrivacy(main, player, PrivacyDialog.USER_CENTER);
		Fragment info = dialog("TAG_PRIVATE_DIALOG");
		// Shown from the user center, the page is view-only: no agree button, and btnConfirm
		// removes the dialog.
		assertEquals(View.GONE, view(info.getView(), "btnAgree").getVisibility());
		click(info.getView(), "btnConfirm");
		assertFalse(info.isAdded());
	}

	/** The privacy page follows a redirect, retries a failed load once, goes back one page per press and outlives its renderer. */
	@Test
	public void privacyPageLoadsRedirectsAndOutlivesFailures() {
		ConfigNets.getInstance().displayPrivacy(main, null, PrivacyDialog.LOGIN_CLICK);
		PrivacyDialog privacy = (PrivacyDialog) dialog("TAG_PRIVATE_DIALOG");
		WebView page = (WebView) view(privacy.getView(), "webview");
		WebViewClient client = shadowOf(page).getWebViewClient();
		// UNKNOWN_TYPE is the hit test result a redirect reports, unlike a tapped link.
		shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
		client.shouldOverrideUrlLoading(page, server.base() + "/page/moved");
		assertEquals(server.base() + "/page/moved", shadowOf(page).getLastLoadedUrl());
		// A failed image must not reload; of the two failed page loads, only one may reload.
		failed(client, page, false);
		failed(client, page, true);
		failed(client, page, true);
		assertEquals(1, shadowOf(page).getReloadInvocations());
		shadowOf(page).setCanGoBack(true);
		// A back press is a down then an up event; together they go back one page while the page
		// can go back.
		privacy.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		privacy.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		// Returning true keeps the app alive; the dialog is replaced by a new one that loads the
		// privacy page again.
		assertTrue(rendererGone(client, page, false));
		Fragment anew = dialog("TAG_PRIVATE_DIALOG");
		assertNotSame(privacy, anew);
		assertEquals(server.base() + "/page/privacy", shadowOf((WebView) view(anew.getView(), "webview")).getLastLoadedUrl());
	}

	/** The questionnaire: its existence, the page's questObj reporting a submission, and none. */
	@Test
	public void questionnaireIsOfferedAndReportsSubmission() throws Exception {
		ICollectCallback player = new ICollectCallback() {
			public void noExist() { seen.add("none"); }
			public void success() { seen.add("done"); }
		};
		ConfigNets config = ConfigNets.getInstance();
		// With only the exist callback, the first call just reports whether a questionnaire
		// exists.
		config.requestCollect(main, "u9", exist -> seen.add("exist " + exist), null);
		await(() -> seen.contains("exist true"));
		config.requestCollect(main, "u9", null, player);
		await(() -> dialog("TAG_REQUESTION_DIALOG") != null);
		QuestDialog quest = (QuestDialog) dialog("TAG_REQUESTION_DIALOG");
		WebView page = (WebView) view(quest.getView(), "webview");
		assertEquals(server.base() + "/page/quest", shadowOf(page).getLastLoadedUrl());
		((WindowRequestionObject) shadowOf(page).getJavascriptInterface("questObj")).success();
		// questObj was called directly, as the page's script would; success must reach the
		// callback and close the dialog.
		await(() -> seen.contains("done") && !quest.isAdded());
		// An empty webUrl means no questionnaire, which must reach noExist.
		server.answer("/api/sdk/quest", new JSONObject("{\"webUrl\":\"\"}"));
		try {
			config.requestCollect(main, "u9", null, player);
			await(() -> seen.contains("none"));
		} finally {
			server.answer("/api/sdk/quest", given("/api/sdk/quest"));
		}
	}

	/** A failed image does not reload the questionnaire, and its renderer's end closes it, not the app. */
	@Test
	public void questionnaireOutlivesFailures() {
		ConfigNets.getInstance().requestCollect(main, "u9", null, null);
		await(() -> dialog("TAG_REQUESTION_DIALOG") != null);
		QuestDialog quest = (QuestDialog) dialog("TAG_REQUESTION_DIALOG");
		WebView page = (WebView) view(quest.getView(), "webview");
		WebViewClient client = shadowOf(page).getWebViewClient();
		failed(client, page, false);
		// Unlike the privacy page, a failed image load here causes no reload.
		assertEquals(0, shadowOf(page).getReloadInvocations());
		assertTrue(rendererGone(client, page, false));
		assertEquals(null, dialog("TAG_REQUESTION_DIALOG"));
	}

	/** A newer forced version opens UpdateActivity, which stays open and leads to the download. */
	@Test
	public void newerVersionOpensForcedUpdate() throws Exception {
		JSONObject data = given("/api/sdk/op/v1/data");
		// A version code one above the installed one, flagged forced, must open UpdateActivity.
		data.getJSONObject("version").put("status", true).put("verCode", main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionCode + 1).put("forceUpgrade", true);
		server.answer("/api/sdk/op/v1/data", data);
		// Earlier started activities are cleared, so the peek below sees only this start.
		shadowOf(main).clearNextStartedActivities();
		try {
			ConfigNets.getInstance().requestConfig(main);
			await(() -> shadowOf(main).peekNextStartedActivity() != null);
		} finally {
			server.answer("/api/sdk/op/v1/data", given("/api/sdk/op/v1/data"));
		}
		Intent start = shadowOf(main).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), start.getComponent().getClassName());
		UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, start).setup().get();
		click(update.getWindow().getDecorView(), "bt_updismiss");
		// On a forced update, dismissing leaves the screen open.
		assertFalse(update.isFinishing());
		click(update.getWindow().getDecorView(), "bt_upconfirm");
		assertEquals(server.base() + "/page/download", shadowOf(update).getNextStartedActivity().getDataString());
	}

	/** The data answer reaches TCApi's data handlers; a request that cannot reach the server reaches the listener. */
	@Test
	public void configurationAnswersReachListeners() throws Exception {
		TCApi.requestRequestDataHandler(new RequestDataHandler() {
			protected void onEventToSendHandlerSuccess() { seen.add("data"); }
		});
		ConfigNets config = ConfigNets.getInstance();
		config.requestConfig(main);
		await(() -> seen.contains("data"));
		config.setHttpCallBackListener(new HttpCallBackListener() {
			public void onSuccess() { seen.add("registered"); }
			public void onError() { seen.add("error"); }
		});
		// Port 1 refuses the connection, so the request fails before any answer.
		ConfigNets.Base_URL = "http://127.0.0.1:1";
		try {
			config.requestConfig(main);
			await(() -> seen.contains("error"));
			ConfigNets.Base_URL = server.base();
			seen.remove("error");
			// With the path's answer set to null, the request reaches the server and must still
			// end in onError.
			server.answer("/api/sdk/op/v1/data", null);
			config.requestConfig(main);
			await(() -> seen.contains("error"));
		} finally {
			ConfigNets.Base_URL = server.base();
			server.answer("/api/sdk/op/v1/data", given("/api/sdk/op/v1/data"));
			// ConfigNets is a singleton, so the listener is removed before other tests run.
			config.setHttpCallBackListener(null);
		}
	}
}
