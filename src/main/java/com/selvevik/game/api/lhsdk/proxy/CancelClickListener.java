/*
 * Dialog button handler that dismisses the dialog and then, if the payment info carries a
 * callback, reports a cancel result with code 19 and shows the same cancel text as a short toast.
 */
package com.selvevik.game.api.lhsdk.proxy;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHResult;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final LHPayProxy proxy;
	final LHPayInfo payInfo;
	final Activity activity;

	CancelClickListener(LHPayProxy proxy, LHPayInfo payInfo, Activity activity)
	{
		this.proxy = proxy;
		this.payInfo = payInfo;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// If payInfo or its callback is null, the dialog still closes, but nothing is reported and
		// no toast is shown.
		if (payInfo != null && payInfo.getPayCallback() != null)
		{
			LHResult result = new LHResult();
			result.setCode(19);
			result.setData("支付取消");
			payInfo.getPayCallback().onFinished(result);
			Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
		}
	}

}
