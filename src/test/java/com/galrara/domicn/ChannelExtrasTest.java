/*
 * Robolectric tests for the channel's extra screens: the user center, VIP, wiki, news, notice and
 * bulletin pages, the activities behind them, the support flags and the WeChat relay. Server
 * configuration is set by writing ConfigNets fields through reflection and by storing flags in
 * PreferencesUtils. The main looper is then idled so that dialogs and posted work appear. Views
 * are found by resource name, and the WebView shadow reports the last URL loaded, so most tests
 * check that U reached the right page.
 */
package com.galrara.domicn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.selvevik.game.api.util.PreferencesUtils.*;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.data.api.*;
import com.data.api.net.ConfigNets;
import com.data.api.utils.PhoneInfoUtils;
import com.galrara.dom.mi.wxapi.WXEntryActivity;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.activity.NoticeActivity;
import com.selvevik.game.api.connector.ITsiWxHandler;
import com.tencent.mm.sdk.modelbase.*;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChannelExtrasTest {

	/**
	 * A single URL used for every page, so each assertion compares the loaded address with this
	 * value.
	 */
	private static final String U = "http://127.0.0.1/x";
	private GalraraController game;
	private Activity main;
	private final GameApi api = GameApi.getInstance();

	@Before
	public void startAgreed() {
		game = AccountPayTest.startMain();
		main = game.m_activity;
	}

	private static void idle() {
		// Three seconds cover the two-second bulletin delay and other posted work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private static void config(String name, Object value) {
		// Sets the ConfigNets field by name, as the server configuration would. A misspelt name
		// fails only at run time.
		ReflectionHelpers.setField(ConfigNets.getInstance(), name, value);
	}

	private int id(String name) {
		return main.getResources().getIdentifier(name, "id", main.getPackageName());
	}

	private <T extends View> T view(Object in, String name) {
		// An activity is searched from its decor view and a fragment from its own view. Any other
		// type throws ClassCastException.
		return (in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : ((Fragment) in).getView()).findViewById(id(name));
	}

	private String loaded(Object in, String name) {
		return shadowOf((WebView) view(in, name)).getLastLoadedUrl();
	}

	private Activity open(Class<? extends Activity> c, String extra) {
		Intent intent = new Intent(main, c).putExtra(extra, U);
		// Fails early when the manifest declares no activity for the intent.
		assertNotNull(main.getPackageManager().resolveActivity(intent, 0));
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	@Test
	public void userCenterAndNoBbs() {
		// With permissurl stored, the user center must open PermissDialogFragment on that page
		// with a close button but no agree button.
		storeStringFlag("permissurl", U);
		game.enterUserCenter();
		game.enterSDKBBS();
		idle();
		Fragment d = main.getFragmentManager().findFragmentByTag("PermissDialogFragment");
		assertEquals(View.VISIBLE, view(d, "dialog_close").getVisibility());
		assertEquals(View.GONE, view(d, "btnAgree").getVisibility());
		assertEquals(U, loaded(d, "tvPermissContent"));
		// BBS is unsupported, so enterSDKBBS must leave a log line containing <enterBBS> under the
		// SdkHelper tag.
		assertTrue(ShadowLog.getLogsForTag("SdkHelper").stream().anyMatch(l -> l.msg.contains("<enterBBS>")));
	}

	@Test
	public void vipOpensSvipPage() {
		config("svip_url", U);
		game.ShowVip();
		idle();
		assertEquals(U, loaded(WikiDialog.getInstance(), "webview"));
		// An empty link must be refused with the toast asserted below instead of being loaded.
		ConfigNets.getInstance().showWiki(main, "");
		idle();
		assertEquals("链接不能为空", ShadowToast.getTextOfLatestToast());
	}

	/** Links no app takes stay unopened, a failed image reloads nothing, and a crashed renderer closes the page, not the app. */
	@Test
	public void wikiAndNewsOutliveFailures() {
		// Makes startActivity throw when no activity resolves an intent, so handing the nosuchapp
		// link to the system would surface as an error.
		shadowOf(main.getApplication()).checkActivities(true);
		config("svip_url", U);
		game.ShowVip();
		idle();
		WikiDialog wiki = WikiDialog.getInstance();
		WebView page = view(wiki, "webview");
		WebViewClient client = shadowOf(page).getWebViewClient();
		// true means the WebView does not navigate. The link must be absorbed even though no app
		// takes it.
		assertTrue(client.shouldOverrideUrlLoading(page, "nosuchapp://open"));
		ServerDataTest.failed(client, page, false);
		assertEquals(0, shadowOf(page).getReloadInvocations());
		// The renderer report must be handled, and after idling the wiki dialog must no longer be
		// added.
		assertTrue(ServerDataTest.rendererGone(client, page, true));
		idle();
		assertFalse(wiki.isAdded());
		config("new_switch", true);
		config("new_url", U);
		game.Consult("42");
		idle();
		page = view(NewsDialog.getInstance(), "webview");
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "nosuchapp://open"));
		// Dismissing and idling leave no news dialog showing after this test.
		NewsDialog.getInstance().dismiss();
		idle();
	}

	@Test
	public void supportFlags() {
		assertTrue(game.isSupportUserCenter());
		// At start the channel reports no BBS, logout or privacy support. Privacy is off because
		// startMain stores isopen 1.
		assertFalse(game.isSupportBBS() || game.isSupportLogout() || game.isSupportPrivate());
		storeIntFlag("isopen", 0);
		// The flags are read on each call, so storing them changes the answers at once: isopen 0
		// opens privacy, and a bulletin flag of 1 closes the notice.
		storeIntFlag(LH_BULLETIN_FLAG, 1);
		assertTrue(game.isSupportPrivate());
		assertFalse(game.isSupportNotice());
		// Only checked not to throw. These tool bar calls have no result to assert here.
		api.showFloatToolBar(main);
		api.hideFloatToolBar(main);
	}

	@Test
	public void noticeDialogOrToast() {
		storeIntFlag(LH_BULLETIN_FLAG, 0);
		config("notice_switch", true);
		config("notice_url", U);
		final boolean[] closed = {false};
		api.showNotice(main, () -> closed[0] = true, true);
		idle();
		NoticeDialog d = NoticeDialog.getInstance();
		assertEquals(U, loaded(d, "webview"));
		((WindowObject) shadowOf((WebView) view(d, "webview")).getJavascriptInterface("winObj")).close();
		idle();
		assertTrue(closed[0]);
		config("notice_switch", false);
		// With the notice switch off, the bulletin must only show the toast asserted below.
		game.DisplayBulletin();
		idle();
		assertEquals("公告已关闭", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsDialogOrToast() {
		config("new_switch", true);
		// {openUserId} and {clientId} must be filled in, so 42 gives ?u=42&c= followed by the
		// device's client id.
		config("new_url", U + "?u={openUserId}&c={clientId}");
		game.Consult("42");
		idle();
		assertEquals(U + "?u=42&c=" + PhoneInfoUtils.getClientId(main), loaded(NewsDialog.getInstance(), "webview"));
		config("new_switch", false);
		// With the news switch off, new_text is shown as a toast instead of a page.
		config("new_text", "off");
		game.Consult("42");
		idle();
		assertEquals("off", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void activitiesOpen() {
		storeStringFlag(LH_BULLETIN_URL, U);
		// Even with delay 0, idle() runs before the next started activity is read.
		api.displayBulletin(main, 0);
		idle();
		Intent next = shadowOf(main).getNextStartedActivity();
		ViewGroup root = view(Robolectric.buildActivity(LHBulletinActivity.class, next).setup().get(), "root");
		// Found by index: the bulletin page is the third child of the root layout.
		assertEquals(U, shadowOf((WebView) root.getChildAt(2)).getLastLoadedUrl());
		Activity notice = open(NoticeActivity.class, "httpurl");
		assertEquals(U, loaded(notice, "webview"));
		// The cancel menu item must finish NoticeActivity.
		shadowOf(notice).clickMenuItem(id("cancel"));
		assertTrue(notice.isFinishing());
		// HeartActivity and RegistActivity both show their msg extra as text in tv_registmsg.
		for (Activity a : List.of(open(HeartActivity.class, "msg"), open(RegistActivity.class, "msg")))
			assertEquals(U, ((TextView) view(a, "tv_registmsg")).getText().toString());
		Activity web = open(NewWebViewActivity.class, "URL");
		assertEquals(U, loaded(web, "tcsdk_web_view"));
		// The close view must finish NewWebViewActivity.
		view(web, "tcsdk_web_view_close").performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void bulletinWaitsItsDelay() {
		storeStringFlag(LH_BULLETIN_URL, U);
		api.displayBulletin(main, 2000);
		// At 1.5 s of the 2 s delay nothing has started yet. The later idle() then passes the
		// delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(shadowOf(main).getNextStartedActivity());
		idle();
		assertNotNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void noticeOpensHttpsDownload() {
		String apk = "https://127.0.0.1/x.apk";
		Activity notice = open(NoticeActivity.class, "httpurl");
		// A download in the notice page must start an activity whose data is the https file URL.
		shadowOf((WebView) view(notice, "webview")).getDownloadListener().onDownloadStart(apk, "", "", "", 1);
		assertEquals(apk, shadowOf(notice).getNextStartedActivity().getDataString());
	}

	@Test
	public void wxReachesHandler() {
		final List<String> got = new ArrayList<String>();
		// A dynamic proxy records each handler method's name, so the order of calls can be
		// compared as a list.
		api.enableTsiWx((ITsiWxHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {ITsiWxHandler.class}, (p, m, args) -> got.add(m.getName())));
		// create and newIntent on the entry activity must reach onCreate and onNewIntent before
		// the request and the response.
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).create().newIntent(new Intent()).get();
		wx.onReq(new BaseReq());
		wx.onResp(new BaseResp());
		// Clears the handler so that later tests do not reach this recording proxy.
		api.enableTsiWx(null);
		assertEquals(List.of("onCreate", "onNewIntent", "onReq", "onResp"), got);
	}
}
