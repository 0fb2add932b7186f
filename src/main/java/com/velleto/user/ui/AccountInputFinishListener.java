/*
 * Closes the given AccountInputActivity when the view this listener is attached to is clicked, and
 * does nothing else.
 */
package com.velleto.user.ui;

import android.view.View;

class AccountInputFinishListener implements View.OnClickListener {
    final AccountInputActivity activity;

    AccountInputFinishListener(AccountInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
