/*
 * Confirm handler for the unbind dialog. It asks BindActivity to unbind the third-party account
 * captured when the dialog was built.
 */
package com.velleto.user.ui;

import android.content.DialogInterface;

import com.velleto.user.core.UserProfile;

class BindUnbindDialogListener implements DialogInterface.OnClickListener {
    private final BindActivity activity;
    private final UserProfile.ThirdAccountInfo info;

    BindUnbindDialogListener(BindActivity activity, UserProfile.ThirdAccountInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.unbindThirdAccount(info);
    }
}
