/*
 * List item that shows a TheatreMo in the item_cinema_list layout. bindCinema runs the shared
 * holder's onBind, then makes the cinema name report event 4 through CinemaNameClickListener. The
 * rest of the row keeps the event-3 click handler set by onBind.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velleto.commonui.component.listitem.holder.ListItem;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.cinemaxuae.R;

public class CinemaListItem extends ListItem {
    public CinemaListItem(TheatreMo data, ItemEventListener listener) {
        super(data, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        CinemaItemViewHolder viewHolder = (CinemaItemViewHolder) holder;
        bindCinema(viewHolder);
    }

    public void bindCinema(CinemaItemViewHolder holder) {
        holder.onBind((TheatreMo) data, listener);
        // This is set after onBind, so a tap on the name goes to this listener and not to the
        // row's handler.
        holder.cinemaName.setOnClickListener(new CinemaNameClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cinema_list;
    }

    public static class ViewHolder extends CinemaItemViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
