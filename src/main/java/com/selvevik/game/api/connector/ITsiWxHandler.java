/*
 * Each method matches the WeChat entry activity's own onCreate, onNewIntent, onReq or onResp and
 * is also given that activity. ChannelExtrasTest expects them in this order.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Receives the WeChat entry activity's callbacks, set with GameApi.enableTsiWx.
 */
public interface ITsiWxHandler {
	void onCreate(Bundle savedInstanceState, Activity activity);
	void onNewIntent(Intent intent, Activity activity);
	void onReq(BaseReq req, Activity activity);
	void onResp(BaseResp resp, Activity activity);
}
