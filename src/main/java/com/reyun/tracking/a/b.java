/*
 * Samples the battery charge fraction from the sticky battery-changed broadcast, keeps the latest
 * value in a.e and appends it to the array a.f_2. When a.e was already nonzero and at least 30
 * minutes have passed since a.g, it calls a.j(), restamps a.g and starts a fresh array. After each
 * successful sample it unregisters its receiver and passes itself to b.a with 180000. When no
 * intent comes back, b.a is not called.
 */
package com.reyun.tracking.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.json.JSONArray;

final class b implements Runnable {

    final Context context;
    final com.reyun.tracking.sdk.a b;

    private BroadcastReceiver receiver;

    b(Context context, com.reyun.tracking.sdk.a tracker) {

        this.context = context;
        this.b = tracker;
        this.receiver = new c(this);
    }

    @Override
    public void run() {

        Intent batteryStatus = null;
        try {
            batteryStatus = context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        }catch (Exception e) {

        }

        if (batteryStatus != null) {

            int rawlevel = batteryStatus.getIntExtra("level", 0);
            int scale = batteryStatus.getIntExtra("scale", 1);
            // A level of 50 with a scale of 100 gives 0.5. Missing extras give 0/1 = 0.0, which
            // leaves a.e at 0, so the next run still takes the first branch and skips the flush
            // check.
            float level = rawlevel * 1.0f / scale;

            if (a.e == 0) {

                a.e = level;
                try {
                    a.f_2.put((double) a.e);
                }catch (Exception e) {

                }

            } else {
                a.e = level;
                try {
                    a.f_2.put((double) a.e);
                }catch (Exception e) {

                }

                // flush the collected levels every 30 minutes
                if (System.currentTimeMillis() - a.g >= 1800000L) {

                    a.j();

                    a.g = System.currentTimeMillis();
                    a.f_2 = new JSONArray();

                }
            }

            context.unregisterReceiver(receiver);
            b.a(this, 180000L);
        }
    }
}
