/*
 * On a city change, clears any selected filters when the filter view is bound, then has the
 * presenter refresh for the new region, so old filters are not applied to the new city's cinemas.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velleto.commonui.widget.filter.FilterItem;
import com.ixravex.velleto.presenter.cinema.CinemaListPresenter;

class FilterChangeReceiver extends BroadcastReceiver {
	final CinemaListFragment fragment;

	FilterChangeReceiver(CinemaListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.filterItem != null && fragment.filterItem.getViewHolder() != null)
			((FilterItem.ViewHolder) fragment.filterItem.getViewHolder()).filterView.clearSelections();
		((CinemaListPresenter) fragment.presenter).refreshRegion();
	}
}
