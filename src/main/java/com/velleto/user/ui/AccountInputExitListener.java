/*
 * Dialog button handler that shows an operation-failed toast and then finishes the account input
 * activity. The flow ends whichever button index is passed.
 */
package com.velleto.user.ui;

import android.content.DialogInterface;

import com.velleto.user.res.StringRes;
import com.velleto.user.util.ToastUtil;

class AccountInputExitListener implements DialogInterface.OnClickListener {
    private final AccountInputActivity activity;

    AccountInputExitListener(AccountInputActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ToastUtil.showResToast(StringRes.operationFailed);
        activity.finish();
    }
}
