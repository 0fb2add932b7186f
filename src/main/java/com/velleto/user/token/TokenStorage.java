/*
 * Keeps the access and refresh tokens in shared preferences as AesHexCipher ciphertext, using a
 * key that KeyUtils derives from getSecretKey on every save and read. Errors are logged and never
 * thrown: a failed save writes nothing, and a failed read returns null.
 */
package com.velleto.user.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velleto.user.util.AesHexCipher;
import com.velleto.util.KeyUtils;
import com.velleto.util.Logger;

/**
 * authentication token storage
 */
public class TokenStorage {

    private static final String TAG = "a";

    private static final String ACCESS_TOKEN_PREFS = "t-t-t";

    private static final String REFRESH_TOKEN_PREFS = "s-s-s";

    private SharedPreferences prefs;

    public TokenStorage(Context context) {
        // Uses the same file as ProfileStorage, so the token keys sit beside the profile key.
        this.prefs = context.getSharedPreferences("com.ixravex.user", Context.MODE_PRIVATE);
    }

    public void saveAccessToken(String accessToken) {
        String encryptedValue = null;
        try {
            encryptedValue = AesHexCipher.encrypt(KeyUtils.deriveKey(getSecretKey()), accessToken);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
        // If encryption fails, the previously stored token is left in place rather than cleared.
        if (encryptedValue != null) {
            putString3(ACCESS_TOKEN_PREFS, encryptedValue);
        }
    }

    public String getAccessToken() {

        String stored = getString(ACCESS_TOKEN_PREFS);

        // With nothing stored, the empty string read from preferences is returned as is. Callers
        // may therefore see "" for a missing token but null for one that cannot be decrypted.
        if (TextUtils.isEmpty(stored)) {
            return stored;
        }

        try {
            return AesHexCipher.decrypt(KeyUtils.deriveKey(getSecretKey()), stored);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

        return null;
    }

    public void saveRefreshToken(String refreshToken) {
        String encryptedValue = null;
        try {
            encryptedValue = AesHexCipher.encrypt(KeyUtils.deriveKey(getSecretKey()), refreshToken);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
        if (encryptedValue != null) {
            putString3(REFRESH_TOKEN_PREFS, encryptedValue);
        }
    }

    public String getRefreshToken() {

        String stored = getString(REFRESH_TOKEN_PREFS);

        // Follows the same rules as getAccessToken: an empty value is returned as is, and a
        // decryption failure gives null.
        if (TextUtils.isEmpty(stored)) {
            return stored;
        }

        try {
            return AesHexCipher.decrypt(KeyUtils.deriveKey(getSecretKey()), stored);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }

        return null;
    }

    /**
     * Removes the entry outright, so a later getAccessToken returns an empty string.
     */
    public void clearAccessToken() {
        prefs.edit().remove(ACCESS_TOKEN_PREFS).apply();
    }

    public void clearRefreshToken() {
        prefs.edit().remove(REFRESH_TOKEN_PREFS).apply();
    }

    private void putString3(String key, String data) {
        if (prefs != null) {
            this.prefs.edit().putString(key, data).apply();
        }
    }


    private String getString(String key) {
        if (prefs != null) {
            return this.prefs.getString(key, "");
        }
        return "";
    }


    private String getSecretKey() {
        // Must give the same value when saving and reading, or previously stored tokens can no
        // longer be decrypted.
        return "<SECRET_KEY>";
    }
}
