/*
 * Click handler for moving on from ticket type selection. It either hands off to the fragment's
 * pending check, or totals the quantities chosen in the ticket type adapter. If that total is
 * within limits, it launches seat picking with the selection packed in a Bundle.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;

import java.util.Iterator;
import java.util.Map.Entry;

class ProceedBookingClickListener implements View.OnClickListener {
    final CinemaListWithFilmFragment fragment;
    ProceedBookingClickListener(CinemaListWithFilmFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View arg0) {
        // A positive availabletickets count routes to doPendingCheck and skips the totalling
        // entirely.
        if (this.fragment.availabletickets > 0) {
            this.fragment.doPendingCheck();
        } else {
            this.fragment.totalticketcount = 0;
            Iterator ticketList = this.fragment.ticketTypeAdapter.getTotalTickets().entrySet().iterator();

            // Sums every quantity in the adapter's id-to-count map, e.g. {101: 2, 102: 1} gives 3;
            // key and value on the fragment end up holding the last entry visited.
            while(ticketList.hasNext()) {
                Entry key = (Entry)ticketList.next();
                this.fragment.key = (Integer)key.getKey();
                this.fragment.value = (Integer)key.getValue();
                this.fragment.totalticketcount += this.fragment.value;
            }

            if (this.fragment.totalticketcount == 0) {
                this.fragment.showToast("Select No of Tickets", -1);

            } else if (this.fragment.totalticketcount > this.fragment.maxtickets) {
                this.fragment.showToast("You have selected maximum, number of seats", -1);
            } else {

                Bundle bundle = new Bundle();
                bundle.putString("cinemaid", this.fragment.theatreMo.id);
                bundle.putString("scheduleid", this.fragment.scheduleMo.id);
                // An empty or null area id is sent as "0".
                bundle.putString("levelid", TextUtils.isEmpty(this.fragment.selectedareaid) ? "0" : this.fragment.selectedareaid);
                bundle.putInt("ticketcount", this.fragment.totalticketcount);
                bundle.putParcelableArrayList("Ticketquantity", this.fragment.ticketTypeAdapter.getTicketType());
                bundle.putParcelableArrayList("TicketTypeObject", this.fragment.ticketSelectionList);

                Navigator.launchAction(this.fragment.getActivity(), Routes.SEAT_PICK, bundle);
                this.fragment.tickettypedialog.dismiss();

            }
        }

    }
}
