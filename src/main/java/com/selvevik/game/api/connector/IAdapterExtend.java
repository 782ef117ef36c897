package com.selvevik.game.api.connector;

/**
 * Optional channel adapter, found by name through AdapterExtendProxy.
 */
public interface IAdapterExtend {
	IActivityExtend activityExtendProxy();
}
