/*
 * Sets each grid position's column span: warning, banner, filter, date header, state and logo rows
 * take every column, and any other row, such as a film cell, takes one, so films sit two per line.
 */
package com.ixravex.velleto.ui.film.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.velleto.commonui.component.listitem.holder.BaseItem;
import com.velleto.commonui.component.listitem.item.AliLogoItem;
import com.velleto.commonui.component.listitem.item.StateItem;
import com.velleto.commonui.widget.banner.BannerItem;
import com.velleto.commonui.widget.filter.FilterItem;
import com.ixravex.velleto.ui.cinema.item.WarningItem;
import com.ixravex.velleto.ui.film.item.ComingFilmGroupItem;

class ComingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ComingFilmListFragment fragment;

    final GridLayoutManager layoutManager;

    ComingSpanSizeLookup(ComingFilmListFragment fragment1, GridLayoutManager layoutManager1) {
        fragment = fragment1;
        layoutManager = layoutManager1;
    }

    @Override
    public int getSpanSize(int position) {
        // Reads the fragment's adapter on each layout pass, so spans follow rows as they are
        // inserted or removed.
        BaseItem item = fragment.adapter.getItem(position);
        if (item instanceof WarningItem
                || item instanceof BannerItem
                || item instanceof FilterItem
                || item instanceof ComingFilmGroupItem
                || item instanceof StateItem
                || item instanceof AliLogoItem) {
            // Uses the manager's span count instead of a fixed 2, so full-width rows follow any
            // change to the column count.
            return layoutManager.getSpanCount();
        } else {
            return 1;
        }
    }
}
