/*
 * Click handler that only dismisses the fragment's ticket level dialog, leaving every selection
 * field on the fragment unchanged.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.view.View;

class DismissTicketLevelClickListener implements View.OnClickListener {
    final CinemaListWithFilmFragment fragment;
    DismissTicketLevelClickListener(CinemaListWithFilmFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View arg0) {
        this.fragment.ticketleveldialog.dismiss();
    }
}
