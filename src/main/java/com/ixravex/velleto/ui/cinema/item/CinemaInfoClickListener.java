/*
 * Click handler that forwards a tap to its CinemaInfoItem as event code 7 through item.onEvent.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.view.View;

class CinemaInfoClickListener implements View.OnClickListener {
    final CinemaInfoItem item;

    CinemaInfoClickListener(CinemaInfoItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onEvent(7);
    }
}
