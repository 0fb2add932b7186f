/*
 * Lists the seating areas of a schedule, one row per entry in areas, with an availability label
 * beside each. The label depends on the static AppContext.appName. For "cinemaxuae" every row gets
 * the same label, decided by whether availability is empty. Any other app shows each row's own
 * availability value.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velleto.core.app.AppContext;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;

public class TicketLevelAdapter extends RecyclerView.Adapter<TicketLevelAdapter.ViewHolder> {

    ArrayList<String> areas;
    ArrayList<String> availability;
    ArrayList<String> ticketLevels;
    private Context context;

    /**
     * In the non-cinemaxuae branch, areas and availability are read at the same position, so
     * availability must be at least as long as areas there.
     */
    public TicketLevelAdapter(android.support.v4.app.FragmentActivity context, ArrayList<String> areas,ArrayList<String> availability, ArrayList<String> ticketLevels) {
        super();
        this.context = context;
        this.areas = areas;
        this.availability = availability;
        this.ticketLevels = ticketLevels;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_view_ticketlevel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppContext.getInstance();
        if (AppContext.appName.equals("cinemaxuae")){
            holder.titleView.setText(areas.get(position));
            // This checks the size of the list rather than the row's own entry, so when the list
            // is empty every area reads "Sold Out" in the common_color8 color.
            if ((availability.size()<=0)) {
                holder.countView.setText("Sold Out");
                holder.countView.setTextColor(context.getResources().getColor(R.color.common_color8));
            }
            else {
                holder.countView.setText("Available");
            }
        }
        else {
            holder.titleView.setText(areas.get(position));
            holder.countView.setText("Available " + availability.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Row count comes from areas alone.
        return areas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView countView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.area_description);
            countView = (TextView) itemView.findViewById(R.id.totaltickets);
        }
    }
}
