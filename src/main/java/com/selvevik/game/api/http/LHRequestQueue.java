/*
 * Lazily builds one Volley request queue and returns that same instance to every later caller.
 */
package com.selvevik.game.api.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class LHRequestQueue {

	private static RequestQueue queue;

	public static RequestQueue fetchSingleQueue(Context context) {
		// Only the first caller's context builds the queue; contexts passed later are ignored.
		if (queue == null) {
			queue = Volley.newRequestQueue(context);
		}
		return queue;
	}
}
