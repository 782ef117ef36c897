package com.data.api;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.data.api.utils.LogUtils;

@SuppressLint("ValidFragment")
public class WikiDialog extends DialogFragment {

    /**
     * One shared instance, created on first call and dropped when it is destroyed, so it holds no
     * WebView or activity after its host is gone. Until then later calls return the same
     * fragment, so setNews on it changes the URL for every caller.
     */
    private static WikiDialog dialog;

    public static WikiDialog getInstance(){
        if (dialog == null) {
            dialog = new WikiDialog();
        }
        return dialog;
    }

    private String url;

    /**
     * Must be called before the view is created, because initWebview loads this URL during
     * onCreateView. isInnerNewsUrl also reads it.
     */
    public void setNews(String url) {
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, with no title bar.
        setStyle(STYLE_NORMAL,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not just this one.
        // Each call here pairs with the one in onPause.
        webview.resumeTimers();
        webview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is gone when its renderer died; the dialog is then closing.
        if (webview != null) {
            webview.pauseTimers();
            webview.onPause();
        }
    }

    private WebView webview;
    private RelativeLayout my_web_view_container;
    private ImageView iv_close;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and view ids are looked up by name in the host app's package, so resources
        // with these exact names must exist there. A missing name resolves to 0.
        int layoutId = getResources().getIdentifier("tsi_dlg_wiki", "layout", getActivity().getPackageName());
        View v = inflater.inflate(layoutId, container, false);
        my_web_view_container = v.findViewById(getResources().getIdentifier("rl_parent", "id", getActivity().getPackageName()));

        webview = v.findViewById(getResources().getIdentifier("webview", "id", getActivity().getPackageName()));

        iv_close = v.findViewById(getResources().getIdentifier("iv_close",  "id" , getActivity().getPackageName()));
        initWebview();
        initClick();
        return v;
    }

    private void initClick() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the dialog is visible.
                if (getDialog().isShowing()) {
                    getDialog().dismiss();
                }
            }
        });
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebview() {
        //支持JS
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //缓存
        webview.getSettings().setAppCacheEnabled(true);
        //背景透明
        webview.setBackgroundColor(Color.argb(0, 0, 0, 0));

        webview.setWebViewClient(new WebViewClient() {
            private boolean reloaded;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d("news hint url:" + url);
                // Returning true stops the WebView from loading the link on its own. Inner links
                // load in this view and the rest go to an external app, when one handles the URI.
                boolean inner = isInnerNewsUrl(url);
                if (inner) {
                    // 非跳转链接
                    view.loadUrl(url); // 在当前WebView中加载url
                }
                else {
                    // 跳转链接
                    //用默认浏览器打开网页
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app takes this link, so it stays unopened.
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Reloads a failed page once, not on failed images and not over and over offline,
                // then switches the close button image to tsi_close on any reported load error.
                if (request.isForMainFrame() && !reloaded) {
                    reloaded = true;
                    Toast.makeText(getActivity(), "网络连接失败！尝试重新加载中", Toast.LENGTH_SHORT).show();
                    view.reload();
                }
                int id = getResources().getIdentifier("tsi_close", "drawable", getActivity().getPackageName());
                iv_close.setImageResource(id);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load. The page is never shown past it.
                handler.cancel();
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // On O and later, the dead WebView is removed and destroyed. After a crash or a
                // memory kill the dialog closes and true is returned, which keeps the app alive.
                // Returning false lets the system end the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //Android8.0进入此处代表WebView卸载，需要重新创建
                    LogUtils.d("System killed the WebView rendering process to reclaim memory. Recreating...");
                    if (webview != null) {
                        my_web_view_container.removeView(webview);//移除控件
                        webview.destroy();
                        webview = null;
                    }
                    getDialog().dismiss();
                    return true;
                }
                LogUtils.d( "The WebView rendering process crashed!");
                return false;
            }
        });

        webview.loadUrl(url);

        // Every back key event is consumed, so the dialog can only be closed with iv_close.
        getDialog().setOnKeyListener(( dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK){
                // 监听到返回按钮点击事件
                return true;// 消费掉该事件
            }
            else {
                return false;// 未处理该事件，继续向下分发
            }
        });
    }

    public boolean isInnerNewsUrl(String hint) {
        String[] arr = url.split("/");
        String compareString = arr[0] + "//" + arr[2];
        return hint.startsWith(compareString);
    }
}
