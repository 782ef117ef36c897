/*
 * Names the kinds of role-data submission: upgrade, creation and login.
 */
package com.selvevik.game.api.common;

public enum LHRoleDataType{
    upgradeRole,            //角色升级
    createRole,             //角色创建
    loginRole               //角色登录
}
