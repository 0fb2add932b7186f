package com.ixravex.velleto.ui.film.fragment;

import android.app.Dialog;
import android.view.View;

import com.ixravex.velleto.ui.common.item.RecyclerItemTouchListener;

/**
 * Item click listener for the level select dialog
 */
class AreaSelectListener implements RecyclerItemTouchListener.OnItemClickListener {
    final FilmlistInOneTheatreFragment fragment;

    final Dialog dialog;

    AreaSelectListener( FilmlistInOneTheatreFragment fragment1,  Dialog dialog1) {
        fragment = fragment1;
        dialog = dialog1;
    }

    /**
     * The position indexes scheduleAreas directly, so the dialog rows must follow that list's
     * order.
     */
    @Override
    public void onItemClick(View view, int position) {
        // get the selected level id
        fragment.selectedareaid = fragment.scheduleMo.scheduleAreas
                .get(position).AreaId;
        // get the tickettypes for the selected level
        fragment.cinemaBusinessService.queryCinemaTicketType(fragment.theatreMo.id,
                fragment.scheduleMo.id, fragment.selectedareaid,
                fragment.ticketTypeListener);
        // The dialog closes as soon as the query starts; the ticket types arrive through
        // ticketTypeListener.
        dialog.dismiss();
    }
}
