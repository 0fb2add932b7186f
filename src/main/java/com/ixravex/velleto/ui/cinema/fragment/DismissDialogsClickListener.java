package com.ixravex.velleto.ui.cinema.fragment;

import android.view.View;

class DismissDialogsClickListener implements View.OnClickListener {
    final CinemaListWithFilmFragment$3 fragment;
    DismissDialogsClickListener(CinemaListWithFilmFragment$3 outerListener) {
        this.fragment = outerListener;
    }

    /**
     * Closes the pending dialog and the ticket-type dialog together, in that order.
     */
    public void onClick(View arg0) {
        this.fragment.this$0.pendingdialog.dismiss();
        this.fragment.this$0.tickettypedialog.dismiss();
    }
}
