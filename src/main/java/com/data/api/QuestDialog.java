/*
 * Shows a full-screen dialog whose WebView loads a URL and exposes a script object to the page. A
 * caller takes the shared instance from getInstance, passes the URL and callback through setUrl,
 * then shows the dialog. onCreateView reads both values, so setUrl must come first. The bridge
 * object is built from the dialog and the callback and added under the name questObj. The close
 * image dismisses the dialog, and back never does.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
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
import com.data.api.utils.WindowRequestionObject;
import com.selvevik.game.api.connector.ICollectCallback;

@SuppressLint("ValidFragment")
public class QuestDialog extends DialogFragment{
    /**
     * One shared instance, created on the first getInstance call and kept for the life of the
     * process. Every call returns this same object, so its url and callback are those of the
     * latest setUrl.
     */
    private static QuestDialog dialog;
    private String url;
    private ICollectCallback callback;
    private WebView webview;
    private RelativeLayout my_web_view_container;

    public static QuestDialog getInstance(){
        if (dialog == null){
            dialog = new QuestDialog();
        }
        return dialog;
    }

    /**
     * Stores the values read when the view is built, so a later call affects only a view created
     * after it.
     */
    public void setUrl(String url, ICollectCallback callback){
        this.url = url;
        this.callback = callback;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen theme without a title bar, set in onCreate because setStyle takes effect only
        // before the dialog is created.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getResources().getIdentifier("tsi_dlg_question", "layout",
                getActivity().getPackageName());
        View view = inflater.inflate(layoutId, container, false);
        // Views are looked up by resource name at run time, so the layout and ids are matched by
        // string and not by generated R constants.
        my_web_view_container = (RelativeLayout)view.findViewById(getResources().getIdentifier("rl_parent", "id", getActivity().getPackageName()));
        webview = (WebView)view.findViewById(getResources().getIdentifier("webview", "id", getActivity().getPackageName()));
        ImageView iv_close = (ImageView)view.findViewById(getResources().getIdentifier("iv_close", "id", getActivity().getPackageName()));
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only while the dialog is showing, so a second tap during dismissal
                // does nothing.
                if(getDialog().isShowing()){
                    getDialog().dismiss();
                }
            }
        });
        initWebview();
        return view;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebview() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setAppCacheEnabled(true);
        // A transparent background lets the dialog's layout show through where the page draws
        // nothing.
        webview.setBackgroundColor(Color.TRANSPARENT);
        WindowRequestionObject winRqObj = new WindowRequestionObject(getDialog(),callback);
        // The bridge is added before loadUrl so the page's scripts can see questObj from the first
        // load.
        webview.addJavascriptInterface(winRqObj,"questObj");
        webview.setWebViewClient(new WebViewClient(){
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
                // On API 26+ the dead WebView is removed and destroyed. A crash or a memory kill
                // closes the dialog, and true keeps the app alive.
                if (Build.VERSION.SDK_INT >= 26) {
                    LogUtils.d("System killed the WebView rendering process " +
                            "to reclaim memory. Recreating...");

                    if (webview != null) {
                        my_web_view_container.removeView(webview);
                        webview.destroy();
                        webview = null;
                    }
                    getDialog().dismiss();
                    // Returns true to indicate you handled this event
                    return true;
                }
                LogUtils.d("The WebView rendering process crashed!");
                return false;
            }
        });
        // Loads the URL given to setUrl.
        webview.loadUrl(url);
        // Back is consumed on both down and up, so unlike PrivacyDialog there is no step through
        // page history, and the close image closes the dialog while back does not.
        this.getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
    }
}
