/*
 * Shows now-playing films as a two-column grid that a NowplayingListPresenter fills through the
 * FilmPageView callbacks. Rows keep a fixed order: optional theatre warning, banner, filter row,
 * then film cards or an inline empty row. Each show method removes its own row type and reinserts
 * it relative to the others, flips a flag on the shared GridSpacingDecoration and calls
 * notifyDataSetChanged. Taps on rows, filter changes and pull-to-refresh go back to the presenter,
 * which reloads or re-filters and calls back in.
 */
package com.ixravex.velleto.ui.film.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.commonui.component.listitem.holder.ListItemAdapter;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.listitem.item.AliLogoItem;
import com.velleto.commonui.component.listitem.item.StateItem;
import com.velleto.commonui.component.presenter.Presenter;
import com.velleto.commonui.component.presenter.PresenterFragment;
import com.velleto.commonui.component.statemanager.state.StateInfo;
import com.velleto.commonui.widget.banner.BannerItem;
import com.velleto.commonui.widget.banner.BannerView;
import com.velleto.commonui.widget.common.TNSwipeRefreshLayout;
import com.velleto.commonui.widget.filter.FilterItem;
import com.velleto.commonui.widget.filter.FilterView;
import com.velleto.util.CollectionUtil;
import com.velleto.util.ScreenUtil;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.cinema.TheatreNoticeMo;
import com.ixravex.velleto.model.common.FilterMo;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.presenter.film.NowplayingListPresenter;
import com.ixravex.velleto.ui.cinema.item.WarningItem;
import com.ixravex.velleto.ui.film.decoration.GridSpacingDecoration;
import com.ixravex.velleto.ui.film.item.BookFilmItem;
import com.ixravex.velleto.view.film.FilmPageView;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NowplayingListFragment extends PresenterFragment implements SwipeRefreshLayout.OnRefreshListener, ListItem.ItemEventListener, FilterView.FilterViewListener, FilmPageView{
    private RecyclerView recyclerView;
    private TNSwipeRefreshLayout refreshLayout;

    /**
     * Package-visible so FilmSpanSizeLookup and NowplayingCityChangedReceiver can reach the rows;
     * created in initContentView.
     */
    ListItemAdapter itemAdapter;

    private List<BannerView.BannerData> banners;

    /**
     * Built on the first non-empty showFilterParams call and kept afterwards, so later calls only
     * update its data; null until then.
     */
    FilterItem filterItem;

    private GridSpacingDecoration gridSpacing;

    /**
     * Passed to every BannerItem created in showBanners.
     */
    private final float bannerRatio = 0.4167F;

    /**
     * Registered in initContentView and unregistered in onDestroy.
     */
    private BroadcastReceiver cityChangedReceiver = new NowplayingCityChangedReceiver(this);

    /**
     * Config for the inline empty row built by showEmpty; its button click comes back through
     * onEventListener.
     */
    private StateInfo emptyState;

    public NowplayingListFragment(){
    }

    @Override
    protected Presenter createPresenter() {
        return createNowplayingPresenter();
    }

    protected NowplayingListPresenter createNowplayingPresenter() {
        return new NowplayingListPresenter(getArguments());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_swipe_list;
    }

    @Override
    protected void initContentView(View view) {
        getToolbar().setVisibility(View.GONE);
        titlebar.setVisibility(View.GONE);

        refreshLayout = (TNSwipeRefreshLayout)view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        // Two spans per row: each film card takes one, so two cards sit side by side, while
        // FilmSpanSizeLookup gives header and state rows both spans.
        final GridLayoutManager layoutManager = new GridLayoutManager(getBaseActivity(), 2);

        layoutManager.setSpanSizeLookup(new FilmSpanSizeLookup(this, layoutManager));

        recyclerView.setPadding(0, 0, 0, (int) ScreenUtil.dpToPx(10));
        recyclerView.setLayoutManager(layoutManager);

        itemAdapter = new ListItemAdapter(getBaseActivity());

        //add decoration
        gridSpacing = new GridSpacingDecoration();
        recyclerView.addItemDecoration(gridSpacing);
        recyclerView.setAdapter(itemAdapter);

        emptyState = new StateInfo("EmptyState").setTitle(getString(R.string.empty_movies)).setButtonText(getString(R.string.clear));

        // Starts on the full-page loading state until the presenter delivers films, an empty
        // result or an error.
        showState("LoadingState");
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(cityChangedReceiver, new IntentFilter("cityChanged"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(cityChangedReceiver);
    }

    @Override
    public void showLoading() {
        // While the pull-to-refresh spinner is visible the list stays on screen instead of
        // switching to the full-page loading state.
        if(!refreshLayout.isRefreshing())
            showState("LoadingState");
    }

    @Override
    public void showBanners(List<BannerView.BannerData> banners) {
        itemAdapter.removeItems(BannerItem.class);
        if(CollectionUtil.isEmpty(banners)){
            gridSpacing.setFlag1(false);
        }else {
            gridSpacing.setFlag1(true);
            // Puts the banner right after the warning; with no warning indexOf gives -1, so -1 + 1
            // places it at position 0.
            int index = itemAdapter.indexOf(WarningItem.class) + 1;

            itemAdapter.addItem(index, new BannerItem(banners, this, bannerRatio));
        }
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFilterParams(List<FilterMo> filters) {
        itemAdapter.removeItems(FilterItem.class);
        if(!CollectionUtil.isEmpty(filters)) {
            List<String> names = new ArrayList<>(filters.size());
            List<List<String>> values = new ArrayList<>(filters.size());

            for(int i = 0; i < filters.size(); i++){
                List<String> innerValues = new ArrayList<>();
                // Walks values backwards so removing a hidden value never shifts the ones not yet
                // visited, and inserts each shown name at the front to keep order. For [A shown, B
                // hidden, C shown]: j=2 gives [C], j=1 removes B from the caller's list, j=0 gives
                // [A, C].
                for(int j = filters.get(i).values.size() - 1; j>=0; j--){
                    if(!filters.get(i).values.get(j).show){
                        filters.get(i).values.remove(j);
                    }else{
                        innerValues.add(0, filters.get(i).values.get(j).name);
                    }
                }
                // A filter whose values are all hidden gets no column in the filter row.
                if(!CollectionUtil.isEmpty(innerValues)){
                    names.add(filters.get(i).name);
                    values.add(innerValues);
                }
            }
            if(filterItem == null){
                filterItem = new FilterItem(new FilterItem.DataHolder(names, values));
                filterItem.setListener(this);
            }else{
                filterItem.updateFilterData(names, values);
            }
            gridSpacing.setFlag2(true);
            // The filter goes right after the banner, or after the warning when there is no banner.
            // With neither the index is -1, so it lands at position 0.
            int warningIndex = itemAdapter.indexOf(BannerItem.class);
            if (warningIndex < 0) {
                warningIndex = itemAdapter.indexOf(WarningItem.class);
            }
            itemAdapter.addItem(warningIndex + 1, filterItem);
        }else{
            gridSpacing.setFlag2(false);
        }
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTheatreNotice(TheatreNoticeMo theatreNoticeMo) {
        itemAdapter.removeItems(WarningItem.class);
        gridSpacing.setFlag0(false);
        // The warning is only added when other rows already exist and a notice was given;
        // otherwise the row stays removed and setFlag0 stays false.
        if(!CollectionUtil.isEmpty(itemAdapter.getItems()) && theatreNoticeMo != null) {
            gridSpacing.setFlag0(true);
            TheatreMo theatreMo = new TheatreMo(theatreNoticeMo);
            itemAdapter.addItem(0, new WarningItem(theatreMo, this));
        }
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFilmPage(List<FilmMo> films) {
        refreshLayout.setRefreshing(false);
        // Turns spacing back on after showEmpty disabled it.
        gridSpacing.setEnabled(true);
        // Only film, state and logo rows are replaced; warning, banner and filter rows stay in
        // place and the new cards are appended after them.
        itemAdapter.removeItems(BookFilmItem.class);
        itemAdapter.removeItems(StateItem.class);
        itemAdapter.removeItems(AliLogoItem.class);

        for(int i = 0; i < films.size(); i++) {
            BookFilmItem filmItem = new BookFilmItem(films.get(i), this);
            itemAdapter.addItem(filmItem);
        }
        itemAdapter.notifyDataSetChanged();
        // Switches from any full-page loading, empty or error state to the list.
        showState("CoreState");
    }

    @Override
    public Map<String, String> getFilterParams() {
        // Returns null while there is no filter row or its view is not bound.
        if(filterItem == null || filterItem.getViewHolder() == null || ((FilterItem.ViewHolder)filterItem.getViewHolder()).filterView == null){
            return null;
        }
        return ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.getSelections();
    }

    @Override
    public boolean onEvent(int eventId, Object eventData, Object eventData2) {
        switch (eventId){
            case -1024:
                banners = (List<BannerView.BannerData>)eventData;
                int position = (int) eventData2;
                Navigator.open(getBaseActivity(), banners.get(position).link);
                break;
            case 4:
                FilmMo film = (FilmMo)eventData;
                Bundle args = new Bundle();
                args.putString("movieid", film.id);
                args.putString("cerf", film.certificate);
                Navigator.launchFromFragment(this, Routes.CINEMA_LIST, args);
                break;
            case 5:
                film = ((FilmMo) eventData);
                args = new Bundle();
                args.putString("movieid", film.id);
                Navigator.launchFromFragment(this, Routes.MOVIE_INFO, args);
                break;
        }
        return false;
    }

    @Override
    public void onFilterViewShow(View showFrom, String showString) {
        onPageButtonClick("nowShowingList_Filter_Click");
        ((GridLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(itemAdapter.indexOf(FilterItem.class), 0);
        // When the row is not bound to a view the options are not opened.
        if(filterItem.getViewHolder() == null || ((FilterItem.ViewHolder)filterItem.getViewHolder()).filterView == null){
            return;
        }
        ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.postShowOptions(showFrom, showString);
    }

    @Override
    public void onFilterItemSelect(String filterName) {
        ((NowplayingListPresenter)presenter).applyFilmFilter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        ((NowplayingListPresenter)presenter).reloadData();
    }

    @Override
    public void onEventListener(String clickTag, View itemView) {
        // Handles a state row's button. In CoreState the click came from the inline empty row
        // under the filter: if isAllSelected reports true the data is reloaded, otherwise the
        // selections are cleared and the filter is applied again. From a full-page state the
        // button just reloads.
        if ("CoreState".equals(getState())) {
            if (filterItem == null || filterItem.getViewHolder() == null) {
                return;
            }
            if (((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.isAllSelected()) {
                ((NowplayingListPresenter)presenter).reloadData();
            } else {
                ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.clearSelections();
                ((NowplayingListPresenter)presenter).applyFilmFilter();
            }
        } else {
            ((NowplayingListPresenter)presenter).reloadData();
        }
    }

    @Override
    public void showEmpty() {
        refreshLayout.setRefreshing(false);
        // With a filter row present the page stays in CoreState so the filter remains usable, and
        // the film rows are swapped for one full-width empty row below it; without a filter row
        // the whole page shows EmptyState.
        if (itemAdapter.indexOf(FilterItem.class) >= 0) {
            showState("CoreState");
            StateItem stateItem = new StateItem("EmptyState", this);
            stateItem.setStateConfig(emptyState);
            if(filterItem != null && filterItem.getViewHolder() != null) {
                stateItem.captureAnchor(((FilterItem.ViewHolder) filterItem.getViewHolder()).itemView);
            }

            itemAdapter.removeItems(BookFilmItem.class);
            itemAdapter.removeItems(StateItem.class);
            itemAdapter.removeItems(AliLogoItem.class);
            // Spacing stays off while only the empty row is shown; showFilmPage turns it back on.
            gridSpacing.setEnabled(false);

            itemAdapter.addItem(stateItem);
            itemAdapter.notifyDataSetChanged();
        } else {
            showState("EmptyState");
        }
    }

    @Override
    public void showException(boolean loadMore, int exceptionType, String apiReturnCode) {
        refreshLayout.setRefreshing(false);
        // A load-more failure while the list is already shown only raises a toast and keeps the
        // list; otherwise exceptionType 1 picks the network error page and any other value the
        // generic error page.
        if (loadMore && "CoreState".equals(getState())) {
            showToast(R.string.common_error, -1);
        } else if(1 == exceptionType){
            showState("NetErrorState");
        } else {
            showState("ExceptionState");
        }
    }


    @Override
    public boolean isEnableUT() {
        return true;
    }

    @Override
    public boolean needCallLeavePage() {
        return false;
    }


    @Override
    public void onHiddenChanged(boolean hidden)
    {

    }

    public List<FilmMo> getFilms(){
        // Null until a presenter exists; otherwise the presenter's current film list.
        return presenter == null? null:((NowplayingListPresenter)presenter).getFilms();
    }

}
