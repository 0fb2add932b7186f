package com.velleto.user.ui;

import android.view.View;

/**
 * Simple click listener that finishes the bind activity.
 */
class BindCloseListener implements View.OnClickListener {
    private final BindActivity activity;

    BindCloseListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the bind screen without any unbind or profile change.
        activity.finish();
    }
}
