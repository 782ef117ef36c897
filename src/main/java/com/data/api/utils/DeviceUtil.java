package com.data.api.utils;

import com.selvevik.game.api.util.PreferencesUtils;

import java.util.UUID;

/**
 * The client id of this installation: a random UUID made on first use and kept in the SDK store
 * under SH_APP_UNIQUEID, so every later call, in this and later runs, gives the same id until the
 * app data is cleared.
 */
public class DeviceUtil {

    public static synchronized String getDeviceId() {
        String id = PreferencesUtils.fetchStringFlag(PreferencesUtils.SH_APP_UNIQUEID);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            PreferencesUtils.storeStringFlag(PreferencesUtils.SH_APP_UNIQUEID, id);
        }
        return id;
    }
}
