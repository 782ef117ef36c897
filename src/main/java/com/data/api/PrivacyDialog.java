/*
 * Shows the privacy policy in a non-cancelable dialog whose WebView loads a URL, and records the
 * user's answer. The type picks the buttons: GAME_CLICK and USER_CENTER show only a confirm button
 * that closes the dialog, and the other types show agree and refuse. Agree stores the privacy
 * version and makes three ConfigNets calls. At FIRST_START it also reports agreement through the
 * callback and a DisplayCallbackEvent(0), for some channels only after a permission dialog. Refuse
 * asks for confirmation, reports through the callback and DisplayCallbackEvent(1), and ends the
 * process at FIRST_START.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.data.api.net.ConfigNets;
import com.data.api.utils.LogUtils;
import com.data.api.utils.ScreenUtils;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.TCApi;
import com.selvevik.game.api.common.LHChannelInfo;
import com.selvevik.game.api.connector.IDisplayCallback;
import com.selvevik.game.api.event.DisplayCallbackEvent;
import com.selvevik.game.api.util.PreferencesUtils;

@SuppressLint("ValidFragment")
public class PrivacyDialog extends DialogFragment{
    /**
     * Values for type. Only FIRST_START makes agree report to the callback and refuse end the
     * process. GAME_CLICK and USER_CENTER hide agree and refuse, and LOGIN_CLICK keeps the
     * layout's default buttons.
     */
    public static int FIRST_START = 0x1;
    public static int LOGIN_CLICK = 0x2;
    public static int USER_CENTER = 0x3;
    public static int GAME_CLICK = 0x4;
    private final String mUrl;
    final int type;
    private Button btnAgree;
    private Button btnConfirm;
    private Button btnRefuse;
    /**
     * Also read by PrivacyAgreeCallback and PrivacyRefuseListener; it may be null, and every call
     * on it is guarded by a null check.
     */
    final IDisplayCallback displayCallback;
    /**
     * Package-visible so PrivacyKeyListener can step through its history; set to null after a
     * renderer loss.
     */
    WebView mWebview;
    private LinearLayout my_web_view_container;
    /**
     * Only stores the values that onCreateView and the click handlers read later; nothing is
     * loaded until the view is built.
     */
    public PrivacyDialog(IDisplayCallback callback, String mFetchUrl, int type) {
        displayCallback = callback;
        mUrl= mFetchUrl;
        this.type = type;

    }

    /**
     * For the system, which recreates a shown dialog this way after the process ended. Such a
     * copy has lost its URL and callback, so onCreate closes it.
     */
    public PrivacyDialog() {
        this(null, null, FIRST_START);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation because requestWindowFeature must come before the dialog window
        // gets its content, which happens after onCreateView.
        initDialog();
        // Layout and view ids are resolved by name in the host app's package, so those names must
        // exist in its resources; getIdentifier yields 0 when a name is missing.
        int layoutId = getResources().getIdentifier("tsi_dlg_private", "layout",
                getActivity().getPackageName());
        View view = inflater.inflate(layoutId, container, false);
        initDlgView(view);
        initClick();
        return view;
    }

    private void initDialog() {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so neither back nor an outside tap closes it; the key listener set in
        // initClick also consumes back.
        this.getDialog().setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = this.getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        this.getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This is the same call as in onResume, so the dialog window is set up again on every
        // return to the front and on every configuration change.
        ScreenUtils.fetchScreen(this.getActivity(), this.getDialog());
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.fetchScreen(this.getActivity(), this.getDialog());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initDlgView(View view) {
        btnRefuse = (Button)view.findViewById(InitViewId("btnRefuse"));
        btnAgree = (Button)view.findViewById(InitViewId("btnAgree"));
        btnConfirm = (Button)view.findViewById(InitViewId("btnConfirm"));
        mWebview = (WebView)view.findViewById(InitViewId("webview"));
        my_web_view_container = (LinearLayout) view.findViewById(InitViewId("ll_parent"));
        // For these types only confirm is visible; the other types keep the layout's own
        // visibility.
        if (type == GAME_CLICK || type == USER_CENTER){
            btnConfirm.setVisibility(View.VISIBLE);
            btnAgree.setVisibility(View.GONE);
            btnRefuse.setVisibility(View.GONE);
        }
        WebSettings settings = mWebview.getSettings();
        mWebview.setVerticalScrollBarEnabled(false);
        settings.setJavaScriptEnabled(true);
        // setMixedContentMode exists from API 21; compatibility mode lets an https page load some
        // http content.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebview.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // With LOAD_CACHE_ELSE_NETWORK a cached copy is used even when stale, so a changed policy
        // page can show the old text while a cached copy exists.
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Anchor taps open in NewWebViewActivity. Any other navigation, such as a redirect
                // or one made by script, loads in this view.
                WebView.HitTestResult hit = view.getHitTestResult();
                if (null != hit && hit.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    LogUtils.d("private href:" + url);
                    startActivity(new Intent(getActivity(), NewWebViewActivity.class).putExtra("URL", url));
                } else {
                    view.loadUrl(url);
                }
                // Returning true after either branch means the WebView never navigates by itself;
                // every load goes through one of the two branches above.
                return true;
            }
            // Held per WebViewClient, so each dialog's view allows one reload.
            private boolean reloaded;

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed page is reloaded, and only once, so a failed image or a lasting
                // outage does not reload it over and over.
                if (request.isForMainFrame() && !reloaded) {
                    reloaded = true;
                    Toast.makeText(getActivity(),"网络连接失败！尝试重新加载中",Toast.LENGTH_SHORT).show();
                    view.reload();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // On API 26+ the WebView is removed and destroyed, since it cannot be reused once
                // its renderer is gone. A crash closes the dialog, a memory kill shows it anew, and
                // true keeps the app alive.
                if (Build.VERSION.SDK_INT >= 26) {
                    LogUtils.d("System killed the WebView rendering process " +
                            "to reclaim memory. Recreating...");

                    if (mWebview != null) {
                        my_web_view_container.removeView(mWebview);
                        mWebview.destroy();
                        mWebview = null;
                    }
                    if (detail.didCrash()) {
                        PrivacyDialog.this.getDialog().dismiss();
                        // Returns true to indicate you handled this event
                        return true;
                    }
                    // A memory kill: a fresh copy of this dialog brings a new WebView.
                    PrivacyDialog.this.getDialog().dismiss();
                    // The replacement gets the same callback, URL, type and tag, so it behaves as
                    // the dismissed one did.
                    getFragmentManager().beginTransaction().add(new PrivacyDialog(displayCallback, mUrl, type), getTag()).commitAllowingStateLoss();
                    return true;
                }
                // Before API 26, returning false lets the system end the app, which is the default
                // for a lost renderer.
                LogUtils.d("The WebView rendering process crashed!");
                return false;
            }
        });
        mWebview.loadUrl(mUrl);
    }

    /**
     * Adds the shared PermissionDialog from getInstance to the given activity under the tag
     * PermissionDialogFragment. commitAllowingStateLoss lets this run even after state was saved,
     * at the cost of the dialog being lost on restore.
     */
    public void showPermission(Activity activity , PermissionDialog.IClickCommit clickCommit,String channelId) {
        PermissionDialog mDialog = PermissionDialog.getInstance();
        mDialog.setData(activity,clickCommit,channelId);
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(mDialog, "PermissionDialogFragment");
        ft.commitAllowingStateLoss();
    }
    private void initClick() {
        final android.app.DialogFragment dialog = this;
        btnAgree.setOnClickListener(v -> {
            LogUtils.d("agree private");
            // Copies the value stored under SH_PRIVACY_VERSIONCODE into SH_PRIVACY_CURRENTCODE, so
            // both hold the same number afterwards.
            int cur_version = PreferencesUtils.fetchIntFlag(dialog.getActivity(),PreferencesUtils.SH_PRIVACY_VERSIONCODE);
            PreferencesUtils.storeIntFlag(dialog.getActivity(),PreferencesUtils.SH_PRIVACY_CURRENTCODE, cur_version);
            // Dismissed first; the three ConfigNets calls then run for every type.
            dialog.dismiss();
            ConfigNets.getInstance().requestPrivacy(dialog.getActivity());
            ConfigNets.getInstance().statisticsInstall(dialog.getActivity());
            ConfigNets.getInstance().statisticsLaunch(dialog.getActivity());
            // Only at first start is agreement reported. For other types, agree only saves the
            // version, closes the dialog and makes the calls above.
            if (type == FIRST_START){
                LHChannelInfo channelInfo = GameApi.getChannelInfo(dialog.getActivity());
                final String id = channelInfo.getChannelId();
                // these channels show the permission dialog before agreeing
                if (id.equals("1")||id.equals("52020")||id.equals("78")){
                    showPermission(dialog.getActivity(), new PermissionDialog.IClickCommit() {
                        @Override
                        public void click() {
                            if (displayCallback != null) {
                                displayCallback.agree();
                            }
                            TCApi.getInstance().getEventManager().dispatchEvent(new DisplayCallbackEvent(0));
                        }
                    },id);
                }else{
                    if (displayCallback != null) {
                        displayCallback.agree();
                    }
                    TCApi.getInstance().getEventManager().dispatchEvent(new DisplayCallbackEvent(0));
                }

            }
        });

        btnRefuse.setOnClickListener(v -> {
            // This is the same confirm popup as in PrivacyRefuseListener, but this one also
            // dispatches DisplayCallbackEvent(1).
            AlertDialog alertDialog = new AlertDialog.Builder(dialog.getActivity()).create();
            alertDialog.show();
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            int layoutId = dialog.getResources().getIdentifier("tsi_dlg_confirm", "layout", dialog.getActivity().getPackageName());
            window.setContentView(layoutId);
            // The popup is 300 dp wide (900 px at density 3.0) and as tall as its content.
            window.setLayout(dip2px(dialog.getActivity(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);
            Button btnCancel = (Button)window.findViewById(InitViewId("bt_cancel"));
            btnCancel.setOnClickListener(v1 -> {
                alertDialog.dismiss();
            });
            Button btnConfirm = (Button)window.findViewById(InitViewId("bt_confirm"));
            btnConfirm.setOnClickListener(v12 -> {
                alertDialog.dismiss();
                if (displayCallback != null) {
                    displayCallback.refuse();
                }
                TCApi.getInstance().getEventManager().dispatchEvent(new DisplayCallbackEvent(1));
                // System.exit(0) ends the whole process right after the refusal is reported, and
                // only when the dialog was shown at first start.
                if (type == FIRST_START){
                    System.exit(0);
                }
            });
        });
        // For GAME_CLICK and USER_CENTER this is the only visible button, and it only closes the
        // dialog.
        btnConfirm.setOnClickListener(view -> dialog.dismiss());
        // Back (KEYCODE_BACK) is always consumed. Its press steps back in the page
        // history when possible, and it never closes the dialog.
        this.getDialog().setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK){
                // Acts only on ACTION_DOWN, so one press steps back a single page and not twice
                // for down and up.
                if (event.getAction() == KeyEvent.ACTION_DOWN && mWebview.canGoBack()){
                    mWebview.goBack();
                }
                return true;
            }
            return false;
        });
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: at density 1.5,
        // 10 dp gives 15.5, cast to 15, and 11 dp gives 17.0, cast to 17.
        return (int)(dpValue * scale + 0.5f);
    }

    /**
     * Resolves a view id by name in the host package. It is package-visible so
     * PrivacyRefuseListener can use it, and it needs the fragment attached because it calls
     * getActivity().
     */
    int InitViewId(String strViewId) {
        return getResources().getIdentifier(strViewId, "id",
                getActivity().getPackageName());
    }
}
