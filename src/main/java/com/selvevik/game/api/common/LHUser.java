/*
 * The logged-in channel user: uid, nickname, login message, access token and the city key
 * (uid|session). A guest is a user marked so by the channel.
 */
package com.selvevik.game.api.common;

public class LHUser {
	private String uid;
	private String nickName;
	private String loginMsg;
	private String accessToken;
	private String cityKey;
	private boolean guest;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setLoginMsg(String loginMsg) {
		this.loginMsg = loginMsg;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setCityKey(String cityKey) {
		this.cityKey = cityKey;
	}

	public boolean isGuest() {
		return guest;
	}
}
