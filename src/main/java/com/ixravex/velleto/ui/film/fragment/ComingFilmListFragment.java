/*
 * Shows coming-soon films in a two-column grid inside a swipe-refresh layout, driven by a
 * ComingListPresenter that calls back through the FilmListView methods. Each callback edits the
 * one shared ListItemAdapter in place: showFilterParams and showTheatreNotice insert rows just
 * after the banner position, and showFilmList swaps the film rows for date headers followed by
 * film cells. ComingSpanSizeLookup reads that adapter to size rows, and the GridSpacingDecoration
 * flags are switched as rows come and go. Taps are routed to other screens in onEvent, and a
 * "cityChanged" broadcast registered in initContentView and unregistered in onDestroy triggers a
 * region refresh.
 */
package com.ixravex.velleto.ui.film.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.listitem.holder.ListItemAdapter;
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
import com.ixravex.velleto.presenter.film.ComingListPresenter;
import com.ixravex.velleto.ui.cinema.item.WarningItem;
import com.ixravex.velleto.ui.film.decoration.GridSpacingDecoration;
import com.ixravex.velleto.ui.film.item.BookableFilmItem;
import com.ixravex.velleto.ui.film.item.ComingFilmGroupItem;
import com.ixravex.velleto.view.film.FilmListView;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComingFilmListFragment extends PresenterFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        ListItem.ItemEventListener,
        FilterView.FilterViewListener,
        FilmListView {
    private TNSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Package-private so ComingSpanSizeLookup can look up the item at each grid position.
     */
    ListItemAdapter adapter;
    private GridSpacingDecoration gridSpacing;
    /**
     * Created on the first non-empty showFilterParams and reused afterwards; CityChangedReceiver
     * also reads it.
     */
    FilterItem filterItem;
    /**
     * One config used two ways: as the full-page empty state, or inside an inline StateItem row
     * when a filter row is present.
     */
    private StateInfo emptyState;
    /**
     * Built once with the fragment so the same instance is passed to both registerReceiver and
     * unregisterReceiver.
     */
    private BroadcastReceiver cityChangedReceiver = new CityChangedReceiver(this);

    @Override
    protected Presenter createPresenter() {
        // Goes through an overridable factory; the presenter receives the fragment's arguments.
        return createComingListPresenter();
    }

    protected ComingListPresenter createComingListPresenter() {
        return new ComingListPresenter(getArguments());
    }

    @Override
    protected void initContentView(View contentView) {
        getToolbar().setVisibility(View.GONE);
        titlebar.setVisibility(View.GONE);
        swipeRefresh = (TNSwipeRefreshLayout) contentView.findViewById(R.id.refresh_layout);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(getBaseActivity(),2);
        // Span lookup lets header-type rows fill both of the two columns while film cells take one
        // each.
        layoutManager.setSpanSizeLookup(new ComingSpanSizeLookup(this,layoutManager));
        // 10dp is converted to pixels for the bottom padding.
        recyclerView.setPadding(0,0,0,(int)ScreenUtil.dpToPx(10f));
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ListItemAdapter(getBaseActivity());

        gridSpacing = new GridSpacingDecoration();
        // flag3 is set once here; flag0 and flag2 are toggled later as the warning and filter rows
        // appear or disappear.
        gridSpacing.setFlag3(true);
        recyclerView.addItemDecoration(gridSpacing);
        recyclerView.setAdapter(adapter);

        emptyState = new StateInfo("EmptyState").setTitle(getString(R.string.empty_movies)).setButtonText(getString(R.string.clear));
        // The page stays in the loading state until the presenter reports a list, an empty result
        // or an error.
        showState("LoadingState");
        // Registered on the base activity's LocalBroadcastManager; onDestroy unregisters it from
        // the same manager.
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(cityChangedReceiver,new IntentFilter("cityChanged"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(cityChangedReceiver);
    }

    @Override
    public void onRefresh() {
        ((ComingListPresenter) presenter).reload();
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
    public void onEventListener(String eventType, View triggerView) {
        if("CoreState".equals(getState())){
            if(filterItem != null && filterItem.getViewHolder() != null){
                if(((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.isAllSelected()){
                    ((ComingListPresenter) presenter).reload();
                }else{
                    ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.clearSelections();
                    ((ComingListPresenter) presenter).applyFilters();
                }
            }
            ((ComingListPresenter) presenter).applyFilters();
        }else{
            ((ComingListPresenter) presenter).reload();
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {

    }

    @Override
    public void showLoading() {
        // While pull-to-refresh is active its own spinner shows progress, so the loading state
        // would only hide the current list.
        if(!swipeRefresh.isRefreshing()){
            showState("LoadingState");
        }
    }

    @Override
    public void showFilterParams(List<FilterMo> params) {
        // Any earlier filter row is dropped first, so repeated calls leave at most one.
        adapter.removeItems(FilterItem.class);
        if(!CollectionUtil.isEmpty(params)){
            List<String> categories = new ArrayList<>(params.size());
            List<List<String>> dataList = new ArrayList<>(params.size());
            int l;
            for(int i = 0; i < params.size() ; i++){
                List<String> css = new ArrayList<>();
                // Values are walked from the end so that removing a hidden one does not shift
                // indices still to be visited; hidden values are removed from the model itself.
                for(int j = params.get(i).values.size()-1; j >= 0; j--){
                    if(!params.get(i).values.get(j).show){
                        params.get(i).values.remove(j);
                    }else{
                        // Prepending during the backward walk keeps shown names in their original
                        // order, e.g. [A shown, B hidden, C shown] gives css [A, C] and values [A,
                        // C].
                        css.add(0, params.get(i).values.get(j).name);
                    }
                }
                // A category with no shown values gets no tab.
                if(!CollectionUtil.isEmpty(css)){
                    categories.add(params.get(i).name);
                    dataList.add(css);
                }
            }

            // The existing item is updated rather than replaced, keeping its listener and any
            // bound view holder.
            if(filterItem == null){
                filterItem = new FilterItem(new FilterItem.DataHolder(categories, dataList));
                filterItem.setListener(this);
            }else{
                filterItem.updateFilterData(categories,dataList);
            }
            gridSpacing.setFlag2(true);
            l = adapter.indexOf(BannerItem.class);
            // Placed one past the banner row's index.
            adapter.addItem( l+1 , filterItem);
        }else{
            // With no parameters there is no filter row, so flag2 is cleared.
            gridSpacing.setFlag2(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFilmList(List<FilmMo> filmList) {
        // Banner, filter and warning rows survive; only film, header, state and logo rows are
        // replaced.
        swipeRefresh.setRefreshing(false);
        gridSpacing.setEnabled(true);
        adapter.removeItems(ComingFilmGroupItem.class);
        adapter.removeItems(BookableFilmItem.class);
        adapter.removeItems(StateItem.class);
        adapter.removeItems(AliLogoItem.class);
        String currentTag = "";
        int groupPosition = 0;
        for(int i = 0; i < filmList.size(); i++){
            FilmMo movie = filmList.get(i);
            // Dates are compared as strings; a header is added whenever a film's date differs from
            // the previous film's, so only adjacent equal dates share one header.
            if(!TextUtils.equals(currentTag, String.valueOf(movie.releaseDate))){
                // The second argument is false for the first header only, since currentTag starts
                // empty.
                adapter.addItem(new ComingFilmGroupItem(String.valueOf(movie.releaseDate), !TextUtils.isEmpty(currentTag)));
                currentTag = String.valueOf(movie.releaseDate);
                // Reset to -1 so the pre-increment below gives the group's first film index 0;
                // dates [d1, d1, d2] give header, 0, 1, header, 0.
                groupPosition = -1;
            }
            adapter.addItem(new BookableFilmItem(++groupPosition, movie, this));
        }

        adapter.notifyDataSetChanged();
        showState("CoreState");
    }

    @Override
    public Map<String, String> getFilterParams() {
        // Returns null until there is a filter row bound to a view.
        if(filterItem != null && filterItem.getViewHolder() != null && ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView != null){
            return ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.getSelections();
        }

        return null;
    }

    @Override
    public boolean onEvent(int eventType, Object data, Object refData) {
        Bundle arguments;
        // Case 4 opens the cinema list and case 5 the movie info, both with the film's id and
        // certificate; case -1024 opens the link of the banner at index refData. Every case
        // returns false.
        switch (eventType){
            case 4:
                final FilmMo movie = (FilmMo) data;
                arguments = new Bundle();
                arguments.putString("movieid",movie.id);
                arguments.putString("cerf",movie.certificate);
                Navigator.launchFromFragment(this, Routes.CINEMA_LIST, arguments);
                break;
            case 5:
                final FilmMo film = (FilmMo) data;
                arguments = new Bundle();
                arguments.putString("movieid",film.id);
                arguments.putString("cerf",film.certificate);
                Navigator.launchFromFragment(this,Routes.MOVIE_INFO,arguments);
                break;
            case -1024:
                List<BannerView.BannerData> sliderImages = (List<BannerView.BannerData>) data;
                int position = (Integer) refData;
                Navigator.open(getBaseActivity(), sliderImages.get(position).link);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onFilterViewShow(View filterView, String key) {
        // Logs the tap, scrolls the filter row to the top, then shows its options anchored to the
        // tapped view once the holder is bound.
        onPageButtonClick("comingSoonList_Filter_Click");
        ((GridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(adapter.indexOf(FilterItem.class), 0);
        if(filterItem.getViewHolder() != null && ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView != null){
            ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.postShowOptions(filterView, key);
        }
    }

    @Override
    public void onFilterItemSelect(String item) {
        ((ComingListPresenter) presenter).applyFilters();
    }

    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        gridSpacing.setEnabled(false);
        // Without a filter row the whole page shows the empty state; with one, the page stays in
        // CoreState so the filters remain usable and an inline empty row replaces the films.
        if(adapter.indexOf(FilterItem.class) < 0){
            showState(emptyState);
        }else{
            showState("CoreState");
            StateItem item = new StateItem("EmptyState",this);
            item.setStateConfig(emptyState);
            if(filterItem != null && filterItem.getViewHolder() != null){
                // The inline empty row is anchored to the filter row's view when that view exists.
                item.captureAnchor(((FilterItem.ViewHolder) filterItem.getViewHolder()).itemView);
            }
            adapter.removeItems(ComingFilmGroupItem.class);
            adapter.removeItems(BookableFilmItem.class);
            adapter.removeItems(StateItem.class);
            adapter.removeItems(AliLogoItem.class);
            adapter.addItem(item);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showException(boolean retry, int errorCode, String msg) {
        swipeRefresh.setRefreshing(false);
        // A retryable error while content is shown only shows a toast and keeps the list;
        // otherwise errorCode 1 selects NetErrorState and any other code ExceptionState.
        if(retry && "CoreState".equals(getState())){
            showToast(R.string.common_error, -1);
        }else if(1 == errorCode){
            showState("NetErrorState");
        }else{
            showState("ExceptionState");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_swipe_list;
    }

    public List<FilmMo> getFilmList(){
        // Returns null before the presenter exists; SearchClickListener merges this list with the
        // now-playing films.
        return presenter == null ? null : ((ComingListPresenter) presenter).getFilms();
    }

    @Override
    public void showTheatreNotice(TheatreNoticeMo notice) {
        // Any old warning row is removed and flag0 cleared, so it is set again only when a new row
        // is added.
        adapter.removeItems(WarningItem.class);
        gridSpacing.setFlag0(false);
        // A notice is shown only when the adapter already has items; it is wrapped in a TheatreMo
        // and inserted just after the banner position.
        if(!CollectionUtil.isEmpty(adapter.getItems()) && notice != null){
            int position = adapter.indexOf(BannerItem.class) + 1;
            gridSpacing.setFlag0(true);
            adapter.addItem(position, new WarningItem(new TheatreMo(notice), this));
        }
        adapter.notifyDataSetChanged();
    }

}
