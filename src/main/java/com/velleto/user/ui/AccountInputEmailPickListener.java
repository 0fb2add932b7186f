/*
 * Confirm handler for the email choice dialog. It reads the index stored by
 * AccountInputChoiceListener and sends verification to target with the chosen email.
 */
package com.velleto.user.ui;

import android.content.DialogInterface;

import com.velleto.user.util.InputValidator;

class AccountInputEmailPickListener implements DialogInterface.OnClickListener {
    private final AccountInputActivity activity;
    private final String[] options;
    private final String defaultValue;
    private final String target;

    AccountInputEmailPickListener(AccountInputActivity activity, String[] options,
                                  String defaultValue, String target) {
        this.activity = activity;
        this.options = options;
        this.defaultValue = defaultValue;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedIndex must be a valid index into options; a value out of range throws here.
        String email = options[activity.selectedIndex];
        // Falls back to defaultValue only when the picked email is invalid and defaultValue is
        // valid. If both are invalid, the picked value is still sent.
        if (!InputValidator.isValidEmail(email) && InputValidator.isValidEmail(defaultValue)) {
            email = defaultValue;
        }
        activity.sendVerification(target, email);
    }
}
