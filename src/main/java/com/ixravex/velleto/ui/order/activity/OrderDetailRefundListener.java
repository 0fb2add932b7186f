/*
 * Dialog button handler that asks the order business service to refund the detail screen's
 * transaction id and reports the outcome to the activity's refund listener.
 */
package com.ixravex.velleto.ui.order.activity;

import android.content.DialogInterface;

class OrderDetailRefundListener implements DialogInterface.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailRefundListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.orderBusinessService.refundOrder(activity.transId, activity.orderRefundListener);
    }
}
