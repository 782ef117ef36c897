package com.selvevik.game.api.connector;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Activity calls forwarded only to channels that provide an AdapterExtendProxy.
 */
public interface IActivityExtend {
	void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
	void onBackPressed(Activity activity);
	void onConfigurationChanged(Activity activity, Configuration newConfig);
	void onStart(Activity activity);
}
