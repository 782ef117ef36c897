/*
 * Callback for the user's answer to the privacy prompt: agree or refuse.
 */
package com.selvevik.game.api.connector;

public interface IPrivacyCallback {
	void agree();
	void refuse();
}
