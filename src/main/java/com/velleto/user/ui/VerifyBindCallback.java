/*
 * Handles a bind request made from the verify screen. A true result hands the entered code back to
 * VerifyActivity.finishBinding. A false result or an error shows the bind-failed toast.
 */
package com.velleto.user.ui;

import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.BindResultModel;
import com.velleto.user.util.ToastUtil;

/**
 * Bind callback - on success finishes binding, on failure shows error.
 */
class VerifyBindCallback implements Callback<BindResultModel> {
    private final VerifyActivity activity;
    /**
     * The code the user entered, kept so it can be passed to finishBinding once the response
     * arrives.
     */
    private final String verifyCode;

    VerifyBindCallback(VerifyActivity activity, String verifyCode) {
        this.activity = activity;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onSuccess(BindResultModel result) {
        activity.dismissProgressDialog();
        if (result.result) {
            activity.finishBinding(verifyCode);
        } else {
            ToastUtil.showResToast(StringRes.verifyBindFailed);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.dismissProgressDialog();
        // The bind-failed toast appears only when LoginGuard's check returns false.
        if (!LoginGuard.getInstance().check(errCode, errMsg)) {
            ToastUtil.showResToast(StringRes.verifyBindFailed);
        }
    }
}
