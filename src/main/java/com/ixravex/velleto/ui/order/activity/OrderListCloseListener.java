/*
 * Click handler that closes the order list screen by finishing its activity, whatever view was
 * clicked.
 */
package com.ixravex.velleto.ui.order.activity;

import android.view.View;

class OrderListCloseListener implements View.OnClickListener {
    final OrderListActivity activity;

    OrderListCloseListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
