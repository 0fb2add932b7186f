/*
 * Handles a change-password response. A true result opens the account security screen and shows a
 * success toast. A false result or an error shows the change-failed toast.
 */
package com.velleto.user.ui;

import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.ChangePwdModel;
import com.velleto.user.util.ToastUtil;

/**
 * Callback for change password result - forwards to activity.
 */
class AccountInputPwdCallback implements Callback<ChangePwdModel> {
    private final AccountInputActivity activity;

    AccountInputPwdCallback(AccountInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChangePwdModel result) {
        activity.dismissProgressDialog();
        // A response that arrives with result false is reported with the same toast as an error,
        // and no navigation happens.
        if (result.result) {
            activity.openAccountSecurity();
            ToastUtil.showResToast(StringRes.passwordChanged);
        } else {
            ToastUtil.showResToast(StringRes.passwordChangeFailed);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.dismissProgressDialog();
        // On error, the failure toast appears only when LoginGuard's check returns false.
        if (!LoginGuard.getInstance().check(errCode, errMsg)) {
            ToastUtil.showResToast(StringRes.passwordChangeFailed);
        }
    }
}
