/*
 * Passes the outcome of a verification-send request to an AccountInputActivity.ResultListener,
 * such as AccountInputSendRouter. Both the emailSent and mobileSent flags are handed over, so the
 * listener decides what to do.
 */
package com.velleto.user.ui;

import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.VerificationModel;
import com.velleto.user.util.ToastUtil;

/**
 * Callback for sending verification - forwards the send result to the listener.
 */
class AccountInputSendCallback implements Callback<VerificationModel> {
    private final AccountInputActivity activity;
    private final AccountInputActivity.ResultListener sendListener;

    AccountInputSendCallback(AccountInputActivity activity, AccountInputActivity.ResultListener sendListener) {
        this.activity = activity;
        this.sendListener = sendListener;
    }

    @Override
    public void onSuccess(VerificationModel result) {
        activity.dismissProgressDialog();
        sendListener.onResult(result.emailSent, result.mobileSent);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.dismissProgressDialog();
        // Error codes 30016 and 30017 report (false, false) to the listener, so the flow goes on
        // as if nothing was sent. Other codes never reach the listener. The LoginGuard check runs
        // for all codes.
        if (errCode == 30016 || errCode == 30017) {
            sendListener.onResult(false, false);
        }
        if (!LoginGuard.getInstance().check(errCode, errMsg)) {
            ToastUtil.showResToast(StringRes.requestFailed);
        }
    }
}
