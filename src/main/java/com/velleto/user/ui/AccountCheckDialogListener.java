/*
 * Positive-button handler for the existing-email dialog built by AccountCheckCallback. It reads
 * that callback's activity, mobile and email fields and asks the activity to send verification.
 */
package com.velleto.user.ui;

import android.content.DialogInterface;

import com.velleto.user.model.CheckAccountModel;

class AccountCheckDialogListener implements DialogInterface.OnClickListener {
    private final AccountCheckCallback callback;
    private final CheckAccountModel checkModel;

    AccountCheckDialogListener(AccountCheckCallback callback, CheckAccountModel checkModel) {
        this.callback = callback;
        this.checkModel = checkModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both branches make the same sendVerification call, so emailBindedMobileVerified does not
        // change the outcome.
        if (checkModel.emailBindedMobileVerified) {
            callback.activity.sendVerification(callback.mobile, callback.email);
        } else {
            callback.activity.sendVerification(callback.mobile, callback.email);
        }
    }
}
