/*
 * ResultListener that notes whether any code was sent, hides the keyboard and starts
 * VerifyActivity with a copy of the chain.
 */
package com.velleto.user.ui;

import android.content.Intent;

import com.velleto.user.model.LoginChainModel;
import com.velleto.user.util.InputValidator;

/**
 * Result listener for chain flow - starts VerifyActivity with chain copy.
 */
class AccountInputSendRouter implements AccountInputActivity.ResultListener {
    private final AccountInputActivity activity;
    private final LoginChainModel chainModel;

    AccountInputSendRouter(AccountInputActivity activity, LoginChainModel chainModel) {
        this.activity = activity;
        this.chainModel = chainModel;
    }

    @Override
    public void onResult(boolean emailSuccess, boolean mobileSuccess) {
        // True when either channel succeeded; for example, email true and mobile false gives true.
        chainModel.verificationCodeSent = emailSuccess || mobileSuccess;
        // finished is set to false here, unlike the chain callbacks, which set it to true.
        chainModel.finished = false;
        InputValidator.hideKeyboard(activity);
        Intent intent = new Intent(activity, VerifyActivity.class);
        // The chain travels under the bundle_key_chain extra, so the receiving screen must read
        // the same key.
        intent.putExtra("bundle_key_chain", chainModel.copy());
        activity.startActivity(intent);
    }
}
