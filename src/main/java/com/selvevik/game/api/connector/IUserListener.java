package com.selvevik.game.api.connector;

import com.selvevik.game.api.common.LHUser;

/**
 * Login codes: 2 success (with the user), 3 failure, 4 cancel, 5 game-account login. Logout code
 * 11 is success.
 */
public interface IUserListener {
	void onLogin(int resultCode, LHUser user, Object result);
	void onLogout(int resultCode, String msg, Object result);
}
