/*
 * Xiaomi extend hook. submitRoleData checks the role and keeps its level, name, id and server name
 * in a shared static Bundle. enterUserCenter shows the privacy agreement dialog using the stored
 * URL. Each other feature method only logs that the channel does not support it.
 */
package com.selvevik.game.api.xiaomi.proxy;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.data.api.PermissDialogFragment;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHScore;
import com.selvevik.game.api.connector.IExtend;
import com.selvevik.game.api.connector.IHandleCallback;
import com.selvevik.game.api.util.LogUtil;
import com.selvevik.game.api.util.PreferencesUtils;

public class LHExtendProxy implements IExtend {
    /**
     * Null before the first valid submit. It is replaced on each valid submit and keeps the last
     * valid role when a later submit fails the check.
     */
    public static Bundle roleBundle;
    @Override
    public void submitRoleData(Activity activity, LHRole data) {
        // A non-null result is the message for the first missing field; the role is then logged
        // and dropped without touching roleBundle.
        String result = checkRoleData(data);
        if(result != null){
            LogUtil.e(result);
            return;
        }else{
            roleBundle = new Bundle();
            roleBundle.putString("lv",data.getRoleLevel());
            roleBundle.putString("roleName",data.getRoleName());
            roleBundle.putString("roleId",data.getRoleId());
            roleBundle.putString("serverName",data.getServerName());
            LogUtil.e("roleBundle is 1" + data.getRoleLevel() + "2" + data.getRoleName() + "3" + data.getRoleId() + "4" + data.getServerName());
        }
    }

    /**
     * Checks run in a fixed order: null role, then level, server name, id and name. Only the first
     * failure is reported, so a role missing both level and name reports just the level.
     */
    private String checkRoleData(LHRole data){
        if (data == null) {
            return "角色对象为空,调用submitRoleData（）函数时";
        }
        if (TextUtils.isEmpty(data.getRoleLevel())) {
            return "缺失角色等级:RoleLevel";
        }
        if (TextUtils.isEmpty(data.getServerName())) {
            return "缺失角色区服名称:ZoneName";
        }
        if (TextUtils.isEmpty(data.getRoleId())) {
            return "缺失角色id：RoledId";
        }
        if (TextUtils.isEmpty(data.getRoleName())) {
            return "缺失角色名称:RoleName";
        }
        return null;
    }

    @Override
    public void enterBBS(Activity activity) {
        LogUtil.d("渠道不支持的操作<enterBBS>");
    }

    @Override
    public void uploadScore(Activity activity, LHScore data, IHandleCallback listener) {
        LogUtil.d("渠道不支持的操作<uploadScore>");
    }

    @Override
    public void antiAddictionQuery(Activity activity, IHandleCallback callback) {
        LogUtil.d("渠道不支持的操作<antiAddictionQuery>");
    }

    @Override
    public void realNameRegister(Activity activity, IHandleCallback callback) {
        LogUtil.d("渠道不支持的操作<realNameRegister>");
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void enterUserCenter(Activity activity) {
        // The URL read from the "permissurl" key is not checked, so the dialog is created even
        // when the URL is empty.
        String url = PreferencesUtils.fetchStringFlag("permissurl");
        Log.e("TSI_SDK","url:"+url);
            PermissDialogFragment dialog = new PermissDialogFragment(url,true);
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialog, "PermissDialogFragment");
        // commitAllowingStateLoss allows the add after the activity has saved its state, at the
        // risk of the dialog being lost if that state is restored.
        ft.commitAllowingStateLoss();
    }
}
