/*
 * Wraps one private SharedPreferences file. Its getters return the given default, or null for a
 * missing string, and its putters apply each edit, which updates memory at once and writes to disk
 * in the background. One instance is kept, but it is rebuilt whenever AppContext hands out a
 * different context.
 */
package com.velleto.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velleto.core.app.AppContext;

/**
 * The app's key-value cache in SharedPreferences; KeyValueStore and AppSettings use the same file.
 */
public class CacheStore {

    /**
     * Package-private, so code in this package can open the same file by name.
     */
    static final String PREFS_NAME = "com.velleto.cache";

    private static CacheStore instance;

    private final Context context;
    private final SharedPreferences prefs;

    private CacheStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Follows the application that AppContext holds.
     */
    public static synchronized CacheStore getInstance() {
        Context context = AppContext.getInstance().getContext();
        // The comparison is by reference, so a different Context object replaces the instance and
        // the preferences are reopened for it, while the same object reuses both.
        if (instance == null || instance.context != context) {
            instance = new CacheStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
