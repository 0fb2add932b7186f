/*
 * Shows one cinema's films and their showtimes for a chosen date in a swipe-refresh RecyclerView,
 * and starts booking a showtime. The presenter, built from the fragment arguments, drives the list
 * through the CinemaDetailView callbacks. The top of the list holds an optional notice row and the
 * cinema info, then a date selector, then one row per film. Once that header exists, loading,
 * empty and error rows are placed below the date selector instead of covering the whole page. Row
 * clicks reach onEvent as numeric codes. A showtime with one seating area queries ticket types
 * with this fragment as listener, whose onSuccess opens the ticket type dialog; a showtime with
 * several areas opens the area dialog first.
 */
package com.ixravex.velleto.ui.film.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.listitem.holder.ListItemAdapter;
import com.velleto.commonui.component.listitem.item.StateItem;
import com.velleto.commonui.component.presenter.PresenterFragment;
import com.velleto.commonui.widget.banner.BannerView;
import com.velleto.commonui.widget.common.DividerItemDecoration;
import com.velleto.commonui.widget.common.TNSwipeRefreshLayout;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.user.util.ToastUtil;
import com.velleto.util.CrashReporter;
import com.velleto.util.DateUtil;
import com.ixravex.velleto.biz.cinema.CinemaBusinessService;
import com.ixravex.velleto.biz.cinema.CinemaTickettypeResponse;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.model.film.TicketSelection;
import com.ixravex.velleto.model.film.TicketTypes;
import com.ixravex.velleto.model.film.TickettypeMo;
import com.ixravex.velleto.presenter.film.FilmListInOnTheatrePresenter;
import com.ixravex.velleto.presenter.notice.NoticeNavigator;
import com.ixravex.velleto.ui.cinema.fragment.TicketLevelAdapter;
import com.ixravex.velleto.ui.cinema.fragment.TicketTypeAdapter;
import com.ixravex.velleto.ui.cinema.item.CinemaInfoItem;
import com.ixravex.velleto.ui.cinema.item.DateSelectItem;
import com.ixravex.velleto.ui.cinema.item.WarningItem;
import com.ixravex.velleto.ui.common.item.RecyclerItemTouchListener;
import com.ixravex.velleto.ui.common.item.SeatTagItem;
import com.ixravex.velleto.ui.film.item.FilmsInOneTheatreItem;
import com.ixravex.velleto.ui.schedule.util.ScheduleAvailability;
import com.ixravex.velleto.view.film.CinemaDetailView;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 影院影片排期列表
 */
public class FilmlistInOneTheatreFragment extends PresenterFragment<FilmListInOnTheatrePresenter> implements SwipeRefreshLayout.OnRefreshListener, ListItem.ItemEventListener, OnHermesResponseListener, CinemaDetailView {

    /**
     * A second response listener for ticket type queries, built in the constructor. It follows the
     * same steps as this fragment's own onSuccess and onFail, except that a failure while picking
     * the list is only printed, not reported.
     */
    public OnHermesResponseListener ticketTypeListener;
    /**
     * Quantity choices 0..maxTickets, rebuilt on each ticket type dialog. The same instance is
     * handed to every TicketTypes row.
     */
    ArrayList<Integer> maxTicketCountList = new ArrayList<Integer>();
    ArrayList<TicketSelection> ticketSelectionList = new ArrayList<TicketSelection>();
    ArrayList<TicketTypes> rowItems;
    CinemaBusinessService cinemaBusinessService;
    CinemaTickettypeResponse cinemaTicketTypeResponse;
    TicketTypeAdapter ticketTypeAdapter;
    TheatreMo theatreMo;
    /**
     * Set when a showtime row is clicked (event 2), and read later by both dialogs. The dialogs
     * therefore assume a showtime was clicked first.
     */
    ScheduleMo scheduleMo;
    List<TickettypeMo> ticketTypeList;
    /**
     * Seating area of the current showtime. showTicketTypeDialog matches it against scheduleAreas
     * to find the per-transaction ticket limit.
     */
    String selectedareaid;
    private String areaid;
    int maxTickets, totalTicketCount;
    private TNSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ListItemAdapter recyclerAdapter;

    private DateSelectItem dateSelectItem;

    private int ticketId;
    private String price;
    private String levelDesc;
    private String availableTickets;
    private String totalTickets;
    private String areaDescription;
    private ArrayList<String> descriptionList;
    private ArrayList<String> availTicketList;
    private ArrayList<String> totalTicketList;

    public FilmlistInOneTheatreFragment() {
        ticketTypeListener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {
                showState("LoadingState");
            }

            @Override
            public void onSuccess(HermesResponse response) {

                cinemaTicketTypeResponse = (CinemaTickettypeResponse) response.response;
                try {
                    for (int i = 0; i < cinemaTicketTypeResponse.TicketTypes.size(); i++) {
                        // Each pass overwrites ticketTypeList with the TicketTypes entry for the
                        // AreaId of the SeatingAreaInfo at the same index, so only the last
                        // completed pass counts. If a pass throws, the value from the pass before
                        // is kept, and the dialog still opens.
                        ticketTypeList = cinemaTicketTypeResponse.TicketTypes.get(cinemaTicketTypeResponse.SeatingAreaInfo.get(i).AreaId);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                showTicketTypeDialog();
                showState("CoreState");
            }

            @Override
            public void onFail(int i, String s) {
                showState("ErrorState");
                showToast(s, 0);
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_swipe_list;
    }

    @Override
    protected FilmListInOnTheatrePresenter createPresenter() {
        // The presenter reads its cinema, region and other inputs from the fragment arguments. The
        // fragment must therefore be launched with a bundle the presenter understands.
        return new FilmListInOnTheatrePresenter(getArguments());
    }

    @Override
    protected void initContentView(View view) {
        titlebar.setTitleRes(R.string.show_detail);
        titlebar.setLeftTextRes(R.string.iconf_back);
        titlebar.setLeftClickListener(new BackClickListener(this));
        cinemaBusinessService = new CinemaBusinessService();

        refreshLayout = (TNSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getBaseActivity());
        // Positions 0 and 1 are the header rows (notice or cinema info, date selector). They are
        // registered as inset-free so their dividers are not indented like the film rows.
        itemDecoration.addInsetFreePosition(0);
        itemDecoration.addInsetFreePosition(1);
        itemDecoration.setRightPadding(0);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerAdapter = new DateSelectAdapter(getBaseActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.setAdapter(recyclerAdapter);

        // Loading is set both through the fragment helper and directly on rootLayout, so the page
        // shows a spinner until the presenter's first callback.
        showState("LoadingState");
        rootLayout.showState("LoadingState");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showEmpty() {
        // Any empty result ends a pull-to-refresh spinner.
        refreshLayout.setRefreshing(false);
        // A non-empty adapter means header rows exist. The empty message is then added as a row
        // under the date selector, so the cinema info and dates stay usable; otherwise the whole
        // page switches to EmptyState.
        if (recyclerAdapter.getItemCount() > 0) {
            showState("CoreState");
            // Skip adding the row if any state row is already present, so repeated empty callbacks
            // cannot stack several rows.
            if (recyclerAdapter.indexOf(StateItem.class) < 0) {
                recyclerAdapter.removeItems(SeatTagItem.class);
                recyclerAdapter.removeItems(FilmsInOneTheatreItem.class);
                StateItem state = new StateItem("EmptyState", this);
                // The anchor can only be captured after the date selector has been bound to a
                // view; before that the row is added without an anchor.
                if (dateSelectItem != null && dateSelectItem.getViewHolder() != null) {
                    state.captureAnchor(((DateSelectItem.ViewHolder) dateSelectItem.getViewHolder()).itemView);
                }
                recyclerAdapter.addItem(state);
                recyclerAdapter.notifyDataSetChanged();
            }
        } else {
            showState("EmptyState");
        }
    }

    public void showLoading() {
    }

    @Override
    public void showCinemaInfo(TheatreMo cinema) {
        // Cinema info is inserted only once, at position 0. Later calls only refresh the notice
        // row.
        if (recyclerAdapter.indexOf(CinemaInfoItem.class) < 0) {
            recyclerAdapter.addItem(0, new CinemaInfoItem(cinema, this));
        }
        // Runs after the cinema info insert. Its own insert at 0 then puts the notice above the
        // cinema info, e.g. [WarningItem, CinemaInfoItem, DateSelectItem, ...].
        showWarningTips(cinema);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDateList(List<Long> dateList, long filterDate) {
        // The date selector is created once. Later calls are ignored, so the date list and first
        // selection stay fixed for the fragment's life.
        if (dateSelectItem == null) {
            dateSelectItem = new DateSelectItem(dateList, this);
            dateSelectItem.setSelectedDate(filterDate);
            // Inserted right after the cinema info. If no CinemaInfoItem is present, indexOf gives
            // a negative value, so -1 + 1 places the selector at position 0.
            recyclerAdapter.addItem(recyclerAdapter.indexOf(CinemaInfoItem.class) + 1, dateSelectItem);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showException(boolean isLoadingMore, int code, String msg) {
        refreshLayout.setRefreshing(false);
        // A failed load-more while content is shown, with no state row, only shows a toast and
        // keeps the current list.
        if (isLoadingMore && "CoreState".equals(getState()) && recyclerAdapter.indexOf(StateItem.class) < 0) {
            showToast(msg, -1);
            recyclerAdapter.notifyDataSetChanged();
        } else {
            // The check is > 0, not >= 0, so an inline error row is used only when something sits
            // above the date selector. A selector at position 0, or none at all, falls back to a
            // page-level state.
            if (recyclerAdapter.indexOf(DateSelectItem.class) > 0) {
                recyclerAdapter.removeItems(StateItem.class);
                StateItem state = new StateItem("ExceptionState", this);
                // code 1 is a network error
                if (1 == code) {
                    state = new StateItem("NetErrorState", this);
                }
                if (dateSelectItem != null && dateSelectItem.getViewHolder() != null) {
                    state.captureAnchor(((DateSelectItem.ViewHolder) dateSelectItem.getViewHolder()).itemView);
                }
                recyclerAdapter.addItem(state);
                recyclerAdapter.notifyDataSetChanged();
            } else {
                if (1 == code) {
                    showState("NetErrorState");
                } else {
                    showState("ExceptionState");
                }
            }
        }

    }

    public void showException() {
    }

    @Override
    public void showFilmList(TheatreMo cinema, List<FilmMo> filmList, HashMap<String, ArrayList<ScheduleMo>> dataList) {
        // State, seat tag and old film rows are cleared first, so a reload replaces the film rows
        // and leaves the header rows alone.
        recyclerAdapter.removeItems(StateItem.class);
        recyclerAdapter.removeItems(SeatTagItem.class);
        recyclerAdapter.removeItems(FilmsInOneTheatreItem.class);
        for (int i = 0; i < filmList.size(); i++) {
            FilmMo mo = filmList.get(i);
            // Schedules are looked up by film id. A film with no entry in dataList gets a null
            // subList, which is passed on as is.
            ArrayList<ScheduleMo> subList = dataList.get(mo.id);
            if (filmList.size() > 0) {
                recyclerAdapter.addItem(new FilmsInOneTheatreItem(new FilmsInOneTheatreItem.TheatreFilmData(cinema, mo, subList), this));
            }
        }
        recyclerAdapter.notifyDataSetChanged();
        showState("CoreState");
    }

    @Override
    public void updateFavorite(TheatreMo cinema) {
        // Only refreshes a cinema info row already in the list; before showCinemaInfo has run this
        // does nothing.
        int index = recyclerAdapter.indexOf(CinemaInfoItem.class);
        if (index > -1) {
            CinemaInfoItem item = (CinemaInfoItem) recyclerAdapter.getItem(index);
            item.updateData(cinema);
            item.refreshItem();
        }
    }

    public void showLoadingItem() {
    }

    public void showBanner(List<BannerView.BannerData> lstBanner) {
    }

    @Override
    public long getSelectedDate() {
        // Returns 0 until showDateList has created the selector; otherwise it returns the date
        // currently chosen there.
        if (dateSelectItem != null) {
            return dateSelectItem.getSelectedDate();
        }
        return 0;
    }

    private void loadDataBySubTab() {
        // Reloads only the film area. The header rows stay, and a LoadingState row replaces the
        // film, seat and state rows below the date selector.
        recyclerAdapter.removeItems(SeatTagItem.class);
        recyclerAdapter.removeItems(FilmsInOneTheatreItem.class);
        recyclerAdapter.removeItems(StateItem.class);
        StateItem loadingItem = new StateItem("LoadingState", this);
        // Needs dateSelectItem to exist and be bound to a view holder; both are dereferenced here
        // without a check.
        loadingItem.captureAnchor(((DateSelectItem.ViewHolder) dateSelectItem.getViewHolder()).itemView);
        recyclerAdapter.addItem(loadingItem);
        recyclerAdapter.notifyDataSetChanged();
        presenter.reload();
    }

    @Override
    public boolean onEvent(int eventCode, final Object param, Object extra) {
        // Maps row event codes to actions. It returns false for every code, including codes it
        // does not handle.
        switch (eventCode) {

            // favourite switch clicked
            case 19: {
                presenter.toggleFavourite();
                break;
            }
            // date changed
            case 6: {
                loadDataBySubTab();
                break;
            }
            // schedule clicked
            case 2:
                theatreMo = (TheatreMo) param;
                scheduleMo = (ScheduleMo) extra;

                // Checks run in order: a closed showtime, then no free seats, then a single
                // seating area, then the area chooser. A closed showtime that still has seats
                // shows only the closed toast.
                if (ScheduleAvailability.isClosed(scheduleMo)) {
                    ToastUtil.showResToastFor(R.string.booking_closed, -1);
                } else if (scheduleMo.availableSeatCount <= 0) {
                    ToastUtil.showResToastFor(R.string.ticket_sold_out, -1);
                } else if (scheduleMo.scheduleAreas.size() == 1) {
                    // With exactly one area, the area is chosen directly. This fragment is the
                    // listener, so the result arrives in its onSuccess or onFail below.
                    selectedareaid = scheduleMo.scheduleAreas.get(0).AreaId;
                    //Call TicketType service
                    cinemaBusinessService.queryCinemaTicketType(theatreMo.id, scheduleMo.id, scheduleMo.scheduleAreas.get(0).AreaId, this);

                } else {
                    showTicketLevelDialog();
                }

                break;
            // film clicked
            case 5: {
                onPageButtonClick("cinemaSelectedMovieList_movieDetail_Click");
                FilmsInOneTheatreItem.TheatreFilmData item = (FilmsInOneTheatreItem.TheatreFilmData) param;
                Bundle data = new Bundle();
                // The region comes from the presenter, and the film id from the clicked row's
                // data. The movie page is opened with its book button hidden.
                data.putString("regionid", ((FilmListInOnTheatrePresenter) presenter).region.id);
                data.putString("movieid", item.film.id);

                data.putBoolean("KEY_SHOW_BOOK_BTN", false);
                Navigator.launchFromFragment(FilmlistInOneTheatreFragment.this, Routes.MOVIE_INFO, data);
                break;
            }
            // address clicked
            case 18:
                // For the address row, param's string form is passed straight to Navigator.open.
                Navigator.open(getBaseActivity(), param.toString());
                break;
            // cinema info clicked
            case 7: {
                Bundle data = new Bundle();
                data.putSerializable("cinema_detail_mo", (TheatreMo) param);
                Navigator.launchFromFragment(this, Routes.CINEMA_DETAIL, data);
                break;
            }
            // notice clicked
            case 16:
                NoticeNavigator.openTheatreNotice((TheatreMo) param);

                break;

        }
        return false;
    }


    @Override
    public void onEventListener(String eventCode, View view) {
        // Retry from a state row. In CoreState the header is shown, so only the film area reloads
        // inline; otherwise the whole page goes back to loading before the presenter reloads.
        if ("CoreState".equals(getState())) {
            loadDataBySubTab();
        } else {
            showState("LoadingState");
            presenter.reload();
        }
    }


    @Override
    public void onRefresh() {
        // A pull while the presenter is already loading stops the spinner and starts no second
        // reload.
        if (presenter.isLoading()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        presenter.reload();
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
        showState("CoreState");
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 显示影院公告
     */
    public void showWarningTips(TheatreMo theatreMo) {
        // Any old notice row is removed first, so the list holds at most one notice row, and none
        // when the notice title is empty.
        recyclerAdapter.removeItems(WarningItem.class);
        if (!TextUtils.isEmpty(theatreMo.getNoticeTitle())) {
            recyclerAdapter.addItem(0, new WarningItem(theatreMo, this));
        }
    }

    @Override
    public void onPrepare() {
        showState("LoadingState");
    }

    @Override
    public void onSuccess(HermesResponse response) {
        // The cast assumes the ticket type query answers with a CinemaTickettypeResponse.
        cinemaTicketTypeResponse = (CinemaTickettypeResponse) response.response;

        try {
            for (int i = 0; i < cinemaTicketTypeResponse.TicketTypes.size(); i++) {
                ticketTypeList = cinemaTicketTypeResponse.TicketTypes.get(cinemaTicketTypeResponse.SeatingAreaInfo.get(i).AreaId);

            }
        } catch (Exception e) {
            // A failure while picking the ticket type list is reported and printed, but the ticket
            // type dialog below still opens with whatever ticketTypeList holds.
            CrashReporter.reportException(e);
            e.printStackTrace();
        }
        showTicketTypeDialog();
        showState("CoreState");
    }

    @Override
    public void onFail(int i, String s) {
        // Shows the page error state and the failure message as a toast.
        showState("ErrorState");
        showToast(s, 0);
    }

    private void showTicketLevelDialog() {
        Dialog selectAreaDialog;
        // Three parallel lists are built, one entry per seating area at the same index:
        // description, available tickets and total tickets. TicketLevelAdapter receives them
        // together.
        descriptionList = new ArrayList<String>();
        RecyclerView rvTicketLevel;
        TextView tvCancelTicketLevel;
        availTicketList = new ArrayList<String>();
        totalTicketList = new ArrayList<String>();
        // ticketTypeList is reset to an empty list. A ticket type dialog opened before a new query
        // completes therefore has no rows.
        ticketTypeList = new ArrayList<TickettypeMo>();
        for (int i = 0; i < scheduleMo.scheduleAreas.size(); i++) {
            String areaDescription = scheduleMo.scheduleAreas.get(i).AreaDescription;
            String availableTickets = scheduleMo.scheduleAreas.get(i).AvailableTickets;
            String totalTickets = scheduleMo.scheduleAreas.get(i).TotalTickets;
            descriptionList.add(areaDescription);
            availTicketList.add(availableTickets);
            totalTicketList.add(totalTickets);
        }

        // The showtime is formatted as a 12-hour time with AM/PM. For a 19:30 show on screen "3",
        // the subtitle reads "3 | 07:30 PM".
        String headerText = DateUtil.getDateFormat("hh:mm aa").format(scheduleMo.showtime);

        String screenDetails = scheduleMo.screen + " | " + headerText;
        // Dialog kind 0 is the area chooser; showTicketTypeDialog uses kind 1 for ticket types.
        selectAreaDialog = ScheduleAvailability.createDialog(getActivity(), 0, "Book Your Tickets", screenDetails);

        rvTicketLevel = (RecyclerView) selectAreaDialog.findViewById(R.id.rv_Ticketlevel);
        tvCancelTicketLevel = (TextView) selectAreaDialog.findViewById(R.id.tvdialogcancel);
        rvTicketLevel.setHasFixedSize(true);
        rvTicketLevel.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        TicketLevelAdapter ticketLevelAdapter;
        ticketLevelAdapter = new TicketLevelAdapter(getActivity(), descriptionList, availTicketList, totalTicketList);
        rvTicketLevel.setAdapter(ticketLevelAdapter);
        selectAreaDialog.show();


        // Touches on area rows are handled by AreaSelectListener, which is given this fragment and
        // the open dialog.
        rvTicketLevel.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), rvTicketLevel, new AreaSelectListener(this, selectAreaDialog)));

        // The cancel text gets a DismissClickListener with this fragment and the dialog.
        tvCancelTicketLevel.setOnClickListener(new DismissClickListener(this, selectAreaDialog));
    }

    final void showTicketTypeDialog() {
        Dialog selectAreaDialog;

        RecyclerView rvTicketType;
        selectAreaDialog = ScheduleAvailability.createDialog(getActivity(), 1, "", "");
        TextView tvOkTicketType = (TextView) selectAreaDialog.findViewById(R.id.tvok);
        TextView tvCloseTicketType = (TextView) selectAreaDialog.findViewById(R.id.tvclose);
        rvTicketType = (RecyclerView) selectAreaDialog.findViewById(R.id.rv_Tickettype);
        rvTicketType.setHasFixedSize(true);
        rvTicketType.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Each pass clears the list; maxTickets is the chosen area's MaxTicketsPerTrans. parseInt
        // throws on a null or non-numeric value, and this call is outside any try. With no areas
        // the list is not cleared and maxTickets keeps its earlier value.
        for (int j = 0; j < scheduleMo.scheduleAreas.size(); j++) {
            maxTicketCountList.clear();
            if (!scheduleMo.scheduleAreas.get(j).AreaId.equals(selectedareaid)) continue;
            maxTickets = Integer.parseInt(scheduleMo.scheduleAreas.get(j).MaxTicketsPerTrans);
        }

        // The loop runs inclusive of maxTickets, so a limit of 10 gives 11 choices, 0 to 10. When
        // no area matched and the list was cleared, the earlier maxTickets still decides the
        // range.
        for (int i = 0; i <= maxTickets; i++) {
            maxTicketCountList.add(i);
        }
        rowItems = new ArrayList<TicketTypes>();
        // Builds one row per ticket type in ticketTypeList, with its description, rate and id.
        // Each row shares the same quantity list.
        for (int i = 0; i < ticketTypeList.size(); i++) {
            levelDesc = ticketTypeList.get(i).Desciption;
            price = ticketTypeList.get(i).TicketRate;
            ticketId = ticketTypeList.get(i).TicketId;
            //displaying the labels in the List view
            TicketTypes item = new TicketTypes(levelDesc, price, maxTicketCountList, ticketId);
            rowItems.add(item);
        }
        ticketTypeAdapter = new TicketTypeAdapter(getActivity(), rowItems);
        rvTicketType.setAdapter(ticketTypeAdapter);
        selectAreaDialog.show();


        // OK and Close each get a listener holding this fragment and the dialog, so the chosen
        // quantities can be read from the fragment's state.
        tvOkTicketType.setOnClickListener(new ConfirmClickListener(this, selectAreaDialog));

        tvCloseTicketType.setOnClickListener(new CancelClickListener(this, selectAreaDialog));
    }

}
