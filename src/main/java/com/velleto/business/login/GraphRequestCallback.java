/*
 * Copies name and email from the Graph "me" response into the LoginInfo singleton, marks it as
 * login type 2, and reports through SDKLoginActivity.
 */
package com.velleto.business.login;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> GraphRequestCallback </p>
 * <p/>
 * Stores the facebook profile data and reports the login result.
 */
class GraphRequestCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback loginCallback;
    GraphRequestCallback(FacebookLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        LoginInfo instance = LoginInfo.getInstance();
        // A null object means the request failed; code 2 reports failure, and sendLoginResult also
        // finishes the activity.
        if (object == null) {//request failed
            LoginInfo.getInstance().reset();
            loginCallback.activity.sendLoginResult(2);
            return;
        }
        // getString throws when either field is absent, which leads to the failure branch with
        // LoginInfo reset.
        try {
            instance.name = object.getString("name");
            instance.email = object.getString("email");
            instance.loginType = 2;
            instance.isLogin = true;

            loginCallback.activity.sendLoginResult(0);
        } catch (JSONException e) {//get data error
            LoginInfo.getInstance().reset();
            loginCallback.activity.sendLoginResult(2);
        }
    }
}
