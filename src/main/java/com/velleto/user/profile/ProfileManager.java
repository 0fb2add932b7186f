package com.velleto.user.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velleto.user.SessionManager;
import com.velleto.user.core.UserProfile;

/**
 * Process-wide holder of the current profile: an in-memory cache over ProfileStorage that sends a
 * local broadcast on every change.
 */
public class ProfileManager {


    private ProfileManager() {
        Context context = SessionManager.getInstance().getContext();
        storage = new ProfileStorage(context);
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * static inner class holder
     */
    private static class InstanceHolder {
        /**
         * Class initialization creates the instance once, on the first getInstance call, so
         * SessionManager must already hold a context by then.
         */
        public static ProfileManager INSTANCE = new ProfileManager();
    }

    /**
     * @return singleton instance of ProfileManager
     */
    public static ProfileManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ProfileStorage storage;

    private UserProfile cachedProfile;

    private LocalBroadcastManager broadcastManager;

    /**
     * get profile first in cache otherwise then local storage
     *
     * @return UserProfile if exist
     */
    public UserProfile getProfile() {
        // While nothing is cached, every call reads storage again, so a missing stored profile
        // costs a read each time.
        if (cachedProfile == null) {
            cachedProfile = loadStoredProfile();
        }
        return cachedProfile;
    }

    /**
     * clear current profile
     */
    public void clearProfile() {
        cachedProfile = null;
        storage.clearProfile();
    }

    /**
     * load profile from local storage
     *
     * @return user profile
     */
    public UserProfile loadStoredProfile() {
        return storage != null ? storage.loadProfile() : null;
    }

    /**
     * set profile
     *
     * @param newProfile   new profile
     * @param forceRefresh whether to also write the profile to local storage
     */
    public void setProfile(UserProfile newProfile, boolean forceRefresh) {

        // The cache is replaced before storage is touched; with forceRefresh false the stored
        // profile is left as it was.
        UserProfile oldProfile = this.cachedProfile;
        this.cachedProfile = newProfile;

        if (forceRefresh) {
            if (newProfile == null) {
                storage.clearProfile();
            } else {
                storage.saveProfile(newProfile);
            }
        }

        // Sent on every call, even when the profile is unchanged or storage was not written.
        broadcastProfileChange(oldProfile, newProfile);
    }

    /**
     * broadcast profile change local intent
     *
     * @param oldProfile previous profile
     * @param newProfile new profile
     */
    public void broadcastProfileChange(UserProfile oldProfile, UserProfile newProfile) {
        Intent intent = new Intent("profile_changed");
        intent.putExtra("old_profile", oldProfile);
        intent.putExtra("new _profile", newProfile);
        broadcastManager.sendBroadcast(intent);
    }
}
