package com.velleto.user.ui;

import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.model.VerificationModel;

/**
 * Verify code callback - on success stores the verified code and continues the flow.
 */
class VerifyCodeCallback implements Callback<VerificationModel> {
    private final VerifyActivity activity;
    private final String code;

    VerifyCodeCallback(VerifyActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onSuccess(VerificationModel result) {
        activity.dismissProgressDialog();
        // If neither channel reports verified, the flow stays put. Scenes 1 and 6 register with the
        // code. The other branches store the code on the chain before moving on: scene 8 goes to
        // account input, any other scene to editAccount.
        if (result.emailVerified || result.mobileVerified) {
            if (activity.chain.scene == 1 || activity.chain.scene == 6) {
                activity.register(code);
            } else if (activity.chain.scene == 8) {
                activity.chain.verificationCode = code;
                activity.openAccountInput();
            } else {
                activity.chain.verificationCode = code;
                activity.editAccount();
            }
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.dismissProgressDialog();
        // Errors go only to LoginGuard, with no fallback toast.
        LoginGuard.getInstance().check(errCode, errMsg);
    }
}
