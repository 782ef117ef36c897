/*
 * Reads the application's manifest meta-data and package info, and builds URL query strings.
 */
package com.selvevik.game.api.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class IOUtil {

	/**
	 * The meta-data value as text (a number given in the manifest reads as its digits), or null
	 * when the key or the meta-data is missing.
	 */
	public static String getMetaDataByName(Context context, String name) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData == null || metaData.get(name) == null) {
				return null;
			}
			return String.valueOf(metaData.get(name));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Joins the entries as key=value pairs with '&', both URL-encoded; a null value is sent empty.
	 */
	public static String encodeParameters(Map<String, String> params, String encoding) {
		StringBuilder encoded = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (encoded.length() > 0) {
					encoded.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				encoded.append(URLEncoder.encode(entry.getKey(), encoding));
				encoded.append('=');
				encoded.append(URLEncoder.encode(value, encoding));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Encoding not supported: " + encoding, e);
		}
		return encoded.toString();
	}

	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
