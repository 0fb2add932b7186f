/*
 * Clears the search box, hides the keyboard and restores the full grouped region list on the
 * region page when the clear button is tapped.
 */
package com.ixravex.velleto.ui.region;

import android.view.View;

class SearchClearListener implements View.OnClickListener {
    final RegionListActivity activity;

    SearchClearListener(RegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.searchEditText.setText("");
        this.activity.hideInput();
        this.activity.initWithSearchResult("", this.activity.allRegionsList);
    }
}
