/*
 * Click handler that forwards a tap to its FilmInfoItem as event code 5 through item.onEvent.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.view.View;

class FilmInfoClickListener implements View.OnClickListener {
    final FilmInfoItem item;

    FilmInfoClickListener(FilmInfoItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onEvent(5);
    }
}
