/*
 * Sends a purchase through the Xiaomi game center SDK and reports the outcome to the pay callback
 * in LHPayInfo. onPay first builds a Handler, then validates the pay info, computes the amount,
 * fills a MiBuyInfo and calls miUniPay. The SDK listener reduces its error code to a message what
 * value of 0, 1 or 2 and posts it. The handler turns that value into an LHResult with a code of
 * 17, 19 or 18 and a JSON payload holding the order id, a result text and a description.
 * Exceptions during setup post the failure value too.
 */
package com.selvevik.game.api.xiaomi.proxy;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.connector.IPay;
import com.selvevik.game.api.util.LHJsonUtil;
import com.selvevik.game.api.util.LogUtil;
import com.selvevik.game.api.util.TCMoney;
import com.selvevik.game.api.util.TSIDataUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.math.BigDecimal;
import java.util.HashMap;

public class LHPayProxy implements IPay {

	@Override
	public void onPay(final Activity activity,final LHPayInfo payInfo)  {

		/**
		 * 主线程处理回调
		 */
		Handler payHandler = new Handler() {
			// Runs on the looper of the thread that called onPay, because the Handler was built
			// with the no-argument constructor. Any what value other than 0, 1 or 2 leaves the
			// result code unset and adds no "result" entry.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				LHResult result = new LHResult();
				HashMap<String, Object> maps = new HashMap<String, Object>();
				maps.put("orderId",payInfo.getOrderSerial());
				switch (msg.what) {
				case 0://购买成功
					result.setCode(17); //支付成功
					maps.put("result", "pay success");
					// Only a success notifies TSIDataUtil, and it does so before the callback
					// receives the result.
					TSIDataUtil.paySuccess(activity);
					break;
				case 1:// 取消支付
					result.setCode(19); //支付取消
					maps.put("result", "pay cancel");
					break;
				case 2:// 购买失败
					result.setCode(18); //支付失败
					maps.put("result", "pay fail");
					break;
				}
				// String.valueOf would turn a null obj into the text "null"; every message posted
				// in this file sets obj to a text.
				maps.put("description", String.valueOf(msg.obj));
				result.setData(LHJsonUtil.toJsonStr(maps));
				payInfo.getPayCallback().onFinished(result);
			}
		};
		
		// A non-numeric price or count throws inside this block; it is printed and reported to the
		// pay callback as a failure.
		try {
			// When validation fails, onPay returns without calling the pay callback, so the caller
			// gets no result.
			if (!checkPayInfo(payInfo)) {
				return;
			}
			// The amount is the unit price times the count, passed through TCMoney and reduced to
			// an int; setAmount below receives that int.
			int money = TCMoney
					.createFromRMBFen(new BigDecimal(payInfo.getProductPrice()))
					.multiply(new BigDecimal(payInfo.getProductCount()))
					.valueOfRMBYuan().intValue();
			/**
			 * 设置购买信息
			 */
			MiBuyInfo miBuyInfo = new MiBuyInfo();
			miBuyInfo.setCpOrderId(payInfo.getOrderSerial());//订单号
			miBuyInfo.setCpUserInfo(payInfo.getPayCustomInfo());

			LogUtil.e("setCpUserInfo is ", payInfo.getPayCustomInfo());
			miBuyInfo.setAmount(money);
			// Reads the static role data that LHExtendProxy holds at the moment of the call.
			miBuyInfo.setExtraInfo(LHExtendProxy.roleBundle);// 设置角色信息
			/**
			 * 设置支付回调监听
			 */
			OnPayProcessListener paycallback = new OnPayProcessListener() {
				/**
				 * 支付结果回调，根据返回的错误码处理游戏逻辑。
				 * 
				 * @param errcode
				 */
				@Override
				public void finishPayProcess(int errcode) {
					// The SDK codes collapse to three what values: 0 for code 0, 1 for -18004 and
					// -12, and 2 for everything else. -18006 and -102 differ from the default only
					// in their log and description text.
					switch (errcode) {
					case 0:
						LogUtil.i("[订单号:" + payInfo.getOrderSerial() + "]购买成功");
						Message msg = payHandler.obtainMessage();
						msg.obj ="购买成功";
						msg.what = 0;
						payHandler.sendMessage(msg);
						break;
					case -18004:
					case -12:
						LogUtil.i("[订单号:" + payInfo.getOrderSerial() + "]取消购买");
						Message fmg = payHandler.obtainMessage();
						fmg.obj = "取消购买";
						fmg.what = 1;
						payHandler.sendMessage(fmg);
						break;
					case -18006:
						LogUtil.i("[订单号:" + payInfo.getOrderSerial() + "]正在执行，不要重复操作");
						Message smg = payHandler.obtainMessage();
						smg.obj = "正在执行，不要重复操作";
						smg.what=2;
						payHandler.sendMessage(smg);
						break;
					case -18003:
						LogUtil.i("[订单号:" + payInfo.getOrderSerial() + "]购买失败");
						Message umg = payHandler.obtainMessage();
						umg.obj = "购买失败";
						umg.what=2;
						payHandler.sendMessage(umg);
						break;
					case -102:
						LogUtil.i("[订单号:" + payInfo.getOrderSerial() + "]您还没有登陆，请先登陆");
						Message dmg = payHandler.obtainMessage();
						dmg.obj = "您还没有登陆，请先登陆";
						dmg.what=2;
						payHandler.sendMessage(dmg);
						break;
					default:
						LogUtil.i("[订单号:" + payInfo.getOrderSerial() + "]购买失败");
						Message cmg = payHandler.obtainMessage();
						cmg.obj = "购买失败";
						cmg.what=2;
						payHandler.sendMessage(cmg);
						break;
					}
				}
			};

			// Each listener branch posts to payHandler, so the pay callback runs on the handler's
			// thread and not on the SDK's calling thread.
			MiCommplatform.getInstance().miUniPay(activity, miBuyInfo,
					paycallback);
		} catch (Exception e) {
			e.printStackTrace();
			// A setup failure is posted as what 2, so the callback receives code 18.
			Message emg = payHandler.obtainMessage();
			emg.obj = "购买失败";
			emg.what = 2;
			payHandler.sendMessage(emg);
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure: null info, then a null callback, then an
	 * empty order serial. Price and count are not checked here; bad values fail later when
	 * BigDecimal parses them.
	 */
	private boolean checkPayInfo(LHPayInfo payInfo){
		boolean flag = false;
		if(payInfo == null){
			LogUtil.e("pay params error");
		}else if(payInfo.getPayCallback() == null){
			LogUtil.e("IPayCallback is null");
		}else if(TextUtils.isEmpty(payInfo.getOrderSerial())){
			LogUtil.e("OrderSerial is null");
		}else{
			flag = true;
		}
		return flag;
	}
}
