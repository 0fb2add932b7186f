/*
 * Click handler for WarningItem's tips view. It reports event code 16 to the item's listener,
 * passing the item's data as both arguments.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.view.View;

class WarningItemClickListener implements View.OnClickListener {
    final WarningItem item;

    WarningItemClickListener(WarningItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.listener.onEvent(16, item.data, item.data);
    }
}
