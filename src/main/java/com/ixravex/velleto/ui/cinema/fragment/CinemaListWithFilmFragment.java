/*
 * Shows the cinemas that screen one film as a single RecyclerView. Its rows run film info, then
 * the date picker, then the filter bar, then one row per cinema, with loading and state rows added
 * or removed around them as the presenter pushes data in through the CinemaListView callbacks.
 * Tapping a showtime starts booking: the seating area is chosen (directly when there is only one,
 * otherwise through a level dialog), ticket types for that area are fetched, and a ticket type
 * dialog collects counts. jumptonext then sends the user either to seat picking or to an automatic
 * seat lock through AutoSeatUseCase. Fields such as theatreMo, scheduleMo, selectedareaid,
 * maxtickets and SelectionMode carry the booking state between these steps, so each step relies on
 * the earlier ones having set them.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.business.presenter.LceeSimpleUseCase;
import com.velleto.commonui.component.activity.ActivityHelper;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.listitem.holder.ListItemAdapter;
import com.velleto.commonui.component.listitem.item.LoadingItem;
import com.velleto.commonui.component.listitem.item.StateItem;
import com.velleto.commonui.component.presenter.PresenterFragment;
import com.velleto.commonui.component.statemanager.state.StateInfo;
import com.velleto.commonui.widget.common.DividerItemDecoration;
import com.velleto.commonui.widget.common.TNSwipeRefreshLayout;
import com.velleto.commonui.widget.filter.FilterItem;
import com.velleto.commonui.widget.filter.FilterView;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.user.util.ToastUtil;
import com.velleto.util.CollectionUtil;
import com.velleto.util.DateUtil;
import com.velleto.util.StringUtil;
import com.ixravex.velleto.biz.cinema.CinemaBusinessService;
import com.ixravex.velleto.biz.cinema.CinemaTickettypeResponse;
import com.ixravex.velleto.biz.order.BookSeatResponse;
import com.ixravex.velleto.biz.order.GetPenddingOrderResponse;
import com.ixravex.velleto.biz.order.OrderBusinessService;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.FilterMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.model.film.SeatingareaMo;
import com.ixravex.velleto.model.film.TicketSelection;
import com.ixravex.velleto.model.film.TicketTypes;
import com.ixravex.velleto.model.film.TickettypeMo;
import com.ixravex.velleto.presenter.cinema.CinemaListWithFilmPresenter;
import com.ixravex.velleto.ui.cinema.item.CinemaWithFilmItem;
import com.ixravex.velleto.ui.cinema.item.DateSelectItem;
import com.ixravex.velleto.ui.cinema.item.FilmInfoItem;
import com.ixravex.velleto.ui.common.item.RecyclerItemTouchListener;
import com.ixravex.velleto.ui.common.item.SeatTagItem;
import com.ixravex.velleto.ui.film.fragment.DateSelectAdapter;
import com.ixravex.velleto.ui.schedule.util.ScheduleAvailability;
import com.ixravex.velleto.view.home.CinemaListView;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view and as the listener for tabs, pull-to-refresh, list item events,
 * the filter bar and ticket type responses, so most entry points end either in
 * presenter.loadCinemas or in a step of the booking flow.
 */
public class CinemaListWithFilmFragment extends PresenterFragment<CinemaListWithFilmPresenter> implements TabLayout.OnTabSelectedListener,
    SwipeRefreshLayout.OnRefreshListener, ListItem.ItemEventListener, FilterView.FilterViewListener, OnHermesResponseListener, CinemaListView {

    private RecyclerView recyclerView;
    private TNSwipeRefreshLayout refreshLayout;
    /**
     * Kept as a field because updateItemDecoration recomputes which row it skips after every
     * adapter change.
     */
    private DividerItemDecoration itemDecoration;

    private ListItemAdapter recyclerAdapter;
    private LoadingItem loadingItem;
    /**
     * Empty-state configuration with a clear button, used by showEmpty only when the filter has a
     * selection other than all.
     */
    private StateInfo filterProperty;

    /**
     * Created once by showFilterParams and reused afterwards; its view holder is null until the
     * row is bound, which is why every use checks getViewHolder first.
     */
    private FilterItem filterItem;
    /**
     * Created once by showDateList, and later calls leave it in place; the date it holds is what
     * getSelectedDate reports.
     */
    private DateSelectItem dateSelectItem;

    ActivityHelper activityHelper;

    protected int currentRviewStat        = 0;
    CinemaBusinessService cinemaBusinessService;
    CinemaTickettypeResponse cinemaTickettypeResponse;
    /**
     * Count choices from 0 through maxtickets offered for each ticket type, rebuilt in
     * showTicketTypeDialog.
     */
    ArrayList<Integer> arr_maxticketcount = new ArrayList<Integer>();
    ArrayList<TicketSelection> ticketSelectionList = new ArrayList<TicketSelection>();
    /**
     * Ticket types of the selected seating area, set by a ticket type response and read by
     * showTicketTypeDialog.
     */
    List<TickettypeMo> ticketTypeList;
    TheatreMo theatreMo;
    ScheduleMo scheduleMo;
    SeatingareaMo seatingareaMo;
    GetPenddingOrderResponse ptResponse;

    ArrayList<String> arr_description;
    ArrayList<String> arr_availabletickets;
    ArrayList<String> arr_totaltickets;
    ArrayList<TicketTypes> rowItems;

    TicketTypeAdapter ticketTypeAdapter;

    Dialog ticketleveldialog,tickettypedialog,pendingdialog;

    /**
     * key and value only hold the last entry visited when jumptonext sums the counts.
     */
    Integer key;
    Integer value;
    int tagticketid;
    /**
     * maxtickets and SelectionMode are taken from the selected area in showTicketTypeDialog.
     * jumptonext then uses them to decide whether the count is allowed and whether seats are
     * picked by hand or locked automatically.
     */
    int maxtickets,totalticketcount,SelectionMode;
    int availabletickets;

    /**
     * selectedareaid is a String and is matched against String.valueOf of each response AreaId, so
     * areas are compared by their text.
     */
    String cinemaid,scheduleid,leveldesc,price,selectedareaid;
    private String totaltickets;
    private int ticketid;

    /**
     * Same handling as the fragment's own onSuccess and onFail, packaged as a separate listener;
     * its failure path passes -1 to showToast, where the fragment's onFail passes 0.
     */
    public OnHermesResponseListener ticketTypeListener = new OnHermesResponseListener() {

        @Override
        public void onPrepare() {
            showState("LoadingState");
        }

        @Override
        public void onSuccess(HermesResponse response) {

            // The cast assumes the response carries a CinemaTickettypeResponse; any other type
            // throws ClassCastException here, before the dialog is built.
            cinemaTickettypeResponse = (CinemaTickettypeResponse) response.response;
            cinemaid = cinemaTickettypeResponse.CinemaId;
            scheduleid = cinemaTickettypeResponse.ScheduleId;

            try {

                // TicketTypes is looked up by the AreaId of the seating area at the same index.
                // Only the seating area matching selectedareaid sets ticketTypeList. Any exception
                // is only printed, and the dialog below still opens with whatever list was last
                // assigned.
                for (int i = 0; i < cinemaTickettypeResponse.TicketTypes.size(); i++) {

                    if (String.valueOf(cinemaTickettypeResponse.SeatingAreaInfo.get(i).AreaId).equals(selectedareaid)) {
                        ticketTypeList = cinemaTickettypeResponse.TicketTypes.get(cinemaTickettypeResponse.SeatingAreaInfo.get(i).AreaId);
                    }

                }
            }catch(Exception e){
                e.printStackTrace();
            }

            showTicketTypeDialog();

            showState("CoreState");
        }

        @Override
        public void onFail(int statusCode, String message) {

            showState("ErrorState");

            showToast(message, -1);

        }
    };
    @Override
    protected CinemaListWithFilmPresenter createPresenter() {
        // The presenter is built from the fragment arguments, so it reads its inputs, such as the
        // regionId used in onEvent, from them.
        return new CinemaListWithFilmPresenter(getArguments());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cinema_list_with_film;
    }

    @Override
    protected void initContentView(View contentView) {

        titlebar.setTitleRes(R.string.theatre_list_title);
        titlebar.setLeftTextRes(R.string.iconf_back);
        titlebar.setLeftClickListener(new CloseClickListener(this));

        cinemaBusinessService = new CinemaBusinessService();
        refreshLayout = (TNSwipeRefreshLayout) contentView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        itemDecoration = new DividerItemDecoration(getBaseActivity());
        itemDecoration.addInsetFreePosition(0);

        itemDecoration.setRightPadding(0);
        itemDecoration.setLeftPadding(0);
        recyclerView.addItemDecoration(itemDecoration);
        // A DateSelectAdapter whose indexOf, addItem and removeItems locate rows by item class;
        // the rest of the fragment finds the film, date, filter and state rows this way.
        recyclerAdapter = new DateSelectAdapter(getBaseActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.addOnScrollListener(new CinemaListScrollListener(this));

        filterProperty = new StateInfo("EmptyState").setTitle(getString(R.string.empty_theatres))
                .setButtonText(getString(R.string.clear));

        loadingItem = new LoadingItem(getString(R.string.loading));
        activityHelper = new ActivityHelper(getActivity());
        showState("LoadingState");
    }

    @Override
    public void showException(boolean useStateView, int errorType, String errorMsg) {
        // Three outcomes are possible. When the page is already in CoreState and has no state row,
        // only a toast is shown and the rows stay. When a date row sits below position 0, a
        // NetErrorState row (errorType 1) or an ExceptionState row is appended under the filter or
        // date bar. Otherwise the whole page switches to that state.
        if (useStateView && "CoreState".equals(getState()) && recyclerAdapter.indexOf(StateItem.class) < 0) {
            showToast(errorMsg, -1);
            updateItemDecoration();
            recyclerAdapter.notifyDataSetChanged();
        } else if (recyclerAdapter.indexOf(DateSelectItem.class) > 0) {
            recyclerAdapter.removeItems(StateItem.class);
            StateItem stateItem = new StateItem("ExceptionState", this);
            if (1 == errorType) {
                stateItem = new StateItem("NetErrorState", this);
            }
            if (filterItem != null && filterItem.getViewHolder() != null) {
                stateItem.captureAnchor(((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView);
            } else if (dateSelectItem != null && dateSelectItem.getViewHolder() != null) {
                stateItem.captureAnchor(((DateSelectItem.ViewHolder) dateSelectItem.getViewHolder()).itemView);
            }
            recyclerAdapter.addItem(stateItem);
            updateItemDecoration();
            recyclerAdapter.notifyDataSetChanged();
        } else {
            if (1 == errorType) {
                showState("NetErrorState");
            } else {
                showState("ExceptionState");
            }
        }
    }

    /**
     * Row positions change on every add or remove, so this must run after each change to the
     * adapter and before notifyDataSetChanged. Otherwise the divider exclusion would point at a stale
     * position.
     */
    private void updateItemDecoration() {
        itemDecoration.clearExcludedItems();
        itemDecoration.excludeItem(recyclerAdapter.indexOf(LoadingItem.class));
    }

    @Override
    public void showLoadingState(int rviewStat) {
        // A rviewStat of 1 adds no loading row; any other value appends the shared loadingItem at
        // the end of the list.
        if (rviewStat != 1) {
            recyclerAdapter.addItem(loadingItem);
            updateItemDecoration();

            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoadingState() {
        // Ends both the pull-to-refresh spinner and any loading row at the bottom, and returns the
        // root to CoreState.
        refreshLayout.setRefreshing(false);
        rootLayout.showState("CoreState");
        recyclerAdapter.removeItems(LoadingItem.class);
        updateItemDecoration();

        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public long getSelectedDate() {
        // 0 stands for no date while the date row has not been built yet.
        if (dateSelectItem != null) {
            return dateSelectItem.getSelectedDate();
        } else {
            return 0;
        }
    }

    @Override
    public Map<String, String> getFilterParams() {
        // Returns null, rather than an empty map, while the filter bar is not bound yet.
        if (filterItem != null && filterItem.getViewHolder() != null && ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView!= null) {
            return ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.getSelections();
        } else {
            return null;
        }
    }

    @Override
    public void showFilmInfo(FilmMo filmMo) {
        // A null film leaves the current film row in place. Otherwise any old film row is replaced
        // by a new one at position 0, which keeps it first.
        if (filmMo != null) {
            recyclerAdapter.removeItems(FilmInfoItem.class);
            recyclerAdapter.addItem(0, new FilmInfoItem(filmMo, this));
            updateItemDecoration();

            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDateList(long curDate, List<Long> mdata) {
        // Only the first call builds the date row; later calls with new dates leave the existing
        // row and its selection unchanged.
        if (dateSelectItem == null) {
            dateSelectItem = new DateSelectItem(mdata, this);
            dateSelectItem.setSelectedDate(curDate);
            // Placed right after the film row; if indexOf reports -1 for a missing film row, the
            // date row lands at position 0.
            recyclerAdapter.addItem(recyclerAdapter.indexOf(FilmInfoItem.class)+1, dateSelectItem);
            updateItemDecoration();

            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFilterParams(boolean reset, List<FilterMo> filterMos) {
        // With reset false, the filter row is left as it is and nothing is redrawn.
        if (!reset) {
            return;
        }

        recyclerAdapter.removeItems(FilterItem.class);
        if (!CollectionUtil.isEmpty(filterMos)) {
            List<String> titles = new ArrayList<>(filterMos.size());
            List<List<String>> filterValues = new ArrayList<>(filterMos.size());
            // Builds parallel lists where titles[i] pairs with filterValues[i]; a group with no
            // visible option is dropped from both lists, so the indices stay aligned.
            for (int i=0; i<filterMos.size(); i++) {
                List<String> options = new ArrayList<>();
                // Walks the values from the end, so removing a hidden value does not shift the
                // ones not yet visited, and inserts at 0 to keep the original order. Example with
                // A shown, B hidden and C shown: j=2 gives [C], j=1 removes B, j=0 gives [A, C],
                // and the FilterMo itself is left holding only A and C.
                for (int j=filterMos.get(i).values.size()-1; j>=0; j--) {
                    if (!filterMos.get(i).values.get(j).show) {
                        filterMos.get(i).values.remove(j);
                    } else {
                        options.add(0, filterMos.get(i).values.get(j).name);
                    }
                }
                if (!CollectionUtil.isEmpty(options)) {
                    titles.add(filterMos.get(i).name);
                    filterValues.add(options);
                }
            }
            // The same FilterItem is reused across resets, so its listener stays attached and only
            // its data is replaced.
            if (filterItem == null) {
                filterItem = new FilterItem(new FilterItem.DataHolder(titles, filterValues));
                filterItem.setListener(this);
            } else {
                filterItem.updateFilterData(titles, filterValues);
            }
            // Inserted directly after the date row; when every group comes back empty, no filter
            // row is added at all.
            recyclerAdapter.addItem(recyclerAdapter.indexOf(DateSelectItem.class)+1, filterItem);
            filterItem.updateFilterData(titles, filterValues);
        }
        updateItemDecoration();
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCinemaList(boolean reset, List<TheatreMo> filmList, Map<String, List<ScheduleMo>> scheduleMap) {
        // Any empty or error row is cleared first, since real rows are arriving.
        recyclerAdapter.removeItems(StateItem.class);
        // With reset, earlier cinema rows are replaced; without it, the new cinemas are appended
        // after the ones already listed.
        if (reset) {
            recyclerAdapter.removeItems(CinemaWithFilmItem.class);
            recyclerAdapter.indexOf(SeatTagItem.class);
        }

        for (int i=0; i<filmList.size(); i++) {
            TheatreMo filmMo = filmList.get(i);
            // Schedules are looked up by theatre id; with an empty map, each cinema gets null
            // schedules instead of a lookup.
            recyclerAdapter.addItem(new CinemaWithFilmItem(new CinemaWithFilmItem.CinemaFilmData(filmMo, CollectionUtil.isEmpty(scheduleMap) ? null : scheduleMap.get(filmMo.id)), this));
        }

        updateItemDecoration();

        recyclerAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        rootLayout.showState("CoreState");
        showState("CoreState");
    }

    @Override
    public void showEmpty(boolean hasData) {
        // When hasData is true and the filter bar is bound, the cinema rows are swapped for an
        // EmptyState row, so the film, date and filter rows stay usable. Without a bound filter
        // bar the whole page shows EmptyState. When hasData is false, only the state rows are
        // removed.
        if (hasData) {
            showState("CoreState");
            if (filterItem != null && filterItem.getViewHolder() != null) {
                recyclerAdapter.removeItems(StateItem.class);
                recyclerAdapter.removeItems(SeatTagItem.class);
                recyclerAdapter.removeItems(CinemaWithFilmItem.class);
                StateItem stateItem = new StateItem("EmptyState", this);
                // When some filter narrows the result, the empty row uses filterProperty, whose
                // title says there are no theatres and whose button offers to clear.
                if (!((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.isAllSelected()) {
                    stateItem.setStateConfig(filterProperty);
                }
                if (filterItem != null && filterItem.getViewHolder() != null) {
                    stateItem.captureAnchor(((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView);
                } else if (dateSelectItem != null && dateSelectItem.getViewHolder() != null) {
                    stateItem.captureAnchor(((DateSelectItem.ViewHolder) dateSelectItem.getViewHolder()).itemView);
                }
                recyclerAdapter.addItem(stateItem);
                updateItemDecoration();
                recyclerAdapter.notifyDataSetChanged();
            } else {
                showState("EmptyState");
            }
        } else {
            recyclerAdapter.removeItems(StateItem.class);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    public void jumpPage(String stateName, Bundle data) {
        Navigator.launchFromFragment(this, stateName, data);
    }

    @Override
    public boolean onEvent(int eventType, Object src, Object data) {
        // Event codes come from the list items created with this fragment as their listener; the
        // method returns false in every case.
        switch (eventType) {
            // Film info row: opens the movie details for the same region with the book button
            // hidden.
            case 5: {
                FilmMo movie = (FilmMo) src;
                Bundle bundle = new Bundle();
                bundle.putString("regionid", presenter.regionId);
                bundle.putString("movieid", movie.id);
                bundle.putBoolean("KEY_SHOW_BOOK_BTN", false);
                Navigator.launchFromFragment(this, Routes.MOVIE_INFO, bundle);
            }
            break;
            // The source's string form is treated as a route and opened directly.
            case 18: {
                Navigator.open(getBaseActivity(), src.toString());
            }
            break;
            // A showtime tap: src is the cinema and data is the schedule, and both are kept in
            // fields for the later booking steps.
            case 2: {

                theatreMo = (TheatreMo) src;
                scheduleMo = (ScheduleMo) data;

                // Each pass overwrites availabletickets, so after the loop it holds the last
                // area's count; parseInt throws on a non-numeric value.
                for(int i=0;i<scheduleMo.scheduleAreas.size();i++) {

                    availabletickets = Integer.parseInt(scheduleMo.scheduleAreas.get(i).AvailableTickets);
                }

                // Closed showtimes and sold-out ones stop here with a toast; only schedules with
                // seats left go on.
                if (ScheduleAvailability.isClosed(scheduleMo)) {
                    ToastUtil.showResToastFor(R.string.booking_closed, -1);
                } else if (scheduleMo.availableSeatCount <= 0) {
                    ToastUtil.showResToastFor(R.string.ticket_sold_out, -1);
                } else {

                    // With a single area there is nothing to choose, so its id becomes
                    // selectedareaid and the ticket types are requested at once, with this
                    // fragment as the response listener. With several areas, the level dialog lets
                    // the user choose first.
                    if(scheduleMo.scheduleAreas.size() == 1) {

                        selectedareaid = scheduleMo.scheduleAreas.get(0).AreaId;
                        cinemaBusinessService.queryCinemaTicketType(theatreMo.id, scheduleMo.id, scheduleMo.scheduleAreas.get(0).AreaId, this);

                    }else{

                        showTicketLevelDialog();

                    }
                }
            }
            break;
            // Cinema row: logs the click, then opens the cinema detail page with the TheatreMo
            // passed as a serializable.
            case 3: {
                onPageButtonClick("movieSelectedCinemaList_cinemaDetail_Click");
                Bundle bundle = new Bundle();
                bundle.putSerializable("cinema_detail_mo", (TheatreMo) src);
                Navigator.launchFromFragment(this, Routes.CINEMA_DETAIL, bundle);
            }
            break;
            // Clears the list down to a loading row and reloads.
            case 6: {
                loadDataBySubTab();
            }
            break;
        }

        return false;
    }


    /**
     * Checks for pending orders before the booking continues. A positive count shows a dialog with
     * the server message and buttons that exit or dismiss; a zero count goes straight to
     * jumptonext.
     */
    final void doPendingCheck() {

        // AutoSeatUseCase books seats through this same field, so it needs this assignment to have
        // run first.
        orderBusinessService = new OrderBusinessService();

        orderBusinessService.getPenddingOrderCount(new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }


            @Override
            public void onSuccess(HermesResponse response) {

                GetPenddingOrderResponse orderResponse = (GetPenddingOrderResponse) response.response;

                if (orderResponse.count > 0) {

                    pendingdialog = ScheduleAvailability.createDialog(getActivity(),2,"","");

                    TextView logOutConfirm = (TextView) pendingdialog.findViewById(R.id.tvdialogok);
                    TextView logOutCancel = (TextView) pendingdialog.findViewById(R.id.tvdialogcancel);

                    TextView pending_msg = (TextView) pendingdialog.findViewById(R.id.pending_msg);
                    pending_msg.setText(orderResponse.message);

                    pendingdialog.show();

                    logOutConfirm.setOnClickListener(new ExitActivityClickListener(CinemaListWithFilmFragment.this));
                    logOutCancel.setOnClickListener(new DismissDialogsClickListener(CinemaListWithFilmFragment.this));

                } else {

                   jumptonext();
                }
            }

            @Override
            public void onFail(int statusCode, String message) {

                // Only status 74 still continues to jumptonext. Every other failure leaves the
                // flow where it is and shows the message.
                if (statusCode == 74) {

                    jumptonext();
                } else {
                    showToast(message, -1);
                }
            }
        });

    }





    /**
     * Removes the cinema, seat tag and state rows, shows a LoadingState row under the filter or
     * date bar, and asks the presenter for cinemas without the refresh flag.
     */
    private void loadDataBySubTab() {
        recyclerAdapter.removeItems(SeatTagItem.class);
        recyclerAdapter.removeItems(CinemaWithFilmItem.class);
        recyclerAdapter.removeItems(StateItem.class);
        StateItem loadingItem = new StateItem("LoadingState", this);
        if (filterItem != null && filterItem.getViewHolder() != null) {
            loadingItem.captureAnchor(((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView);
        } else if (dateSelectItem != null && dateSelectItem.getViewHolder() != null) {
            loadingItem.captureAnchor(((DateSelectItem.ViewHolder) dateSelectItem.getViewHolder()).itemView);
        }
        recyclerAdapter.addItem(loadingItem);
        updateItemDecoration();
        recyclerAdapter.notifyDataSetChanged();

        presenter.loadCinemas(false);
    }

    @Override
    public void onEventListener(String eventId, View view) {
        if (filterItem != null && filterItem.getViewHolder() != null && !((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.isAllSelected()) {
            ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.clearSelections();
        }
        presenter.loadCinemas(false);
    }

    @Override
    public void onRefresh() {
        presenter.loadCinemas(true);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        presenter.loadCinemas(false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onFilterViewShow(View view, String tag) {
        onPageButtonClick("movieSelectedCinemaList_Filter_Click");
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(recyclerAdapter.indexOf(FilterItem.class), 0);
        if (filterItem.getViewHolder() != null && ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView != null) {
            ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.postShowOptions(view, tag);
        }
    }

    @Override
    public void onFilterItemSelect(String selectedValue) {
        presenter.loadCinemas(false);
    }

    private Spannable formatDate(String date, String day) {
        // Builds styled text from the date and the day through StringUtil, using a fixed spec
        // string.
        return StringUtil.buildSpannable("10,13", date, day);
    }

    @Override
    public void onPrepare() {
        showState("LoadingState");
    }

    @Override
    public void onSuccess(HermesResponse response) {
        cinemaTickettypeResponse = (CinemaTickettypeResponse) response.response;
        cinemaid = cinemaTickettypeResponse.CinemaId;
        scheduleid = cinemaTickettypeResponse.ScheduleId;

        try {

            // Same rule as the listener field: ticketTypeList ends up holding the types of the
            // selected seating area. A failure in the lookup is printed, and the dialog is
            // still shown.
            for (int i = 0; i < cinemaTickettypeResponse.TicketTypes.size(); i++) {

                if (String.valueOf(cinemaTickettypeResponse.SeatingAreaInfo.get(i).AreaId).equals(selectedareaid)) {
                    ticketTypeList = cinemaTickettypeResponse.TicketTypes.get(cinemaTickettypeResponse.SeatingAreaInfo.get(i).AreaId);
                }

            }

        }
        catch(Exception e){
            e.printStackTrace();
        }


        showTicketTypeDialog();

        showState("CoreState");
    }

    @Override
    public void onFail(int statusCode, String message) {

        showState("ErrorState");
        showToast(message, 0);
    }

    /**
     * Builds three parallel lists, one entry per seating area of the selected schedule, for the
     * level dialog, which also shows the screen and the showtime in hh:mm aa form. Row taps go to
     * TicketLevelItemClickListener and cancel goes to DismissTicketLevelClickListener.
     */
    private void showTicketLevelDialog() {

        arr_description = new ArrayList<>();
        arr_totaltickets = new ArrayList<>();
        arr_availabletickets = new ArrayList<>();

        for(int i=0;i<scheduleMo.scheduleAreas.size();i++){

            String description = scheduleMo.scheduleAreas.get(i).AreaDescription;
            String availabletickets = scheduleMo.scheduleAreas.get(i).AvailableTickets;
            String totaltickets = scheduleMo.scheduleAreas.get(i).TotalTickets;

            arr_description.add(description);
            arr_availabletickets.add(availabletickets);
            arr_totaltickets.add(totaltickets);

        }

        ticketleveldialog = ScheduleAvailability.createDialog(getActivity(), 0,"Select Your Level",scheduleMo.screen + " | " + DateUtil.getDateFormat("hh:mm aa").format(scheduleMo.showtime));

        RecyclerView rv_ticketlevel = (RecyclerView) ticketleveldialog.findViewById(R.id.rv_Ticketlevel);
        TextView cancel = (TextView) ticketleveldialog.findViewById(R.id.tvdialogcancel);

        rv_ticketlevel.setHasFixedSize(true);
        rv_ticketlevel.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_ticketlevel.setAdapter(new TicketLevelAdapter(getActivity(), arr_description,arr_availabletickets,arr_totaltickets));
        ticketleveldialog.show();
        rv_ticketlevel.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), rv_ticketlevel, new TicketLevelItemClickListener(this)));

        cancel.setOnClickListener(new DismissTicketLevelClickListener(this));
    }

    /**
     * Fills the ticket type dialog from ticketTypeList and from the limits of the area matching
     * selectedareaid. OK is handled by ProceedBookingClickListener and close by
     * ClearTicketCountClickListener.
     */
    final void showTicketTypeDialog() {

        tickettypedialog = ScheduleAvailability.createDialog(getActivity(), 1,"","");

        TextView ok = (TextView) tickettypedialog.findViewById(R.id.tvok);
        TextView close = (TextView) tickettypedialog.findViewById(R.id.tvclose);

        RecyclerView rv_ticket = (RecyclerView) tickettypedialog.findViewById(R.id.rv_Tickettype);

        rv_ticket.setHasFixedSize(true);
        rv_ticket.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // the limits of the chosen seating area are the ones used
        for(int j=0;j<scheduleMo.scheduleAreas.size();j++) {

            // The list is emptied on every pass, so it is empty when the counts are rebuilt below;
            // when no area matches, maxtickets and SelectionMode keep their earlier values.
            arr_maxticketcount.clear();
            if (!scheduleMo.scheduleAreas.get(j).AreaId.equals(selectedareaid)) continue;

            maxtickets = Integer.parseInt(scheduleMo.scheduleAreas.get(j).MaxTicketsPerTrans);
            SelectionMode = Integer.parseInt(scheduleMo.scheduleAreas.get(j).SelectionMode);

        }

        Log.e("SelectionMode",""+SelectionMode);

        // Counts run from 0 through maxtickets inclusive: maxtickets 4 gives [0, 1, 2, 3, 4],
        // which is five choices.
        for(int i=0;i<=maxtickets;i++){
            arr_maxticketcount.add(i);
        }

        rowItems = new ArrayList<TicketTypes>();

        // One row per ticket type, each carrying its description, rate, id and the count choices;
        // ticketTypeList must be non-null here or this throws NullPointerException.
        for (int i = 0; i < ticketTypeList.size(); i++) {

            leveldesc = ticketTypeList.get(i).Desciption;
            price = ticketTypeList.get(i).TicketRate;
            ticketid = ticketTypeList.get(i).TicketId;

            TicketTypes item = new TicketTypes(leveldesc, price,arr_maxticketcount,ticketid);
            rowItems.add(item);
        }

        // Kept in a field because jumptonext and AutoSeatUseCase read the chosen counts and ticket
        // types from it.
        ticketTypeAdapter = new TicketTypeAdapter(getActivity(), rowItems);
        rv_ticket.setAdapter(ticketTypeAdapter);

        tickettypedialog.show();

        ok.setOnClickListener(new ProceedBookingClickListener(this));
        close.setOnClickListener(new ClearTicketCountClickListener(this));


    }

    /**
     * Sums the counts chosen per ticket type and checks the total against maxtickets before
     * continuing. Example: two types with counts 2 and 1 give 3, which passes with maxtickets 8,
     * while a total of 0 or 9 stops with a toast.
     */
    final void jumptonext(){

        totalticketcount = 0;

        Map<Integer, Integer> tot = ticketTypeAdapter.getTotalTickets();


        for (Map.Entry<Integer, Integer> entry : tot.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();

            totalticketcount += value;
        }

        if(totalticketcount == 0){

            showToast("Select No of Tickets",-1);

        }else if(totalticketcount > maxtickets){

            showToast("You have selected maximum, number of seats",-1);

        }else{

            // SelectionMode 0 locks seats automatically through AutoSeatUseCase. Any other mode
            // opens seat picking with the schedule, the area (falling back to "0" when none was
            // set), the count and the chosen ticket types, then closes the dialog.
            if(SelectionMode == 0){

                autoSeatUseCase = new AutoSeatUseCase();
                autoSeatUseCase.loadData();

            }else{

                Bundle bundle = new Bundle();
                bundle.putString("cinemaid", theatreMo.id);
                bundle.putString("scheduleid", scheduleMo.id);

                bundle.putString("levelid",TextUtils.isEmpty(selectedareaid) ? "0":selectedareaid);

                bundle.putInt("ticketcount", totalticketcount);

                bundle.putParcelableArrayList("Ticketquantity", ticketTypeAdapter.getTicketType());
                bundle.putParcelableArrayList("TicketTypeObject", ticketSelectionList);
                Navigator.launchAction(getActivity(), Routes.SEAT_PICK, bundle);

                tickettypedialog.dismiss();
            }
        }
    }


    /**
     * Lock details from the seat booking response, read by jumpNextPage; preSeatCount starts at
     * -1, which sends jumpNextPage to the booking info page.
     */
    protected AutoSeatUseCase autoSeatUseCase;
    protected String lockId;
    protected long lockTime;
    protected long lockDuration;
    protected int preSeatCount = -1;

    private OrderBusinessService orderBusinessService;

    /**
     * Books the chosen number of seats in the selected area and, on success, records the lock and
     * moves on; isDataEmpty returning false routes every successful response to showContent.
     */
    class AutoSeatUseCase extends LceeSimpleUseCase {

        @Override
        public void onPrepare() {
            super.onPrepare();
            // A progress dialog covers the request; both showContent and showException dismiss it.
            showProgressDialog();
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            return false;
        }

        @Override
        protected void showEmpty(HermesResponse response) {

        }

        @Override
        protected void realRequestData() {
            // Uses the state that jumptonext validated: the cinema, the schedule, the area, the
            // total count and the ticket types chosen in the dialog.
            orderBusinessService.bookSeat(theatreMo.id, scheduleMo.id, selectedareaid,totalticketcount, "", "",ticketTypeAdapter.getTicketType(),this);
        }

        @Override
        protected void showContent(HermesResponse response) {
            dismissProgressDialog();
            BookSeatResponse bookSeatResponse = (BookSeatResponse) response.response;
            // The lock id becomes the transaction id on the next page, and lockTime and lockSecond
            // become the lock start and duration.
            lockId = bookSeatResponse.lockId;
            lockTime = bookSeatResponse.lockTime;
            lockDuration = bookSeatResponse.lockSecond;
            jumpNextPage();
        }

        @Override
        protected void showException(boolean useStateView, int errorType, String errorMsg) {
            dismissProgressDialog();
            // Errors are forwarded with useStateView true, so the fragment's showException picks a
            // toast, a state row or a full-page state from the list's current contents.
            CinemaListWithFilmFragment.this.showException(true, errorType, errorMsg);
        }
    }

    private void jumpNextPage() {
        // A positive preSeatCount goes to the booking result with only the transaction id;
        // otherwise the booking info page also gets the cinema and the lock start and duration.
        if (preSeatCount > 0) {

            Bundle bundle = new Bundle();
            bundle.putString("transid", lockId);
            jumpPage(Routes.BOOKING_RESULT, bundle);

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("cinemaid", theatreMo.id);
            bundle.putString("transid", lockId);
            bundle.putLong("lockStartTime", lockTime);
            bundle.putLong("lockDuration", lockDuration);
            jumpPage(Routes.MOVIE_BOOKING_INFO, bundle);
        }
    }
}
