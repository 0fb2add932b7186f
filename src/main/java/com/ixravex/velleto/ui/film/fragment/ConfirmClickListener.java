/*
 * Confirm handler for the ticket type dialog: it sums the per-type counts from the ticket type
 * adapter, shows a toast when the sum exceeds maxTickets, and otherwise opens seat picking with
 * cinema, schedule, level, count and ticket type lists before dismissing the dialog.
 */
package com.ixravex.velleto.ui.film.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.ixravex.cinemaxuae.R;

import java.util.Map;

/**
 * Confirmation button click listener in ticket type select dialog.
 */
class ConfirmClickListener implements View.OnClickListener {
    final FilmlistInOneTheatreFragment fragment;

    final Dialog dialog;

    ConfirmClickListener(FilmlistInOneTheatreFragment fragment1,  Dialog dialog1) {
        fragment = fragment1;
        dialog = dialog1;
    }

    @Override
    public void onClick( View view) {
        // Reset first so repeated taps don't add to an earlier total; counts {1: 2, 3: 1} give 3.
        fragment.totalTicketCount = 0;
        // iterate over the hashmap to calculate the total tickets
        for (Map.Entry<Integer, Integer> counts : fragment.ticketTypeAdapter
                .getTotalTickets().entrySet())
            fragment.totalTicketCount = fragment.totalTicketCount
                    + counts.getValue();
        // validate total tickets with the max seat limit
        if(fragment.totalTicketCount > fragment.maxTickets) {
            // With a total of 3 and maxTickets 2 this path runs and the dialog stays open.
            Toast.makeText(fragment.getActivity(), R.string.max_seat_toast,
                    Toast.LENGTH_SHORT).show();

        } else {

            Bundle arguments = new Bundle();
            arguments.putString("cinemaid", fragment.theatreMo.id);
            arguments.putString("scheduleid", fragment.scheduleMo.id);
            // A null or empty selectedareaid is sent as "0".
            arguments.putString("levelid",
                    TextUtils.isEmpty(fragment.selectedareaid) ? "0"
                            : fragment.selectedareaid);
            arguments.putInt("ticketcount", fragment.totalTicketCount);

            // Quantities come from the adapter, while TicketTypeObject carries the fragment's
            // ticketSelectionList.
            arguments.putParcelableArrayList("Ticketquantity", fragment.ticketTypeAdapter
                    .getTicketType());
            arguments.putParcelableArrayList("TicketTypeObject",
                    fragment.ticketSelectionList);

            Navigator.launchAction(fragment.getActivity(), Routes.SEAT_PICK, arguments);

            dialog.dismiss();

        }

    }
}
