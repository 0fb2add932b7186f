/*
 * Cancel button handler for the ticket type dialog: it empties the fragment's maxTicketCountList,
 * then cancels the dialog.
 */
package com.ixravex.velleto.ui.film.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel click listener in ticket type select dialog.
 */
class CancelClickListener implements View.OnClickListener {
    final FilmlistInOneTheatreFragment fragment;

    final Dialog dialog;

    CancelClickListener(FilmlistInOneTheatreFragment fragment1, Dialog dialog1) {
        fragment = fragment1;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        // The shared list is emptied before the dialog goes away, so whatever fills it next starts
        // from an empty list.
        fragment.maxTicketCountList.clear();
        dialog.cancel();
    }
}
