package com.selvevik.game.api.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

import com.selvevik.game.api.http.ProgressWebView;

@SuppressLint("NewApi")
public class NoticeActivity extends Activity {
	private ProgressWebView webview;
	
	
	@SuppressLint("ResourceAsColor")
	void initUI(String httpurl)
	{
		// getActionBar returns null when the theme has no action bar, and the calls below need
		// one.
		final ActionBar bar = getActionBar();
		
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		
		@SuppressWarnings({ "deprecation" })
		ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
		bar.setBackgroundDrawable(drawable);
		
		
		webview = findViewById(getResources().getIdentifier("webview", "id", getPackageName()));
		
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webview.setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength)
			{
				if (url != null && (url.startsWith("http://") || url.startsWith("https://")))
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
				}
			}
		});
		webview.loadUrl(httpurl);

	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initUI runs, because initUI finds the web view inside it.
		setContentView(getResources().getIdentifier("tc_notice_layout", "layout", getPackageName()));
		
		Bundle bundle = getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so this screen must be started
		// with the httpurl extra.
		String httpurl = bundle.getString("httpurl");
		initUI(httpurl);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int res = getResources().getIdentifier("notice", "menu", getPackageName());
		getMenuInflater().inflate(res, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// With no history left, the key goes to default handling, which normally finishes the
		// activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack())
		{
			webview.goBack(); //goBack()表示返回WebView的上一页面
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		int dst = getResources().getIdentifier("cancel", "id", getPackageName());
		
		if(id==dst)
		{
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
