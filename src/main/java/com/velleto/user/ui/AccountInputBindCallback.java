/*
 * Handles the result of a bind request on the account input screen. The progress dialog is
 * dismissed first in both paths. A true result toasts success and continues with
 * activity.bindEmail for the stored mobile.
 */
package com.velleto.user.ui;

import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.BindResultModel;
import com.velleto.user.util.ToastUtil;

/**
 * Callback for bind result - forwards to activity bindEmail flow.
 */
class AccountInputBindCallback implements Callback<BindResultModel> {
    private final AccountInputActivity activity;
    private final String mobile;

    AccountInputBindCallback(AccountInputActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(BindResultModel result) {
        activity.dismissProgressDialog();
        // A response that arrives but carries result false gets only a failure toast, and the
        // screen stays open.
        if (result.result) {
            ToastUtil.showResToast(StringRes.bindSuccess);
            activity.bindEmail(mobile);
        } else {
            ToastUtil.showResToast(StringRes.bindFailed);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.dismissProgressDialog();
        // The bindFailed toast is shown only when LoginGuard's check returns false.
        if (!LoginGuard.getInstance().check(errCode, errMsg)) {
            ToastUtil.showResToast(StringRes.bindFailed);
        }
    }
}
