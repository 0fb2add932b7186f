/*
 * Closes the ForgotActivity it was given by calling finish on it whenever the attached view is
 * clicked.
 */
package com.velleto.user.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ForgotActivity activity;

    BackClickListener(ForgotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
