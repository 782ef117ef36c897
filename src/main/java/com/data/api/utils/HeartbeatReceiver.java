/*
 * Receives a broadcast and, when the shared teen-request state marks the user adult or forces
 * heartbeats, asks the data SDK to send a heartbeat; any exception in this is only logged.
 */
package com.data.api.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.data.api.TSIDataSDK;
import com.selvevik.game.api.common.LHTeenRequest;
import com.selvevik.game.api.util.LogUtil;

public class HeartbeatReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent data) {
        try {
            // isAdult defaults to "0", so unless something sets it to exactly "1", only the force
            // flag lets the heartbeat run.
            if ("1".equals(LHTeenRequest.getInstance().getIsAdult()) || LHTeenRequest.getInstance().isForceHeartbeat()) {
                LogUtil.debug(" heartbeat start");
                TSIDataSDK.getInstance(context).heartbeat(context);
            }
        } catch (Exception e) {
            LogUtil.debug("heartbeat err msg" + e.getMessage());
        }

    }
}
