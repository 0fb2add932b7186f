/*
 * Relays a profile-fetch result to an optional caller callback. On success it also stores the
 * profile, and on error it passes the error to LoginGuard's check when refreshOnFail is set.
 */
package com.velleto.user;

import com.velleto.user.core.UserProfile;
import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;

class ProfileCallback implements Callback<UserProfile> {

    final SessionManager    outer;
    final Callback<UserProfile> callback;
    final boolean           refreshOnFail;

    ProfileCallback(SessionManager outer, Callback<UserProfile> callback, boolean refreshOnFail) {
        this.outer = outer;
        this.callback = callback;
        this.refreshOnFail = refreshOnFail;
    }

    @Override
    public void onSuccess(UserProfile model) {
        if (callback != null) {
            callback.onSuccess(model);
        }
        // Runs after the caller's callback; saveProfile ignores a null model.
        outer.saveProfile(model);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (callback != null) {
            callback.onError(errCode, errMsg);
        }
        // Set from fetchUserInfo's guardEnabled flag.
        if (refreshOnFail) {
            LoginGuard.getInstance().check(errCode, errMsg);
        }
    }
}
