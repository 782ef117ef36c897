/*
 * Stand-in for the Unity engine's player (not the engine): it holds the current activity and keeps
 * and logs every message that Java sends to the game's scripts, so a run can read them.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    /** Every message sent, as "object.method(text)", oldest first; synchronize on it to iterate. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String gameObject, String method, String text) {
        String line = gameObject + "." + method + "(" + text + ")";
        messages.add(line);
        Log.i("UnityPlayer", line);
    }
}
