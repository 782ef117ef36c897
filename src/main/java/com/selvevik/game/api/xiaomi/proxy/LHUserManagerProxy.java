/*
 * Adapts Xiaomi SDK login to the IUserManager interface. Login results go to the listener stored
 * by setUserListener. The SDK's login code is translated into a handler message, and the handler
 * calls onLogin with the matching status. Logout only notifies that listener. The switch-account,
 * guest-login and guest-register operations only log that the channel does not support them.
 */
package com.selvevik.game.api.xiaomi.proxy;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.selvevik.game.api.common.LHUser;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.connector.IUserManager;
import com.selvevik.game.api.util.LogUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class LHUserManagerProxy implements IUserManager {

	/**
	 * Set by setUserListener and read by login and logout. The login paths call it without a null
	 * check, so it must be set before the SDK answers.
	 */
	IUserListener userCallback;

	@Override
	public void switchAccount(Activity activity, Object cParams) {
		LogUtil.d("渠道不支持的操作<switchAccount>");
	}

	@Override
	public void login(final Activity activity, final Object cParams) {

		/**
		 * 主线程处理回调
		 */
		Handler loginHandler = new Handler() {
			// Translates what values into onLogin codes: 100 gives 2 along with the user, 1010
			// gives 4, 10110 gives 5, and any other value, including 1001, gives 3.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				default:
					LogUtil.i("登陆失败");
					userCallback.onLogin(3, null, cParams);
					break;
				case 100:
					LHUser user = (LHUser) msg.obj;
					userCallback.onLogin(2, user, cParams);
					break;
				case 1010:
					LogUtil.i("登陆取消");
					userCallback.onLogin(4, null, cParams);
					break;
				case 10110:
					LogUtil.i("使用游戏账号登陆");
					userCallback.onLogin(5, null, cParams);
					break;
				}

			}
		};
		/**
		 * 设置登录回调监听
		 */
		OnLoginProcessListener loginCallback = new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
				LogUtil.i("code:" + code);
				if (0 == code) {
					LogUtil.i("登陆成功");
					LHUser user = new LHUser();
					user.setNickName(accountInfo.getNikename());
					user.setLoginMsg("登陆成功");
					user.setUid(String.valueOf(accountInfo.getUid()));
					user.setAccessToken(accountInfo.getSessionId());
					// Joins the uid and session id with a bar; for example, uid 123 and session
					// abc give "123|abc".
					user.setCityKey(accountInfo.getUid() + "|" + accountInfo.getSessionId());
					Message msg = loginHandler.obtainMessage();
					msg.obj = user;
					msg.what = 100;
					loginHandler.sendMessage(msg);

				} else if (-102 == code) {
					// -102 is posted as 1001, which has no case of its own and falls to the
					// default, reporting code 3.
					loginHandler
							.sendEmptyMessage(1001);
				} else if (-12 == code) {// 登录取消
					loginHandler
							.sendEmptyMessage(1010);
				} else if (-106 == code) {
					loginHandler
							.sendEmptyMessage(10110);
				} else {
					userCallback.onLogin(3, null, cParams);
				}
			}
		};
		MiCommplatform.getInstance().miLogin(activity, loginCallback);
	}

	@Override
	public void loginGuest(Activity activity, Object cParams) {
		LogUtil.d("渠道不支持的操作<loginGuest>");
	}

	@Override
	public void logout(Activity activity, Object cParams) {
		// Does not call the SDK. When no listener is set, it does nothing.
		if (userCallback != null) {
			userCallback.onLogout(11, "注销登陆", cParams);
		}
	}

	@Override
	public void guestRegist(Activity activity, String tips) {
		LogUtil.d("渠道不支持的操作<guestRegist>");
	}

	@Override
	public void updateUserInfo(Activity activity, LHUser userInfo) {
		// do nothing
	}

	@Override
	public void setUserListener(Activity activity,
			IUserListener userListener) {
		this.userCallback = userListener;
	}

	class LoginProcessListener implements OnLoginProcessListener {
		Object cparams;
		public LoginProcessListener(Object params){
			this.cparams = params;
		}
		@Override
		public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
		}
		
	}

}
