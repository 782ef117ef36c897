/*
 * Acts as the Xiaomi channel's IAdapter, giving out one lazily created proxy per SDK area:
 * activity lifecycle, user manager, exit, payment and extended features. Each getter builds its
 * proxy on first call and returns the cached one afterwards, so state such as the user listener
 * lasts for the adapter's lifetime.
 */
package com.selvevik.game.api.xiaomi.proxy;

import com.selvevik.game.api.connector.IActivity;
import com.selvevik.game.api.connector.IAdapter;
import com.selvevik.game.api.connector.IExit;
import com.selvevik.game.api.connector.IExtend;
import com.selvevik.game.api.connector.IPay;
import com.selvevik.game.api.connector.IToolBar;
import com.selvevik.game.api.connector.IUserManager;
import com.selvevik.game.api.lhsdk.proxy.LHToolBarProxy;

public class LHAdapterProxy implements IAdapter {

	/**
	 * Starts null and is filled on first request. Reusing it keeps LHActivityProxy's event handler
	 * registered only once.
	 */
	private LHActivityProxy activityProxy;
	private LHUserManagerProxy userManagerProxy;
	private LHExitProxy exitProxy;
	private LHPayProxy payProxy;
	private LHExtendProxy extendProxy;
	private LHToolBarProxy toolBarProxy;

	@Override
	public IActivity activityProxy() {
		// The check and the assignment are not synchronized, so two threads calling this together
		// could each construct a proxy.
		if (activityProxy == null) {
			activityProxy = new LHActivityProxy();
		}
		return activityProxy;
	}

	@Override
	public IUserManager userManagerProxy() {
		if (userManagerProxy == null) {
			userManagerProxy = new LHUserManagerProxy();
		}
		return userManagerProxy;
	}

	@Override
	public IExit exitProxy() {
		if (exitProxy == null) {
			exitProxy = new LHExitProxy();
		}
		return exitProxy;

	}

	@Override
	public IPay payProxy() {
		if (payProxy == null) {
			payProxy = new LHPayProxy();
		}
		return payProxy;
	}

	@Override
	public IExtend extendProxy() {
		if (extendProxy == null) {
			extendProxy = new LHExtendProxy();
		}
		return extendProxy;
	}

	@Override
	public IToolBar toolbarProxy() {
		if (toolBarProxy == null) {
			toolBarProxy = new LHToolBarProxy();
		}
		return toolBarProxy;
	}
}
