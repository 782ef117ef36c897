package com.selvevik.game.api.config;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads the channel's parameters from the asset file SDK_PARAMS_FILE. A missing or unreadable
 * file gives empty parameters.
 */
public class PluginFactory {
	public static final String SDK_PARAMS_FILE = "lh_sdk_params.properties";

	private static PluginFactory instance;

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	public SDKParams getSDKParams(Context context) {
		Properties values = new Properties();
		try (InputStream in = context.getAssets().open(SDK_PARAMS_FILE)) {
			values.load(in);
		} catch (IOException e) {
			Log.e("PluginFactory", "no " + SDK_PARAMS_FILE + ": " + e.getMessage());
		}
		return new SDKParams(values);
	}
}
