package com.selvevik.game.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.data.api.net.ConfigNets;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.common.LHUser;
import com.selvevik.game.api.connector.INoticeDisplayListener;
import com.selvevik.game.api.util.PreferencesUtils;
import com.selvevik.game.api.util.ToastUtil;

/**
 * The game's entry to the SDK: LHGameApi's channel calls plus the data SDK's pages and the pay
 * switch from the server configuration.
 */
public class GameApi extends LHGameApi {

	private static GameApi instance;

	public static GameApi getInstance() {
		if (instance == null) {
			instance = new GameApi();
		}
		return instance;
	}

	/**
	 * Opens the svip page from the configuration, when the server has it open.
	 */
	public void showVip(Activity activity) {
		ConfigNets config = ConfigNets.getInstance();
		if (config.isSvip_status()) {
			config.showWiki(activity, config.getSvip_url());
		} else {
			Log.e("GameApi", "svip is closed");
		}
	}

	public void showNotice(Activity activity, INoticeDisplayListener listener, boolean click) {
		ConfigNets.getInstance().displayNotice(activity, listener, click);
	}

	public void showNews(Activity activity, String openUserId) {
		ConfigNets.getInstance().displayNews(activity, openUserId);
	}

	/**
	 * The pay message stored from the server's pay configuration.
	 */
	public String getPaySdkcustom() {
		return PreferencesUtils.fetchStringFlag(PreferencesUtils.SH_PAY_MSG);
	}

	/**
	 * Pays through the channel while the server's pay switch is on. When it is off, the stored
	 * message is shown and the order fails with code 18.
	 */
	public void onPay(Activity activity, String payParam, LHPayInfo payInfo) {
		Log.d("GameApi", "onPay payParam:" + payParam);
		if (PreferencesUtils.fetchBooleanFlag(activity, PreferencesUtils.SH_PAY_SWITCH)) {
			onPay(activity, payInfo);
			return;
		}
		String msg = getPaySdkcustom();
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.ShowToast(activity, msg);
		}
		if (payInfo.getPayCallback() != null) {
			LHResult result = new LHResult();
			result.setCode(18);
			result.setData(msg);
			payInfo.getPayCallback().onFinished(result);
		}
	}

	public void updateUserInfo(Activity activity, String uid) {
		LHUser user = new LHUser();
		user.setUid(uid);
		updateUserInfo(activity, user);
	}
}
