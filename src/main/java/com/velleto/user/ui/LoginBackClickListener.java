/*
 * Forwards a click on the attached view to the LoginActivity's onBackPressed, so it behaves like
 * the system back key.
 */
package com.velleto.user.ui;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
