/*
 * Tells the two-column film grid how many columns each row spans: warning, banner, filter, state
 * and logo rows stretch across the full width, while every other row, such as a film card, takes a
 * single column.
 */
package com.ixravex.velleto.ui.film.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.velleto.commonui.component.listitem.holder.BaseItem;
import com.velleto.commonui.component.listitem.item.AliLogoItem;
import com.velleto.commonui.component.listitem.item.StateItem;
import com.velleto.commonui.widget.banner.BannerItem;
import com.velleto.commonui.widget.filter.FilterItem;
import com.ixravex.velleto.ui.cinema.item.WarningItem;

class FilmSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final NowplayingListFragment fragment;
    final GridLayoutManager layoutManager;

    FilmSpanSizeLookup(NowplayingListFragment fragment, GridLayoutManager layoutManager){
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Reads the row from the fragment's adapter, so the fragment must have built itemAdapter
        // before the grid lays out.
        BaseItem item = fragment.itemAdapter.getItem(position);
        if (item instanceof WarningItem ||
                item instanceof BannerItem ||
                item instanceof FilterItem ||
                item instanceof StateItem ||
                item instanceof AliLogoItem) {
            return layoutManager.getSpanCount();
        } else {
            return 1;
        }
    }
}
