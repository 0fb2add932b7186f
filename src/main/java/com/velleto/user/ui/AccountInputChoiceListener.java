/*
 * Records the item tapped in a single-choice dialog on activity.selectedIndex, which
 * AccountInputEmailPickListener later reads to pick the email.
 */
package com.velleto.user.ui;

import android.content.DialogInterface;

class AccountInputChoiceListener implements DialogInterface.OnClickListener {
    private final AccountInputActivity activity;

    AccountInputChoiceListener(AccountInputActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedIndex = which;
    }
}
