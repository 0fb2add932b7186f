/*
 * Persists one serialized UserProfile under a single shared-preferences key. saveProfile
 * serializes with ObjectCodec and writes, loadProfile reads and deserializes, and clearProfile
 * removes the entry.
 */
package com.velleto.user.profile;

import android.content.Context;
import android.content.SharedPreferences;

import com.velleto.user.core.UserProfile;
import com.velleto.user.util.ObjectCodec;
import com.velleto.util.Logger;

/**
 * profile storage
 */
public class ProfileStorage {

    private static final String TAG = "a";

    private static final String PROFILE_PREFS_KEY = "p_r_f_e";

    private SharedPreferences prefs;

    public ProfileStorage(Context context) {
        // Uses the same preferences file name as TokenStorage, so the keys of both classes share
        // one file.
        this.prefs = context.getSharedPreferences("com.ixravex.user", Context.MODE_PRIVATE);
    }

    public UserProfile loadProfile() {
        String json = readJson(PROFILE_PREFS_KEY);
        try {
            return (UserProfile) ObjectCodec.deserialize(json);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
        return null;
    }

    public void saveProfile(UserProfile profile) {
        String json = ObjectCodec.serialize(profile);
        writeJson(json);
    }

    public void clearProfile() {
        if (prefs != null) {
            prefs.edit().remove(PROFILE_PREFS_KEY).apply();
        }
    }

    private void writeJson(String json) {
        if (prefs != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            prefs.edit().putString(PROFILE_PREFS_KEY, json).apply();
        }
    }


    private String readJson(String key) {
        if (prefs != null) {
            return prefs.getString(key, "");
        }
        return "";
    }
}
