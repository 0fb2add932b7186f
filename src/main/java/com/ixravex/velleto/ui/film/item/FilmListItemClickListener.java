/*
 * Passes a click to the FilmListItem it was built with, as event code 5.
 */
package com.ixravex.velleto.ui.film.item;

import android.view.View;

class FilmListItemClickListener implements View.OnClickListener {

    final FilmListItem item;


    FilmListItemClickListener(FilmListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onEvent(5);
    }
}
