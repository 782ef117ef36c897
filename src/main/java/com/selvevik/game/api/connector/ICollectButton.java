package com.selvevik.game.api.connector;

/**
 * Answer of ConfigNets.requestCollect when only a button state is wanted: true when the server
 * has a questionnaire page for the user.
 */
public interface ICollectButton {
	void onSuccess(boolean exist);
}
