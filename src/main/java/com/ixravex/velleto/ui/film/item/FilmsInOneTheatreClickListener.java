/*
 * Passes a click to the FilmsInOneTheatreItem it was built with, as event code 5, the code the
 * film row listeners also use.
 */
package com.ixravex.velleto.ui.film.item;

import android.view.View;

class FilmsInOneTheatreClickListener implements View.OnClickListener {

    final FilmsInOneTheatreItem item;


    FilmsInOneTheatreClickListener(FilmsInOneTheatreItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onEvent(5);
    }
}
