/*
 * Positive-button handler for the reselect dialog; it tells its ReselectSeatHelper to unlock the
 * held seats, and that helper's callbacks then finish the activity.
 */
package com.ixravex.velleto.ui.order.helper;

import android.content.DialogInterface;

class ReselectCancelListener implements DialogInterface.OnClickListener {
    final ReselectSeatHelper helper;

    ReselectCancelListener(ReselectSeatHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        helper.unlockSeats();
    }
}
