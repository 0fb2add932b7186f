package com.ixravex.velleto.ui.cinema.item;

import android.view.View;

/**
 * Tapping the favourite icon of the info row sends event 19 through the item.
 */
class FavouriteClickListener implements View.OnClickListener {
    final CinemaInfoItem item;

    FavouriteClickListener(CinemaInfoItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onEvent(19);
    }
}
