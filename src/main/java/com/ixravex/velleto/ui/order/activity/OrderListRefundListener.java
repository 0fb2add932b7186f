/*
 * Dialog button handler tied to one order when it is created. On click it requests a refund keyed
 * by that order's seat lock id and reports back through the activity's refund listener.
 */
package com.ixravex.velleto.ui.order.activity;

import android.content.DialogInterface;

import com.ixravex.velleto.model.order.OrderDetailMo;

class OrderListRefundListener implements DialogInterface.OnClickListener {
    final OrderListActivity activity;
    final OrderDetailMo order;

    OrderListRefundListener(OrderListActivity activity, OrderDetailMo order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.businessService.refundOrder(order.seatLock.lockId, activity.refundListener);
    }
}
