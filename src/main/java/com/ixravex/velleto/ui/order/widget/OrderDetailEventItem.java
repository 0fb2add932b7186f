/*
 * Fills the event section of an order detail: title, format, ticket count, show time, screen,
 * theatre and seating. bindData writes every text on each call and hides the pieces whose source
 * is empty, so it can be called again with new data. The view keeps no state of its own beyond the
 * inflated child views.
 */
package com.ixravex.velleto.ui.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velleto.util.DateUtil;
import com.ixravex.cinemaxuae.R;

public class OrderDetailEventItem extends RelativeLayout {

    Context context;

    private View dividerView;
    private View screenView;
    private TextView nameText;
    private TextView versionText;
    private TextView ticketCountText;
    private TextView dateText;
    private TextView screenText;
    private TextView theatreText;
    private TextView seatLevelNameText;
    private TextView seatText;

    public OrderDetailEventItem(Context context) {
        super(context);
        initViews(context);
    }

    public OrderDetailEventItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailEventItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_event, this);

        dividerView = view.findViewById(R.id.order_detail_divider_view);
        screenView = view.findViewById(R.id.order_detail_screen_view);
        nameText = (TextView) view.findViewById(R.id.order_detail_name);
        versionText = (TextView) view.findViewById(R.id.order_detail_version);
        ticketCountText = (TextView) view.findViewById(R.id.order_detail_ticket_count);
        dateText = (TextView) view.findViewById(R.id.order_detail_date);
        screenText = (TextView) view.findViewById(R.id.order_detail_screen);
        theatreText = (TextView) view.findViewById(R.id.order_detail_theatre);
        seatLevelNameText = (TextView) view.findViewById(R.id.order_detail_seat_level_name);
        seatText = (TextView) view.findViewById(R.id.order_detail_seat);
    }

    public void bindData(String name, String version, String ticketCount,
                         long date, String screen, String theatre, String seatLevelName, String seat) {
        // The screen block hides when there is no screen. The divider shows only when both seat
        // level and seat are present. Example: seat "F12" with an empty level name hides the
        // divider but still shows F12.
        screenView.setVisibility(TextUtils.isEmpty(screen) ? View.GONE : View.VISIBLE);
        dividerView.setVisibility(TextUtils.isEmpty(seat) || TextUtils.isEmpty(seatLevelName) ? View.GONE : View.VISIBLE);
        ticketCountText.setVisibility(TextUtils.isEmpty(ticketCount) ? View.GONE : View.VISIBLE);

        nameText.setText(name);
        versionText.setText(version);
        // The suffix is appended even when the count is empty or null, giving " Ticket(s)" or
        // "null Ticket(s)". In both cases the view was already hidden above, because isEmpty
        // covers null.
        ticketCountText.setText(ticketCount + " Ticket(s)");
        // The long date goes through a 12-hour time, weekday, day and month pattern.
        dateText.setText(DateUtil.getDateFormat("hh:mm aa, E, dd LLL").format(date));
        screenText.setText(screen);
        theatreText.setText(theatre);
        seatLevelNameText.setText(seatLevelName);
        seatText.setText(seat);
    }
}
