/*
 * Captures a pay proxy, an activity and payment info so that the proxy's payDialog call can be
 * handed to anything that runs a Runnable.
 */
package com.selvevik.game.api.lhsdk.proxy;

import android.app.Activity;

import com.selvevik.game.api.common.LHPayInfo;

class PayDialogTask implements Runnable
{
	final LHPayProxy proxy;
	final Activity activity;
	final LHPayInfo payInfo;

	PayDialogTask(LHPayProxy proxy, Activity activity, LHPayInfo payInfo)
	{
		this.proxy = proxy;
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run()
	{
		// Uses the values fixed at construction, not values read when it runs.
		proxy.payDialog(activity, payInfo);
	}

}
