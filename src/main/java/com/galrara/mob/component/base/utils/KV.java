/*
 * Named key-value stores kept in the application's private storage. initialize must run first
 * with a context; each name opens its own store, and getInstance() opens the default one.
 */
package com.galrara.mob.component.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class KV {

    private static final String DEFAULT_NAME = "default";

    private static Context appContext;

    private static final Map<String, KV> stores = new HashMap<>();

    private final SharedPreferences prefs;

    private KV(String name) {
        prefs = appContext.getSharedPreferences("kv_" + name, Context.MODE_PRIVATE);
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        stores.clear();
    }

    public static KV getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized KV getInstance(String name) {
        KV kv = stores.get(name);
        if (kv == null) {
            kv = new KV(name);
            stores.put(name, kv);
        }
        return kv;
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int get(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String get(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Moves every value of the old SharedPreferences file of that name into the store of the
     * same name, then empties the old file, so a second call moves nothing.
     */
    public void migrateFromSharedPrefs(String name) {
        SharedPreferences old = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = getInstance(name).prefs.edit();
        for (Map.Entry<String, ?> entry : old.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value != null) {
                editor.putString(entry.getKey(), String.valueOf(value));
            }
        }
        editor.apply();
        old.edit().clear().apply();
    }
}
