package com.selvevik.game.api.connector;

/**
 * Told when the notice is over: when the notice dialog closes, or at once when notices are off.
 */
public interface INoticeDisplayListener {
	void close();
}
