/*
 * Handles the reply to SignUpActivity's send-code request for one mobile number and password.
 * Success dismisses the progress dialog and moves on to verification, passing along whether the
 * server reported the code as sent. On error the dialog is dismissed and codes 30016 and 30017
 * still move on to verification with no code marked as sent. Every error code is then passed to
 * LoginGuard.
 */
package com.velleto.user.ui;

import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.model.VerificationModel;

class SignUpCodeCallback implements Callback<VerificationModel> {
    final SignUpActivity activity;
    final String mobile;
    final String password;

    SignUpCodeCallback(SignUpActivity activity, String mobile, String password) {
        this.activity = activity;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public void onSuccess(VerificationModel model) {
        activity.dismissProgressDialog();
        activity.goToVerify(mobile, password, model.mobileSent);
    }

    @Override
    public void onError(int code, String msg) {
        activity.dismissProgressDialog();
        if (code == 30016 || code == 30017) {
            activity.goToVerify(mobile, password, false);
        }
        LoginGuard.getInstance().check(code, msg);
    }
}
