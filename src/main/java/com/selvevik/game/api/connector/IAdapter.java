/*
 * Groups one accessor per feature area, each returning that area's proxy interface.
 */
package com.selvevik.game.api.connector;

/**
 * 渠道游戏中点击事件的回调接口
 */
public interface IAdapter
{
	public IExtend extendProxy();
	
	public IPay payProxy();
	
	public IActivity activityProxy();
	
	public IUserManager userManagerProxy();

	public IExit exitProxy();

	public IToolBar toolbarProxy();
	
}
