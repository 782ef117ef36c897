/*
 * Bridges the game API onto the Xiaomi game-center SDK: it starts the SDK with configured app
 * credentials, waits for privacy consent before reporting init success, and forwards login,
 * payment and exit requests. Login and payment results arrive in SDK listeners, which turn SDK
 * codes into private message codes and post them to a Handler. The Handler then reports login
 * outcomes to the registered IUserListener and pay outcomes to the callback of the last stored
 * LHPayInfo. The activity saved by onCreate and the listener set by setListener are used by the
 * later calls, so both must be set before login or onPay.
 */
package com.selvevik.game.api.xiaomi.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.common.LHUser;
import com.selvevik.game.api.connector.IExitCallback;
import com.selvevik.game.api.connector.IInitCallback;
import com.selvevik.game.api.connector.IPrivacyCallback;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.util.LHJsonUtil;
import com.selvevik.game.api.util.TCMoney;
import com.selvevik.game.api.xiaomi.proxy.LHExtendProxy;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class XMSdkHelper {

    private final static String TAG ="XMSdkHelper";

    /**
     * Receives login and logout results; the handler and loginCallback call it directly, so it
     * must be set before login, while logout checks it for null first.
     */
    private IUserListener listener;

    public void setListener(IUserListener listener) {
        this.listener = listener;
    }

    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares one
     * activity, listener and pending payInfo.
     */
    private static XMSdkHelper instance;

    public static XMSdkHelper getInstance() {
        if (instance == null) {
            instance = new XMSdkHelper();
        }
        return instance;
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first calls getInstance; that thread needs a Looper, and every result is delivered on it.
     * Codes 100, 1001, 1010 and 10110 come from loginCallback and become onLogin states 2, 3, 4
     * and 5; codes 0, 1 and 2 come from the pay listener and become LHResult codes 17 (success),
     * 19 (cancel) and 18 (fail).
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A fresh result and map for each message; only the pay cases fill them.
            LHResult result = new LHResult();
            HashMap<String, Object> maps = new HashMap<String, Object>();
            switch (msg.what) {
                case 100:
                    // msg.obj carries the LHUser built in finishLoginProcess.
                    LHUser user = (LHUser) msg.obj;
                    listener.onLogin(2, user, null);
                    break;
                case 1001:
                    Log.d(TAG,"登陆失败");
                    listener.onLogin(3, null, null);
                    break;
                case 1010:
                    Log.d(TAG,"登陆取消");
                    listener.onLogin(4, null, null);
                    break;
                case 10110:
                    Log.d(TAG,"使用游戏账号登陆");
                    listener.onLogin(5, null, null);
                    break;
                case 0: //0表示支付成功
                    result.setCode(17);
                    // Only the success case adds orderId, read from the payInfo field, which holds
                    // whatever onPay stored last.
                    maps.put("orderId", payInfo.getOrderSerial());
                    maps.put("result", "pay success");
                    // The description is the text the pay listener put in msg.obj.
                    maps.put("description", String.valueOf(msg.obj));
                    result.setData(LHJsonUtil.toJsonStr(maps));
                    payInfo.getPayCallback().onFinished(result);
                    break;
                case 1: //1表示取消购买
                    result.setCode(19);
                    maps.put("result", "pay cancel");
                    maps.put("description", String.valueOf(msg.obj));
                    result.setData(LHJsonUtil.toJsonStr(maps));
                    payInfo.getPayCallback().onFinished(result);
                    break;
                case 2: //2表示购买失败
                    result.setCode(18);
                    maps.put("result", "pay fail");
                    maps.put("description", String.valueOf(msg.obj));
                    result.setData(LHJsonUtil.toJsonStr(maps));
                    payInfo.getPayCallback().onFinished(result);
                    break;
                // Unknown codes are dropped without any callback.
                default:
                    break;
            }
        }
    };

    /**
     * The SDK init listener only logs, so init completion is not reported from here; success is
     * reported by onCreate once privacy consent is given.
     */
    public void init(Context context) {
        XMConfig info = XMSdkConfig.getConfig(context);
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(info.getAppId());
        appInfo.setAppKey(info.getAppKey());
        MiCommplatform.Init(context, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> notCompleteInit, int onlineConfigFailed) {
                Log.d(TAG,"finishInitProcess ");
            }

            @Override
            public void onMiSplashEnd() {
                Log.d(TAG,"onMiSplashEnd ");
            }
        });
    }

    private Activity mActivity;

    /**
     * 调用初始化方法
     *
     * @param activity
     */
    public void onCreate(final Activity activity, final IInitCallback callback) {
        // Stored for login, onPay and exitGame, which pass it to the SDK, so onCreate has to run
        // before them.
        mActivity = activity;
        // Init success is reported only when GameApi invokes agree or agreed; refuse does nothing,
        // so the init callback is not called if the user declines.
        GameApi.getInstance().setPricacyCallbcak(new IPrivacyCallback() {
            @Override
            public void refuse() {

            }

            @Override
            public void agree() {
                //通知小米用户已同意
                MiCommplatform.getInstance().onUserAgreed(activity);
                Log.d(TAG,"onCreate");
                //通知lh init success
                LHResult lhResult = new LHResult();
                lhResult.setCode(0);
                lhResult.setData("init success");
                callback.onFinished(lhResult);
            }

            public void agreed() {
                //通知小米用户已同意
                MiCommplatform.getInstance().onUserAgreed(activity);
                Log.d(TAG,"onCreate");
                //通知lh init success
                LHResult lhResult = new LHResult();
                lhResult.setCode(0);
                lhResult.setData("init success");
                callback.onFinished(lhResult);
            }
        });

    }

    /**
     *  游戏退出接口
     */
    public void exitGame(IExitCallback callback){
        // Only exit code 10001 ends the process; for any other code the game keeps running and the
        // callback is not called.
        MiCommplatform.getInstance().miAppExit(this.mActivity,new OnExitListner(){
            @Override
            public void onExit(int code) {
                if(code == 10001){
                    callback.onExit(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }
    //当前支付信息，支付结果回调时使用
    private LHPayInfo payInfo;
    //1. 发起支付
    public void onPay(final LHPayInfo payInfo) {
        this.payInfo =payInfo;
        // The price is parsed as a BigDecimal, handed to createFromRMBFen, multiplied by the
        // product count, converted by valueOfRMBYuan and narrowed with intValue to the int amount
        // MiBuyInfo takes.
        int money =
                TCMoney.createFromRMBFen(new BigDecimal(payInfo.getProductPrice()))
                        .multiply(new BigDecimal(payInfo.getProductCount())) // 按分来计算
                        .valueOfRMBYuan()
                        .intValue();

        MiBuyInfo buyInfo = new MiBuyInfo();
        // The game's order serial and custom payload are passed to the SDK as its CP order id and
        // CP user info.
        buyInfo.setCpOrderId(payInfo.getOrderSerial());
        buyInfo.setCpUserInfo(payInfo.getPayCustomInfo());

        Log.d(TAG, "setCpUserInfo : " + payInfo.getPayCustomInfo());
        buyInfo.setAmount(money);
        //游戏相关
        buyInfo.setExtraInfo(LHExtendProxy.roleBundle);
        OnPayProcessListener paycallback = new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                // SDK codes collapse into three handler codes: 0 is success (0), -12 and -18004
                // are cancel (1), and -18006, -102, -18003 and every unlisted code are failure
                // (2); the obj text becomes the result description.
                switch (code) {
                    case 0:
                        Log.d(TAG,"[订单号:"+payInfo.getOrderSerial()+"]购买成功");
                        Message smg = handler.obtainMessage();
                        smg.obj = "购买成功";
                        smg.what = 0;
                        handler.sendMessage(smg);
                        break;

                    case -18006:
                        Log.d(TAG,"[订单号:"+payInfo.getOrderSerial()+"]正在执行，不要重复操作");
                        Message dmg = handler.obtainMessage();
                        dmg.obj = "正在执行，不要重复操作";
                        dmg.what = 2;
                        handler.sendMessage(dmg);
                        break;

                    case -102:
                        Log.d(TAG,"[订单号:"+payInfo.getOrderSerial()+"]您还没有登陆，请先登陆");
                        Message umg = handler.obtainMessage();
                        umg.obj = "您还没有登陆，请先登陆";
                        umg.what = 2;
                        handler.sendMessage(umg);
                        break;

                    case -12:
                    case -18004:
                        Log.d(TAG,"[订单号:"+payInfo.getOrderSerial()+"]取消购买");
                        Message fmg = handler.obtainMessage();
                        fmg.obj = "取消购买";
                        fmg.what = 1;
                        handler.sendMessage(fmg);
                        break;

                    case -18003:
                    default:
                        Log.d(TAG,"[订单号:"+payInfo.getOrderSerial()+"]购买失败");
                        Message cmg = handler.obtainMessage();
                        cmg.obj = "购买失败";
                        cmg.what = 2;
                        handler.sendMessage(cmg);
                        break;
                }
            }

        };
        // The result arrives asynchronously in paycallback.
        MiCommplatform.getInstance().miUniPay(mActivity, buyInfo, paycallback);

    }


    //2. 登录
    OnLoginProcessListener loginCallback = new OnLoginProcessListener() {

        /**
         * 登陆结果返回
         * @param code 结果码：
         *    登陆成功：0
         *    登陆失败：-102
         *    登陆取消：-12
         *    使用游戏账号登陆：-106
         * 其他按登陆失败处理
         * @param accountInfo 登陆成功后的MiAccountInfo
         */
        @Override
        public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
            Log.d(TAG,"finishLoginProcess code:" + code);
            // On success the user is built from the account info and posted to the handler rather
            // than reported here, so onLogin runs on the handler's thread.
            if (code == 0) {// 登录成功
                Log.d(TAG,"登陆成功");
                LHUser lhUser = new LHUser();
                lhUser.setNickName(accountInfo.getNikename());
                lhUser.setLoginMsg("登陆成功");
                lhUser.setUid(String.valueOf(accountInfo.getUid()));
                lhUser.setAccessToken(accountInfo.getSessionId());
                //CityKey要注意设置是 userId + "|" + sessionId
                lhUser.setCityKey(accountInfo.getUid() + "|" + accountInfo.getSessionId());

                //登陆成功后，把登陆返回的数据通过handler发送出去
                Message msg = handler.obtainMessage();
                msg.obj = lhUser;
                msg.what = 100;
                handler.sendMessage(msg);
            } else if (-102 == code) {
                // Failure, cancel and game-account codes are posted as handler codes 1001, 1010
                // and 10110.
                handler.sendEmptyMessage(1001);
                // 登陆失败
            } else if (-12 == code) {
                handler.sendEmptyMessage(1010);
                // 取消登录
            } else if (-106 == code) {
                handler.sendEmptyMessage(10110);
                //需要使用游戏账号登陆
            } else {
                // Any other code calls onLogin(3) directly on the SDK callback's thread, without
                // going through the handler.
                listener.onLogin(3, null, null);
                // 登录失败
            }
        }
    };
    //    3. 调起小米登录界面
    public void login() {
        // Uses the activity stored by onCreate; the outcome arrives in loginCallback.
        MiCommplatform.getInstance().miLogin(mActivity, loginCallback);
    }

    //注销
    public void logout(){
        // Only notifies the listener with code 11; no SDK call is made.
        if (listener!=null){
            listener.onLogout(11,"注销登陆",null);
        }
    }
}
