/*
 * Provides an IExtend whose forum, user-center and role-data entry points all do nothing, so calls
 * routed through it have no effect.
 */
package com.selvevik.game.api.lhsdk.proxy;

import android.app.Activity;

import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHScore;
import com.selvevik.game.api.connector.IExtend;
import com.selvevik.game.api.connector.IHandleCallback;

public class LHExtendProxy implements IExtend {

    @Override
    public void enterBBS(Activity activity) {
    }

    @Override
    public void enterUserCenter(Activity activity) {
    }

    @Override
    public void submitRoleData(Activity activity, LHRole extendRoleInfo) {

    }

    @Override
    public void uploadScore(Activity activity, LHScore data, IHandleCallback listener) {
    }

    @Override
    public void antiAddictionQuery(Activity activity, IHandleCallback callback) {
    }

    @Override
    public void realNameRegister(Activity activity, IHandleCallback callback) {
    }

}
