/*
 * Hides the soft keyboard of the region page once the list scrolls vertically by more than the
 * touch slop in a single scroll callback.
 */
package com.ixravex.velleto.ui.region;

import android.support.v7.widget.RecyclerView;

class ScrollHideInputListener extends RecyclerView.OnScrollListener {
    final RegionListActivity activity;

    ScrollHideInputListener(RegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (Math.abs(dy) > activity.touchSlop) {
            activity.hideInput();
        }
    }
}
