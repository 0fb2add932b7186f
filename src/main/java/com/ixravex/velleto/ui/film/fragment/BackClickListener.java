package com.ixravex.velleto.ui.film.fragment;

import android.view.View;

/**
 * Click listener that finishes the current activity.
 */
class BackClickListener implements View.OnClickListener {
    final FilmlistInOneTheatreFragment fragment;

    BackClickListener(FilmlistInOneTheatreFragment fragment1) {
        fragment = fragment1;
    }

    /**
     * Closes the whole hosting activity, not just this fragment.
     */
    @Override
    public void onClick(View v) {
        // complete the current activity
        fragment.getBaseActivity().finish();
    }
}
