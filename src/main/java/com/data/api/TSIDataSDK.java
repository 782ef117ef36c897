package com.data.api;

import android.app.Activity;
import android.content.Context;

import com.data.api.net.ConfigNets;
import com.data.api.utils.LogUtils;

/**
 * Entry of the data SDK: each game report goes to the ConfigNets request that carries it. LHGameApi
 * sends the role report itself, so createRole is only logged, as are registration, going offline
 * and recharge, which the server has no request for.
 */
public class TSIDataSDK {

    private static TSIDataSDK instance;

    private final Context context;

    /**
     * The activity that started the heartbeat alarm; stopAlarmManager needs it.
     */
    private Activity alarmActivity;

    private TSIDataSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TSIDataSDK getInstance(Context context) {
        if (instance == null) {
            instance = new TSIDataSDK(context);
        }
        return instance;
    }

    /**
     * Fetches the server configuration; the notice, news, heartbeat and statistics wait for it.
     */
    public void startGame() {
        ConfigNets.getInstance().requestConfig(context);
    }

    public void regster(String type, String uid) {
        LogUtils.d("regster type:" + type + ",uid:" + uid);
    }

    public void login(String type, String uid, String isGuest) {
        LogUtils.d("login type:" + type + ",uid:" + uid + ",guest:" + isGuest);
        ConfigNets.getInstance().statisticsLogin(context, 1, "", uid);
    }

    public void offline(String type, String uid, String isGuest) {
        LogUtils.d("offline type:" + type + ",uid:" + uid + ",guest:" + isGuest);
    }

    public void createRole(String type, String roleName, String uid, String isGuest) {
        LogUtils.d("createRole type:" + type + ",role:" + roleName + ",uid:" + uid + ",guest:" + isGuest);
    }

    public void rechargeDone(String type, String uid, String roleId, String orderId, String amount,
                             String currency, String serverId, String serverName, String productId,
                             String productName, String customInfo, String ext1, String ext2) {
        LogUtils.d("rechargeDone uid:" + uid + ",order:" + orderId + ",amount:" + amount
                + ",product:" + productId);
    }

    public void startAlarmManager(Activity activity) {
        alarmActivity = activity;
        ConfigNets.getInstance().startAlarmManager(activity);
    }

    /**
     * Nothing to stop when no alarm was started.
     */
    public void stopAlarmManager() {
        if (alarmActivity != null) {
            ConfigNets.getInstance().stopAlarmManager(alarmActivity);
        }
    }

    public void heartbeat(Context context) {
        ConfigNets.getInstance().heartbeat(context);
    }
}
