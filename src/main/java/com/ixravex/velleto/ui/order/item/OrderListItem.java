/*
 * List row for one OrderDetailMo in the order list. Binding fills in the film name, film info
 * line, total ticket count, formatted showtime, cinema and screen, and the state title. It then
 * colours the state and shows controls by state: pending orders get refund and confirm buttons,
 * while the other states hide both and differ only in state colour. Clicks reach the item listener
 * as event 10 for the whole row, 11 for refund and 12 for confirm, each passing the order as both
 * payload arguments.
 */
package com.ixravex.velleto.ui.order.item;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velleto.commonui.component.analysis.google.Constants;
import com.velleto.commonui.component.listitem.holder.ItemViewHolder;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.widget.common.ItemTimerTextView;
import com.velleto.util.DateUtil;
import com.velleto.util.ScreenUtil;
import com.ixravex.velleto.model.common.Tickettypemo;
import com.ixravex.velleto.model.order.OrderDetailMo;
import com.ixravex.velleto.ui.order.helper.FilmInfoFormatter;
import com.ixravex.cinemaxuae.R;

public class OrderListItem extends ListItem<OrderListItem.ViewHolder, OrderDetailMo> implements View.OnClickListener {
    /**
     * Sum of ticket type quantities over every seating area of the order, rewritten on each bind.
     */
    private int ticketCount = 0;

    public OrderListItem(OrderDetailMo data, ItemEventListener listener) {
        super(data, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder u) {
        bindData(u);
    }

    public void bindData(ViewHolder viewHolder) {
        viewHolder.orderListEventName.setText(data.movie.displayName);

        // The formatter's joined language, version and certificate text, which is empty when all
        // three are blank.
        StringBuilder filmInfo = new StringBuilder(FilmInfoFormatter.formatFilmInfo(data.movie));
        viewHolder.orderListEventVersion.setText(filmInfo.toString());

        // The item may be bound more than once, so count from zero each time
        ticketCount = 0;
        for (int i = 0; i < data.seatingAreas.size(); i++) {
            for (int j = 0; j < data.seatingAreas.get(i).getTicketTypes().size(); j++) {
                // Each element is cast to Tickettypemo. For example, areas holding quantities 2
                // and 1, and 3, give 6, shown as "6 Ticket(s)".
                ticketCount += ((Tickettypemo) data.seatingAreas.get(i).getTicketTypes().get(j)).getQuantity();
            }
        }

        StringBuilder ticketInfo = new StringBuilder();
        ticketInfo.append(ticketCount).append(" Ticket(s)");

        viewHolder.orderListEventTicket.setText(ticketInfo.toString());
        // Formats the showtime as 12-hour time with an AM/PM marker, short weekday, two-digit day
        // and short stand-alone month name.
        viewHolder.orderListEventTime.setText(DateUtil.getDateFormat("hh:mm aa, E, dd LLL").format(data.schedule.showtime));
        viewHolder.orderListEventTheatre.setText(data.cinema.name + " / " + data.schedule.screen);
        viewHolder.orderListEventState.setText(data.getOrderState().title);
        // The timer view is hidden for every state.
        viewHolder.timerTextView.setVisibility(View.GONE);

        if (data.getOrderState() == Constants.OrderState.Pending) {
            viewHolder.orderListEventRefund.setVisibility(View.VISIBLE);
            viewHolder.orderListEventConfirm.setVisibility(View.VISIBLE);
            // The 73 dp width is converted to pixels, with the text centred in the confirm button.
            viewHolder.orderListEventConfirm.setWidth((int) ScreenUtil.dpToPx(73));
            viewHolder.orderListEventConfirm.setGravity(Gravity.CENTER);
            viewHolder.orderListEventConfirm.setText(viewHolder.itemView.getResources().getString(R.string.order_item_btn_confirm));
            viewHolder.orderListEventState.setTextColor(viewHolder.itemView.getResources().getColor(R.color.common_color40));
        } else {
            // Refund and confirm are offered only for pending orders.
            viewHolder.orderListEventRefund.setVisibility(View.GONE);
            viewHolder.orderListEventConfirm.setVisibility(View.GONE);
            // Upcoming orders get common_color5, and all remaining non-pending states get
            // common_color10.
            if (data.getOrderState() == Constants.OrderState.Upcoming) {
                viewHolder.orderListEventState.setTextColor(viewHolder.itemView.getResources().getColor(R.color.common_color5));
            } else {
                viewHolder.orderListEventState.setTextColor(viewHolder.itemView.getResources().getColor(R.color.common_color10));
            }
        }

        // Listeners are set on every bind regardless of state; buttons set to GONE cannot receive
        // clicks.
        viewHolder.orderListEventRefund.setOnClickListener(this);
        viewHolder.orderListEventConfirm.setOnClickListener(this);
        // A new row listener is created on each bind; it reads this item's listener and data at
        // click time.
        viewHolder.itemView.setOnClickListener(new OrderListItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; unknown ids do nothing.
        switch (v.getId()) {
            case R.id.order_list_pending_refund:
                if (listener != null) {
                    listener.onEvent(11, data, data);
                }
                break;
            case R.id.order_list_pending_confirm:
                if (listener != null) {
                    listener.onEvent(12, data, data);
                }
                break;
        }
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, without using convertView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        return view;
    }


    /**
     * Looks up each row view once by id from item_order_list.
     */
    public static class ViewHolder extends ItemViewHolder {
        public TextView orderListEventName;
        public TextView orderListEventVersion;
        public TextView orderListEventTicket;
        public TextView orderListEventTime;
        public TextView orderListEventTheatre;
        public TextView orderListEventState;
        public TextView orderListEventRefund;
        public TextView orderListEventConfirm;
        public ItemTimerTextView timerTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            orderListEventName = (TextView) itemView.findViewById(R.id.order_list_event_name);
            orderListEventVersion = (TextView) itemView.findViewById(R.id.order_list_event_version);
            orderListEventTicket = (TextView) itemView.findViewById(R.id.order_list_event_ticket);
            orderListEventTime = (TextView) itemView.findViewById(R.id.order_list_event_time);
            orderListEventTheatre = (TextView) itemView.findViewById(R.id.order_list_theatre_info);
            orderListEventState = (TextView) itemView.findViewById(R.id.order_list_state);
            orderListEventRefund = (TextView) itemView.findViewById(R.id.order_list_pending_refund);
            orderListEventConfirm = (TextView) itemView.findViewById(R.id.order_list_pending_confirm);
            timerTextView = (ItemTimerTextView) itemView.findViewById(R.id.time_view);
        }
    }
}
