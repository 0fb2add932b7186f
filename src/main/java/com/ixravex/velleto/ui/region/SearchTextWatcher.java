/*
 * Runs a region search on every change of the search box text, or restores the full list when the
 * box is empty.
 */
package com.ixravex.velleto.ui.region;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final RegionListActivity activity;

    SearchTextWatcher(RegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The key is lowercased and trimmed, so typing "  Dub" searches for "dub", which fits
        // RegionFilterTask's lowercase comparison; whitespace alone counts as empty.
        String key = s.toString().toLowerCase().trim();
        if (TextUtils.isEmpty(key)) {
            this.activity.fillRegionList();
            this.activity.searchClearBtn.setVisibility(View.GONE);
        } else {
            this.activity.searchClearBtn.setVisibility(View.VISIBLE);
            // A new task is started for each change of the text.
            new RegionFilterTask(this.activity.allRegionsList,
                    new SearchResultForwarder(this))
                    .execute(key);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
