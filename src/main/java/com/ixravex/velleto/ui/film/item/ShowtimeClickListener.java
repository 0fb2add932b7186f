/*
 * Sends event 2 straight to the item's listener, with the item's theatre and the schedule at the
 * index captured at creation. An index outside the schedules list throws when clicked.
 */
package com.ixravex.velleto.ui.film.item;

import android.view.View;

class ShowtimeClickListener implements View.OnClickListener {

    final FilmsInOneTheatreItem item;
    final int index;


    ShowtimeClickListener(FilmsInOneTheatreItem item, int index) {
        this.item = item;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        item.listener.onEvent(2,
                ((FilmsInOneTheatreItem.TheatreFilmData) item.data).theatre,
                ((FilmsInOneTheatreItem.TheatreFilmData) item.data).schedules.get(index));
    }
}
