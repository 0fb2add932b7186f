/*
 * Deferred task posted by FilterView.postShowOptions; when the 100 ms delay elapses it opens the
 * option popup for the stored anchor button and key.
 */
package com.velleto.commonui.widget.filter;

import android.view.View;

class FilterViewShowRunnable implements Runnable {

    final FilterView filterView;
    final View anchor;
    final String key;

    FilterViewShowRunnable(FilterView filterView, View anchor, String key) {
        this.filterView = filterView;
        this.anchor = anchor;
        this.key = key;
    }

    @Override
    public void run() {
        filterView.showOptions(anchor, key);
    }

}
