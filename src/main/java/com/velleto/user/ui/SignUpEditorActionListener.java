/*
 * Submits the sign-up form on any editor action from the password field. Returning false leaves
 * the default handling of the action to the platform.
 */
package com.velleto.user.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class SignUpEditorActionListener implements TextView.OnEditorActionListener {
    final SignUpActivity activity;

    SignUpEditorActionListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.initFacebook();
        return false;
    }
}
