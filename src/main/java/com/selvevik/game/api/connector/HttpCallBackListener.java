package com.selvevik.game.api.connector;

/**
 * Told by ConfigNets how its configuration requests went: onSuccess() when the listener is set and
 * on every re-query, onError() when a configuration request fails on the network or its answer
 * cannot be read.
 */
public interface HttpCallBackListener {
	void onSuccess();
	void onError();
}
