package com.ixravex.velleto.ui.cinema.fragment;

import android.view.View;

class DismissTicketLevelClickListener implements View.OnClickListener {
    final CinemaListWithFilmFragment fragment;
    DismissTicketLevelClickListener(CinemaListWithFilmFragment this$0) {
        this.fragment = this$0;
    }

    /**
     * Closes only the ticket-level dialog; no selection state is touched.
     */
    public void onClick(View arg0) {
        this.fragment.ticketleveldialog.dismiss();
    }
}
