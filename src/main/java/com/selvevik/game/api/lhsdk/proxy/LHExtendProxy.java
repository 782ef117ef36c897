/*
 * Provides an IExtend whose forum, user-center and role-data entry points all do nothing, so calls
 * routed through it have no effect.
 */
package com.selvevik.game.api.lhsdk.proxy;

import android.app.Activity;

import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.connector.IExtend;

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

}
