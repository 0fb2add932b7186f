/*
 * Handles a resend of the verification code. When either channel reports the code as sent, it
 * shows a toast and restarts the code input's countdown with 30000.
 */
package com.velleto.user.ui;

import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.VerificationModel;
import com.velleto.user.util.ToastUtil;

/**
 * Resend callback - starts the resend countdown timer.
 */
class VerifyResendCallback implements Callback<VerificationModel> {
    private final VerifyActivity activity;

    VerifyResendCallback(VerifyActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(VerificationModel result) {
        activity.dismissProgressDialog();
        // Both branches do the same thing. If neither mobileSent nor emailSent is true, no toast
        // is shown and no countdown starts.
        if (result.mobileSent) {
            ToastUtil.showResToast(StringRes.codeSent);
            activity.codeInput.startCountdown(30000L);
        } else if (result.emailSent) {
            ToastUtil.showResToast(StringRes.codeSent);
            activity.codeInput.startCountdown(30000L);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.dismissProgressDialog();
        // The send-failed toast appears only when LoginGuard's check returns false.
        if (!LoginGuard.getInstance().check(errCode, errMsg)) {
            ToastUtil.showResToast(StringRes.sendCodeFailed);
        }
    }
}
