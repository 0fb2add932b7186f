/*
 * Receives the Facebook login outcome; on success it fetches the user's profile through the Graph
 * API, and GraphRequestCallback stores and reports the answer.
 */
package com.velleto.business.login;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

/**
 * facebook login callback class
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final SDKLoginActivity activity;
    FacebookLoginCallback(SDKLoginActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(LoginResult loginResult) {
        //success with data
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequestCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, name, first_name, last_name, email,gender, birthday, location");
        request.setParameters(parameters);
        // Runs asynchronously; SDKLoginActivity stays open until GraphRequestCallback sends the
        // result, which also finishes it.
        request.executeAsync();
    }

    /**
     * Cancel and error only reset LoginInfo; no result broadcast is sent from here.
     */
    @Override
    public void onCancel() {
        //login canceled
        LoginInfo.getInstance().reset();
    }

    @Override
    public void onError(FacebookException error) {
        //login error
        LoginInfo.getInstance().reset();
    }
}
