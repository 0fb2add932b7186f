/*
 * Click listener that sends a view click to the booking activity's back handling, so it acts like
 * the back key.
 */
package com.ixravex.velleto.ui.order.activity;

import android.view.View;

class MovieBookingBackListener implements View.OnClickListener {
    final MovieBookingInfoActivity activity;

    MovieBookingBackListener(MovieBookingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
