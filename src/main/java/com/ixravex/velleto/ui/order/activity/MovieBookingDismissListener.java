/*
 * Click listener that dismisses the booking activity's dialog field; that field must already hold
 * a dialog when clicked.
 */
package com.ixravex.velleto.ui.order.activity;

import android.view.View;

class MovieBookingDismissListener implements View.OnClickListener {
    final MovieBookingInfoActivity wrapper;

    MovieBookingDismissListener(MovieBookingInfoActivity wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View view) {
        wrapper.dialog.dismiss();
    }
}
