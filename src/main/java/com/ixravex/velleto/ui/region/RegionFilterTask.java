/*
 * Filters regions by a search key on a background thread and hands the matches to a listener on
 * the main thread. doInBackground copies each region whose lowercased name contains the key and
 * marks the matched part with a red font tag. onPostExecute forwards the key and the matches. An
 * empty key or empty list yields no callback at all.
 */
package com.ixravex.velleto.ui.region;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.velleto.util.CollectionUtil;
import com.ixravex.velleto.model.region.RegionMo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 异步region搜索执行的task
 */
public class RegionFilterTask extends AsyncTask<String, Void, RegionFilterTask.SearchModel> {

    public interface SearchResultListener {

        void onSearchResult(String key, List<RegionMo> regioinList);
    }

    private List<RegionMo> regionList;
    private SearchResultListener listener;

    public RegionFilterTask(List<RegionMo> regionList, SearchResultListener listener) {
        this.regionList = regionList;
        this.listener = listener;
    }

    @Override
    protected SearchModel doInBackground(String... params) {
        String key = params[0];

        if (TextUtils.isEmpty(key) || CollectionUtil.isEmpty(regionList)) {
            return null;
        }
        List<RegionMo> matchedRegions = new ArrayList<>();
        for (RegionMo region : regionList) {
            RegionMo regionWithFilterState = getRegionIfMatched(key, region);
            if (regionWithFilterState != null) {
                matchedRegions.add(regionWithFilterState);
            }
        }
        SearchModel searchModel = new SearchModel();
        searchModel.regionList = matchedRegions;
        searchModel.key = key;
        return searchModel;
    }

    @Override
    protected void onPostExecute(SearchModel searchModel) {
        if (listener != null && searchModel != null) {
            listener.onSearchResult(searchModel.key, searchModel.regionList);
        }
    }

    public RegionMo getRegionIfMatched(String key, RegionMo regionWithFilterState) {
        String regionName = regionWithFilterState.name;
        RegionMo matchedRegion = null;
        if (!TextUtils.isEmpty(regionName)) {
            // The key is compared with the lowercased name, so it is expected in lower case; a
            // prefix match is tried first, then a match anywhere.
            if (regionName.toLowerCase().startsWith(key)) {
                // A new RegionMo carries only the marked-up name and the id, so the source list is
                // left unchanged.
                matchedRegion = new RegionMo();
                matchedRegion.name = getRedString(regionName, 0, key.length());
            }
            else if (regionName.toLowerCase().contains(key)) {
                matchedRegion = new RegionMo();
                matchedRegion.name = getRedString(regionName, regionName.toLowerCase().indexOf(key), key.length());
            }
        }
        if (matchedRegion != null) {
            matchedRegion.id = regionWithFilterState.id;
        }

        return matchedRegion;
    }

    public String getRedString(String origin, int start, int len) {
        // The span is cut from the original name, so its case is kept, and quoting makes
        // replaceFirst treat both the span and the replacement literally. For Dubai with key ub,
        // the result is D, then ub wrapped in the red font tag, then ai.
        String orig = origin.substring(start, start + len);
        String targetString = origin.replaceFirst(Pattern.quote(orig), Matcher.quoteReplacement("<font color=#FF0000>"+orig+"</font>"));
        return targetString;
    }

    public class SearchModel implements Serializable {

        public List<RegionMo> regionList;
        public String key;
    }
}
