/*
 * Closes SignUpActivity when the title bar's left button is clicked.
 */
package com.velleto.user.ui;

import android.view.View;

class SignUpFinishListener implements View.OnClickListener {
    final SignUpActivity activity;

    SignUpFinishListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
