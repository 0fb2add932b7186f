/*
 * List item that shows a TheatreMo in the item_cinema_info layout using the shared
 * CinemaItemViewHolder. bindCinema calls the holder's onBind first. It then overrides some of what
 * onBind set: it hides the warning tips and replaces the row click handler. The favourite icon
 * gets a FavouriteClickListener bound to this item.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velleto.commonui.component.listitem.holder.ListItem;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.cinemaxuae.R;

public class CinemaInfoItem extends ListItem {
    public CinemaInfoItem(TheatreMo data, ItemEventListener listener) {
        super(data, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        CinemaItemViewHolder viewHolder = (CinemaItemViewHolder) holder;
        bindCinema(viewHolder);
    }

    public void bindCinema(CinemaItemViewHolder holder) {
        holder.onBind((TheatreMo) data, listener);
        // This runs after holder.onBind, so it undoes the visibility onBind chose from the notice
        // title. This layout therefore never shows the warning.
        holder.warningTipsView.setVisibility(View.GONE);
        // Replaces the CinemaItemClickListener installed by onBind. Taps now go through this item
        // as event 7 instead of event 3.
        holder.itemView.setOnClickListener(new CinemaInfoClickListener(this));
        holder.cinemaFavouriteIcon.setOnClickListener(new FavouriteClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cinema_info;
    }

    public static class ViewHolder extends CinemaItemViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
