/*
 * Shows the news page in a full-screen DialogFragment that is kept as one static instance and
 * given its URL through setNews before being added. The view holds a WebView and two close images;
 * both images dismiss the dialog through CloseClickListener, and BackKeyListener consumes the back
 * key, so the images are the only way to close it. Links sharing the news URL's scheme, host and
 * first path segment load in place, and others go to outside apps. A load error swaps in a short
 * error page and shows the close image.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.selvevik.game.api.util.LogUtil;

public class NewsDialog extends DialogFragment {
    private static NewsDialog dialog;
    private ImageView iv_close;
    private WebView webview;
    private ImageView imageView;
    private String url;

    /**
     * Created lazily and reused, so the URL from the most recent setNews call is the one loaded
     * the next time the view is created.
     */
    public static NewsDialog getInstance() {
        if (dialog == null) {
            dialog = new NewsDialog();
        }
        return dialog;
    }

    public void setNews(String url) {
        this.url = url;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        LogUtil.debug("News webview onDestroyView");
        if (webview != null) {
            webview.removeAllViews();
            webview.clearHistory();
            webview.destroy();
            webview = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug("News webview onCreate");

        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        LogUtil.debug("News webview onCreateView");

        int viewLayoutId = getResources().getIdentifier("tsi_dlg_news", "layout", getActivity().getPackageName());

        View view = inflater.inflate(viewLayoutId, container, false);
        webview = (WebView) view.findViewById(getResources().getIdentifier("webview", "id", getActivity().getPackageName()));
        iv_close = (ImageView) view.findViewById(getResources().getIdentifier("iv_close", "id", getActivity().getPackageName()));
        imageView = (ImageView) view.findViewById(getResources().getIdentifier("close", "id", getActivity().getPackageName()));

        // Needs url to be set already, and it calls getDialog, so it depends on the dialog
        // existing when the view is built.
        initWebview();

        initClick();

        return view;
    }

    private void initClick() {
        iv_close.setOnClickListener(new CloseClickListener(this));
        imageView.setOnClickListener(new CloseClickListener(this));
    }

    public void onResume() {
        super.onResume();
        LogUtil.debug("News Webview onResume");
        // resumeTimers is process-wide, so it also restarts timers that another WebView's pause
        // stopped.
        webview.resumeTimers();
        webview.onResume();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        LogUtil.debug("News webview initWebview");
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is blocked only from API 21 on, where the setting exists.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.setWebViewClient(new MyWebViewClient());
        // Fixed at 100 so the system font size does not scale the page text.
        webview.getSettings().setTextZoom(100);

        webview.loadUrl(url);
        getDialog().setOnKeyListener(new BackKeyListener(this));
    }

    public boolean isInnerNewsUrl(String hint) {
        String[] arr = url.split("/");

        if (arr.length < 4) return false;

        String keywords = arr[0] + "//" + arr[2] + "/" + arr[3] + "/";

        if (hint.startsWith(keywords)) {
            return true;
        }
        return false;
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.debug("onPageStarted:" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.debug("onPageFinished:" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.debug("shouldOverrideUrlLoading:" + url);
            boolean internalUrl = isInnerNewsUrl(url);
            if (internalUrl) {
                view.loadUrl(url);
            } else {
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
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.debug("onReceivedError()--\n errorCode=" + errorCode + " \ndescription=" + description +
                    " \nfailingUrl=" + failingUrl);
            // The failing page is replaced with an inline error page, and the close image is made
            // visible so the user can still leave.
            String errorHtml = "<html><body><h2>网络连接失败！请检查网络后再试</h2></body></html>";
            view.loadData(errorHtml, "text/html", "UTF-8");
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
