/*
 * Passes a tap on a search result row to its SearchFilmItem as event code 5.
 */
package com.ixravex.velleto.ui.film.item;

import android.view.View;

class SearchFilmClickListener implements View.OnClickListener {

    final SearchFilmItem item;


    SearchFilmClickListener(SearchFilmItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onEvent(5);
    }
}
