/*
 * Hides the search screen's keyboard when a single scroll step moves further vertically than the
 * touch slop, in either direction, because the absolute value of dy is compared.
 */
package com.ixravex.velleto.ui.film.activity;

import android.support.v7.widget.RecyclerView;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final FilmListSearchActivity activity;

    SearchScrollListener(FilmListSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(Math.abs(dy) > activity.touchSlop) {
            activity.hideKeyboard();
        }
    }
}
