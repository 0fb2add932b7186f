/*
 * Dialog button listener for the booking screen that asks the activity to unlock the held seats
 * and then dismisses the dialog.
 */
package com.ixravex.velleto.ui.order.activity;

import android.content.DialogInterface;

class MovieBookingDialogListener implements DialogInterface.OnClickListener {
    final MovieBookingInfoActivity activity;

    MovieBookingDialogListener(MovieBookingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.unlockSeats();
        dialog.dismiss();
    }
}
