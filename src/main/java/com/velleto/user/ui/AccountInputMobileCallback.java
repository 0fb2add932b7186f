/*
 * Handles the result of sending verification for an account known only by its mobile. The mobile
 * is stored on the chain as mobile, the chain is marked finished and the verify screen opens.
 */
package com.velleto.user.ui;

import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.LoginChainModel;
import com.velleto.user.model.VerificationModel;
import com.velleto.user.util.ToastUtil;

/**
 * Callback for sending verification to mobile-only account.
 */
class AccountInputMobileCallback implements Callback<VerificationModel> {
    private final AccountInputActivity activity;
    private final LoginChainModel chainModel;
    private final String mobile;

    AccountInputMobileCallback(AccountInputActivity activity, LoginChainModel chainModel, String mobile) {
        this.activity = activity;
        this.chainModel = chainModel;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(VerificationModel result) {
        activity.dismissProgressDialog();
        // verificationCodeSent mirrors mobileSent; the verify screen opens even when it is false.
        chainModel.verificationCodeSent = result.mobileSent;
        chainModel.mobile = mobile;
        chainModel.finished = true;
        activity.openVerifyActivity(chainModel);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.dismissProgressDialog();
        // For 30016 or 30017 the chain is completed with verificationCodeSent false and the verify
        // screen opens. Any other code leaves the chain unchanged. The LoginGuard check afterwards
        // runs for every code, these two included, so a toast can follow.
        if (errCode == 30016 || errCode == 30017) {
            chainModel.verificationCodeSent = false;
            chainModel.mobile = mobile;
            chainModel.finished = true;
            activity.openVerifyActivity(chainModel);
        }
        if (!LoginGuard.getInstance().check(errCode, errMsg)) {
            ToastUtil.showResToast(StringRes.requestFailed);
        }
    }
}
