/*
 * Handles the server's answer to an account-existence check for an email and mobile pair, and
 * picks the next step on the account input screen. An existing email takes precedence over an
 * existing mobile. In that case a confirm dialog is shown, and its positive button hands off to
 * AccountCheckDialogListener, which reads this object's fields. Otherwise the flow either sends
 * verification at once or, for an unverified mobile with bound emails, asks the activity to show a
 * choice dialog.
 */
package com.velleto.user.ui;

import android.support.v7.app.AlertDialog;

import com.velleto.user.core.auth.Callback;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.res.AppThemeRes;
import com.velleto.user.res.StringRes;
import com.velleto.user.model.CheckAccountModel;
import com.velleto.util.CollectionUtil;
import com.velleto.user.util.InputValidator;
import com.velleto.user.util.ToastUtil;

/**
 * Check-account callback - handles email/mobile existence checks and dialogs.
 */
class AccountCheckCallback implements Callback<CheckAccountModel> {
    /**
     * Package-private so AccountCheckDialogListener can reach the activity, mobile and email once
     * the dialog is confirmed.
     */
    final AccountInputActivity activity;
    final String email;
    final String mobile;

    AccountCheckCallback(AccountInputActivity activity, String email, String mobile) {
        this.activity = activity;
        this.email = email;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(CheckAccountModel result) {
        activity.dismissProgressDialog();
        if (result.emailExist) {
            // No dialog is built over an activity that is finishing, and nothing else happens in
            // that case.
            if (activity.isFinishing()) return;
            String msg = activity.getString(StringRes.accountExistsMessage, InputValidator.maskEmail(email));
            new AlertDialog.Builder(activity, AppThemeRes.alertTheme)
                    .setMessage(msg)
                    .setNegativeButton(StringRes.cancel, null)
                    .setPositiveButton(StringRes.confirm, new AccountCheckDialogListener(this, result))
                    .show();
        } else if (result.mobileExist) {
            // A verified mobile goes straight to sending. An unverified mobile whose bound-email
            // list is null or empty gets no dialog and no send, so the user stays where they are.
            if (result.mobileVerified) {
                // Already verified
                activity.sendVerification(mobile, email);
            } else {
                // Not verified, show dialog with the bound emails
                if (!CollectionUtil.isEmpty(result.mobileBindedEmails)) {
                    String[] emails = result.mobileBindedEmails.toArray(
                            new String[result.mobileBindedEmails.size()]);
                    activity.showChoiceDialog(mobile, email, emails);
                }
            }
        } else {
            // Neither the email nor the mobile exists, so verification is sent right away.
            activity.sendVerification(mobile, email);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        activity.dismissProgressDialog();
        // The generic failure toast appears only when LoginGuard's check returns false.
        if (!LoginGuard.getInstance().check(errCode, errMsg)) {
            ToastUtil.showResToast(StringRes.requestFailed);
        }
    }
}
