/*
 * Single-method callback that receives a Context when a click is reported.
 */
package com.selvevik.game.api.connector;

import android.content.Context;

public interface PrivateClickCallback {
	void clicked(Context context);
}
