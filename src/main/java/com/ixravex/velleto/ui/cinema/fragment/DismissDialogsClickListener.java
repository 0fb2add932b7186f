/*
 * Click handler that closes the fragment's pending dialog and then its ticket type dialog in one
 * tap.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.view.View;

class DismissDialogsClickListener implements View.OnClickListener {
    final CinemaListWithFilmFragment fragment;
    DismissDialogsClickListener(CinemaListWithFilmFragment outerListener) {
        this.fragment = outerListener;
    }

    public void onClick(View arg0) {
        this.fragment.pendingdialog.dismiss();
        this.fragment.tickettypedialog.dismiss();
    }
}
