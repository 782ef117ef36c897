/*
 * Holds the channel's SDKParams and reads the app id, app key and landscape flag from them by key.
 * setParams must run before any getter, because each getter dereferences params.
 */
package com.selvevik.game.api.xiaomi.utils;

import com.selvevik.game.api.config.SDKParams;

public class XMConfig {
	public static String LABEL = "小米";
	private SDKParams params;

	private String AppId = "appId";
	private String AppKey = "appKey";
	/**
	 * These fields hold key names, not values; setIsChannelLandscape replaces the key that
	 * getIsChannelLandscape looks up.
	 */
	private String isChannelLandscape = "isChannelLandscape";

	public String getAppId() {
		return params.getString(AppId);
	}

	public String getAppKey() {
		return params.getString(AppKey);
	}
	public String getIsChannelLandscape(){
		return params.getString(isChannelLandscape);
	}
	public void setIsChannelLandscape(String isChannelLandscape){
		this.isChannelLandscape = isChannelLandscape;
	}

	public SDKParams getParams() {
		return params;
	}

	public void setParams(SDKParams params) {
		this.params = params;
	}

}
