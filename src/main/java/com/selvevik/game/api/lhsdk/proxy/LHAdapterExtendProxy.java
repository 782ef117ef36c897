/*
 * The extend adapter that AdapterExtendProxy names. This channel needs none of these activity
 * calls, so each only logs that it was handed on.
 */
package com.selvevik.game.api.lhsdk.proxy;

import android.app.Activity;
import android.content.res.Configuration;

import com.selvevik.game.api.connector.IActivityExtend;
import com.selvevik.game.api.connector.IAdapterExtend;
import com.selvevik.game.api.util.LogUtil;

public class LHAdapterExtendProxy implements IAdapterExtend {

	private IActivityExtend activityExtendProxy;

	@Override
	public IActivityExtend activityExtendProxy() {
		if (activityExtendProxy == null) {
			activityExtendProxy = new IActivityExtend() {
				@Override
				public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
					LogUtil.d("onRequestPermissionsResult " + requestCode);
				}

				@Override
				public void onBackPressed(Activity activity) {
					LogUtil.d("onBackPressed");
				}

				@Override
				public void onConfigurationChanged(Activity activity, Configuration newConfig) {
					LogUtil.d("onConfigurationChanged");
				}

				@Override
				public void onStart(Activity activity) {
					LogUtil.d("onStart");
				}
			};
		}
		return activityExtendProxy;
	}
}
