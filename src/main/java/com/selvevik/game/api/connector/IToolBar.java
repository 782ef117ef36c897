package com.selvevik.game.api.connector;

import android.app.Activity;

/**
 * The channel's floating tool bar.
 */
public interface IToolBar {
	void showFloatToolBar(Activity activity);
	void hideFloatToolBar(Activity activity);
}
