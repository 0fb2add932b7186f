// Stand-in for the Facebook Android SDK 4.x com.facebook.GraphRequest (the "me" request only). It asks no server:
// executeAsync() answers on the main looper from what the AccessToken carries, a JSONObject with "id", "name" and
// "email" (absent values are left out), whatever "fields" were asked for; a null token answers a null JSONObject.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = null;
            if (accessToken != null) {
                try {
                    me = new JSONObject().put("id", accessToken.userId).put("name", accessToken.name)
                            .put("email", accessToken.email);
                } catch (JSONException e) {
                    throw new FacebookException(e.toString());
                }
            }
            callback.onCompleted(me, new GraphResponse());
        });
    }
}
