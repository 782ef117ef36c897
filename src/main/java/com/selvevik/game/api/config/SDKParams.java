package com.selvevik.game.api.config;

import java.util.Properties;

/**
 * The channel's parameters, read from the settings file that ships with the app.
 */
public class SDKParams {
	private final Properties values;

	public SDKParams(Properties values) {
		this.values = values;
	}

	/**
	 * The value of the key, or null when the file does not set it.
	 */
	public String getString(String key) {
		return values.getProperty(key);
	}
}
