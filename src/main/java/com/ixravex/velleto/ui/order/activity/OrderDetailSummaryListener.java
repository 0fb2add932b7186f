/*
 * Click handler that opens an OrderSummaryDialog for the order on the detail screen. It passes the
 * activity's ticket quantity and rate along with the order's amount, discount amount and discount
 * code.
 */
package com.ixravex.velleto.ui.order.activity;

import android.view.View;

import com.ixravex.velleto.ui.order.widget.OrderSummaryDialog;

class OrderDetailSummaryListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailSummaryListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new OrderSummaryDialog(activity, activity.orderDetailData, activity.ticketquantity, activity.ticketrate, activity.orderDetailData.amount, activity.orderDetailData.discountAmount, activity.orderDetailData.discountCode).show();
    }
}
