/*
 * Stand-in for the Getui push SDK (not the SDK): initialize only records and logs that push was
 * started; nothing is registered or received.
 */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final PushManager instance = new PushManager();
    /** Set once initialize has been called. */
    public boolean initialized;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Object serviceClass) {
        initialized = true;
        Log.i("PushManager", "initialize");
    }
}
