/*
 * Passes a book button click on a BookableFilmItem to that item as event code 4, like
 * BookFilmItemClickListener.
 */
package com.ixravex.velleto.ui.film.item;

import android.view.View;

class BookableFilmItemClickListener implements View.OnClickListener {

    final BookableFilmItem item;


    BookableFilmItemClickListener(BookableFilmItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onEvent(4);
    }
}
