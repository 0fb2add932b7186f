/*
 * Cancel handler of the account-conflict dialog. It sends the stored chain to goToAccountSetup,
 * which opens account input at scene 6.
 */
package com.velleto.user.ui;

import android.content.DialogInterface;

import com.velleto.user.model.LoginChainModel;

class LoginRetryDialogListener implements DialogInterface.OnClickListener {
    private final LoginBaseActivity loginActivity;
    private final LoginChainModel chainModel;

    LoginRetryDialogListener(LoginBaseActivity loginActivity, LoginChainModel chainModel) {
        this.loginActivity = loginActivity;
        this.chainModel = chainModel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        loginActivity.goToAccountSetup(chainModel);
    }
}
