/*
 * Film row variant that runs the base film binding, then hides the release date and makes the book
 * button report event 4 to the item through BookFilmItemClickListener.
 */
package com.ixravex.velleto.ui.film.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velleto.commonui.component.listitem.holder.ListItem;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.cinemaxuae.R;

public class BookFilmItem extends FilmListItem {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindFilm(viewHolder);
    }

    public BookFilmItem(FilmMo data, ListItem.ItemEventListener listener) {
        super(data, listener);
    }

    @Override
    public void bindFilm(ViewHolder viewHolder) {
        super.bindFilm(viewHolder);

        //hide release date and label the book button
        viewHolder.filmRlsDate.setVisibility(View.GONE);
        viewHolder.filmBookBtn.setText(R.string.book);
        // A new listener is set on every bind, so a reused button reports clicks for the item
        // bound last.
        viewHolder.filmBookBtn.setOnClickListener(new BookFilmItemClickListener(this));

    }
}
