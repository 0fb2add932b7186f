/*
 * Click handler that only dismisses the dialog it was given, used for a dialog shown by
 * FilmlistInOneTheatreFragment.
 */
package com.ixravex.velleto.ui.film.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener for dismissing the dialog.
 */
class DismissClickListener implements View.OnClickListener {
    final FilmlistInOneTheatreFragment fragment;

    final Dialog dialog;

    DismissClickListener( FilmlistInOneTheatreFragment fragment1,  Dialog dialog1) {
        fragment = fragment1;
        dialog = dialog1;
    }

    @Override
    public void onClick( View view) {
        // Unlike CancelClickListener, this leaves maxTicketCountList as it is.
        dialog.dismiss();
    }
}
