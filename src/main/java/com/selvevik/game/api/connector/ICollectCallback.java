package com.selvevik.game.api.connector;

/**
 * Outcome of the questionnaire: noExist() when the server has no questionnaire page for the user,
 * success() when the page script reports through questObj that the questionnaire was submitted.
 */
public interface ICollectCallback {
	void noExist();
	void success();
}
