/*
 * Closes the film detail screen by finishing its activity when the title bar's back control is
 * clicked.
 */
package com.ixravex.velleto.ui.film.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FilmDetailActivity activity;

    BackClickListener(FilmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
