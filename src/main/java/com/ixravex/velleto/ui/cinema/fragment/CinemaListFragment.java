/*
 * Shows the cinema list screen: banners, a filter header and one row per cinema. A
 * CinemaListPresenter loads, filters and caches the cinemas and calls back through the HomeView
 * methods. Swipe refresh, state-button taps, login changes and local broadcasts for city or
 * favourite changes all go to the presenter, which then calls showTheatres, showEmpty or
 * showException. The receivers and session listener registered in initContentView are released in
 * onDestroy. All rows share one adapter and header items are found by class, so every change is
 * followed by refreshHeaderItems to keep dividers off those rows.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.listitem.holder.ListItemAdapter;
import com.velleto.commonui.component.listitem.item.AliLogoItem;
import com.velleto.commonui.component.listitem.item.StateItem;
import com.velleto.commonui.component.presenter.PresenterFragment;
import com.velleto.commonui.component.presenter.Presenter;
import com.velleto.commonui.component.statemanager.state.StateInfo;
import com.velleto.commonui.widget.banner.BannerItem;
import com.velleto.commonui.widget.banner.BannerView;
import com.velleto.commonui.widget.common.DividerItemDecoration;
import com.velleto.commonui.widget.common.TNSwipeRefreshLayout;
import com.velleto.commonui.widget.filter.FilterItem;
import com.velleto.commonui.widget.filter.FilterView;
import com.velleto.user.LoginStatusListener;
import com.velleto.user.SessionManager;
import com.velleto.util.CollectionUtil;
import com.velleto.util.Logger;
import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.region.RegionMo;
import com.ixravex.velleto.presenter.notice.NoticeNavigator;
import com.ixravex.velleto.presenter.cinema.CinemaListPresenter;
import com.ixravex.velleto.ui.activity.TicketNewActivity;
import com.ixravex.velleto.ui.cinema.item.CinemaListItem;
import com.ixravex.velleto.view.home.HomeView;
import com.ixravex.cinemaxuae.R;

import java.util.List;

public class CinemaListFragment extends PresenterFragment implements SwipeRefreshLayout.OnRefreshListener, ListItem.ItemEventListener, FilterView.FilterViewListener, LoginStatusListener, HomeView {

	private TNSwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private ListItemAdapter listAdapter;
	private DividerItemDecoration itemDecoration;
	/**
	 * Package-visible so DrawerToggleListener can open and close the host activity's drawer.
	 */
	DrawerLayout drawerLayout;
	/**
	 * Read by the receivers and the state handlers; each use first checks that it and its view
	 * holder exist before touching the filter view.
	 */
	FilterItem filterItem;
	private TicketNewActivity activity;
	private StateInfo emptyStateItem;
	private StateInfo searchEmptyStateItem;
	/**
	 * Replaced by RegionChangeReceiver whenever the city changes.
	 */
	RegionMo region;
	/**
	 * Last recorded RecyclerView scroll state, maintained by ListScrollListener.
	 */
	protected int scrollState = 0;
	private final float ratio = 0.4167f;// 16:6.67

	@Override
	protected Presenter createPresenter() {
		return createListPresenter();
	}

	protected CinemaListPresenter createListPresenter() {
		// The presenter is built from the fragment arguments; subclasses can override this to
		// supply a different list presenter.
		return new CinemaListPresenter(getArguments());
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Logger.logWarn("CinemaListFragment", "onHiddenChanged " + hidden);
		// When the fragment becomes visible again, the cached cinemas are redrawn at once and then
		// the presenter is asked to show its current list.
		if (!hidden) {
			showTheatres(((CinemaListPresenter) presenter).cinemas);
			((CinemaListPresenter) presenter).showCinemas();
		}
	}

	@Override
	protected void initContentView(View contentView) {
		// The host must be a TicketNewActivity, since its drawer is reused for the title bar's
		// menu button.
		activity = (TicketNewActivity) getActivity();
		drawerLayout = activity.drawerLayout;
		titlebar.setTitleRes(R.string.theatre_list_title);
		titlebar.setRightButtonVisibility(View.INVISIBLE);
		titlebar.applyBrandLogo(R.drawable.ic_menu);
		titlebar.setLogoClickListener(new DrawerToggleListener(this));
		// Runs before the list is built; with no stored city it opens the region picker.
		loadUserRegion();
		refreshLayout = (TNSwipeRefreshLayout) contentView.findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addOnScrollListener(new ListScrollListener(this));
		itemDecoration = new DividerItemDecoration(getBaseActivity());
		itemDecoration.setRightPadding(0);
		itemDecoration.setLeftPadding(0);
		recyclerView.addItemDecoration(itemDecoration);
		listAdapter = new ListItemAdapter(getBaseActivity());
		recyclerView.setAdapter(listAdapter);

		// There are two empty-state configs, one offering to clear filters and the other a
		// refresh; showEmpty picks between them.
		emptyStateItem =
				new StateInfo("EmptyState").setTitle(getString(R.string.empty_theatres)).setButtonText(getString(R.string.clear));
		searchEmptyStateItem =
				new StateInfo("EmptyState").setTitle(getString(R.string.empty_theatres_2)).setButtonText(getString(R.string.statemanager_refresh));
		showState("LoadingState");
		// Both the filter and region receivers listen for the same city change: one clears filters
		// and refreshes the presenter, the other reloads the region. Every registration here is
		// undone in onDestroy.
		LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(filterReceiver, new IntentFilter("cityChanged"));
		LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(regionReceiver, new IntentFilter("cityChanged"));
		LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(favoriteReceiver, new IntentFilter("favoriteChanged"));
		SessionManager.getInstance().addListener(this);
	}

	private View.OnClickListener searchClickListener = new SearchClickListener(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result carrying a TheatreMo under this key, such as a pick from cinema search, is
		// stored as a recent cinema; the request code is not checked.
		if (null != data && data.getSerializableExtra("KEY_CINEMA_DATE") != null &&
		    data.getSerializableExtra("KEY_CINEMA_DATE") instanceof TheatreMo) {
			selectTheatre((TheatreMo) data.getSerializableExtra("KEY_CINEMA_DATE"));
		}
	}

	@Override
	public boolean needCallLeavePage() {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the three receiver registrations and the session listener added in
		// initContentView.
		LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(filterReceiver);
		LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(regionReceiver);
		LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(favoriteReceiver);
		SessionManager.getInstance().removeListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_cinema_swipe_list;
	}

	@Override
	public void showLoading() {
		// While the swipe spinner is showing, the list stays visible instead of being replaced by
		// the loading state.
		if (!refreshLayout.isRefreshing())
			showState("LoadingState");
	}

	/**
	 * @Description 获取本地存的city信息
	 */
	private void loadUserRegion() {
		region = RegionService.getInstance().getUserRegion();
		// An empty id or an empty name counts as no city chosen.
		if (TextUtils.isEmpty(region.id) || TextUtils.isEmpty(region.name)) {
			Navigator.openUri(getBaseActivity(), Routes.REGION_LIST);
		}
	}

	final void trimTitle(String title, int lenth) {

		if (title.length() > 8) {
			title = title.substring(0, 8) + "..";
		}
	}

	/**
	 * These receivers are created when the fragment is constructed, so they exist before
	 * initContentView registers them.
	 */
	private BroadcastReceiver regionReceiver = new RegionChangeReceiver(this);
	private BroadcastReceiver filterReceiver = new FilterChangeReceiver(this);
	private BroadcastReceiver favoriteReceiver = new FavoriteChangeReceiver(this);

	private void refreshHeaderItems() {
		// Dividers are dropped after the logo, banner and filter rows. Indices are looked up
		// afresh because adding or removing items shifts them.
		itemDecoration.clearExcludedItems();
		itemDecoration.excludeItem(listAdapter.indexOf(AliLogoItem.class));
		itemDecoration.excludeItem(listAdapter.indexOf(BannerItem.class));
		itemDecoration.excludeItem(listAdapter.indexOf(FilterItem.class));
	}

	@Override
	public void showBanners(List<BannerView.BannerData> banners) {
		listAdapter.removeItems(BannerItem.class);
		if (!CollectionUtil.isEmpty(banners)) {
			// Any old banner item is removed first and the new one goes to position 0, so this
			// method leaves at most one banner row.
			listAdapter.addItem(0, new BannerItem(banners, this, ratio));
		}
		refreshHeaderItems();
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void showTheatres(List<TheatreMo> cinemas) {
		// An empty list returns early and leaves the screen as it was.
		if (CollectionUtil.isEmpty(cinemas)) {
			return;
		}
		titlebar.setRightButtonVisibility(View.VISIBLE);
		refreshLayout.setRefreshing(false);
		// Only cinema, state and logo rows are replaced; banner and filter header items stay in
		// place while the new cinema rows are added.
		listAdapter.removeItems(CinemaListItem.class);
		listAdapter.removeItems(StateItem.class);
		listAdapter.removeItems(AliLogoItem.class);
		for (int i = 0; i < cinemas.size(); i++) {
			listAdapter.addItem(new CinemaListItem(cinemas.get(i), this));
		}
		refreshHeaderItems();
		listAdapter.notifyDataSetChanged();
		showState("CoreState");

	}

	@Override
	public boolean onEvent(int what, Object obj, Object source) {
		// Cases 3 and 4 run identical code.
		switch (what) {
			case 16:
				NoticeNavigator.openTheatreNotice((TheatreMo) obj);
				break;
			case 3://影院列表选影院
				TheatreMo mo = (TheatreMo) obj;
				// A cinema with an ErrDesc cannot be opened, so its message is shown instead;
				// otherwise the movie list opens for that cinema id and the cinema is recorded as
				// recent.
				if (TextUtils.isEmpty(mo.ErrDesc)) {
					Bundle bundle = new Bundle();
					bundle.putString("cinemaid", mo.id);
					Navigator.launchFromFragment(this, Routes.MOVIE_LIST, bundle);
					selectTheatre(mo);
				} else {
					showToast(mo.ErrDesc, -1);
				}
				break;
			case 18:
				Navigator.open(getBaseActivity(), obj.toString());
				break;
			case -1024:
				// Here obj is the banner list and source is the tapped index as an Integer; the
				// link of that banner is opened.
				List<BannerView.BannerData> banners = (List<BannerView.BannerData>) obj;
				Navigator.open(getBaseActivity(), banners.get((Integer) source).link);
				break;
			case 4:
				TheatreMo mo1 = (TheatreMo) obj;
				if (TextUtils.isEmpty(mo1.ErrDesc)) {
					Bundle bundle = new Bundle();
					bundle.putString("cinemaid", mo1.id);
					Navigator.launchFromFragment(this, Routes.MOVIE_LIST, bundle);
					selectTheatre(mo1);
				} else {
					showToast(mo1.ErrDesc, -1);
				}
				break;
		}
		// Every case returns false.
		return false;
	}

	@Override
	public void onFilterViewShow(View v, String id) {
		onPageButtonClick("cinemaList_Filter_Click");
		((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(listAdapter.indexOf(FilterItem.class), 0);
		if (filterItem.getViewHolder() != null && ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView != null)
			((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.postShowOptions(v, id);
	}

	@Override
	public void onFilterItemSelect(String id) {
		((CinemaListPresenter) presenter).showCinemas();
	}

	@Override
	public void onRefresh() {
		((CinemaListPresenter) presenter).loadCinemas();
	}

	@Override
	public void showEmpty() {
		refreshLayout.setRefreshing(false);
		// With a filter header present, the screen stays in its content state and an inline empty
		// row replaces the cinema rows, so the filter stays usable; without it a full-screen empty
		// state is shown.
		int index = listAdapter.indexOf(FilterItem.class);
		if (index >= 0) {
			showState("CoreState");
			StateItem emptyState = new StateItem("EmptyState", this);
			if (filterItem != null && filterItem.getViewHolder() != null) {
				// A partial filter selection gets the config with the clear button; when all are
				// selected there is nothing to clear, so the refresh config is used.
				if (!((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.isAllSelected())
					emptyState.setStateConfig(emptyStateItem);
				else
					emptyState.setStateConfig(searchEmptyStateItem);
				emptyState.captureAnchor(((FilterItem.ViewHolder) filterItem.getViewHolder()).itemView);
			}
			listAdapter.removeItems(CinemaListItem.class);
			listAdapter.removeItems(StateItem.class);
			listAdapter.removeItems(AliLogoItem.class);
			listAdapter.addItem(emptyState);
			listAdapter.notifyDataSetChanged();
		} else {
			showState(searchEmptyStateItem);
		}
	}

	@Override
	public void showException(boolean hasData, int errCode, String errMsg) {
		refreshLayout.setRefreshing(false);
		// Errors while data is already shown in the content state only toast; error code 1 shows
		// the network error state and any other code the generic exception state.
		if (hasData && "CoreState".equals(getState()))
			showToast(R.string.common_error, -1);
		else if (1 == errCode)
			showState("NetErrorState");
		else
			showState("ExceptionState");
	}

	@Override
	public void onEventListener(String event, View v) {
		// In the content state the button belongs to the inline empty row: it reloads when all
		// filters are selected, and otherwise clears the filters and redraws. In full-screen
		// states it reloads.
		if ("CoreState".equals(getState())) {
			if (filterItem != null && filterItem.getViewHolder() != null) {
				if (((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.isAllSelected())
					((CinemaListPresenter) presenter).loadCinemas();
				else {
					((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.clearSelections();
					((CinemaListPresenter) presenter).showCinemas();
				}
			}
		} else {
			((CinemaListPresenter) presenter).loadCinemas();
		}
	}

	@Override
	public void onLoginStatusChanged(int newState) {
		// For states 1 and 5, the filter selection is reset before the presenter refreshes the
		// cinemas.
		if (newState == 1 || newState == 5) {
			if (filterItem != null && filterItem.getViewHolder() != null) {
				((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.clearSelections();
			}
			((CinemaListPresenter) presenter).refreshCinemas();
		}
	}

	/**
	 * Delegates to the presenter, which keeps the recent-cinema record.
	 */
	private void selectTheatre(final TheatreMo mo) {
		((CinemaListPresenter) presenter).addRecentCinema(mo);
	}
}
