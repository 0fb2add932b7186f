/*
 * Lets the icon on VerifyActivity's code input request a new code by calling sendCode, which shows
 * the progress dialog and resends the code.
 */
package com.velleto.user.ui;

import com.velleto.user.ui.widget.LoginEditText;

class ResendCodeListener implements LoginEditText.OnIconClickListener {
    final VerifyActivity activity;

    ResendCodeListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIconClick() {
        activity.sendCode();
    }
}
