/*
 * Film row that always shows the release date and shows a book button only when the film's booking
 * status is set. It keeps the list position and the film given at construction, and book clicks
 * reach the item as event 4.
 */
package com.ixravex.velleto.ui.film.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velleto.commonui.component.listitem.holder.ListItem;
import com.ixravex.velleto.model.film.FilmMo;

public class BookableFilmItem extends FilmListItem {

    private int position;

    private FilmMo film;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindFilm(viewHolder);
    }

    public BookableFilmItem(int position, FilmMo data, ListItem.ItemEventListener listener) {
        super(data, listener);
        this.position = position;
        this.film = data;
    }

    @Override
    public void bindFilm(ViewHolder viewHolder) {
        super.bindFilm(viewHolder);

        // The position is stored as the row view's tag for code that reads it back from the view.
        viewHolder.itemView.setTag(position);
        // The button is hidden first and shown only when bookingStatus is true, so a reused row
        // never keeps a button from a film that cannot be booked.
        viewHolder.filmBookBtn.setVisibility(View.GONE);
        if(film.bookingStatus){
            viewHolder.filmBookBtn.setVisibility(View.VISIBLE);
            viewHolder.filmBookBtn.setText("Book");
        }

        viewHolder.filmRlsDate.setVisibility(View.VISIBLE);
        viewHolder.filmRlsDate.setText(String.valueOf(((FilmMo) data).releaseDate));

        // The listener is attached even when the button is hidden.
        viewHolder.filmBookBtn.setOnClickListener(new BookableFilmItemClickListener(this));

    }
}
