/*
 * Dialog button handler that dismisses the dialog and then, if the payment info has a callback,
 * reports a success result with code 17, shows a short toast and records the payment through
 * TSIDataUtil.
 */
package com.selvevik.game.api.lhsdk.proxy;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.util.TSIDataUtil;

class SuccessClickListener implements DialogInterface.OnClickListener
{
	final LHPayProxy proxy;
	final LHPayInfo payInfo;
	final Activity activity;

	SuccessClickListener(LHPayProxy proxy, LHPayInfo payInfo, Activity activity)
	{
		this.proxy = proxy;
		this.payInfo = payInfo;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// If payInfo or its callback is null, the dialog still closes, but there is no callback,
		// no toast and no recording.
		if (payInfo != null && payInfo.getPayCallback() != null)
		{
			LHResult result = new LHResult();
			result.setCode(17);
			result.setData("支付成功");
			payInfo.getPayCallback().onFinished(result);
			Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
			// Runs after the callback and the toast.
			TSIDataUtil.paySuccess(activity);
		}
	}

}
