/*
 * List item pairing a theatre with its schedule list for the item_cinema_list_with_film layout.
 * The pair travels as a CinemaFilmData object stored as the item's data. Binding unpacks that
 * object and passes theatre, schedules and the item's listener to CinemaFilmViewHolder.onBind,
 * which draws the header and the schedule grid.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velleto.commonui.component.listitem.holder.ListItem;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.cinemaxuae.R;

import java.util.List;

public class CinemaWithFilmItem extends ListItem {

    public CinemaWithFilmItem(CinemaFilmData holder, ItemEventListener listener) {
        super(holder, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        CinemaFilmViewHolder viewHolder = (CinemaFilmViewHolder) holder;
        bindCinemaFilm(viewHolder);
    }

    public void bindCinemaFilm(final CinemaFilmViewHolder holder) {
        // The data must be a CinemaFilmData, as set by the constructor; any other type fails this
        // cast.
        holder.onBind(((CinemaFilmData) data).theatre, ((CinemaFilmData) data).schedules, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cinema_list_with_film;
    }

    /**
     * Plain mutable pair of the theatre and its schedules. Its fields are read at bind time, so
     * changes made before a rebind are shown.
     */
    public static class CinemaFilmData {

        public CinemaFilmData(TheatreMo theatre, List<ScheduleMo> schedules) {
            this.theatre = theatre;
            this.schedules = schedules;
        }

        public TheatreMo theatre;
        public List<ScheduleMo> schedules;

    }

    public static class ViewHolder extends CinemaFilmViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
