package com.velleto.user.token;

import com.velleto.user.SessionManager;

/**
 * session token manager
 */
public final class TokenManager {

    private TokenStorage storage;

    private String refreshToken;

    private String accessToken;

    private TokenManager() {
        this.storage = new TokenStorage(SessionManager.getInstance().getContext());
    }

    /**
     * static inner class holder
     */
    private static class InstanceHolder {
        /**
         * Created once, on the first getInstance call, so SessionManager must already hold a
         * context.
         */
        public static TokenManager INSTANCE = new TokenManager();
    }

    /**
     * @return singleton instance of TokenManager
     */
    public static TokenManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * get current session refresh token
     *
     * @return refresh token
     */
    public String getRefreshToken() {
        // While the field is null, storage is read and decrypted on every call, and the result is
        // not kept in the field.
        if (refreshToken == null) {
            return storage.getRefreshToken();
        }
        return refreshToken;
    }

    /**
     * set current session refresh token
     *
     * @param refreshToken new refresh token.
     */
    public void setRefreshToken(String refreshToken) {
        // The field is set first; if encryption fails, storage keeps its old value while this
        // instance returns the new one.
        this.refreshToken = refreshToken;
        this.storage.saveRefreshToken(refreshToken);
    }

    /**
     * clear refresh token
     */
    public void clearRefreshToken() {
        this.refreshToken = null;
        this.storage.clearRefreshToken();
    }


    /**
     * get current session access token
     *
     * @return access token
     */
    public String getAccessToken() {
        // Same lookup as getRefreshToken: storage is read on every call while no token is held in
        // memory.
        if (accessToken == null) {
            return storage.getAccessToken();
        }
        return accessToken;
    }

    /**
     * set current session access token
     *
     * @param accessToken new access token.
     */
    public void setAccessToken(String accessToken) {
        // The field is set first; if encryption fails, storage keeps its old value while this
        // instance returns the new one.
        this.accessToken = accessToken;
        storage.saveAccessToken(accessToken);
    }

    public void clearAccessToken() {
        this.accessToken = null;
        this.storage.clearAccessToken();
    }

}
