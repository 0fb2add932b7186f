/*
 * Reacts to a quantity pick in one ticket type row and keeps the adapter's selection state in
 * step. It records the pick in the static selectedQuantity and in ticketQuantities under the row's
 * ticket id. It then adds, replaces or removes that type's entry in selectedTickets, matched by
 * the description tag on the spinner.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ixravex.velleto.model.film.TickettypeMo;
import com.ixravex.cinemaxuae.R;

class TicketTypeItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final TicketTypeAdapter owner;
    /**
     * Row index in the adapter's ticket list, distinct from the spinner item position that
     * onItemSelected receives.
     */
    final int position;
    TicketTypeItemSelectedListener(TicketTypeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        int verifyselectedTicket = -1;
        // Spinner items are Integers, so toString and then parseInt give back the picked count.
        TicketTypeAdapter.selectedQuantity = Integer.parseInt(adapterView.getItemAtPosition(position).toString());
        // Keyed by ticket id, and a pick of 0 stores 0 rather than removing the key: row 0 with id
        // 101 picking 2 and then 0 leaves {101: 0}.
        this.owner.ticketQuantities.put(this.owner.tickets.get(this.position).getTicketid(), TicketTypeAdapter.selectedQuantity);

        // With an empty list there is nothing to match, so only a positive pick is appended.
        if (this.owner.selectedTickets.size() > 0) {
            verifyselectedTicket = this.owner.findTicketIndex((String) adapterView.getTag(R.string.ticketDesc));

            // An existing match is replaced in place, keeping its index, or dropped when 0 is picked;
            // otherwise the new entry is appended.
            if (verifyselectedTicket != -1) {
                if (TicketTypeAdapter.selectedQuantity > 0) {
                    TickettypeMo selectedTicketType = new TickettypeMo();
                    selectedTicketType.setDesciption((String) adapterView.getTag(R.string.ticketDesc));
                    selectedTicketType.setTicketRate((String) adapterView.getTag(R.string.ticketRate));
                    selectedTicketType.setTicketId((Integer) adapterView.getTag(R.string.ticketId));
                    // The quantity is stored as the item's text, e.g. "2", not as the parsed int.
                    selectedTicketType.setQuantity(adapterView.getItemAtPosition(position).toString());
                    this.owner.selectedTickets.set(verifyselectedTicket, selectedTicketType);
                } else {
                    // Picking 0 for a listed type removes its entry, so the list holds only
                    // positive quantities.
                    this.owner.selectedTickets.remove(verifyselectedTicket);
                }
            } else {
                if (TicketTypeAdapter.selectedQuantity > 0) {
                    TickettypeMo selectedTicketType = new TickettypeMo();
                    selectedTicketType.setDesciption((String) adapterView.getTag(R.string.ticketDesc));
                    selectedTicketType.setTicketRate((String) adapterView.getTag(R.string.ticketRate));
                    selectedTicketType.setTicketId((Integer) adapterView.getTag(R.string.ticketId));
                    selectedTicketType.setQuantity(adapterView.getItemAtPosition(position).toString());
                    this.owner.selectedTickets.add(selectedTicketType);
                }
            }
        } else {
            if (TicketTypeAdapter.selectedQuantity > 0) {
                TickettypeMo selectedTicketType = new TickettypeMo();
                selectedTicketType.setDesciption((String) adapterView.getTag(R.string.ticketDesc));
                selectedTicketType.setTicketRate((String) adapterView.getTag(R.string.ticketRate));
                selectedTicketType.setTicketId((Integer) adapterView.getTag(R.string.ticketId));
                selectedTicketType.setQuantity(adapterView.getItemAtPosition(position).toString());
                this.owner.selectedTickets.add(selectedTicketType);
            }
        }
    }

    public void onNothingSelected(AdapterView<?> arg0) {}
}
