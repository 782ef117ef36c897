/*
 * Application entry point that runs the shared start-up steps and then initialises the Xiaomi game
 * center SDK with the app ID and key read from the SDK config. The MiAppInfo built in onCreate is
 * kept in a public static field so other code can reach it.
 */
package com.selvevik.game.api.app;

import android.app.Application;
import android.content.Context;

import com.selvevik.game.api.common.FAppOperator;
import com.selvevik.game.api.xiaomi.utils.XMConfig;
import com.selvevik.game.api.xiaomi.utils.XMSdkConfig;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class LHApplication extends Application {
    /**
     * Null until onCreate builds it.
     */
    public static MiAppInfo appInfo;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before any later
        // start-up code loads classes.
        FAppOperator.getInstance().excuteInApplicationAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FAppOperator.getInstance().excuteInApplicationOnCreate(this);

        XMConfig info = XMSdkConfig.getConfig(this);

        appInfo = new MiAppInfo();
        appInfo.setAppId(info.getAppId());
        appInfo.setAppKey(info.getAppKey());


        // Both init callbacks have empty bodies, so nothing here waits for or reacts to SDK init
        // finishing or the splash ending.
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> processList, int status) {
            }

            @Override
            public void onMiSplashEnd() {
            }
        });
    }
}
