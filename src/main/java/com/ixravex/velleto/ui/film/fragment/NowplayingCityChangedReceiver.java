/*
 * Handles the local "cityChanged" broadcast that NowplayingListFragment registers: it clears any
 * chosen values in the bound filter row, then asks the presenter to refresh if the region changed.
 */
package com.ixravex.velleto.ui.film.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velleto.commonui.widget.filter.FilterItem;
import com.ixravex.velleto.presenter.film.NowplayingListPresenter;

class NowplayingCityChangedReceiver extends BroadcastReceiver {
    final NowplayingListFragment fragment;
    NowplayingCityChangedReceiver(NowplayingListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Clearing is skipped when the filter row was never built or is not bound to a view.
        if(fragment.filterItem != null && fragment.filterItem.getViewHolder() != null){
            ((FilterItem.ViewHolder) fragment.filterItem.getViewHolder()).filterView.clearSelections();
        }
        ((NowplayingListPresenter) fragment.presenter).refreshIfRegionChanged();
    }
}
