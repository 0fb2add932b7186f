/*
 * Receiver held by ComingFilmListFragment for its local "cityChanged" broadcast; on each intent it
 * clears the filter row's selections and asks the presenter to refresh for the new region.
 */
package com.ixravex.velleto.ui.film.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velleto.commonui.widget.filter.FilterItem;
import com.ixravex.velleto.presenter.film.ComingListPresenter;

/**
 * BroadcastReceiver for changing city in ComingFilmListFragment.
 */
class CityChangedReceiver extends BroadcastReceiver {
    final ComingFilmListFragment fragment;

    CityChangedReceiver(ComingFilmListFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // filterItem stays null until showFilterParams creates it, and its view holder is null
        // until the row is bound, so both are checked.
        if(fragment.filterItem != null && fragment.filterItem.getViewHolder() != null){
            ((FilterItem.ViewHolder) fragment.filterItem.getViewHolder()).filterView.clearSelections();
        }

        ((ComingListPresenter) fragment.presenter).refreshOnRegionChange();
    }
}
