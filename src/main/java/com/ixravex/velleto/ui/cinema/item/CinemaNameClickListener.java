/*
 * Click handler that forwards a tap to its CinemaListItem as event code 4 through item.onEvent.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.view.View;

class CinemaNameClickListener implements View.OnClickListener {
    final CinemaListItem item;

    CinemaNameClickListener(CinemaListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onEvent(4);
    }
}
