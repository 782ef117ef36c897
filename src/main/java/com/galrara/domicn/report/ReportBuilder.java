package com.galrara.domicn.report;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.selvevik.game.api.util.IOUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the app and device facts that go with every uploaded log. refresh reads them again from
 * the running activity.
 */
public class ReportBuilder {
	private static ReportBuilder instance;

	private JSONObject report = new JSONObject();

	public static ReportBuilder getInstance() {
		if (instance == null) {
			instance = new ReportBuilder();
		}
		return instance;
	}

	public void refresh(Activity activity) {
		JSONObject fresh = new JSONObject();
		try {
			PackageInfo packageInfo = IOUtil.getPackageInfo(activity);
			fresh.put("package", activity.getPackageName());
			if (packageInfo != null) {
				fresh.put("versionName", packageInfo.versionName);
				fresh.put("versionCode", packageInfo.versionCode);
			}
			fresh.put("channel", IOUtil.getMetaDataByName(activity, "LHPlatformType"));
			fresh.put("model", Build.MODEL);
			fresh.put("osVersion", Build.VERSION.RELEASE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		report = fresh;
	}

	/**
	 * A copy of the kept facts with the level and message added.
	 */
	public JSONObject build(String level, String message) throws JSONException {
		JSONObject copy = new JSONObject(report.toString());
		copy.put("level", level);
		copy.put("message", message);
		return copy;
	}
}
