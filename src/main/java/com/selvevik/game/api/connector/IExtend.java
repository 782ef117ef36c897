package com.selvevik.game.api.connector;

import android.app.Activity;

import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHScore;

/**
 * 游戏中Extend点击事件回调方法
 */
public interface IExtend
{
    /**
     * 进入用户中心
     * @param activity        上下文对象
     */
    void enterUserCenter(Activity activity);

    /**
     * 进入论坛界面
     * @param activity       上下文对象
     */
    void enterBBS(Activity activity);

    /**
     * 提交角色数据(角色登陆、升级、创建)
     * @param activity       上下文对象
     * @param data           角色数据对象
     */
    void submitRoleData(Activity activity, LHRole data);

    void uploadScore(Activity activity, LHScore data, IHandleCallback listener);

    void antiAddictionQuery(Activity activity, IHandleCallback callback);

    void realNameRegister(Activity activity, IHandleCallback callback);
}
