/*
 * Shows a bulletin web page full screen, in a WebView created in code, with a thin progress bar
 * laid over its top. Callers build the extras with getBulletinBundle and attach them under
 * INTENT_EXTRA_NAME, which onCreate reads back to get the URL. The page can reach a WindowObject
 * through the name winObj, and the lifecycle methods pause, resume and finally destroy the
 * WebView.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LHBulletinActivity extends Activity {
	public static final String bulletin_url = "bulletin";
	public static final String INTENT_EXTRA_NAME = "bulletin_bundle";
	private RelativeLayout mBulletinView;
	private WebView webview;

	/**
	 * Wraps the URL under the bulletin key; onCreate expects this bundle under INTENT_EXTRA_NAME
	 * and throws if it is absent.
	 */
	public static Bundle getBulletinBundle(String bulletinUrl) {
		 Bundle bundle = new Bundle();
		 bundle.putString(bulletin_url, bulletinUrl);
		 return bundle;
	}

	public void onBackPressed() {
		super.onBackPressed();
		Log.e("TSI_SDK", "onBackPressed");
		finish();
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle bundle) {
		 super.onCreate(bundle);
		 setContentView(getResources().getIdentifier("tsi_bulletin_layout",
				 "layout", getPackageName()));
		 mBulletinView = (RelativeLayout) findViewById(getResources()
				 .getIdentifier("root", "id", getPackageName()));

		 Intent intent = getIntent();
		 Bundle intentBundle = intent.getBundleExtra(INTENT_EXTRA_NAME);
		 String bulletinUrl = intentBundle.getString(bulletin_url);
		 // Created first so the chrome client below can capture it and drive it while pages load.
		 final ProgressBar pbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);

		 webview = new WebView(this);

		 webview.getSettings().setJavaScriptEnabled(true);
		 webview.getSettings().setDomStorageEnabled(true);

		 webview.getSettings().setAllowFileAccess(true);
		 webview.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);
		 webview.getSettings().setBuiltInZoomControls(false);
		 webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 使用缓存
		 webview.getSettings().setAppCacheEnabled(true);
		 webview.getSettings().setDatabaseEnabled(true);

		 RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(
				 LayoutParams.MATCH_PARENT,
				 LayoutParams.MATCH_PARENT);

		 webview.setLayoutParams(params);

		 try {
			// Makes the WebView background fully transparent; any failure here is only logged.
			webview.setBackgroundColor(0x00000000);
		    Drawable background = webview.getBackground();
			 if (background != null) {
				 background.setAlpha(0x00);
			 }
		   webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		 } catch (Exception e) {
		   e.printStackTrace();
		 }

		 webview.setWebChromeClient(new WebChromeClient() {
			 public void onProgressChanged(WebView view, int progress) {
				 super.onProgressChanged(view, progress);
				 // The bar hides at 100 percent and reappears with the new value when a later load
				 // starts.
				 if (progress >= 100) {
					pbar.setVisibility(View.GONE);
				 } else {
					if (pbar.getVisibility() == View.GONE) {
						pbar.setVisibility(View.VISIBLE);
					}
					pbar.setProgress(progress);
				 }
			 }
		 });
		 WindowObject windowObject = new WindowObject(this);
		 webview.addJavascriptInterface(windowObject, "winObj");
		 webview.loadUrl(bulletinUrl);
		 // The WebView is added before the bar, so the bar is drawn on top of it.
		 mBulletinView.addView(webview);

		 // Full width, 3 pixels high and 2 pixels from the top, in raw pixels rather than dp.
		 RelativeLayout.LayoutParams pbarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3);
		 pbarParams.topMargin = 2;
		 pbar.setLayoutParams(pbarParams);

		 mBulletinView.addView(pbar);
	}

	 protected void onDestroy() {
		 super.onDestroy();
		 // The WebView is detached from the layout before it is destroyed, and the field is nulled
		 // so it is not used again.
		 if (webview != null) {
			 mBulletinView.removeView(webview);
			 webview.removeAllViews();
			 webview.clearHistory();
			 webview.destroy();
			 webview = null;
		 }
	 }

	public void onPause() {
		super.onPause();
		webview.onPause();
		// pauseTimers pauses JavaScript timers for every WebView in the process, and onResume
		// resumes them.
		webview.pauseTimers();
	}

	public void onResume() {
		super.onResume();
		webview.resumeTimers();
		webview.onResume();
	}
}
