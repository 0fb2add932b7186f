/*
 * Handles the result of sending verification when retrying with a mobile number. It writes
 * chain.mobile, sets finished and opens the verify screen, with the same steps as
 * AccountInputMobileCallback.
 */
package com.velleto.user.ui;

import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.LoginChainModel;
import com.velleto.user.model.VerificationModel;
import com.velleto.user.util.ToastUtil;

/**
 * Callback for sending verification to a mobile number.
 */
class AccountInputMobileRetryCallback implements Callback<VerificationModel> {
    private final AccountInputActivity activity;
    private final LoginChainModel chainModel;
    private final String mobile;

    AccountInputMobileRetryCallback(AccountInputActivity activity, LoginChainModel chainModel,
                                     String mobile) {
        this.activity = activity;
        this.chainModel = chainModel;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(VerificationModel result) {
        activity.dismissProgressDialog();
        // The code counts as sent only if mobileSent is true; the verify screen opens either way.
        chainModel.verificationCodeSent = result.mobileSent;
        chainModel.mobile = mobile;
        chainModel.finished = true;
        activity.openVerifyActivity(chainModel);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.dismissProgressDialog();
        // Error codes 30016 and 30017 complete the chain with verificationCodeSent false and still
        // open the verify screen. Other codes leave the chain unchanged. The LoginGuard check runs
        // for every code, so a toast may follow the navigation.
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
