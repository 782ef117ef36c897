/*
 * Xiaomi exit hook: it shows the SDK exit prompt and, once the user confirms, notifies the caller
 * and then kills the process.
 */
package com.selvevik.game.api.xiaomi.proxy;

import android.app.Activity;

import com.selvevik.game.api.connector.IExit;
import com.selvevik.game.api.connector.IExitCallback;
import com.selvevik.game.api.connector.IExitSdk;
import com.selvevik.game.api.util.LogUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

public class LHExitProxy implements IExit, IExitSdk {

    @Override
    public void onExitSdk() {

    }

    @Override
    public void onExit(Activity activity, final IExitCallback callback) {
        // Without a callback, the exit prompt is never shown, and only a log line is written.
        if(callback == null){
            LogUtil.e("LHExitProxy","退出监听");
            return;
        }
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {

            @Override
            public void onExit(int code) {
                // 10001：用户确认退出
                if (code == 10001) {
                    // The process is killed right after this call, so the callback must finish its
                    // work synchronously; any other code leaves the app running and the callback
                    // is not called.
                    callback.onExit(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

}
