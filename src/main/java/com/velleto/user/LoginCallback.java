/*
 * Turns a session-check result into a Boolean callback. On success it stores the credentials only
 * when the session is non-empty, then reports true. On error it clears the session for one
 * specific code, then reports false; both outcomes go through onSuccess.
 */
package com.velleto.user;

import android.text.TextUtils;

import com.velleto.user.core.auth.Callback;
import com.velleto.user.model.LoginModel;
import com.velleto.util.Logger;

class LoginCallback implements Callback<LoginModel> {

    final SessionManager    outer;
    final Callback callback;

    LoginCallback(SessionManager outer, Callback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginModel model) {
        if (!TextUtils.isEmpty(model.session)) {
            SessionManager.getInstance().saveCredentials(model.token, model.session);
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        Logger.logInfo("Bram", "====token s session " + errCode + "  " + errMsg);
        // Only this code clears the stored tokens and profile; other errors leave them in place.
        if(errCode == 30014){
            SessionManager.getInstance().clearSession();
        }
        if (callback != null) {
            callback.onSuccess(false);
        }
    }

}
