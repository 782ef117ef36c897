package com.selvevik.game.api.connector;

/**
 * Ends the channel SDK once the game has confirmed its own exit popup.
 */
public interface IExitSdk {
	void onExitSdk();
}
