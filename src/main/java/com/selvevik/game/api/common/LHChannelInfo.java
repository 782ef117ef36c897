/*
 * Plain holder for a channel's settings: app identifier, channel id, name and version, a tsiAppId,
 * and a WeChat app id and secret. Each field starts as null and is written and read only through
 * its matching setter and getter. Nothing here validates the values or checks that they are set.
 */
package com.selvevik.game.api.common;

public final class LHChannelInfo
{
	private String appIdentifier;
	private String channelId;
	private String channelName;
	private String channelVersion;

	private String tsiAppId;

	/**
	 * @Attribute 微信
	 */
	private String wxAppId;
	/**
	 * Paired with wxAppId, and returned as the same plain string to any caller of getWxAppSecret.
	 */
	private String wxAppSecret;
	


	public void setWxAppId(String wxAppId) {
		this.wxAppId = wxAppId;
	}

	public void setWxAppSecret(String wxAppSecret) {
		this.wxAppSecret = wxAppSecret;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setAppIdentifier(String appIdentifier) {
		this.appIdentifier = appIdentifier;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelVersion(String channelVersion) {
		this.channelVersion = channelVersion;
	}

	public void setTsiAppId(String tsiAppId) {
		this.tsiAppId = tsiAppId;
	}

	public String getAppIdentifier() {
		return appIdentifier;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannelVersion() {
		return channelVersion;
	}

	public String getTsiAppId() {
		return tsiAppId;
	}

	public String getWxAppId() {
		return wxAppId;
	}

	public String getWxAppSecret() {
		return wxAppSecret;
	}
}
