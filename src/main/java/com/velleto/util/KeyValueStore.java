/*
 * Passes string reads and writes to the current CacheStore, so its values share a file and keys
 * with AppSettings; getString returns null for a missing key.
 */
package com.velleto.util;

/**
 * String access to the same store as CacheStore.
 */
public class KeyValueStore {

    private static final KeyValueStore instance = new KeyValueStore();

    public static KeyValueStore getInstance() {
        return instance;
    }

    public String getString(String key) {
        return CacheStore.getInstance().getString(key);
    }

    public void putString(String key, String value) {
        CacheStore.getInstance().putString2(key, value);
    }
}
