/*
 * Runnable that hides the booking screen's promotion dialog if it is showing; promotionDialog must
 * be non-null when it runs.
 */
package com.ixravex.velleto.ui.order.activity;

class HideProgressRunnable implements Runnable {
    final MovieBookingInfoActivity activity;

    HideProgressRunnable(MovieBookingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.promotionDialog.isShowing()) {
            activity.promotionDialog.hide();
        }
    }
}
