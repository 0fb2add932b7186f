/*
 * Row click handler installed by CinemaItemViewHolder.onBind. It reports event code 3 with the
 * bound theatre and a null third argument.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.view.View;

import com.velleto.commonui.component.listitem.holder.ListItem;
import com.ixravex.velleto.model.cinema.TheatreMo;

class CinemaItemClickListener implements View.OnClickListener {
    final CinemaItemViewHolder holder;
    final ListItem.ItemEventListener listener;
    final TheatreMo theatre;

    CinemaItemClickListener(CinemaItemViewHolder holder, ListItem.ItemEventListener listener, TheatreMo theatre) {
        this.holder = holder;
        this.listener = listener;
        this.theatre = theatre;
    }

    @Override
    public void onClick(View v) {
        // With no listener supplied, the tap is ignored.
        if (listener != null) {
            listener.onEvent(3, theatre, null);
        }
    }
}
