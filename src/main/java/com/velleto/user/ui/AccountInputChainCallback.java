/*
 * Receives the result of sending a verification code during a chain flow, records the outcome on
 * the shared LoginChainModel and opens the verify screen. The mobile is stored as newMobile rather
 * than mobile, which is what sets this callback apart from the mobile-only callbacks.
 */
package com.velleto.user.ui;

import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.LoginChainModel;
import com.velleto.user.model.VerificationModel;
import com.velleto.user.util.ToastUtil;

/**
 * Callback for sending verification in chain - opens VerifyActivity on result.
 */
class AccountInputChainCallback implements Callback<VerificationModel> {
    private final AccountInputActivity activity;
    private final LoginChainModel chainModel;
    private final String mobile;

    AccountInputChainCallback(AccountInputActivity activity, LoginChainModel chainModel, String mobile) {
        this.activity = activity;
        this.chainModel = chainModel;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(VerificationModel result) {
        activity.dismissProgressDialog();
        // Whether a code went out is taken from mobileSent alone; emailSent is not read.
        chainModel.verificationCodeSent = result.mobileSent;
        chainModel.newMobile = mobile;
        chainModel.finished = true;
        activity.openVerifyActivity(chainModel);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.dismissProgressDialog();
        // Error codes 30016 and 30017 still move on to the verify screen, with
        // verificationCodeSent false. The LoginGuard check below runs for every error, these two
        // included, so a toast may also appear.
        if (errCode == 30016 || errCode == 30017) {
            chainModel.verificationCodeSent = false;
            chainModel.newMobile = mobile;
            chainModel.finished = true;
            activity.openVerifyActivity(chainModel);
        }
        if (!LoginGuard.getInstance().check(errCode, errMsg)) {
            ToastUtil.showResToast(StringRes.requestFailed);
        }
    }
}
