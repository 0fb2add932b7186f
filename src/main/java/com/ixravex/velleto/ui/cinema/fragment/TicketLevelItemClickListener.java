/*
 * Handles a tap on a seating area row. When the fragment has available tickets, it records the
 * area id and asks the cinema service for that area's ticket types, with ticketTypeListener
 * receiving the result; otherwise it shows a sold out toast.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.view.View;

import com.velleto.user.util.ToastUtil;
import com.ixravex.velleto.ui.common.item.RecyclerItemTouchListener.OnItemClickListener;

class TicketLevelItemClickListener implements OnItemClickListener {
    final CinemaListWithFilmFragment fragment;
    TicketLevelItemClickListener(CinemaListWithFilmFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(View view, int position) {
        if (this.fragment.arr_availabletickets.size() > 0) {
            // The tapped position indexes scheduleAreas directly, so the rows must be in the same
            // order.
            this.fragment.selectedareaid = this.fragment.scheduleMo.scheduleAreas.get(position).AreaId;
            this.fragment.cinemaBusinessService.queryCinemaTicketType(this.fragment.theatreMo.id, this.fragment.scheduleMo.id, this.fragment.selectedareaid, this.fragment.ticketTypeListener);
        } else {
            ToastUtil.showToast("Sold Out");
        }
        this.fragment.ticketleveldialog.dismiss();
    }
}
