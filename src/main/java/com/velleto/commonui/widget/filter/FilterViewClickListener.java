/*
 * Routes a filter button tap. With a FilterViewListener set, it reports the button and key to
 * onFilterViewShow and leaves opening the popup to that listener. Otherwise it calls showOptions
 * directly.
 */
package com.velleto.commonui.widget.filter;

import android.view.View;

class FilterViewClickListener implements View.OnClickListener {

    final FilterView view;
    final String key;

    FilterViewClickListener(FilterView view, String key) {
        this.view = view;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onFilterViewShow(v, key);
        } else {
            view.showOptions(v, key);
        }
    }

}
