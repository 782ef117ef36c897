/*
 * Implements the pay connector with empty bodies, so onPay and payDialog show nothing and report
 * no result.
 */
package com.selvevik.game.api.lhsdk.proxy;

import android.app.Activity;

import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.connector.IPay;

public class LHPayProxy implements IPay
{

	@Override
	public void onPay(Activity context, LHPayInfo payInfo)
	{
	}

	void payDialog(Activity activity, LHPayInfo payInfo)
	{
	}

}
