/*
 * Loads one order by its transaction id and shows its state, movie, seats, ticket code, food,
 * cinema and amounts, with actions to confirm a pending order or refund it. initContentView reads
 * "transid" and "cinemaid", closes the screen when the id is empty, binds the views and calls
 * getOrderDetailInfo; the reply lands in onSuccess, which stores orderDetailData and calls
 * showOrderDetailState. Confirm and refund each use their own listener. A confirm success, or
 * return code 40005, sets RESULT_OK, decrements PendingOrderCounter and reloads the order.
 * orderDetailData is read by the click handlers, the 40017 handler and the calendar method, so
 * they depend on a detail reply having arrived first.
 */
package com.ixravex.velleto.ui.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velleto.business.navigation.Navigator;
import com.velleto.commonui.component.analysis.google.Constants;
import com.velleto.commonui.widget.common.MonitorScrollView;
import com.velleto.commonui.widget.common.UrlImageView;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.util.DateUtil;
import com.velleto.util.Logger;
import com.velleto.util.ScreenUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ixravex.velleto.biz.order.OrderBusinessService;
import com.ixravex.velleto.biz.order.OrderConfirmResponse;
import com.ixravex.velleto.biz.order.OrderDetailResponse;
import com.ixravex.velleto.biz.order.OrderRefundResponse;
import com.ixravex.velleto.model.common.TicketMo;
import com.ixravex.velleto.model.order.OrderDetailMo;
import com.ixravex.velleto.ui.order.helper.FilmInfoFormatter;
import com.ixravex.velleto.ui.order.helper.PendingOrderCounter;
import com.ixravex.velleto.ui.order.widget.OrderDetailAmountItem;
import com.ixravex.velleto.ui.order.widget.OrderDetailBarCodeItem;
import com.ixravex.velleto.ui.order.widget.OrderDetailEventItem;
import com.ixravex.velleto.ui.order.widget.OrderDetailFoodsItem;
import com.ixravex.velleto.ui.order.widget.OrderDetailQrcodeItem;
import com.ixravex.velleto.ui.order.widget.OrderDetailTheatreItem;
import com.ixravex.cinemaxuae.R;

public class OrderDetailActivity extends BookSummaryBaseActivity implements View.OnClickListener, OnHermesResponseListener {
    private static String TAG = "OrderDetailActivity";
    /**
     * transId and cinemaId come from the intent; seatingArea is filled while binding and passed to
     * the event view.
     */
    String  transId, cinemaId, seatingArea;
    /**
     * Set by showOrderDetailState and passed to the code widgets; it is true only for Upcoming
     * orders.
     */
    boolean codeEnable;
    private int grandtotal;

    int ticketrate, ticketquantity, ticketQuantity, ss, dd, seatingareaid;

    /**
     * A successful refund decrements the pending counter and shows a toast, but does not reload
     * the order, so the shown state stays as it was.
     */
    OnHermesResponseListener orderRefundListener = new OnHermesResponseListener() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onSuccess(HermesResponse response) {
            OrderRefundResponse orderRefundResponse = (OrderRefundResponse) response.response;
            if (orderRefundResponse.result) {
                PendingOrderCounter.decrementPendingCount();
                showToast(R.string.order_refunded_desc, 0);
            } else {
                // result false shows the response's own errMsg instead of the refunded text.
                showToast(response.errMsg, 0);
            }

        }

        @Override
        public void onFail(int returnCode, String errorMsg) {
            showToast(errorMsg, 0);

        }
    };
    UrlImageView film_posters;
    private View stateContainer;
    private View stateActionContainer;
    private TextView orderStateText;
    private TextView orderStateDesc;
    private TextView orderStateRefund;
    private TextView orderStateConfirm;
    private OrderDetailEventItem orderDetailEventItem;
    private OrderDetailFoodsItem orderDetailFoodsItem;
    private OrderDetailQrcodeItem orderDetailQrcodeItem;
    private OrderDetailBarCodeItem orderDetailZXingItem;
    private OrderDetailAmountItem orderDetailAmountItem;
    private OrderDetailTheatreItem orderDetailTheatreItem;
    private TextView bookingNoticeTitle;
    private TextView bookingInfoText;
    private TextView bookingNoticeText;
    OnHermesResponseListener orderConfirmListener = new OnHermesResponseListener() {
        @Override
        public void onPrepare() {
            showProgressDialog();
        }

        @Override
        public void onSuccess(HermesResponse response) {
            dismissProgressDialog();
            OrderConfirmResponse orderConfirmResponse = (OrderConfirmResponse) response.response;
            if (orderConfirmResponse.result) {
                setResult(Activity.RESULT_OK);
                PendingOrderCounter.decrementPendingCount();
                // Reloads so the screen shows the order's new state after confirmation.
                getOrderDetailInfo();
            }

        }

        @Override
        public void onFail(int returnCode, String errorMsg) {
            dismissProgressDialog();
            switch (returnCode) {
                // Totals the tickets over every seating area and ticket type; for example, areas
                // with quantities 2 and 1, and 3, give 6. The message pairs the first area's name
                // with that total, as "Gold 6", so at least one seating area must be present.
                case 40017:

                    ticketQuantity = 0;
                    for (int i=0;i<orderDetailData.seatingAreas.size();i++){
                        for (int j=0;j<orderDetailData.seatingAreas.get(i).getTicketTypes().size();j++){
                            ticketQuantity = ticketQuantity+ orderDetailData.seatingAreas.get(i).getTicketTypes().get(j).getQuantity();

                        }}
                    showAlert(null, getString(R.string.order_pending_select_seats, orderDetailData.seatingAreas.get(0).getSeatingAreaName()+" "+ticketQuantity),
                            "Cancel", null, "OK", new OrderDetailPaymentListener(OrderDetailActivity.this));

                    break;
                // 40005 is handled exactly like a successful confirmation.
                case 40005:
                    setResult(Activity.RESULT_OK);
                    PendingOrderCounter.decrementPendingCount();
                    getOrderDetailInfo();
                    break;
                default:
                    showToast(errorMsg, 0);
                    break;
            }

        }
    };
    private GoogleApiClient client;
    OrderDetailMo orderDetailData;
    OrderBusinessService orderBusinessService;
    int bgColor = 0;
    /**
     * Handed to the amount view when it is bound.
     */
    View.OnClickListener orderDetailListener = new OrderDetailSummaryListener(this);

    @Override
    protected void initParams() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this service's outstanding requests once the screen is destroyed.
        orderBusinessService.cancel();
    }

    @Override
    protected void initContentView(View root) {

        orderBusinessService = new OrderBusinessService();
        transId = getIntent().getStringExtra("transid");
        cinemaId = getIntent().getStringExtra("cinemaid");
        // Without a transaction id the screen closes at once and none of the views are bound.
        if (TextUtils.isEmpty(transId)) {
            super.finish();
        } else {
            titlebar.setVisibility(View.GONE);
            stateContainer = root.findViewById(R.id.order_detail_state_container);
            stateActionContainer = root.findViewById(R.id.order_detail_state_action_container);
            orderStateText = (TextView) root.findViewById(R.id.order_state_title);
            orderStateDesc = (TextView) root.findViewById(R.id.order_state_desc);
            orderStateRefund = (TextView) root.findViewById(R.id.order_state_refund);
            orderStateConfirm = (TextView) root.findViewById(R.id.order_state_confirm);
            bookingNoticeTitle = (TextView) root.findViewById(R.id.order_detail_booking_title);
            bookingInfoText = (TextView) root.findViewById(R.id.order_detail_booking_info);
            bookingNoticeText = (TextView) root.findViewById(R.id.order_detail_booking_notice);
            film_posters = (UrlImageView) root.findViewById(R.id.film_posters);

            orderStateRefund.setOnClickListener(this);
            orderStateConfirm.setOnClickListener(this);
            orderDetailEventItem = (OrderDetailEventItem) root.findViewById(R.id.order_detail_event_view);
            orderDetailFoodsItem = (OrderDetailFoodsItem) root.findViewById(R.id.order_detail_foods_view);
            orderDetailQrcodeItem = (OrderDetailQrcodeItem) root.findViewById(R.id.order_detail_qr_code_view);
            orderDetailZXingItem = (OrderDetailBarCodeItem) root.findViewById(R.id.order_detail_bar_code_view);
            orderDetailTheatreItem = (OrderDetailTheatreItem) root.findViewById(R.id.order_detail_theatre_view);

            orderDetailAmountItem = (OrderDetailAmountItem) root.findViewById(R.id.order_detail_amount_view);

            MonitorScrollView monitorScrollView = (MonitorScrollView) root.findViewById(R.id.scrollView);
            // The scroll threshold is one eighth of the screen height; for example, a height of
            // 1920 gives 240.
            int distance = ScreenUtil.getScreenHeight() / 8;
            monitorScrollView.setScrollListener(new TitleBarScrollListener(this, distance));
            getOrderDetailInfo();

        }

    }

    /**
     * Shows the loading state, then requests the order. The reply returns to this activity's
     * onPrepare, onSuccess or onFail. This is called on first load, on a state retry event and
     * after a confirmation.
     */
    public void getOrderDetailInfo() {
        showState("LoadingState");
        orderBusinessService.getOrderDetail(transId, OrderDetailActivity.this);
    }

    @Override
    public void onEventListener(String event, View view) {
        // Any event from the state views triggers a full reload of the order.
        getOrderDetailInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only Upcoming orders open the code detail screen, which receives the whole order
            // object serialised in the bundle.
            case R.id.order_detail_code_info:
                if (orderDetailData.getOrderState() == Constants.OrderState.Upcoming) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("KEY_ORDER_DATA", orderDetailData);
                    Navigator.launchAction(this, "codedetail", bundle);
                }


                break;
            case R.id.order_state_confirm:

                // cinemaId comes from the intent and may be null when that extra was not given.
                orderBusinessService.confirmPendingOrder(transId, cinemaId, orderConfirmListener);

                break;
            case R.id.order_state_refund:
                // Refunding needs a confirmation; the dialog's OK is handled by
                // OrderDetailRefundListener.
                showAlert(null, "Are you sure to refund?", "Cancel", null, "OK", new OrderDetailRefundListener(this));

                break;
        }

    }

    @Override
    public void onPrepare() {
        // Only resets the blurred background to transparent; the loading state is shown by
        // getOrderDetailInfo.
        blurBackground.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onSuccess(HermesResponse response) {

        orderDetailData = (OrderDetailResponse) response.response;
        // The count restarts from zero on every reply, so reloads do not add to the previous
        // total.
        ticketquantity = 0;
        for (int i=0;i<orderDetailData.seatingAreas.size();i++) {
            for (int j = 0; j < orderDetailData.seatingAreas.get(i).getTicketTypes().size(); j++) {
                ticketquantity = ticketquantity + orderDetailData.seatingAreas.get(i).getTicketTypes().get(j).getQuantity();
            }
        }
        String ticketCount = "" + ticketquantity + ticketrate;
        showOrderDetailState();
        showState("CoreState");

    }

    /**
     * Shows the current order state and binds the order details to the views.
     */
    private void showOrderDetailState() {

        // Pending is the only state that shows the action container with the refund and confirm
        // buttons. Upcoming hides the whole state block. The other states show just a title, plus
        // a description for Refunded.
        if (orderDetailData.getOrderState() == Constants.OrderState.Pending) {
            setStateColor(R.color.common_color40);
            stateContainer.setVisibility(View.VISIBLE);
            stateActionContainer.setVisibility(View.VISIBLE);
            orderStateText.setText(Constants.OrderState.Pending.title);
            orderStateDesc.setVisibility(View.VISIBLE);
            orderStateDesc.setText(R.string.order_pending_desc);
            codeEnable = false;

        } else if (orderDetailData.getOrderState() == Constants.OrderState.Upcoming) {
            stateContainer.setVisibility(View.GONE);
            stateActionContainer.setVisibility(View.GONE);
            setStateColor(R.color.common_color5);
            codeEnable = true;
        } else if (orderDetailData.getOrderState() == Constants.OrderState.Past) {
            stateContainer.setVisibility(View.VISIBLE);
            stateActionContainer.setVisibility(View.GONE);
            setStateColor(R.color.common_color41);
            orderStateText.setText(Constants.OrderState.Past.title);
            orderStateDesc.setVisibility(View.GONE);
            codeEnable = false;

        } else if (orderDetailData.getOrderState() == Constants.OrderState.Refunded) {
            stateContainer.setVisibility(View.VISIBLE);
            stateActionContainer.setVisibility(View.GONE);
            setStateColor(R.color.common_color41);
            orderStateText.setText(Constants.OrderState.Refunded.title);
            orderStateDesc.setVisibility(View.VISIBLE);
            orderStateDesc.setText(R.string.order_refunded_desc);
            codeEnable = false;

        } else if (orderDetailData.getOrderState() == Constants.OrderState.Failed) {
            stateContainer.setVisibility(View.VISIBLE);
            stateActionContainer.setVisibility(View.GONE);
            setStateColor(R.color.common_color41);
            orderStateText.setText(Constants.OrderState.Failed.title);
            orderStateDesc.setVisibility(View.GONE);
            codeEnable = false;

        } else {
            // Any state not named above shows its own title with no description.
            stateContainer.setVisibility(View.VISIBLE);
            stateActionContainer.setVisibility(View.GONE);
            setStateColor(R.color.common_color41);
            orderStateText.setText(orderDetailData.getOrderState().title);
            orderStateDesc.setVisibility(View.GONE);
            codeEnable = false;
        }


        // Each pass overwrites seatingArea, so only the last area's name is kept; areas "Gold"
        // then "Silver" give "Silver". With no areas, the previous value stays.
        for (int i=0;i<orderDetailData.seatingAreas.size();i++){
            seatingArea = String.valueOf(orderDetailData.seatingAreas.get(i).getSeatingAreaName());

        }

        orderDetailEventItem.bindData(orderDetailData.movie.displayName, FilmInfoFormatter.formatFilmInfo(orderDetailData.movie),
                null, orderDetailData.schedule.showtime, orderDetailData.schedule.screen, orderDetailData.cinema.name, seatingArea,
                orderDetailData.schedule.seatDesc);

        film_posters.setImageUrlWithFallback(orderDetailData.movie.poster);
        orderDetailFoodsItem.bindProducts(orderDetailData.getFoodDetail());
        // With no ticket code, both code views are hidden.
        if (TextUtils.isEmpty(orderDetailData.ticket.code)) {
            orderDetailQrcodeItem.setVisibility(View.GONE);
            orderDetailZXingItem.setVisibility(View.GONE);
        } else {
            // The cache key joins the ticket id, seat ids and schedule id with "|".
            String codeCache = orderDetailData.ticket.TID + "|" + orderDetailData.schedule.SeatIds + "|" + orderDetailData.schedule.id;
            // A qrcode type goes to the QR view; every other type goes to the barcode view, and
            // the unused view is hidden.
            if (orderDetailData.ticket.getCodeType() == TicketMo.CodeType.qrcode) {
                orderDetailQrcodeItem.bindData(codeCache, orderDetailData.ticket.code, codeEnable, this);
                orderDetailZXingItem.setVisibility(View.GONE);
            } else {
                orderDetailQrcodeItem.setVisibility(View.GONE);
                orderDetailZXingItem.bindData(codeCache, orderDetailData.ticket.code, codeEnable, this);
            }

        }
        // Pending and Failed orders never show a code, even when one was bound just above.
        if (orderDetailData.getOrderState() == Constants.OrderState.Pending || orderDetailData.getOrderState() == Constants.OrderState.Failed) {
            orderDetailQrcodeItem.setVisibility(View.GONE);
            orderDetailZXingItem.setVisibility(View.GONE);
        }

        // The notice title is shown when either the booking info or the order info has text.
        bookingNoticeTitle.setVisibility(!TextUtils.isEmpty(orderDetailData.bookInfo) || !TextUtils.isEmpty(orderDetailData.orderInfo) ? View.VISIBLE : View.GONE);
        bookingInfoText.setText(orderDetailData.bookInfo);
        bookingNoticeText.setText(orderDetailData.orderInfo);
        orderDetailTheatreItem.bindData(orderDetailData.cinema.name, orderDetailData.cinema.address, orderDetailData.cinema.getLatLong());


        for (int i=0;i<orderDetailData.seatingAreas.size();i++){
            for (int j=0;j<orderDetailData.seatingAreas.get(i).getTicketTypes().size();j++){
            }


        }
        // The order's total amount is shown as given, alongside the discount, discount code and
        // conveyance fee from the response.
        Double grandTotal = orderDetailData.amount;

        orderDetailAmountItem.bindData(grandTotal, orderDetailData.tradeId, orderDetailData.createTime, orderDetailData.discountAmount, orderDetailData.discountCode, orderDetailData.ticket.Conveyance_Fee,orderDetailListener);

    }

    @Override
    public void onFail(int returnCode, String errorMsg) {

        // Every failure is shown the same way, whatever the return code: error colour, ErrorState
        // and the message as a toast.
        setStateColor(R.color.common_color29);
        showState("ErrorState");

        showToast(errorMsg, 0);

    }

    /**
     * Takes a colour resource id, not a colour value, and applies it to the confirm text, the
     * blurred background and the title bar together.
     */
    public void setStateColor(int color) {
        orderStateConfirm.setTextColor(getResources().getColor(color));
        blurBackground.setBackgroundColor(getResources().getColor(color));
        titlebar.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * Opens the calendar's event editor, prefilled for the showtime, with the cinema as the
     * location. It returns true once startActivity returns, and false if anything throws, such as
     * ActivityNotFoundException when no app handles the intent.
     */
    public boolean addGoogleCalendarEvent() {

        String movieName = orderDetailData.movie.displayName;
        // The description reads "movie,cinema,time", with the time formatted like "07:30 PM, Fri,
        // 12 Jan".
        String descStr = orderDetailData.movie.displayName + "," + orderDetailData.cinema.name + "," + DateUtil.getDateFormat("hh:mm aa, E, dd LLL").format(orderDetailData.schedule.showtime);

        // The event starts one hour before the showtime: 60 * 60 * 1000 = 3,600,000 ms. A showtime
        // of 10,000,000 therefore gives a start of 6,400,000 and an end of 10,000,000.
        long startTime = orderDetailData.schedule.showtime - 60 * 60 * 1000;
        long endTime = orderDetailData.schedule.showtime;
        //move to activity which can add event in calandor
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            // insert event start/end time extras
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, orderDetailData.cinema.name);
            intent.putExtra(CalendarContract.Events.TITLE, movieName);
            intent.putExtra(CalendarContract.Events.DESCRIPTION, descStr);
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logError("addGoogleCalendarEvent", e.toString());
            return false;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Request code 1000 retries the calendar event once the first requested permission is
            // granted; the method's return value is ignored.
            case 1000:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addGoogleCalendarEvent();
                } else {

                    showToast("Cannot add event to calendar. Permission denied",0);
                    // permission denied
                }
                return;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected int getThemeId() {
        return 0;
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }


}
