/*
 * Confirm handler of the account-conflict dialog. It passes the chain, the mobile and the
 * mobile-verified flag captured when the dialog was built to goToAccountOrVerify, which picks
 * account input or verification.
 */
package com.velleto.user.ui;

import android.content.DialogInterface;

import com.velleto.user.model.LoginChainModel;

class LoginBindDialogListener implements DialogInterface.OnClickListener {
    private final LoginBaseActivity loginActivity;
    private final LoginChainModel chainModel;
    private final String mobile;
    private final boolean verified;

    LoginBindDialogListener(LoginBaseActivity loginActivity, LoginChainModel chainModel,
                            String mobile, boolean verified) {
        this.loginActivity = loginActivity;
        this.chainModel = chainModel;
        this.mobile = mobile;
        this.verified = verified;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        loginActivity.goToAccountOrVerify(chainModel, mobile, verified);
    }
}
