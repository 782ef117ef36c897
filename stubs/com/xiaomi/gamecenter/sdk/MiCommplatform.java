/*
 * Stand-in for the Xiaomi game-center SDK (sign-in and billing service), not the real SDK. It lets
 * the project's code run without the service: init reports success, login answers for a local
 * account, billing always answers unpaid (code -18003, purchase failed), and the exit prompt
 * answers 10001 (confirm exit). Every listener is called at once on the caller's thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static MiCommplatform instance;

    /** Code miLogin answers with: 0 success (local account), -102 fail, -12 cancel, -106 game account. */
    public int loginCode = 0;
    /** Code miAppExit answers with: 10001 confirms exit, any other code means keep playing. */
    public int exitCode = 10001;
    /** Set once onUserAgreed has been called. */
    public boolean userAgreed;

    protected MiCommplatform() {
    }

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        getInstance();
        Log.i(TAG, "Init");
        listener.finishInitProcess(new ArrayList<String>(), 0);
        listener.onMiSplashEnd();
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
        Log.i(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = loginCode;
        Log.i(TAG, "miLogin -> " + code);
        listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo(1L, "local-session", "local") : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + buyInfo.getCpOrderId() + " amount " + buyInfo.getAmount() + " -> unpaid");
        listener.finishPayProcess(-18003);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        int code = exitCode;
        Log.i(TAG, "miAppExit -> " + code);
        listener.onExit(code);
    }
}
