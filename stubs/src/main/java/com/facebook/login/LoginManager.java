// Stand-in for the Facebook Android SDK 4.x com.facebook.login.LoginManager. It signs nobody in by itself:
// logInWithReadPermissions starts, for result with request code LOGIN_REQUEST_CODE (0xface), a plain Intent with
// action ACTION_LOGIN that nothing answers. A test answers that intent;
// the activity hands the result to its CallbackManager, which calls the registered FacebookCallback:
//   result intent with string extra "access_token" -> onSuccess(LoginResult) whose AccessToken carries that token
//       and the string extras "id", "name", "email" (what GraphRequest.newMeRequest answers with);
//   otherwise RESULT_CANCELED (or no intent) -> onCancel(); any other result -> onError(FacebookException).
// logOut has nothing to clear.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 0xface;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra("access_token");
            if (token != null) {
                callback.onSuccess(new LoginResult(new AccessToken(token, data.getStringExtra("id"),
                        data.getStringExtra("name"), data.getStringExtra("email"))));
            } else if (resultCode == Activity.RESULT_CANCELED || data == null) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Login result carries no access token"));
            }
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), LOGIN_REQUEST_CODE);
    }

    public void logOut() {
    }
}
