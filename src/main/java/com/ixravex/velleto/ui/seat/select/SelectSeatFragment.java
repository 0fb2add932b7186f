/*
 * Seat-selection screen. It shows session info and a SeatTable built from the presenter's seat
 * map. It mirrors the current selection in a sliding bottom panel of seat tags with price, area
 * and count. The book button checks the count before handing the seat ids and names to the
 * presenter. The SeatTable reports selection changes, snapshots and limits through the listener
 * methods, and the presenter changes the screen through the SeatSelectionView methods.
 */
package com.ixravex.velleto.ui.seat.select;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velleto.commonui.component.presenter.Presenter;
import com.velleto.commonui.component.presenter.PresenterFragment;
import com.velleto.business.navigation.Navigator;
import com.velleto.core.app.AppContext;
import com.velleto.util.CollectionUtil;
import com.velleto.util.DateUtil;
import com.velleto.util.Logger;
import com.velleto.util.ScreenUtil;
import com.google.android.flexbox.FlexboxLayout;
import com.ixravex.velleto.biz.seat.SeatMapResponse;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.model.seat.AreaMo;
import com.ixravex.velleto.presenter.seat.SelectSeatPresenter;
import com.ixravex.velleto.ui.order.helper.FilmInfoFormatter;
import com.ixravex.velleto.ui.seat.widget.SeatItem;
import com.ixravex.velleto.ui.seat.widget.SeatMapBuilder;
import com.ixravex.velleto.ui.seat.widget.SeatTable;
import com.ixravex.velleto.view.seat.SeatSelectionView;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;
import java.util.List;

public class SelectSeatFragment extends PresenterFragment implements View.OnClickListener,
        SeatSelectionView, SeatTable.OnSnapshotListener, SeatTable.OnSeatSelectListener {

    private static final int    PADDING_TOTAL = AppContext.getInstance().getContext().getResources()
            .getDimensionPixelSize (R.dimen.flex_padding) * 2;
    private static final int    DIVIDER_WIDTH = AppContext.getInstance().getContext().getResources()
            .getDimensionPixelSize(R.dimen.flex_divider_width);
    /**
     * Statics shared by all instances: columnCount starts at -1 and computeSeatLayout fills both
     * values on the first initContentView. Until then, tags use WRAP_CONTENT.
     */
    private static int columnCount = -1;
    private static int tagWidth    = ViewGroup.LayoutParams.WRAP_CONTENT;

    private TextView            filmName;
    private TextView            filmInfo;
    private TextView            filmTime;
    private TextView            cinemaInfo;

    SeatTable                   seatTable;
    private ImageView           thumbnail;

    private View                guide;
    View                        bottomView;
    private FlexboxLayout       selectedSeats;
    private TextView            seatPrice;
    private TextView            seatType;
    private TextView            seatCount;
    private TextView            bookButton;
    private Animation slideInAnim;
    private Animation slideOutAnim;

    private Bundle arguments;
    /**
     * Exact number of seats the user must pick, taken from the "ticketcount" argument, which is 0
     * when missing. It caps the SeatTable and gates the book button.
     */
    private int    ticketCount;
    /**
     * Set once special seat messages have been shown. While true, later selection updates skip
     * that check.
     */
    private boolean alerted = false;

    /**
     * Filled by collectSelectedSeats. seatIds and seatNames hold comma-joined strings, and
     * seatExtIds holds the parsed integers that ConfirmBookListener reads.
     */
    public StringBuilder seatIds = new StringBuilder();
    public List<Integer> seatExtIds = new ArrayList<>();
    public StringBuilder seatNames = new StringBuilder();
    private int requestCode = 0;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected so a subclass can return another SelectSeatPresenter built from the same fragment
     * arguments.
     */
    protected SelectSeatPresenter newPresenter() {
        return new SelectSeatPresenter(getArguments());
    }

    @Override
    protected void initContentView(View view) {
        titlebar.setTitleRes(R.string.select_seats_title);
        titlebar.setLeftTextRes(R.string.iconf_back);
        titlebar.setLeftClickListener(new BackClickListener(this));

        arguments = getArguments();
        ticketCount = arguments.getInt("ticketcount");
        filmName = (TextView) view.findViewById(R.id.film_name);
        filmInfo = (TextView) view.findViewById(R.id.film_info);
        filmTime = (TextView) view.findViewById(R.id.film_time);
        cinemaInfo = (TextView) view.findViewById(R.id.cinema_info);
        seatTable = (SeatTable) view.findViewById(R.id.seat_table);
        seatTable.setMaxSelectable(ticketCount);

        thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

        guide = view.findViewById(R.id.guide);

        seatTable.setSnapshotListener(this);
        seatTable.addSelectionListener(this);

        bottomView = view.findViewById(R.id.bottom_view);
        selectedSeats = (FlexboxLayout) view.findViewById(R.id.selected_seats);
        seatPrice = (TextView) view.findViewById(R.id.seat_price);
        seatType = (TextView) view.findViewById(R.id.seat_type);
        seatCount = (TextView) view.findViewById(R.id.seat_count);
        bookButton = (TextView) view.findViewById(R.id.book_button);
        bookButton.setOnClickListener(this);

        slideInAnim = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_in_bottom);
        slideOutAnim = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_out_bottom);

        if (columnCount < 0) {
            computeSeatLayout();
        }
        showState("LoadingState");
    }

    /**
     * Any event from the state views, whatever its name, returns to the loading state and reloads
     * the seat map.
     */
    @Override
    public void onEventListener(String eventName, View view) {
        showState("LoadingState");
        ((SelectSeatPresenter) presenter).reloadSeatMap();
    }

    @Override
    public void showEmpty() {
        showState("EmptyState");
    }

    /**
     * Status 1 uses the network-error string and NetErrorState; other statuses use msg and
     * ExceptionState. With showMessage set, only a toast appears and the state view stays
     * unchanged.
     */
    @Override
    public void showException(boolean showMessage, int error_status, String msg) {
        if (1 == error_status) {
            if (showMessage) {
                showToast(R.string.statemanager_network_error, -1);
            } else {
                showState("NetErrorState");
            }
        } else {
            if (showMessage) {
                showToast(msg, -1);
            } else {
                showState("ExceptionState");
            }
        }
    }

    @Override
    public void showSessionInfo(FilmMo film, long date, String cinema, String hall) {
        filmName.setText(film.displayName);
        filmInfo.setText(FilmInfoFormatter.formatFilmInfo(film));
        // The date is taken as epoch milliseconds and shown as 12-hour time with AM/PM, short
        // weekday, day of month and month name.
        filmTime.setText(DateUtil.getDateFormat("hh:mm aa, E, dd LLL").format(date));
        cinemaInfo.setText(cinema + " - " + hall);
    }

    @Override
    public void showSeatMap(SeatMapResponse response, boolean retry, String names) {
        // The sold-out alert finishes the activity on OK, but the new seat map is still built and
        // shown beneath it.
        if (retry) {
            String message = getString(R.string.seat_reselect_sold_out, names);
            showAlert(null, message, getString(R.string.ok), new FinishClickListener(this), null, null);
        }
        SeatMapBuilder builder = new SeatMapBuilder(response, getBaseActivity());
        seatTable.setSeatPlan(builder.build());
        showState("CoreState");
    }

    @Override
    public void openPage(String action, Bundle bundle) {
        Navigator.launchFragmentForResult(this, action, requestCode, bundle);
    }

    /**
     * Only 0 and 1 have an effect. 0 shows the pending-seat message with the presenter's
     * transaction count. 1 asks for confirmation before reselecting the gathered seats. Any other
     * value is ignored.
     */
    @Override
    public void setSelectionLimit(int max) {
        switch (max) {
        case 0:
            String msg = getString(R.string.pending_seat_toast,
                    ((SelectSeatPresenter) presenter).getTransCount());
            showAlert(null, msg, getString(R.string.ok), null, null, null);
            break;

        case 1:
            showAlert(null, getString(R.string.seat_confirmed),
                    getString(R.string.ok), new ConfirmBookListener(this), getString(R.string.cancel), null);
            break;
        default:
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (this.requestCode == requestCode) {
            // Result 11 clears the table selection and asks the presenter to update seats, result
            // 10 closes the activity, and other results are ignored.
            if (11 == resultCode) {
                Logger.logError("resultCode", "" + resultCode);
                seatTable.clearSelection();
                ((SelectSeatPresenter) presenter).updateSeats();
            } else if (10 == resultCode) {
                getActivity().finish();
            }
        }
    }

    @Override
    public List<SeatItem> getSeats() {
        return seatTable.getSelectedSeats();
    }

    @Override
    public int getSelectedSeatCount() {
        return seatTable.getSelectedSeatCount();
    }

    /**
     * Marks sold seats first, then rebuilds the panel from the table's current selection.
     */
    @Override
    public void showAreas(List<AreaMo> areas) {
        seatTable.markSoldSeats(areas);
        this.updateSelectedSeats(seatTable.getSelectedSeats());
    }

    /**
     * Rebuilds the bottom panel from the selection. It raises special-seat alerts, picks a slide
     * animation when the panel must appear or disappear, sets price, area and count, and recreates
     * the seat tags.
     */
    void updateSelectedSeats(List<SeatItem> selected) {
        // Each selected seat with a special message gets its own alert in this pass.
        if (!alerted && !CollectionUtil.isEmpty(selected)) {
            for (int i = 0; i < selected.size(); i++) {
                if (!TextUtils.isEmpty(selected.get(i).specialMsg)) {
                    showAlert("", selected.get(i).specialMsg,
                            getString(R.string.ok), null, null, null);
                    alerted = true;
                }
            }
        }
        // An animation is chosen only on a change. If the panel is gone and seats are selected, it
        // slides in and hides the guide. If the panel is visible and nothing is selected, it
        // slides out and shows the guide.
        Animation anim = null;
        if (View.GONE == bottomView.getVisibility() && !CollectionUtil.isEmpty(selected)) {
            anim = slideInAnim;
            guide.setVisibility(View.GONE);
        } else if (View.VISIBLE == bottomView.getVisibility() && CollectionUtil.isEmpty(selected)) {
            anim = slideOutAnim;
            guide.setVisibility(View.VISIBLE);
        }

        if (!CollectionUtil.isEmpty(selected)) {
            if (((SelectSeatPresenter) presenter).isPriceHidden()) {
                seatPrice.setVisibility(View.INVISIBLE);
            } else {
                seatPrice.setVisibility(View.INVISIBLE);
                // Twins count double. For example, prices 500 and 700 with a twin on the second
                // give 500 + 1400 = 1900 before formatCents.
                seatPrice.setText("R " + CollectionUtil.formatCents(countSeatUnits(selected)));
            }

            seatType.setText(selected.get(0).areaName);
            seatCount.setText(getString(R.string.seats, seatTable.getSelectedSeatCount()));
        }

        selectedSeats.removeAllViews();

        for (int i = 0; i < selected.size(); i++) {
            View view = this.createSeatTag(selected.get(i), selected.get(i));
            selectedSeats.addView(view);

            // A twin gets its own tag with the twin's name, but the tag's data is the primary
            // seat.
            if (selected.get(i).getTwin() != null) {
                view = this.createSeatTag(selected.get(i).getTwin(), selected.get(i));
                selectedSeats.addView(view);
            }
        }
        // The panel is made visible before either animation so the slide is drawn.
        // SlideAnimationListener then sets the final visibility from the same list.
        if (null != anim) {
            bottomView.clearAnimation();
            bottomView.setVisibility(View.VISIBLE);
            anim.setAnimationListener(new SlideAnimationListener(this, selected));
            bottomView.startAnimation(anim);
        }
    }

    /**
     * seat supplies the shown name and data is stored as the view's tag. Each tag gets its own
     * SeatClickHandler and the shared tagWidth.
     */
    private View createSeatTag(SeatItem seat, SeatItem data) {
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_seat_tag, null);
        ((TextView) view.findViewById(R.id.seat_info)).setText(seat.seat.name);
        view.setTag(data);
        view.setLayoutParams(new ViewGroup.LayoutParams(tagWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new SeatClickHandler(this));
        return view;
    }

    private int countSeatUnits(List<SeatItem> selected) {

        if (CollectionUtil.isEmpty(selected)) {
            return 0;
        }
        int total = 0, i = 0, length = selected.size();
        for (; i < length; i++) {
            int price = selected.get(i).price;
            if (selected.get(i).getTwin() != null) {
                price *= 2;
            }
            total += price;
        }
        return total;
    }

    /**
     * The column count is how many 60 dp slots fit in the screen width minus padding, and tagWidth
     * shares what is left after the dividers. For example, 1080 px width, 48 px padding, 180 px
     * per slot and 12 px dividers give 5 columns and (1080 - 48 - 48) / 5 = 196 px.
     */
    private void computeSeatLayout() {
        columnCount = (int) ((ScreenUtil.getScreenWidth() - PADDING_TOTAL) / ScreenUtil.dpToPx(60.0F));
        tagWidth = (ScreenUtil.getScreenWidth() - PADDING_TOTAL - DIVIDER_WIDTH * (columnCount - 1))
                / columnCount;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onClick(View view) {
        // Booking needs exactly ticketCount seats. Any other number shows the min-seat toast.
        if (view.getId() == R.id.book_button) {
            if (ticketCount == getSelectedSeatCount()) {
                // Must run before validation, because confirmSelection sends the seatIds and
                // seatNames it fills.
                collectSelectedSeats();
                validateSelection();
            } else {
                String message = getString(R.string.min_seat_toast, ticketCount);
                showToast(message, -1);
            }
        }
    }

    /**
     * Only a non-empty selection of at least minTicketCount and at most the presenter's
     * ticketCount reaches confirmSelection. An empty selection does nothing.
     */
    private void validateSelection() {

        List<SeatItem> selectedSeats = getSeats();
        if (!CollectionUtil.isEmpty(selectedSeats)) {
            if (selectedSeats.size() < ((SelectSeatPresenter) presenter).minTicketCount) {
                showAlert(null,
                        getString(R.string.min_seat_toast, ((SelectSeatPresenter) presenter).minTicketCount),
                        getString(R.string.ok), null, null, null);
            } else if (((SelectSeatPresenter) presenter).ticketCount < selectedSeats.size()) {
                Toast.makeText(getActivity(), "select seat", Toast.LENGTH_SHORT).show();
            } else {
                confirmSelection();
            }
        }
    }

    private void confirmSelection() {
        List<SeatItem> selectedSeats = getSeats();
        // Only the first seat's message is checked. If present, it is shown as HTML with a
        // ConfirmDialogListener on OK. Otherwise the ids and names go straight to the presenter.
        if (!CollectionUtil.isEmpty(selectedSeats)
                && !TextUtils.isEmpty(selectedSeats.get(0).message)) {

            showAlert(null, Html.fromHtml(selectedSeats.get(0).message),
                    getString(R.string.ok), new ConfirmDialogListener(this), null, null);
        } else {
            ((SelectSeatPresenter) presenter).submitSeatSelection(seatIds.toString(), seatNames.toString());
        }
    }

    /**
     * Clears and refills the shared seat fields. For example, seats A1 and A2 with ext ids 11 and
     * 12 give "11,12" and "A1,A2", with no trailing comma. Each extId must be numeric, or
     * Integer.parseInt throws. When the seats span more than one row number, a space-separated
     * list of names goes to onPageButtonClick under "bookSeatInfo".
     */
    private void collectSelectedSeats() {
        seatIds.setLength(0);
        seatNames.setLength(0);
        seatExtIds.clear();
        List<SeatItem> selected = this.getSeats();
        StringBuilder seatInfo = new StringBuilder();
        boolean multiRow = false;
        if (!CollectionUtil.isEmpty(selected)) {
            String firstRowNumber = selected.get(0).rowNumber;
            int size = selected.size(), i = 0;
            for (; i < size; i++) {
                seatInfo.append(selected.get(i).seat.name);
                seatInfo.append(" ");
                seatExtIds.add(Integer.parseInt(selected.get(i).seat.extId));
                seatIds.append(selected.get(i).seat.extId);
                seatNames.append(selected.get(i).seat.name);
                if (size != i + 1) {
                    seatIds.append(",");
                    seatNames.append(",");
                }
                if (!multiRow && !TextUtils.equals(firstRowNumber, selected.get(i).rowNumber)) {
                    multiRow = true;
                }
            }
        }

        if (multiRow) {
            this.onPageButtonClick("bookSeatInfo", "info", seatInfo.toString());
        }
    }

    @Override
    public void onSnapshot(Bitmap bitmap, boolean needHide) {
        if (needHide) {
            thumbnail.setImageBitmap(bitmap);
            thumbnail.setVisibility(View.VISIBLE);
        } else {
            thumbnail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectionChanged(List<SeatItem> selected, int count) {
        updateSelectedSeats(selected);
    }

    @Override
    public void onSeatsCleared() {
        showToast(R.string.seat_already_select, -1);
    }

    @Override
    public void onSeatConflict() {
        showToast("Seat Broken", -1);
    }

    /**
     * If the presenter already has transactions, a fixed toast is shown; otherwise the toast names
     * the limit.
     */
    @Override
    public void onLimitExceeded(int limit) {
        if (((SelectSeatPresenter) presenter).getTransCount() > 0) {
            showToast(R.string.already_select_seats, -1);
        } else {
            String message = getString(R.string.max_seat_toast, limit);
            showToast(message, -1);
        }
    }

    @Override
    public void onSeatSelected(SeatItem selected) {
        showToast(R.string.seat_diff_area_toast, -1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_seat;
    }

}
