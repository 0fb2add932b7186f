/*
 * Connects the auto-select dialog's positive button to its CountCallback and reads the count bar's
 * current value only when the click happens.
 */
package com.ixravex.velleto.ui.schedule.autoselect;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AutoSelectDialog dialog;
    final AutoSelectDialog.CountCallback callback;

    ConfirmClickListener(AutoSelectDialog dialog, AutoSelectDialog.CountCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // When the callback is null, the click does nothing beyond the standard button dismissal.
        if (callback != null) {
            callback.onCountSelected(dialog.countBar.getSelectedValue());
        }
    }
}
