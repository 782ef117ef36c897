package com.selvevik.game.api.connector;

/**
 * onNoExiterProvide: the channel has no exit dialog, the game shows its own and then calls
 * exitSdk. onExit: the channel's dialog answered, true to quit.
 */
public interface IExitCallback {
	void onNoExiterProvide(IExitSdk exitSdk);
	void onExit(boolean isExit);
}
