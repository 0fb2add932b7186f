/*
 * Restores a filter button's collapsed look when its option popup closes. The label is the key
 * itself if the key's selection is "All", otherwise the selected value.
 */
package com.velleto.commonui.widget.filter;

import android.widget.PopupWindow;

class FilterDismissListener implements PopupWindow.OnDismissListener {

    final FilterView filterView;
    final String key;
    final FilterView.FilterButton button;

    FilterDismissListener(FilterView filterView, String key, FilterView.FilterButton button) {
        this.filterView = filterView;
        this.key = key;
        this.button = button;
    }

    @Override
    public void onDismiss() {
        // Read at dismiss time, so it reflects any option picked in the popup that is closing.
        String selection = filterView.selections.get(key);
        String text = "All".equals(selection) ? key : selection;
        button.setValue(text, false);
    }

}
