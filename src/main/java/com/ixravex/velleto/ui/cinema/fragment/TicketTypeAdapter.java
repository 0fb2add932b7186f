/*
 * Shows one row per ticket type with its description, price and a quantity spinner, and collects
 * what the user picks. Each bind stores the type's id, description and rate as spinner tags and
 * attaches a TicketTypeItemSelectedListener, which writes into ticketQuantities and
 * selectedTickets. getTotalTickets and getTicketType hand out those same live collections to the
 * booking step.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixravex.velleto.model.cinema.TicketType;
import com.ixravex.velleto.model.film.TicketTypes;
import com.ixravex.velleto.model.film.TickettypeMo;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TicketTypeAdapter extends RecyclerView.Adapter<TicketTypeAdapter.ViewHolder> implements TicketType {

    /**
     * Maps each ticket id to its last picked quantity; a pick of 0 stays in the map as 0.
     */
    public HashMap<Integer, Integer> ticketQuantities = new HashMap<Integer, Integer>();
    /**
     * Static, so the last pick is shared by every adapter instance rather than kept per row.
     */
    public static int selectedQuantity;
    private Context context;
    List<TicketTypes> tickets = new ArrayList<TicketTypes>();
    /**
     * Holds only types picked with a quantity above zero, one entry per description.
     */
    public ArrayList<TickettypeMo> selectedTickets = new ArrayList<TickettypeMo>();

    public TicketTypeAdapter(android.support.v4.app.FragmentActivity context, List<TicketTypes> tickets) {
        super();
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_view_tickettype, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Tags are set before the spinner adapter and listener so the listener can read this row's
        // id, description and rate back from the spinner.
        holder.quantitySpinner.setTag(R.string.ticketId, tickets.get(position).getTicketid());
        holder.quantitySpinner.setTag(R.string.ticketDesc, tickets.get(position).getdesc());
        holder.quantitySpinner.setTag(R.string.ticketRate, tickets.get(position).getprice());
        holder.priceView.setText(tickets.get(position).getprice());
        holder.descView.setText(tickets.get(position).getdesc());
        // A new spinner adapter and listener on each bind tie the recycled holder to the current
        // position.
        SeatCountAdapter buriendataAdapter = new SeatCountAdapter(context, tickets.get(position).getQuantity());
        holder.quantitySpinner.setAdapter(buriendataAdapter);
        holder.quantitySpinner.setOnItemSelectedListener(new TicketTypeItemSelectedListener(this, position));

    }

    /**
     * Case-insensitive linear search by description that returns the first match's index or -1;
     * for example, "adult" finds an entry stored as "Adult".
     */
    public int findTicketIndex(String Desc) {
        int index = -1;
        for (int j = 0; j < selectedTickets.size(); j++) {
            if (selectedTickets.get(j).getDesciption().equalsIgnoreCase(Desc)) {
                index = j;
                return index;
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView descView;
        private TextView priceView;
        private Spinner quantitySpinner;

        public ViewHolder(View itemView) {
            super(itemView);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            quantitySpinner = (Spinner) itemView.findViewById(R.id.sp_showclass_count);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }

    @Override
    public HashMap<Integer, Integer> getTotalTickets() {
        return ticketQuantities;
    }

    @Override
    public ArrayList<TickettypeMo> getTicketType() {
        return selectedTickets;
    }
}
