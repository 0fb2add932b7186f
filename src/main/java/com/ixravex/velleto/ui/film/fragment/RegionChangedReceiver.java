package com.ixravex.velleto.ui.film.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.cinemaxuae.R;

/**
 * BroadcastReceiver for changing city in FilmListModeFragment.
 */
class RegionChangedReceiver extends BroadcastReceiver {
    final FilmListModeFragment fragment;

    RegionChangedReceiver(FilmListModeFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Region is assigned first because the title call below reads its name; any broadcast
        // reaching this receiver reloads the user's region from RegionService.
        fragment.region = RegionService.getInstance().getUserRegion();
        // Title shows the region name with a down-arrow icon string.
        fragment.setRegionTitle(fragment.region.name, R.string.iconf_down_fill_arrow_u );
    }
}
