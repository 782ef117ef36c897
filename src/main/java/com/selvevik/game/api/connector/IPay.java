package com.selvevik.game.api.connector;

import android.app.Activity;

import com.selvevik.game.api.common.LHPayInfo;

/**
 * Payment forwarded to the channel; the result goes to payInfo.getPayCallback().
 */
public interface IPay {
	void onPay(Activity activity, LHPayInfo payInfo);
}
