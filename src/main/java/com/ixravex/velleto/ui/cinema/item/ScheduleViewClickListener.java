/*
 * Click handler for a schedule cell that CinemaFilmViewHolder creates during a bind. It reports
 * event code 2 with the theatre and the schedule at the stored index.
 */
package com.ixravex.velleto.ui.cinema.item;

import android.view.View;

import com.velleto.commonui.component.listitem.holder.ListItem;
import com.ixravex.velleto.model.cinema.TheatreMo;

import java.util.List;

class ScheduleViewClickListener implements View.OnClickListener {
    final CinemaFilmViewHolder holder;
    final ListItem.ItemEventListener listener;
    final TheatreMo theatre;
    /**
     * The list is held by reference, so get(index) reads whatever the list holds at click time.
     */
    final List schedules;
    final int index;

    ScheduleViewClickListener(CinemaFilmViewHolder holder, ListItem.ItemEventListener listener, TheatreMo theatre, List schedules, int index) {
        this.holder = holder;
        this.listener = listener;
        this.theatre = theatre;
        this.schedules = schedules;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // No null check is made here. The holder installs this listener only when a listener
        // exists and the schedule is enabled.
        listener.onEvent(2, theatre, schedules.get(index));
    }
}
