/*
 * Turns the Graph "me" response into an SDKLoginInfo of type 2 and reports success. If reading the
 * response throws, it reports failure instead.
 */
package com.velleto.user.auth;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Graph request callback for facebook login success
 */
class GraphRequestCallback implements GraphRequest.GraphJSONObjectCallback {

    final FacebookLoginCallback loginCallback;

    GraphRequestCallback(FacebookLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse response) {

        SDKLoginInfo info = new SDKLoginInfo();
        try {

            // optString gives an empty string for an absent field. A null jsonObject throws here,
            // and the catch below handles it as a failure.
            info.firstName = jsonObject.optString("first_name");
            info.lastName = jsonObject.optString("last_name");
            info.thirdUserName = jsonObject.optString("name");
            info.thirdUserEmail = jsonObject.optString("email");
            info.thirdUserId = jsonObject.optString("id");

            // The avatar URL sits at picture.data.url. If either level is missing, avatar stays
            // null.
            JSONObject pictureResponse = jsonObject.optJSONObject("picture");
            if (pictureResponse != null) {
                JSONObject pictureData = pictureResponse.optJSONObject("data");
                if (pictureData != null) {
                    info.avatar = pictureData.optString("url");
                }
            }

            info.loginType = 2;
            info.isLogin = true;

            // These calls are inside the try, so an exception from onLoginSuccess or from the
            // broadcast also takes the failure branch.
            this.loginCallback.activity.onLoginSuccess(info);
            this.loginCallback.activity.sendLoginBroadcast(0);

        } catch (Exception error) {
            this.loginCallback.activity.onLoginFailed(2);
            this.loginCallback.activity.sendLoginBroadcast(2);
        }
    }
}
