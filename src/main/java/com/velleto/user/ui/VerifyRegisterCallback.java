/*
 * Handles a registration response on the verify screen. A non-empty session saves the profile,
 * records the login and leaves through goToLogin. The wording of the toast depends on whether the
 * chain carries an email.
 */
package com.velleto.user.ui;

import android.text.TextUtils;

import com.velleto.user.SessionManager;
import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.RegisterModel;
import com.velleto.user.util.ToastUtil;

/**
 * Register callback - stores the session on success and shows a failure
 * message on error.
 */
class VerifyRegisterCallback implements Callback<RegisterModel> {
    private final VerifyActivity activity;

    VerifyRegisterCallback(VerifyActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(RegisterModel result) {
        activity.dismissProgressDialog();
        String session = result.session;
        if (!TextUtils.isEmpty(session)) {
            SessionManager.getInstance().saveProfile(result.userProfileDTO);
            SessionManager.getInstance().onLoggedIn(result.token, session);
            // A chain with an email gets the login-success wording; one without gets the
            // register-success wording.
            if (!TextUtils.isEmpty(activity.chain.email)) {
                ToastUtil.showResToast(StringRes.loginSuccess);
            } else {
                ToastUtil.showResToast(StringRes.registerSuccess);
            }
            activity.goToLogin();
        } else {
            // A response without a session is treated as error -100 with an empty message, so it
            // gets the same toasts and token reset as a reported error.
            onError(-100, "");
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.dismissProgressDialog();
        if (!LoginGuard.getInstance().check(errCode, errMsg)) {
            if (!TextUtils.isEmpty(activity.chain.email)) {
                ToastUtil.showResToast(StringRes.operationFailed);
            } else {
                ToastUtil.showResToast(StringRes.registerFailed);
            }
        }
        // onTokenInvalid runs on every error, after any toast, including the no-session case
        // above.
        SessionManager.getInstance().onTokenInvalid();
    }
}
