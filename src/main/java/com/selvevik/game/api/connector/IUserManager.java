/*
 * Each call takes the current activity and untyped channel parameters. Login and logout outcomes
 * go to the IUserListener set through setUserListener. GameApi wraps a bare uid into an LHUser
 * before calling updateUserInfo.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

import com.selvevik.game.api.common.LHUser;

/**
 * Account calls forwarded to the channel.
 */
public interface IUserManager {
	void switchAccount(Activity activity, Object cParams);
	void login(Activity activity, Object cParams);
	void loginGuest(Activity activity, Object cParams);
	void logout(Activity activity, Object cParams);
	void guestRegist(Activity activity, String tips);
	void updateUserInfo(Activity activity, LHUser userInfo);
	void setUserListener(Activity activity, IUserListener userListener);
}
