/*
 * Renders a date tag row showing the release date string passed as the item data; the header part
 * of the row is hidden when the item is built as a first-level item.
 */
package com.ixravex.velleto.ui.film.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.ixravex.cinemaxuae.R;

public class ComingFilmGroupItem extends ListItem {
    boolean hideHeader;

    public ComingFilmGroupItem(String dateString, boolean firstLevelItem) {
        super(dateString);
        hideHeader = firstLevelItem;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_date_tag, null);
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        bindDate((ViewHolder) holder);
    }

    public void bindDate(ViewHolder holder) {
        // data holds the date string given to the constructor, so the cast to CharSequence holds
        // for items built here.
        holder.filmRlsDate.setText((CharSequence) data);
        // hideHeader comes from firstLevelItem: true removes the header view from layout, false
        // shows it.
        holder.head.setVisibility(hideHeader? View.GONE:View.VISIBLE);
    }

    public static class ViewHolder extends ItemViewHolder {
        public TextView filmRlsDate;
        public View head;

        public ViewHolder(View rootView) {
            super(rootView);
            head = rootView.findViewById(R.id.date_header);
            filmRlsDate = (TextView) rootView
                    .findViewById(R.id.film_release_date);
        }
    }
}
