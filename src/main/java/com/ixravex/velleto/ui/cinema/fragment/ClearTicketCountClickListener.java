/*
 * Click handler that empties the fragment's arr_maxticketcount list and then dismisses the ticket
 * type dialog, both held on the fragment.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.view.View;

class ClearTicketCountClickListener implements View.OnClickListener {
    final CinemaListWithFilmFragment fragment;
    ClearTicketCountClickListener(CinemaListWithFilmFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View arg0) {
        this.fragment.arr_maxticketcount.clear();
        this.fragment.tickettypedialog.dismiss();
    }
}
