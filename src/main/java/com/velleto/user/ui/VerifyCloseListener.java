package com.velleto.user.ui;

import android.view.View;

/**
 * Click listener that simply finishes the activity.
 */
class VerifyCloseListener implements View.OnClickListener {
    private final VerifyActivity activity;

    VerifyCloseListener(VerifyActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Closes the screen outright; nothing on the chain is changed first.
        activity.finish();
    }
}
