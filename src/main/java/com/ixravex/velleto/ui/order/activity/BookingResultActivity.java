/*
 * Shows the result of a ticket order identified by the "transid" extra, and finishes at once when
 * there is none. Otherwise it looks up its views, creates OrderBusinessService and shows a loading
 * state while the order detail is requested. On success the listener picks the background, icon
 * and title by order state, then binds film, showtime, screen, cinema, seating area and seats into
 * the event row and shows the food count. A failure shows the error state and a toast. Finishing
 * relaunches TicketNewActivity as a fresh task with tab "2".
 */
package com.ixravex.velleto.ui.order.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velleto.commonui.component.activity.BaseStateActivity;
import com.velleto.commonui.component.analysis.google.Constants;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.util.CrashReporter;
import com.velleto.util.DateUtil;
import com.velleto.util.Logger;
import com.ixravex.velleto.biz.order.OrderBusinessService;
import com.ixravex.velleto.biz.order.OrderDetailResponse;
import com.ixravex.velleto.model.order.OrderDetailMo;
import com.ixravex.velleto.ui.activity.TicketNewActivity;
import com.ixravex.velleto.ui.order.helper.FilmInfoFormatter;
import com.ixravex.velleto.ui.order.widget.OrderDetailEventItem;
import com.ixravex.cinemaxuae.R;

public class BookingResultActivity extends BaseStateActivity implements
        View.OnClickListener {

    private static final String TAG = "BookingResultActivity";
    /**
     * Set only in onSuccess. addToCalendar reads its movie, cinema and schedule.
     */
    OrderDetailMo orderDetail;
    /**
     * Read from the "transid" extra in initViews and sent with every detail request.
     */
    String transId;
    /**
     * The loop in onSuccess overwrites it for each area, so it ends as the last area's name. With
     * an empty list it keeps its earlier value, which is null on the first load.
     */
    String seatingArea;@Override
    protected int getLayoutId() {
        return R.layout.activity_book_result;
    }

    @Override
    protected int getThemeId() {
        return 0;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initContentView(View rootView) {
        // Views and the service must exist before loading. After an early finish in initViews,
        // businessService stays null and loadOrderDetail returns without doing anything.
        initViews(rootView);
        loadOrderDetail();
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    public void onEventListener(String tag, View view) {
        // Every event sent through this hook starts a new detail load, whatever its tag or view.
        loadOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    View foodsContainer;
    TextView statusIcon;
    TextView titleView;
    TextView descView;
    TextView foodsView;
    private TextView detailsView;
    private TextView addCalendarView;
    OrderDetailEventItem eventItem;
    ImageView blurBackground;
    private OrderBusinessService businessService;

    private void initViews(View rootView) {
        // getExtras returns null when the intent carried no extras, so transId stays null and the
        // check below finishes the activity.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            transId = extras.getString("transid");
        }

        if (TextUtils.isEmpty(transId)) {
            // super.finish bypasses this class's finish override, so TicketNewActivity is not
            // relaunched. Returning here leaves every view field and businessService null.
            super.finish();
            return;
        }

        foodsContainer = rootView
                .findViewById(R.id.order_result_foods_container);

        blurBackground = (ImageView) rootView.findViewById(R.id.blur_background);

        statusIcon = (TextView) rootView.findViewById(R.id.order_result_icon);
        titleView = (TextView) rootView.findViewById(R.id.order_result_title);
        descView = (TextView) rootView.findViewById(R.id.order_result_desc);
        foodsView = (TextView) rootView.findViewById(R.id.order_result_foods);

        detailsView = (TextView) rootView
                .findViewById(R.id.order_result_details);
        addCalendarView = (TextView) rootView
                .findViewById(R.id.order_result_add_calender);
        addCalendarView.setVisibility(View.GONE);
        detailsView.setOnClickListener(this);
        addCalendarView.setOnClickListener(this);
        eventItem = (OrderDetailEventItem) rootView
                .findViewById(R.id.order_result_event_item);

        // Created after every view lookup, so a non-null service also means the views the response
        // listener touches are ready.
        businessService = new OrderBusinessService();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_result_details:
                // Goes through the finish override, which also reopens TicketNewActivity.
                finish();
                break;
            case R.id.order_result_add_calender:
                addToCalendar();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the service is missing when the activity finished early without a transaction id
        if (businessService != null) {
            businessService.cancel();
        }
    }

    private void loadOrderDetail() {
        // Also reached through onEventListener, so a reload after an early finish does nothing.
        if (businessService == null) {
            return;
        }
        // Loading is shown before the request so that onSuccess or onFail can replace it with the
        // core or error state.
        showState("LoadingState");
        //request offstage order detail data
        businessService.getOrderDetail(transId, responseListener);
    }

    OnHermesResponseListener responseListener = new OnHermesResponseListener() {

        @Override
        public void onPrepare() {
            // The divider colour is the neutral background until onSuccess sets one for the order
            // state.
            blurBackground.setBackgroundColor(getResources().getColor(R.color.common_divider_color));
        }

        @Override
        public void onSuccess(HermesResponse response) {
            // Throws ClassCastException if the payload is not an OrderDetailResponse.
            orderDetail = (OrderDetailResponse) response.response;
            // For areas A then B, seatingArea ends as B's name.
            for (int i = 0; i < orderDetail.seatingAreas.size(); i++) {
                seatingArea = String.valueOf(orderDetail.seatingAreas.get(i).getSeatingAreaName());
            }
            // The three branches differ only in background colour, icon and title. Pending and
            // upcoming use fixed titles, and every other state shows its own title.
            if (orderDetail.getOrderState() == Constants.OrderState.Pending) {
                blurBackground.setBackgroundColor(getResources().getColor(R.color.common_color40));
                statusIcon.setText(R.string.iconf_pending);
                titleView.setText(Constants.OrderState.Pending.title);
                descView.setVisibility(View.GONE);
                eventItem.bindData(
                        orderDetail.movie.displayName,
                        FilmInfoFormatter.formatFilmInfo(orderDetail.movie),
                        null,
                        orderDetail.schedule.showtime,
                        orderDetail.schedule.screen,
                        orderDetail.cinema.name,
                        seatingArea,
                        orderDetail.schedule.seatDesc);

            } else if (orderDetail.getOrderState() == Constants.OrderState.Upcoming) {
                blurBackground.setBackgroundColor(getResources().getColor(R.color.common_color5));
                statusIcon.setText(R.string.iconf_success);
                titleView.setText(R.string.success);
                descView.setVisibility(View.GONE);
                eventItem.bindData(
                        orderDetail.movie.displayName,
                        FilmInfoFormatter.formatFilmInfo(orderDetail.movie),
                        null,
                        orderDetail.schedule.showtime,
                        orderDetail.schedule.screen,
                        orderDetail.cinema.name,
                        seatingArea,
                        orderDetail.schedule.seatDesc);

            } else {
                blurBackground.setBackgroundColor(getResources().getColor(R.color.common_color41));
                statusIcon.setText(R.string.iconf_delete);
                titleView.setText(orderDetail.getOrderState().title);
                descView.setVisibility(View.GONE);
                eventItem.bindData(
                        orderDetail.movie.displayName,
                        FilmInfoFormatter.formatFilmInfo(orderDetail.movie),
                        null,
                        orderDetail.schedule.showtime,
                        orderDetail.schedule.screen,
                        orderDetail.cinema.name,
                        seatingArea,
                        orderDetail.schedule.seatDesc);
            }
            // A count of zero or less hides the container. A count of 3 shows it with the text
            // "F&B: 3 Item(s)".
            foodsContainer.setVisibility(orderDetail.getFoodCount() > 0 ? View.VISIBLE
                    : View.GONE);
            if (orderDetail.getFoodCount() > 0) {
                foodsView.setText("F&B: " + orderDetail.getFoodCount() + " Item(s)");
            }
            // The core state is shown only after all views have been filled.
            showState("CoreState");
        }

        @Override
        public void onFail(int status, String message) {
            // The error state goes up first, then the service's message appears as a short toast.
            showState("ErrorState");
            showToast(message, Toast.LENGTH_SHORT);
        }
    };

    /**
     * Returns true when the calendar intent was started. It returns false when building or
     * starting the intent threw, after the exception is reported, printed and logged. orderDetail
     * is read before the try block, so a loaded order is required.
     */
    public boolean addToCalendar(){
        // the event starts one hour before the showtime and ends at the showtime
        String displayName = orderDetail.movie.displayName;
        // Joins the film name, cinema name and showtime with commas. The showtime is formatted as
        // 12-hour time with AM/PM marker, weekday, day and month name.
        String description = orderDetail.movie.displayName + "," + orderDetail.cinema.name + "," +
        DateUtil.getDateFormat("hh:mm aa, E, dd LLL").format(orderDetail.schedule.showtime);
        // 3600 * 1000 is 3,600,000 ms. For a showtime of 10,000,000 ms the event starts at
        // 6,400,000. The int product fits its range before widening to long.
        long startTime = orderDetail.schedule.showtime - 3600 * 1000;
        long endTime = orderDetail.schedule.showtime;

        try {
            // ACTION_EDIT with the calendar event MIME type asks a calendar app to open an event
            // editor filled with these extras.
            Intent addCalendarIntent = new Intent(Intent.ACTION_EDIT);
            addCalendarIntent.setType("vnd.android.cursor.item/event");
            addCalendarIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
            addCalendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);

            addCalendarIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, orderDetail.cinema.name);
            addCalendarIntent.putExtra(CalendarContract.Events.TITLE, displayName);
            addCalendarIntent.putExtra(CalendarContract.Events.DESCRIPTION, description);

            // startActivity throws ActivityNotFoundException when no app handles the intent, which
            // ends in the catch and a false result.
            startActivity(addCalendarIntent);
            return true;
        } catch (Exception exception) {
            CrashReporter.reportException(exception);
            exception.printStackTrace();
            Logger.logError("addGoogleCalendarEvent", exception.toString());
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only request code 1000 is handled. A first result of granted retries addToCalendar. An
        // empty result array counts as denied.
        if (requestCode == 1000) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addToCalendar();
            } else {

                showToast("Cannot add event to calendar. Permission denied", -1);
            }
        }
    }

    @Override
    public void finish() {
        // super.finish only marks the activity as finishing, so the relaunch and the posted
        // runnable below still run.
        super.finish();
        Bundle bundle = new Bundle();
        // The tab is passed as the string "2" under the key "tab".
        bundle.putString("tab", "2");
        // This intent only supplies the component name of TicketNewActivity.
        Intent selfIntent = new Intent(getApplicationContext(), TicketNewActivity.class);
        // Closing all the Activities from stack
        Intent i = Intent.makeRestartActivityTask(selfIntent.getComponent());
        i.putExtras(bundle);
        startActivity(i);
        Handler handler = new Handler();

        // A BookingResultRunnable holding this activity is posted with a 100 ms delay on the
        // calling thread's looper.
        handler.postDelayed(new BookingResultRunnable(BookingResultActivity.this), 100);
    }
}
