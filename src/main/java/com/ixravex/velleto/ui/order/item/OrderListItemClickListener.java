/*
 * Row click handler that reports event 10 with the item's order as both payload arguments, and
 * does nothing when the item has no listener.
 */
package com.ixravex.velleto.ui.order.item;

import android.view.View;

class OrderListItemClickListener implements View.OnClickListener {
    final OrderListItem item;

    OrderListItemClickListener(OrderListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item.listener != null) {
            item.listener.onEvent(10, item.data, item.data);
        }
    }
}
