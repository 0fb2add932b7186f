/*
 * Boolean app flags read and written through CacheStore, so they share its SharedPreferences file
 * and keys with KeyValueStore; each call fetches the current CacheStore instead of holding one.
 */
package com.velleto.core.app;

import com.velleto.util.CacheStore;

/**
 * Persistent app flags; kept in the same store as CacheStore.
 */
public class AppSettings {

    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        CacheStore.getInstance().putBoolean2(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return CacheStore.getInstance().getBoolean(key, defValue);
    }
}
