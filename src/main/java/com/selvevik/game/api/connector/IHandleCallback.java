package com.selvevik.game.api.connector;

import com.selvevik.game.api.common.LHResult;

/**
 * Receives the result of a handled request, such as a payment.
 */
public interface IHandleCallback {
	void onFinished(LHResult result);
}
