/*
 * Passes a click on the book button to the BookFilmItem it was built with, as event code 4.
 */
package com.ixravex.velleto.ui.film.item;

import android.view.View;

class BookFilmItemClickListener implements View.OnClickListener {

    final BookFilmItem item;


    BookFilmItemClickListener(BookFilmItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onEvent(4);
    }
}
