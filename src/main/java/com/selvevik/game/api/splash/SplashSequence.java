/*
 * Plays the added splashes one at a time, in the order they were added. Each splash gets a
 * listener that starts the next index when the splash finishes. Past the last splash, the caller's
 * listener is notified.
 */
package com.selvevik.game.api.splash;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SplashSequence {

	private List<ISplash> list = new ArrayList<ISplash>();

	public void addSplash(ISplash splash) {
		list.add(splash);
	}

	private void play(Activity activity, ISplashListener listener, int i) {
		// With an empty list, onFinish is called at once.
		if (i >= list.size()) {
			listener.onFinish();
			return;
		} else {
			// For example, with two splashes, splash 0 gets index 1. Splash 1 then gets index 2,
			// which reaches this size check and finishes.
			list.get(i).play(activity, new LHSplash(activity, listener, i + 1));
		}

	}

	public void play(Activity activity, ISplashListener listener) {
		play(activity, listener, 0);
	}

	class LHSplash implements ISplashListener {

		Activity context;
		ISplashListener listener;
		int index;

		public LHSplash(Activity context, ISplashListener listener, int index) {
			this.context = context;
			this.listener = listener;
			this.index = index;
		}

		@Override
		public void onFinish() {
			SplashSequence.this.play(context, listener, index);
		}
	}
}
