/*
 * Completes the chain after a verification send in the mobile plus email flow. Both the mobile and
 * the email are written to the shared LoginChainModel before the verify screen opens. This happens
 * on success and on error codes 30016 and 30017.
 */
package com.velleto.user.ui;

import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.LoginChainModel;
import com.velleto.user.model.VerificationModel;
import com.velleto.user.util.ToastUtil;

/**
 * Callback for sending verification in mobile+email flow.
 */
class AccountInputMobileEmailCallback implements Callback<VerificationModel> {
    private final AccountInputActivity activity;
    private final LoginChainModel chainModel;
    private final String mobile;
    private final String email;

    AccountInputMobileEmailCallback(AccountInputActivity activity, LoginChainModel chainModel,
                                    String mobile, String email) {
        this.activity = activity;
        this.chainModel = chainModel;
        this.mobile = mobile;
        this.email = email;
    }

    @Override
    public void onSuccess(VerificationModel result) {
        activity.dismissProgressDialog();
        // Only mobileSent decides verificationCodeSent, even though this flow also carries an
        // email.
        chainModel.verificationCodeSent = result.mobileSent;
        chainModel.mobile = mobile;
        chainModel.email = email;
        chainModel.finished = true;
        activity.openVerifyActivity(chainModel);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.dismissProgressDialog();
        // These two error codes take the same path as success, but with verificationCodeSent
        // false. Any other code leaves the chain untouched and the user on this screen. The
        // LoginGuard check below still runs in all cases, so both the navigation and a toast can
        // happen.
        if (errCode == 30016 || errCode == 30017) {
            chainModel.verificationCodeSent = false;
            chainModel.mobile = mobile;
            chainModel.email = email;
            chainModel.finished = true;
            activity.openVerifyActivity(chainModel);
        }
        if (!LoginGuard.getInstance().check(errCode, errMsg)) {
            ToastUtil.showResToast(StringRes.requestFailed);
        }
    }
}
