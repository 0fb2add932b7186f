/*
 * Handles the Yes button of the alert that LoginResultCallback shows for codes 30010 and 30021.
 * Only code 30010 acts: it starts SignUpActivity from the callback's fragment. For 30021 the click
 * does nothing here.
 */
package com.velleto.user.ui;

import android.content.DialogInterface;
import android.content.Intent;

class LoginAlertClickListener implements DialogInterface.OnClickListener {
    final int code;
    final LoginResultCallback parentCallback;

    LoginAlertClickListener(LoginResultCallback parentCallback, int code) {
        this.parentCallback = parentCallback;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code == 30010) {
            Intent intent = new Intent(parentCallback.fragment.getActivity(), SignUpActivity.class);
            parentCallback.fragment.startActivity(intent);
        }
    }
}
