/*
 * Reports a password-change result to ForgotActivity. Success returns the screen to its core state
 * and shows the success string for status code 1 or the server's status message otherwise; an
 * error shows the message and switches to the error state.
 */
package com.velleto.user.ui;

import com.velleto.user.res.StringRes;
import com.velleto.user.core.auth.Callback;
import com.velleto.user.model.ChangePwdModel;

class ForgotCallback implements Callback<ChangePwdModel> {
    final ForgotActivity activity;

    ForgotCallback(ForgotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChangePwdModel responseModel) {
        activity.showState("CoreState");
        if (responseModel.StatusCode == 1) {
            activity.showToast(StringRes.change_password_success, 0);
        } else {
            activity.showToast("" + responseModel.StatusMsg, 0);
        }
    }

    @Override
    public void onError(int code, String message) {
        activity.showToast(message, 0);
        activity.showState("ErrorState");
    }
}
