package com.selvevik.game.api.connector;

import android.app.Activity;

/**
 * Exit forwarded to the channel.
 */
public interface IExit {
	void onExit(Activity activity, IExitCallback callback);
}
