/*
 * On a city change, reloads the user's stored region into the fragment and passes its name, along
 * with a string resource id, to trimTitle.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.cinemaxuae.R;

class RegionChangeReceiver extends BroadcastReceiver {
	final CinemaListFragment fragment;

	RegionChangeReceiver(CinemaListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.region = RegionService.getInstance().getUserRegion();
		fragment.trimTitle(fragment.region.name, R.string.iconf_down_fill_arrow_u);
	}
}
