/*
 * Builds the channel configuration once and caches it in a static field. The first getConfig call
 * loads SDKParams from PluginFactory, wraps them in an XMConfig and registers the channel label
 * and app id with GameApi.
 */
package com.selvevik.game.api.xiaomi.utils;

import android.content.Context;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.config.PluginFactory;
import com.selvevik.game.api.config.SDKParams;

public class XMSdkConfig {
	private static XMConfig xmConfig;

	public static XMConfig getConfig(Context context) {
		// Later calls return the cached instance and ignore the context passed in.
		if (xmConfig == null) {
			xmConfig = initConfig(context);
		}
		return xmConfig;
	}

	private static XMConfig initConfig(Context context) {
		SDKParams params = PluginFactory.getInstance().getSDKParams(context);
		XMConfig info = new XMConfig();
		info.setParams(params);
		GameApi.updateChannelInfo(context, XMConfig.LABEL, info.getAppId());
		return info;
	}
}
