/*
 * Click handler for the warning tips in CinemaItemViewHolder. It reports event code 16 with the
 * bound theatre and a null third argument.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.view.View;

import com.velleto.commonui.component.listitem.holder.ListItem;
import com.ixravex.velleto.model.cinema.TheatreMo;

class WarningClickListener implements View.OnClickListener {
    final CinemaItemViewHolder holder;
    final ListItem.ItemEventListener listener;
    final TheatreMo theatre;

    WarningClickListener(CinemaItemViewHolder holder, ListItem.ItemEventListener listener, TheatreMo theatre) {
        this.holder = holder;
        this.listener = listener;
        this.theatre = theatre;
    }

    @Override
    public void onClick(View v) {
        // With no listener supplied, the tap is ignored.
        if (listener != null) {
            listener.onEvent(16, theatre, null);
        }
    }
}
