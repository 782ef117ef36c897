/*
 * Each method mirrors the Activity callback of the same name and takes that activity first.
 * onCreate also gets untyped extras and an IInitCallback, where code 0 means success.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity lifecycle calls forwarded to the channel.
 */
public interface IActivity {
	void onCreate(Activity activity, IInitCallback callback, Object extras);
	void onDestroy(Activity activity);
	void onPause(Activity activity);
	void onResume(Activity activity);
	void onStop(Activity activity);
	void onNewIntent(Activity activity, Intent intent);
	void onRestart(Activity activity);
	void onActivityResult(Activity activity, int reqCode, int resCode, Intent data);
}
