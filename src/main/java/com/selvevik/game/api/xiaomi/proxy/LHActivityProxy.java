/*
 * Xiaomi channel's activity hooks. The constructor registers which optional features the channel
 * offers, and onCreate holds back init completion until the user accepts the privacy prompt. On
 * agreement, the Xiaomi SDK is told of consent, and the init callback gets a result with code 0.
 * Refusal does nothing, so init never completes in that case. The remaining lifecycle hooks have
 * empty bodies.
 */
package com.selvevik.game.api.xiaomi.proxy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.connector.IActivity;
import com.selvevik.game.api.connector.ICheckSupport;
import com.selvevik.game.api.connector.IInitCallback;
import com.selvevik.game.api.connector.IPrivacyCallback;
import com.selvevik.game.api.util.LHCheckSupport;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class LHActivityProxy implements IActivity {


    @Override
    public void onCreate(final Activity activity, final IInitCallback callback, Object extras) {
        // onCreate only stores this callback on GameApi; it runs later, when the privacy answer
        // arrives, and holds the activity and init callback until then.
        GameApi.getInstance().setPricacyCallbcak(new IPrivacyCallback() {
            @Override
            public void agree() {
                // The SDK is told of consent before the init callback fires, so the game sees init
                // finished only after consent is passed on.
                MiCommplatform.getInstance().onUserAgreed(activity);
                Log.e("XIAOMI_SDK","onCreate");
                LHResult r = new LHResult();
                r.setCode(0);
                r.setData("初始化完成回调");
                callback.onFinished(r);
            }

            @Override
            public void refuse() {

            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int reqCode, int resCode, Intent data) {

    }
    /**
     * Each new proxy replaces the global channel checks: only the user center is reported as
     * supported, and logout, toolbar, anti-addiction query, BBS and official placard are reported
     * as unsupported.
     */
    public LHActivityProxy(){
        // 设置渠道校验
        LHCheckSupport.setCheckSupport(new ICheckSupport() {
            @Override
            public boolean isSupportShowOrHideToolbar() {
                return false;
            }

            @Override
            public boolean isSupportLogout() {
                return false;
            }

            @Override
            public boolean isAntiAddictionQuery(){
                return false;
            }

            @Override
            public boolean isSupportBBS(){
                return false;
            }

            @Override
            public boolean isSupportUserCenter(){
                return true;
            }

            @Override
            public boolean isSupportOfficialPlacard(){
                return false;
            }
        });
    }
}
