/*
 * Shows the web page passed in the URL intent extra inside a WebView, with back, forward and close
 * controls. The layout and view ids are looked up by name at runtime, so the layout resource must
 * define them. Load errors hide the WebView and show an empty view that reloads the same URL when
 * tapped. The hardware back key and the on-screen back button step back through history, and at
 * the start of history the on-screen back closes the activity.
 */
package com.data.api;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class NewWebViewActivity extends Activity {

    private String url;
    private WebView webView;
    private LinearLayout emptyView;
    private ImageView close;
    private ImageView right;
    private ImageView left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIdentifier returns 0 when no layout with this name exists in the package.
        int layoutID = this.getResources().getIdentifier("activity_web_view", "layout", this.getPackageName());
        setContentView(layoutID);

        // The URL is read once here and reused by the retry view and the initial load.
        url = getIntent().getStringExtra("URL");

        Log.e("webview_page",url);
        initView();
    }


    /**
     * 初始化布局显示
     */
    private void initView() {


        webView = (WebView) findViewById(this.getResources().getIdentifier("tcsdk_web_view", "id", this.getPackageName()));
        emptyView = (LinearLayout) findViewById(this.getResources().getIdentifier("tcsdk_empty_view", "id", this.getPackageName()));
        close = (ImageView) findViewById(this.getResources().getIdentifier("tcsdk_web_view_close", "id", this.getPackageName()));
        right = (ImageView) findViewById(this.getResources().getIdentifier("tcsdk_web_view_forward", "id", this.getPackageName()));
        left = (ImageView) findViewById(this.getResources().getIdentifier("tcsdk_web_view_back", "id", this.getPackageName()));


        WebSettings settings = webView.getSettings();
        //取消垂直滚动
        webView.setVerticalScrollBarEnabled(false);
        settings.setJavaScriptEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On Android 5.0 and later, HTTP resources on an HTTPS page are always blocked.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        // Cached copies are used whenever present, even if expired, before going to the network.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);


        webView.setWebViewClient(new WebViewClient() {
            // This callback is also called for sub-resources such as images, so one failed
            // resource hides the whole page behind the empty view.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                emptyView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            // Older-API callback, reported only for the main page; it gives the same empty-view
            // handling.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                emptyView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors abort the load instead of proceeding.
                handler.cancel();
            }
        });

        // Tapping the empty view reloads the original URL, not the page that failed.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(url);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.removeAllViews();
                webView.destroy();
                finish();
            }
        });
        // Goes back in history when possible; with no history it tears down the WebView and closes
        // the activity.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    webView.removeAllViews();
                    webView.destroy();
                    NewWebViewActivity.this.finish();
                }
            }
        });
        // With no forward history this button does nothing.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed only while history exists; otherwise default handling runs and
        // closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
