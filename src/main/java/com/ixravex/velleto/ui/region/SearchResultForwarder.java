/*
 * Passes a finished search's key and matches from RegionFilterTask to the region page, reaching
 * the activity through the text watcher that started the search.
 */
package com.ixravex.velleto.ui.region;

import com.ixravex.velleto.model.region.RegionMo;

import java.util.List;

class SearchResultForwarder implements RegionFilterTask.SearchResultListener {
    final SearchTextWatcher searchWatcher;

    SearchResultForwarder(SearchTextWatcher searchWatcher) {
        this.searchWatcher = searchWatcher;
    }

    @Override
    public void onSearchResult(String key, List<RegionMo> regioinList) {
        this.searchWatcher.activity.initWithSearchResult(key, regioinList);
    }
}
