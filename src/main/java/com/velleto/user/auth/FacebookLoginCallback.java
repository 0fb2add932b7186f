/*
 * Handles the Facebook login result. Success triggers an asynchronous Graph "me" request that
 * GraphRequestCallback answers, while cancel and error report a failed Facebook login (type 2) to
 * the activity.
 */
package com.velleto.user.auth;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

/**
 * callback for facebook login
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    /**
     * Kept so that GraphRequestCallback can reach the activity through this callback.
     */
    final BaseLoginActivity activity;

    FacebookLoginCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequestCallback(this)
        );
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, name, first_name, picture,last_name, email,gender, birthday, location");
        request.setParameters(parameters);
        // Runs asynchronously, so onSuccess returns before any profile data arrives.
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        activity.onLoginFailed(2);
    }

    @Override
    public void onError(FacebookException e) {
        activity.onLoginFailed(2);
    }
}
