/*
 * Shows the order summary for a movie booking whose seats are held by a timed lock, lets the user
 * apply or remove an offer, and hands the booking on to payment. initContentView binds the views,
 * reads the intent extras and calls loadSummary. summaryListener fills the screen, starts the
 * countdown from the seat-lock time and computes the grand total. Results from the offer list
 * (request 23) and the contact editor (request 49) fill shared offer and contact fields, which
 * onClick reads to choose the contact sent to updateBookingDetail. Removing an offer goes through
 * unlockSeats and reloads the summary; updateListener opens the payment gateway.
 */
package com.ixravex.velleto.ui.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velleto.core.app.AppContext;
import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.commonui.widget.common.TimerTextView;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.util.CacheStore;
import com.velleto.util.DateUtil;
import com.velleto.util.ImageUrl;
import com.velleto.util.Logger;
import com.velleto.util.ScreenUtil;
import com.ixravex.velleto.biz.order.MovieBookingSummaryResponse;
import com.ixravex.velleto.biz.order.OrderBusinessService;
import com.ixravex.velleto.biz.order.UpdateBookingDetailResponse;
import com.ixravex.velleto.model.common.ProductData;
import com.ixravex.velleto.model.common.Tickettypemo;
import com.ixravex.velleto.ui.order.helper.FilmInfoFormatter;
import com.ixravex.velleto.ui.order.helper.ReselectSeatHelper;
import com.ixravex.velleto.ui.order.widget.OrderContactDetailItem;
import com.ixravex.velleto.ui.order.widget.OrderExpandableSummaryItem;
import com.ixravex.velleto.ui.order.widget.PromotionDialog;
import com.ixravex.velleto.ui.schedule.util.ScheduleAvailability;
import com.ixravex.cinemaxuae.R;

/**
 * Acts as its own listener for clicks on the continue button, offer row and contact edit, for
 * checkbox changes, for countdown expiry and for promotion dialog results.
 */
public class MovieBookingInfoActivity extends BookSummaryBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TimerTextView.FinishListener, PromotionDialog.PromotionResultListener {

    static final String TAG = MovieBookingInfoActivity.class.getSimpleName();

    /**
     * Created in bindViews and cancelled in onDestroy; the summary, update and unlock listeners
     * below all receive its results.
     */
    private OrderBusinessService orderService;
    TimerTextView timerView;

    TextView movieNameView, movieVersionView, movieDateView, movieScreenView, movieTheatreView,
            movieSeatView, seatLevelNameView;
    View seatDividerView;

    OrderContactDetailItem contactDetailItem;
    OrderExpandableSummaryItem ticketDetailItem;
    private TextView grandTotalView;
    private TextView continueButton;
    TextView offerTextView, offerAmountView;
    ImageView closeOfferIcon;
    private RelativeLayout offerLayout;
    PromotionDialog promotionDialog;

    /**
     * hasOffer comes from the cached "KEY_IS_OFFER" flag and decides whether the offer row is
     * shown; contactEdited is set once the contact editor returns OK.
     */
    private boolean hasOffer, contactEdited;

    /**
     * offerAmount, offerPhone and offerEmail are filled only by a result from the offer list;
     * while no user is attached to the summary and offerSuccess is true, the continue button sends
     * offerEmail and offerPhone.
     */
    String cinemaId, transId, offerAmount, offerPhone, offerEmail;
    private String discountAmount, promoCode;
    String seatingAreaName, conveyanceFee;
    /**
     * After a summary loads, seatingAreaName and seatingAreaId hold the values of the last seating
     * area in the response, because the loop overwrites them.
     */
    int seatingAreaId;
    int totalSeats;
    MovieBookingSummaryResponse summaryResponse;
    Dialog dialog;
    private boolean bookingUpdating = false;
    Bitmap posterBitmap;
    /**
     * Three states: null until the offer list returns, then true or false; onClick branches on all
     * three, and a false value makes the offer row and the no-user continue path do nothing.
     */
    Boolean offerSuccess;
    private String donationUrl;
    private Float totalAmount;
    @SuppressLint("ResourceType")
    @Override
    protected void initContentView(View view) {
        titlebar.setTitleRes(R.string.order_summary);
        titlebar.setLeftTextRes(R.string.iconf_back);
        titlebar.setBackgroundDrawable(AppContext.getInstance().getTitleBarBackground());
        titlebar.setLeftClickListener(new MovieBookingBackListener(this));
        bindViews(view);
        loadSummary();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        orderService.cancel();
    }

    @Override
    protected int getThemeId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_summary;
    }

    @Override
    protected void initParams() {

    }

    /**
     * Every event reloads the summary, whatever the event name or view.
     */
    @Override
    public void onEventListener(String event, View view) {
        loadSummary();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Read from the "KEY_PAGE_FROM_FB" extra; when true, back with time left closes the screen
     * without the reselect dialog.
     */
    private boolean fromFacebook;

    /**
     * With no extras, cinemaId, transId and productData stay null and fromFacebook stays false.
     */
    private void bindViews(View view) {
        orderService = new OrderBusinessService();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cinemaId = bundle.getString("cinemaid");
            transId = bundle.getString("transid");
            productData = (ProductData) bundle.getSerializable("fbdata");
            fromFacebook = bundle.getBoolean("KEY_PAGE_FROM_FB");
        }
        timerView = (TimerTextView) view.findViewById(R.id.summary_time_view);
        timerView.setFormatResource(R.string.time_remain);
        timerView.setOnFinishListener(this);
        movieNameView = (TextView) view.findViewById(R.id.summary_movie_name);
        movieVersionView = (TextView) view.findViewById(R.id.summary_movie_version);
        movieDateView = (TextView) view.findViewById(R.id.summary_movie_date);
        movieScreenView = (TextView) view.findViewById(R.id.summary_movie_screen);
        movieTheatreView = (TextView) view.findViewById(R.id.summary_movie_theatre);
        seatDividerView = view.findViewById(R.id.summary_seat_divider_view);
        seatLevelNameView = (TextView) view.findViewById(R.id.summary_movie_seat_level_name);
        movieSeatView = (TextView) view.findViewById(R.id.summary_movie_seat);
        offerLayout = (RelativeLayout) view.findViewById(R.id.rl_offer);
        offerTextView = (TextView) view.findViewById(R.id.tv_offer_text);
        offerAmountView = (TextView) view.findViewById(R.id.tv_offer_amount);
        closeOfferIcon = (ImageView) view.findViewById(R.id.img_close);
        grandTotalView = (TextView) view.findViewById(R.id.summary_grand_total);
        continueButton = (TextView) view.findViewById(R.id.summary_btn_continue);
        continueButton.setOnClickListener(this);
        // The offer row is shown only when the cached flag is true; otherwise it is GONE and its
        // click branch cannot be reached.
        hasOffer = CacheStore.getInstance().getBoolean("KEY_IS_OFFER", false);
        if (hasOffer) {
            offerLayout.setVisibility(View.VISIBLE);
        } else {
            offerLayout.setVisibility(View.GONE);
        }
        contactDetailItem = (OrderContactDetailItem) view.findViewById(R.id.summary_contact_detail);
        ticketDetailItem = (OrderExpandableSummaryItem) view.findViewById(R.id.summary_ticket_detail);
        contactDetailItem.setEditClickListener(this);
        // The dialog reports back through onPromotionResult on this activity.
        promotionDialog = new PromotionDialog(this);
        offerLayout.setOnClickListener(this);
        promotionDialog.setPromotionResultListener(this, this);
        view.findViewById(R.id.scrollView);
        ScreenUtil.getScreenHeight();

    }

    /**
     * Switches to the loading state and asks for the summary of transId, adding food items only
     * when productData exists; summaryListener then switches to the core or error state.
     */
    void loadSummary() {
        showState("LoadingState");
        orderService.getMovieBookingSummary(transId,
                productData == null ? null : productData.getFoodMos(),
                summaryListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 returning OK triggers a reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            loadSummary();
        }
        // Result code 11 from the offer list: passes 11 on as this activity's result, stores the
        // offer contact and amounts, clears offerRemoved and shows the discount. The grand total
        // shows offerAmount as returned, not fee plus amount. offerSuccess defaults to true when
        // the extra is missing.
        if (requestCode == 23 && resultCode == 11) {
            setResult(11);
            offerEmail = data.getStringExtra("emailid");
            offerPhone = data.getStringExtra("phonenumber");
            offerAmount = data.getStringExtra("offeramount");
            discountAmount = data.getStringExtra("discountAmount");
            offerSuccess = data.getBooleanExtra("offersuccess", true);
            promoCode= data.getStringExtra("promocode");
            offerRemoved = false;
            offerTextView.setText("Offer Applied " );
            offerAmountView.setVisibility(View.VISIBLE);
            closeOfferIcon.setVisibility(View.VISIBLE);
            offerAmountView.setText(getResources().getString(R.string.amount) + discountAmount);
            grandTotalView.setText(getResources().getString(R.string.amount) + offerAmount);

        }
        // The contact editor's bundle replaces what the contact item shows.
        if (requestCode == 49 && resultCode == Activity.RESULT_OK
                && data != null) {
            contactEdited = true;
            contactDetailItem.restoreState(data.getExtras());
        }


        // Runs after every result so the continue button turns grey once the seat lock has
        // expired.
        refreshTimeoutState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_donation_detail:
                if (TextUtils.isEmpty(donationUrl))
                    return;
                Navigator.open(this, donationUrl);
                break;
            case R.id.order_promotion_title:
                promotionDialog.setOrderDetail(transId);
                promotionDialog.show();
                break;
            case R.id.rl_offer:
                // offerSuccess null means no offer result yet: the current contact must have an
                // email that passes isValidEmaillId and a mobile number before the offer list
                // opens. When true, an applied offer (amount visible) asks for deletion, otherwise
                // the list reopens.
                if (offerSuccess != null) {
                    if (offerSuccess) {
                        if (offerEmail == null) {
                            showToast(R.string.contact_details, -1);
                            return;
                        }
                        if (offerPhone == null) {
                            showToast(R.string.mobile_number, -1);
                            return;
                        }
                        if(offerAmountView.getVisibility()==View.VISIBLE){
                            showAlert(null, "Are you sure you want to delete the " + promoCode + " Offercode", "Cancel", null, "OK", new MovieBookingDialogListener(this));

                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("cinemaid", cinemaId);
                        bundle.putString("movieid", summaryResponse.movie.id);
                        bundle.putString("transid", transId);
                        // After a removal the stored offer contact is reused; otherwise the
                        // contact item's current values are sent.
                        if(offerRemoved){
                            bundle.putString("emailid", offerEmail);
                            bundle.putString("phonenumber", offerPhone);
                        }
                        else {
                            bundle.putString("emailid", contactDetailItem.getEmail());
                            bundle.putString("phonenumber", contactDetailItem.getMobile());
                        }
                        Navigator.launchForResult(this, "ticketnewofferlist", 23, bundle);
                    }
                } else {
                    if (contactDetailItem.getEmail().isEmpty()) {
                        showToast(R.string.contact_details, -1);
                        return;
                    }
                    if (!isValidEmaillId(contactDetailItem.getEmail().toString().trim())) {
                        showToast("Invalid Email", -1);
                        return;
                    }
                    if (contactDetailItem.getMobile().isEmpty()) {
                        showToast(R.string.mobile_number, -1);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("cinemaid", cinemaId);
                    bundle.putString("movieid", summaryResponse.movie.id);
                    bundle.putString("transid", transId);
                    bundle.putString("emailid", contactDetailItem.getEmail());
                    bundle.putString("phonenumber", contactDetailItem.getMobile());
                    Navigator.launchForResult(this, "ticketnewofferlist", 23, bundle);

                }
                break;
            case R.id.summary_btn_continue:
                // Works only while lock time remains. Contact priority: the summary's user, then
                // the stored offer contact when offerSuccess is true, then the contact item. The
                // third argument is always the literal text "null". The response goes to
                // updateListener.
                if (timerView.getRemainingMillis() > 0) {
                    if (summaryResponse.user == null) {
                        if (offerSuccess != null) {
                            if (offerSuccess) {
                                if (offerEmail == null) {
                                    showToast(R.string.contact_details, -1);
                                    return;
                                }
                                if (offerPhone == null) {
                                    showToast(R.string.mobile_number, -1);
                                    return;
                                }
                                showProgressDialog();
                                bookingUpdating = true;
                                orderService.updateBookingDetail(cinemaId, offerEmail, "null", offerPhone, transId, updateListener);
                            }
                        } else {
                            if (contactDetailItem.getEmail().isEmpty()) {
                                showToast(R.string.contact_details, -1);
                                return;
                            }
                            if (contactDetailItem.getMobile().isEmpty()) {
                                showToast(R.string.mobile_number, -1);
                                return;
                            }
                            showProgressDialog();
                            bookingUpdating = true;
                            orderService.updateBookingDetail(cinemaId, contactDetailItem.getEmail(), "null", contactDetailItem.getMobile(), transId, updateListener);
                        }
                    } else {
                        showProgressDialog();
                        bookingUpdating = true;
                        orderService.updateBookingDetail(cinemaId, summaryResponse.user.email, "null", summaryResponse.user.mobile, transId, updateListener);
                    }
                } else if (timerView.getRemainingMillis() <= 0){
                    // Reached when the countdown has run out; the title and description of the
                    // timeout are joined with ", ".
                    showToast(getString(R.string.order_timeout_title)+ ", " + getString(R.string.order_timeout_desc), Toast.LENGTH_SHORT);
                }else{
                    showToast(R.string.toast_enter_number, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.account_number_enter:
            // Both ids open the contact editor with request 49 and the current contact as its
            // bundle; the result lands in onActivityResult.
            case R.id.account_info_edit:

                Navigator.launchForResult(this,
                        "contackdetail",
                        49,
                        contactDetailItem.toBundle());
                break;
        }
    }

    /**
     * Set to true by either unlock outcome and back to false by a new offer result; while true the
     * countdown is not reset on reload and the offer list gets the stored offer contact.
     */
    boolean offerRemoved = false;

    /**
     * Sends cinemaId with "^offerabort" appended and the ticket TID from the loaded summary, so a
     * summary must have loaded first.
     */
    final void unlockSeats() {
        orderService.unlockSeats(cinemaId + "^offerabort", "mobile", String.valueOf(summaryResponse.Ticket.TID), unlockListener);
    }


    @Override
    public void onPromotionResult(String tip, String promo, int resultCode) {
        updateGrandTotal(conveyanceFee, summaryResponse.amount);
        new Handler().postDelayed(new HideProgressRunnable(this), 1000);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateGrandTotal(conveyanceFee, summaryResponse.amount);
    }

    /**
     * Only greys the button once the countdown is at or below zero; nothing here restores the
     * colour, so it stays grey.
     */
    final void refreshTimeoutState() {
        if (timerView.getRemainingMillis() <= 0) {
            continueButton.setBackgroundColor(0xffe2e2e2);
        }
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }
    /******************************************
     ************* Listeners ******************
     *******************************************/

    OnHermesResponseListener updateListener = new OnHermesResponseListener() {

        @Override
        public void onPrepare() {
        }

        @Override
        public void onSuccess(HermesResponse hermesResponse) {
            dismissProgressDialog();
            UpdateBookingDetailResponse response = (UpdateBookingDetailResponse) hermesResponse.response;
            Bundle bundle = new Bundle();
            // The old transId goes in as "lockid" and the update's Session as "transid". For
            // example a pgUrl of "p?a=1" becomes "p?a=1&channel=ANDROID".
            bundle.putSerializable("lockid", transId);
            bundle.putSerializable("transid", response.Session);
            bundle.putString("cinemaid", cinemaId);
            bundle.putString("tid", String.valueOf(summaryResponse.Ticket.TID));
            bundle.putSerializable("KEY_TRANS_PG_URL", response.pgUrl + "&channel=ANDROID");
            Navigator.launchForResult(MovieBookingInfoActivity.this, Routes.PAYMENT_GATEWAY,
                    0, bundle);
        }

        @Override
        public void onFail(int errorcode, String failString) {
            dismissProgressDialog();
            // Error 79 also shows a dialog carrying the server message, with exit on OK and
            // dismiss on cancel; the toast below is shown for every error code, 79 included.
            if (errorcode == 79) {
                dialog = ScheduleAvailability.createDialog(MovieBookingInfoActivity.this, 2, "", "");
                TextView dialogOk = (TextView) dialog.findViewById(R.id.tvdialogok);
                TextView dialogCancel = (TextView) dialog.findViewById(R.id.tvdialogcancel);
                TextView alt_msg = (TextView) dialog.findViewById(R.id.pending_msg);
                alt_msg.setText(failString);
                dialog.show();
                dialogOk.setOnClickListener(new MovieBookingExitListener(MovieBookingInfoActivity.this));
                dialogCancel.setOnClickListener(new MovieBookingDismissListener(MovieBookingInfoActivity.this));
            }
            showToast(failString, Toast.LENGTH_SHORT);

        }
    };
    OnHermesResponseListener summaryListener = new OnHermesResponseListener() {

        @Override
        public void onPrepare() {

        }

        @Override
        public void onSuccess(HermesResponse hermesResponse) {
            showState("CoreState");
            summaryResponse = (MovieBookingSummaryResponse) hermesResponse.response;
            // remaining seat lock time in milliseconds
            long timeRemain = summaryResponse.seatLock.currentTime + summaryResponse.seatLock.lockSecond * 1000L - AppContext.getInstance().getCurrentTime();
            Logger.logError("time:::", timeRemain + "");
            // After an offer removal the countdown keeps its running value instead of taking the
            // new figure.
            if (!offerRemoved)
                timerView.setRemainingMillis(timeRemain);

            // The poster is requested at 85 by 100, and loadPoster skips the request once
            // posterBitmap is set.
            String url = ImageUrl.getImageUrl(MovieBookingInfoActivity.this, 85, 100, summaryResponse.movie.poster);
            loadPoster(MovieBookingInfoActivity.this, url);
            movieNameView.setText(summaryResponse.movie.displayName);
            movieVersionView.setText(FilmInfoFormatter.formatFilmInfo(summaryResponse.movie));
            movieDateView.setText(DateUtil.getDateFormat("hh:mm aa, E, dd LLL").format(summaryResponse.schedule.showtime));
            movieScreenView.setText(summaryResponse.schedule.screen);
            movieTheatreView.setText(summaryResponse.cinema.name);
            conveyanceFee = summaryResponse.Ticket.Conveyance_Fee;
            for (int i = 0; i < summaryResponse.seatingAreas.size(); i++) {
                seatingAreaName = summaryResponse.seatingAreas.get(i).getSeatingAreaName();
                seatingAreaId = summaryResponse.seatingAreas.get(i).getSeatingAreaId();
            }
            // The divider beside the seat level is shown only when a seating area name exists.
            if (!TextUtils.isEmpty(seatingAreaName) && !TextUtils.isEmpty(seatingAreaName)) {
                seatDividerView.setVisibility(View.VISIBLE);
            } else {
                seatDividerView.setVisibility(View.GONE);
            }
            seatLevelNameView.setText(seatingAreaName);
            movieSeatView.setText(summaryResponse.schedule.seatDesc);
            // A logged-in user in the response wins; with no user, only a stored offer email fills
            // the contact item, and otherwise it keeps what it had.
            if (summaryResponse.user == null){
                if(offerEmail!=null){
                    contactDetailItem.setContactData("", "", offerEmail, offerPhone);}
            }
            else
                contactDetailItem.setContactData("", "", summaryResponse.user.email, summaryResponse.user.mobile);
            // Reset before summing so a reload does not add to the old count. Example: one area
            // with quantities 2 and 1 and another with 1 give 4.
            totalSeats = 0;
            for (int i = 0; i < summaryResponse.seatingAreas.size(); i++) {
                for (int j = 0; j < summaryResponse.seatingAreas.get(i).getTicketTypes().size(); j++) {
                    totalSeats += ((Tickettypemo) summaryResponse.seatingAreas.get(i).getTicketTypes().get(j)).getQuantity();
                }
            }
            // offerAmount is never cleared when an offer is removed, so the offerRemoved block
            // below rebinds the ticket summary without the offer and resets the row label.
            if (offerAmount != null)
                ticketDetailItem.bindSummary(totalSeats, summaryResponse.amount, conveyanceFee, summaryResponse.discountamount, offerSuccess, offerAmount);
            else
                ticketDetailItem.bindSummary(totalSeats, summaryResponse.amount, conveyanceFee, summaryResponse.discountamount, false, "");
            if(offerRemoved){
                offerTextView.setText("Apply Offer");
                ticketDetailItem.bindSummary(totalSeats, summaryResponse.amount, conveyanceFee, summaryResponse.discountamount, false, "");

            }
            // Overwrites the grand total, including one taken from offerAmount earlier, with
            // conveyance fee plus amount.
            updateGrandTotal(conveyanceFee, summaryResponse.amount);
            refreshTimeoutState();
        }

        @Override
        public void onFail(int errorcode, String failString) {
            Logger.logError("", failString + "");
            dismissProgressDialog();
            showState("ErrorState");
            refreshTimeoutState();
            showToast(failString, Toast.LENGTH_SHORT);
        }
    };
    /**
     * Built from the "fbdata" extra; its food items go with each summary request.
     */
    private ProductData productData;
    /**
     * Success and failure both mark the offer removed, hide the amount and close icon and reload
     * the summary.
     */
    OnHermesResponseListener unlockListener = new OnHermesResponseListener() {

        @Override
        public void onPrepare() {
        }

        @Override
        public void onSuccess(HermesResponse hermesResponse) {
            showState("CoreState");
            offerRemoved = true;
            offerAmountView.setVisibility(View.GONE);
            closeOfferIcon.setVisibility(View.GONE);
            loadSummary();
        }

        @Override
        public void onFail(int errorcode, String failString) {
            Logger.logError("", failString + "");
            offerRemoved = true;
            offerAmountView.setVisibility(View.GONE);
            closeOfferIcon.setVisibility(View.GONE);
            loadSummary();
        }
    };

    @Override
    public void onFinished() {
        // Ignored while the activity is finishing; otherwise greys the continue button and shows
        // the timeout alert.
        if (isFinishing()) return;
        refreshTimeoutState();
        showAlert(getString(R.string.order_timeout_title),
                getString(R.string.order_timeout_desc),
                getString(R.string.ok), null, null, null);
    }

    @Override
    public void onBackPressed() {

        // With time left, back asks for confirmation through ReselectSeatHelper unless the screen
        // came from the "KEY_PAGE_FROM_FB" path, which just closes. With the timer expired, it
        // closes when no summary loaded, otherwise it reselects without a dialog.
        if (timerView != null && timerView.getRemainingMillis() > 0) {
            if (!fromFacebook)
                ReselectSeatHelper.reselectWithDialog(this, cinemaId
                        , String.valueOf(summaryResponse.Ticket.TID)
                        , getString(R.string.cancel_seat_desc));
            else finish();
        } else if (summaryResponse == null)
            finish();
        else
            ReselectSeatHelper.reselect(this, cinemaId, String.valueOf(summaryResponse.Ticket.TID));
    }

    /**
     * Decodes the poster with BlurBitmapLoader on a new background thread, started only while
     * posterBitmap is still null.
     */
    public void loadPoster(Context context, String imageUrl) {

        if (posterBitmap == null)
            new Thread(new BlurBitmapLoader(this, context, imageUrl)).start();
    }

    /**
     * conveyanceFee must be numeric text, or Float.parseFloat throws. Example: fee "2.5" and
     * amount 40.0 give 42.5, shown after the currency prefix.
     */
    private void updateGrandTotal(String conveyanceFee, Double amount) {
        totalAmount = (Float.parseFloat(conveyanceFee) + Float.parseFloat(String.valueOf(amount)));
        grandTotalView.setText(getResources().getString(R.string.amount) + totalAmount);
    }
}
