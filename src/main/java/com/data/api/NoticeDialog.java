/*
 * Shows a full-screen, non-cancelable dialog that loads a given URL in a WebView and reports each
 * dismissal to a listener. Callers get the shared instance, set the URL and listener with
 * setNoticeDisplayListener, and then show it. onCreateView inflates a layout found by name at
 * runtime and configures the WebView, which onPause and onResume throttle and onDestroy tears
 * down. A horizontal progress bar tracks page loading. On older platforms, an error-looking page
 * title swaps in an inline error page and reveals the close icon, which is the way out because the
 * back key is swallowed.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selvevik.game.api.connector.INoticeDisplayListener;

public class NoticeDialog extends DialogFragment {

    /**
     * Shared instance handed out by getInstance, and also used by the close icon and the script
     * bridge, so all of them act on the same fragment.
     */
    private static NoticeDialog dialog = null;

    private String url;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static NoticeDialog getInstance() {
        if (dialog == null) {
            dialog = new NoticeDialog();
        }
        return dialog;
    }

    private INoticeDisplayListener listener;

    /**
     * Must be called before the dialog is shown, since initWebview reads url when the view is
     * created; a null listener only means dismissal goes unreported.
     */
    public void setNoticeDisplayListener(String url, INoticeDisplayListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs on every dismissal, including the one triggered by the close icon.
        if (listener != null) listener.close();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private WebView webview;

    @Override
    public void onPause() {
        super.onPause();
        // Stops page scripts and timers while the dialog is not in front; pauseTimers applies to
        // every WebView in the process, and onResume reverses both steps.
        webview.onPause();
        webview.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.resumeTimers();
        webview.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check plus the null assignment keep teardown to a single pass; child views and
        // history are cleared before destroy releases the WebView.
        if (webview != null) {
            webview.removeAllViews();
            webview.clearHistory();
            webview.destroy();
            webview = null;
        }
    }

    private void initDialog() {
        // Runs from onCreateView before the view is returned, because a window feature has to be
        // requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both flags off, neither a cancel nor a tap outside the window dismisses the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    private RelativeLayout my_web_view_container;
    private ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen theme without a title bar makes the dialog cover the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        initDialog();
        // Layout and view IDs are resolved by name in the host app's package, so the layout must
        // define a RelativeLayout "root", a WebView "webview" and an ImageView "close"; an unknown
        // name resolves to 0.
        int viewLayoutId = getResources().getIdentifier("tsi_bulletin_layout", "layout", getActivity().getPackageName());
        View view = inflater.inflate(viewLayoutId, container, false);
        my_web_view_container = (RelativeLayout) view.findViewById(getResources().getIdentifier("root", "id", getActivity().getPackageName()));
        webview = (WebView) view.findViewById(getResources().getIdentifier("webview", "id", getActivity().getPackageName()));
        imageView = (ImageView) view.findViewById(getResources().getIdentifier("close", "id", getActivity().getPackageName()));
        initWebview(getActivity());
        return view;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebview(Activity activity) {
        // Built in code rather than taken from the layout, and added to the root container further
        // down.
        final ProgressBar pbar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY); //滚动条样式
        webview.getSettings().setBuiltInZoomControls(false);
        //设置缓存
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启 Application Caches 功能
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        try {
            // A transparent color, a zero alpha on any background drawable and software layering
            // let the transparent window show through; the try block keeps a failure here from
            // stopping the rest of the setup.
            webview.setBackgroundColor(Color.TRANSPARENT);
            Drawable drawable = webview.getBackground();
            if (drawable != null) {
                drawable.setAlpha(0);
            }
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Example: a report of 40 shows the bar filled to 40 of its default maximum of
                // 100; a report of 100 hides it until a later load reports less.
                if (newProgress >= 100) {
                    pbar.setVisibility(View.GONE);
                } else {
                    if (pbar.getVisibility() == View.GONE)
                        pbar.setVisibility(View.VISIBLE);
                    pbar.setProgress(newProgress);
                }
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only below API 23, a title containing any of the five markers replaces the page
                // with errorHtml and makes the close icon visible.
                if (Build.VERSION.SDK_INT < 23 && (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开"))) {
                    // 避免出现默认的错误界面
                    view.loadData(errorHtml, "text/html", "UTF-8");
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Exposes the bridge object, built around the shared instance, to page JavaScript under
        // the name "winObj".
        WindowObject winObj = new WindowObject(dialog);
        webview.addJavascriptInterface(winObj, "winObj");
        webview.loadUrl(url);
        // Full-width bar 3 pixels tall, placed 2 pixels below the top of the container.
        RelativeLayout.LayoutParams pb = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
        pb.topMargin = 2;
        pbar.setLayoutParams(pb);
        my_web_view_container.addView(pbar);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the shared instance, which in turn runs onDismiss and notifies the
                // listener.
                dialog.dismiss();
            }
        });
        webview.loadUrl(url);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true consumes the back key, so back never closes the dialog; every
                // other key passes through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /**
     * Inline page loaded in place of a failed page in onReceivedTitle.
     */
    private final String errorHtml = "<html><body><h2>网络连接失败！请检查网络后再试</h2></body></html>";
}
