package com.selvevik.game.api.connector;

import com.selvevik.game.api.common.LHResult;

/**
 * Receives the SDK init result; code 0 means success.
 */
public interface IInitCallback {
	void onFinished(LHResult result);
}
