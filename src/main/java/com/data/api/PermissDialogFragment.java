/*
 * Shows a consent dialog whose privacy page loads into a WebView, with its layout and view ids
 * looked up by name in the host package at runtime. onCreateView sets up a window that cannot be
 * cancelled, and onResume sizes it to a share of the screen. Agreeing records the current privacy
 * version as accepted, calls the display and privacy callbacks and TSIDataSDK's startGame, then
 * reports the consent through requestPrivacy with a signed request built by signForFunStatus and
 * genEightToSixteenStr. Refusing asks for confirmation, then calls the refuse callbacks and ends
 * the process. With diff set, only a close button is offered.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.data.api.utils.MD5;
import com.data.api.utils.PhoneInfoUtils;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHChannelInfo;
import com.selvevik.game.api.connector.IDisplayCallback;
import com.selvevik.game.api.connector.IPrivacyCallback;
import com.selvevik.game.api.http.LHRequestQueue;
import com.selvevik.game.api.util.IOUtil;
import com.selvevik.game.api.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * Consent dialog: the privacy page is shown in a WebView with agree and refuse buttons. All state
 * comes from the constructors, and nothing is written to the saved-state Bundle, so a copy the
 * system restores closes itself.
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class PermissDialogFragment extends DialogFragment {

    // Selectors passed to getOsResulation, not pixel counts; any value other than WIDTHPIX yields
    // the height.
    private static final int WIDTHPIX = 1001, HEIGHTPIX = 1002;
    private static final int SHOW_DATA = 0x234;

    private TextView tvPageNum;

    private int showPageIndex = 0;
    private ImageView imgPreious;
    private ImageView imgNext;
    private TextView permissTitleTv;

    private WebView permissContentWebview;
    private ImageView btnRefuse;
    private ImageView btnAgree;
    private ArrayList<String> contentList = new ArrayList<>();
    // When true the dialog is view-only: initDlgView shows the close button and hides agree and
    // refuse. Only the two-argument constructor sets it.
    private boolean diff = false;

    private Activity fragmentActivity;
    private IDisplayCallback displayCallback;
    private IPrivacyCallback callback;
    private ImageButton close_dialog;
    // Page loaded into the WebView by initDlgView; a null or empty value leaves the WebView blank.
    private String PermissUrl;

    // Full consent mode. This is the only constructor that sets displayCallback, which both agree
    // and refuse call without a null check; privacyCallback may be null because every use of it is
    // guarded.
    @SuppressLint("ValidFragment")
    public PermissDialogFragment(IDisplayCallback callback, String url, IPrivacyCallback privacyCallback) {

        this.displayCallback = callback;
        PermissUrl = url;
        this.callback = privacyCallback;
    }

    // View-only mode when diff is true. No callbacks are set, so agree and refuse must stay
    // hidden, which initDlgView does only when diff is true.
    @SuppressLint("ValidFragment")
    public PermissDialogFragment(String url,boolean diff) {
        PermissUrl = url;
        this.diff = diff;
    }

    /**
     * For the system, which recreates a shown dialog this way after the process ended. Such a
     * copy has lost its URL and callbacks, so onCreate closes it; the start shows the dialog anew.
     */
    public PermissDialogFragment() {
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
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Together with the next line and the back-key listener, this leaves the dialog's own
        // buttons as the only way to close it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;

        // Only a first size: onResume replaces it with a share of the screen each time the dialog
        // resumes.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setAttributes(params);

        fragmentActivity = this.getActivity();
        // getIdentifier returns 0 when no layout has this name in the host package, and inflate
        // cannot use that id, so the host must ship this layout.
        int layoutId = getResources().getIdentifier("galrara_pemiss_main", "layout", fragmentActivity.getPackageName());
        View contentView = inflater.inflate(layoutId, container, false);

        Log.e("shoupermiss", "private start success");
        initDlgView(contentView);
        initClick();

        // Its press steps back through WebView history when possible. Back is always consumed, so
        // it never closes the dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean consumed = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && permissContentWebview.canGoBack()) {
                        permissContentWebview.goBack();
                    }
                    consumed = true;
                }

                return consumed;
            }
        });
        return contentView;
    }

    // Resolves a view id by name in the host package; a missing name yields 0, so findViewById
    // returns null and the later casts and listener calls fail.
    private int InitViewId(String name) {

        return getResources().getIdentifier(name, "id", fragmentActivity.getPackageName());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the size follows rotation. Portrait takes 98% of the width and
        // 70% of the height, e.g. 1080×2400 gives 1058×1680; landscape takes 70% and 75%, e.g.
        // 2400×1080 gives 1680×810. The int casts truncate.
        if (isScreenOriatationPortrait(fragmentActivity)) {
            getDialog().getWindow().setLayout((int) (getOsResulation(fragmentActivity, WIDTHPIX) * 0.98), (int) (getOsResulation(fragmentActivity, HEIGHTPIX) * 0.7));
        } else {
            getDialog().getWindow().setLayout((int) (getOsResulation(fragmentActivity, WIDTHPIX) * 0.7), (int) (getOsResulation(fragmentActivity, HEIGHTPIX) * 0.75));
        }
    }

    /**
     * 判断是竖屏还是横屏，PORTRAIT=竖屏
     */
    public static boolean isScreenOriatationPortrait(Activity context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取屏幕分辨率
     *
     * @return WIDTHPIX 时返回宽，否则返回高
     */
    @SuppressWarnings("deprecation")
    public int getOsResulation(Activity context, int result) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's metrics at call time, so width and height swap when the
        // device rotates.
        display.getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        if (result == WIDTHPIX) {
            return width;
        } else {
            return height;
        }

    }

    private void initDlgView(View contentView) {
        permissTitleTv = (TextView) contentView.findViewById(InitViewId("tvPermissTitle"));
        btnRefuse = (ImageView) contentView.findViewById(InitViewId("btnRefuse"));
        btnAgree = (ImageView) contentView.findViewById(InitViewId("btnAgree"));
        close_dialog = (ImageButton) contentView.findViewById(InitViewId("dialog_close"));
        // View-only mode: the close button replaces the agree and refuse buttons.
        if (diff) {
            close_dialog.setVisibility(View.VISIBLE);
            btnAgree.setVisibility(View.GONE);
            btnRefuse.setVisibility(View.GONE);
        }
        permissContentWebview = (WebView) contentView.findViewById(InitViewId("tvPermissContent"));
        if (!TextUtils.isEmpty(PermissUrl)) {
            Log.e("TSI_SDK", PermissUrl);
            permissContentWebview.loadUrl(PermissUrl);
        }

        final WebSettings webSettings = permissContentWebview.getSettings();
        permissContentWebview.setVerticalScrollBarEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, HTTP resources on an HTTPS page are blocked; older versions keep
            // the WebView's default.
            permissContentWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);

        // A cached copy is used whenever one exists, even if stale, so a changed privacy page may
        // not show until that cache is gone.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        permissContentWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so the WebView never navigates by itself. Link taps open
                // NewWebViewActivity; any other navigation, such as a redirect, loads the URL in
                // place.
                WebView.HitTestResult htr = view.getHitTestResult();//获取访问超链接的方式。
                if (htr != null && htr.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    Log.e("TSI_SDK", "private href:" + url);
                    Intent intent = new Intent(getActivity(), NewWebViewActivity.class);
                    intent.putExtra("URL", url);
                    getActivity().startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses any page whose certificate fails, so the load stops instead
                // of going on.
                handler.cancel();
            }
        });

        // Every callback returns false, so this detector consumes no event it is given.
        mGestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });
    }

    private static final int FLING_MIN_DISTANCE = 200;
    private static final int FLING_MIN_VELOCITY = 0;
    private GestureDetector mGestureDetector;

    // Adds a PermissShowDialog under the same tag string as this class's name.
    // commitAllowingStateLoss lets the add go through even after the activity saved its state, at
    // the risk of that add being lost on restore.
    private void showPermission(IDisplayCallback callback) {

        PermissShowDialog dialog = new PermissShowDialog(callback);
        FragmentManager fm = this.fragmentActivity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialog, "PermissDialogFragment");

        ft.commitAllowingStateLoss();

    }

    public void requestPrivacy(Context context, String ver, String channelId, String gameId) {


        // A LinkedHashMap keeps insertion order, which signForFunStatus depends on: the sign
        // covers the values in exactly this order. sign is put in only after it is computed, so it
        // does not sign itself.
        LinkedHashMap<String, String> infoMap = new LinkedHashMap<String, String>();
        infoMap.put("gameId", gameId);
        infoMap.put("channelId", channelId);
        infoMap.put("clientId", PhoneInfoUtils.getInstance().getIMEIDeviceId(context));
        infoMap.put("version", ver);
        infoMap.put("ts", String.valueOf(System.currentTimeMillis()));
        // Fresh random text for each request, so two requests in the same millisecond still
        // differ.
        String nonce = genEightToSixteenStr();
        infoMap.put("nonce", nonce);

        infoMap.put("sign", signForFunStatus(infoMap));
        // The signed fields go in the URL query even though the method is POST; the request has no
        // body parameters.
        String httpurl = BulletinNets.BASE_URL + "/gm/privacy_protocol.php?" + IOUtil.encodeParameters(infoMap, "utf-8");
        Log.e("TSI_SDK", "requestPrivacy:" + httpurl);

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, httpurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);

                    int code = obj.optInt("code");
                    String msg = obj.optString("msg");
                    String data = obj.optString("data");
                    Log.e("TSI_SDK", "code:" + code + "msg:" + msg + "data:" + data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, null);
        LHRequestQueue.fetchSingleQueue(context).add(stringRequest);
    }

    public static String genEightToSixteenStr() {
        String val = "";
        Random random = new Random();

        // nextInt(8) gives 0 to 7, so the length is 8 to 15, e.g. a draw of 3 gives 11 characters.
        int numbers = random.nextInt(8) + 8;
        //生成char_upper、char_lower、num
        for (int i = 0; i < numbers; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                //随机生成char_upper、char_lower
                //定义先初始变量为A
                int temp = 65;
                //判断是生成大写还是小写
                if (random.nextInt(2) % 2 == 1) {
                    temp = 97;
                }
                // 65 and 97 are the codes of 'A' and 'a', so adding 0 to 25 picks one letter of
                // that case, e.g. 97 + 2 gives 'c'.
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                //随机生成num
                val += String.valueOf(random.nextInt(10));
            }
        }

        // Lowercasing removes the upper/lower choice, so the result holds only lowercase letters
        // and digits.
        return val.toLowerCase();
    }

    // Joins the values in map order with "|", turns empty or null values into "0", appends "|" and
    // a fixed key, and returns the MD5 of that text. Example: values g1, c2, empty, 3, 1000,
    // ab12cd34 become "g1|c2|0|3|1000|ab12cd34|" followed by the key. An empty map signs only "|"
    // plus the key.
    public static String signForFunStatus(LinkedHashMap<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        StringBuffer sb = new StringBuffer();
        for (int i = 0, size = keys.size(); i < size; i++) {
            String key = keys.get(i);
            Log.e("TSI_SDK", "key:" + key);
            String value = params.get(key);
            Log.e("TSI_SDK", "value:" + value);
            if (TextUtils.isEmpty(value)) {
                value = "0";
            }
            if (i == size - 1) {
                sb.append(value);
            } else {
                sb.append(value).append("|");
            }
        }
        sb.append("|" + "SIGN_KEY_PLACEHOLDER");
        return MD5.getMD5Str(sb.toString());
    }

    private void initClick() {

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TSI_SDK", "btnCommit private");

                // Copying the latest version into the accepted version marks this version of the
                // policy as agreed.
                int newVersion = PreferencesUtils.fetchIntFlag(PreferencesUtils.SH_PERMISS_NEWVERSION);
                PreferencesUtils.storeIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION, newVersion);
                dismiss();
                LHChannelInfo channelInfo = GameApi.getChannelInfo(fragmentActivity);
                String channelId = channelInfo.getChannelId();
                String gameId = channelInfo.getTsiAppId();
                displayCallback.agree();
                TSIDataSDK.getInstance(fragmentActivity).startGame();
                if (callback != null) {
                    callback.agree();
                }
                // The consent is reported last, after the dialog is closed and the callbacks have
                // run, with the version just recorded as accepted.
                requestPrivacy(getActivity(), String.valueOf(newVersion), channelId, gameId);

            }
        });

        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second, non-cancellable dialog confirms the refusal. Its layout is set on the
                // window after show() because the AlertDialog builds its content when shown, which
                // would replace a layout set earlier.
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .create();
                alertDialog.show();
                alertDialog.setCancelable(false);
                Window window = alertDialog.getWindow();
                int layoutId = getResources().getIdentifier("dlg_agree", "layout", fragmentActivity.getPackageName());
                window.setContentView(layoutId);
                window.setBackgroundDrawableResource(android.R.color.transparent);

                TextView btnCancel = (TextView) window.findViewById(InitViewId("btnCancel"));

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes only the confirmation, leaving the consent dialog open for
                        // another choice.
                        alertDialog.dismiss();

                    }
                });

                TextView btnConfirm = (TextView) window.findViewById(InitViewId("btnConfirm"));
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        displayCallback.refuse();
                        if (callback != null) {
                            callback.refuse();
                        }
                        Log.e("TSI_SDK", "refuse private");
                        alertDialog.dismiss();
                        // Ends the whole process right after the callbacks, so anything they start
                        // asynchronously may never finish.
                        System.exit(0);
                    }
                });
            }
        });

        // The button is visible only in view-only mode, and closing here calls no callback and
        // stores nothing.
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
