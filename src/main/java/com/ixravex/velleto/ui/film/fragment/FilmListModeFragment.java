/*
 * Hosts the film list screen: a toolbar with search and drawer buttons above a two-tab pager, with
 * the now-showing list at position 0 and the coming-soon list at position 1. On setup it reads the
 * user's region and opens the region list if that region lacks an id or name. It then builds the
 * pager and picks a starting tab from the "subtab" argument. Visibility changes are passed on to
 * whichever child tab is selected, and a local "cityChanged" receiver is registered in
 * initContentView and unregistered in onDestroy.
 */
package com.ixravex.velleto.ui.film.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.commonui.component.fragment.ToolbarFragment;
import com.velleto.commonui.widget.common.SafeViewPager;
import com.velleto.util.CacheStore;
import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.model.region.RegionMo;
import com.ixravex.velleto.ui.activity.TicketNewActivity;
import com.ixravex.cinemaxuae.R;

import java.io.Serializable;
import java.util.ArrayList;

public class FilmListModeFragment extends ToolbarFragment implements Serializable {

	private static final String		TAG						= "FilmListModeFragment";

	private BroadcastReceiver		cityChangeReceiver		= new RegionChangedReceiver(this);

	private View.OnClickListener	searchListener			= new SearchClickListener(this);

	ComingFilmListFragment			comingFilmlistFragment;

	NowplayingListFragment			nowplayingFilmlistFragment;

	RegionMo						region;

	DrawerLayout					mDrawerLayout;

	private TicketNewActivity		mActivity;

	private TabLayout				tabLayout;

	private SafeViewPager			viewPager;

	private ViewPagerAdapter		viewPagerAdapter;

	public static ArrayList<FilmMo>	sFilmMoList;

	ViewPager.OnPageChangeListener selectedListener = new PageChangeListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_film_list_mode;
	}

	@Override
	protected int getToolbarScrollFlags() {
		// scroll | enterAlways：向下滑动，显示toolbar
		return 5;
	}

	@Override
	protected void initContentView(View contentView) {
		// The host must be a TicketNewActivity; any other host makes this cast throw
		// ClassCastException, and its drawerLayout is read right away.
		mActivity = (TicketNewActivity) getActivity();
		mDrawerLayout = mActivity.drawerLayout;
		// set toolbar
		titlebar.setTitleRes(R.string.app_name);
		titlebar.setRightTextRes(R.string.iconf_search);
		titlebar.setRightClickListener(searchListener);
		titlebar.applyBrandLogo(R.drawable.ic_menu);
		titlebar.setLogoClickListener(new DrawerToggleListener(this));

		loadUserRegion();


		tabLayout = (TabLayout) contentView.findViewById(R.id.tab_layout);
		viewPager = (SafeViewPager) contentView.findViewById(R.id.viewpager);
		viewPager.setLocked(true);
		viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(viewPagerAdapter);
		tabLayout.setupWithViewPager(viewPager);
		viewPager.setCurrentItem(0);

		viewPager.addOnPageChangeListener(selectedListener);

		// The adapter's getItem hands out these two instances, so they must be assigned before the
		// pager first asks for its pages.
		nowplayingFilmlistFragment = new NowplayingListFragment();
		comingFilmlistFragment = new ComingFilmListFragment();

		LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(cityChangeReceiver,
				new IntentFilter("cityChanged"));
		// Selects the starting tab from the fragment arguments; with no arguments the pager stays
		// on tab 0.
		onPageSelect(getArguments());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(cityChangeReceiver);
	}

	private void loadUserRegion() {
		region = RegionService.getInstance().getUserRegion();

		// A region with an empty id or name sends the user to the region list route instead of
		// showing the region title.
		if (TextUtils.isEmpty(region.id) || TextUtils.isEmpty(region.name)) {
			Navigator.openUri(getBaseActivity(), Routes.REGION_LIST);
		} else {
			setRegionTitle(region.name, R.string.iconf_down_fill_arrow_u);
		}
	}

	final void setRegionTitle(String regionName, int iconRes) {
		if (CacheStore.getInstance().getBoolean("KEY_PREFERENCES_REGION_SINGLE", false)) {

		} else {
			if (regionName.length() > 8) {
				regionName = regionName.substring(0, 8) + "..";
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			pageEnter();
		} else {
			pageLeave();
		}
	}


	@Override
	public void pageEnter() {
		// Tab 0 is now showing: the unselected child is told to leave before the selected one
		// enters.
		if (tabLayout.getSelectedTabPosition() == 0) {
			comingFilmlistFragment.pageLeave();
			nowplayingFilmlistFragment.pageEnter();
		} else {
			nowplayingFilmlistFragment.pageLeave();
			comingFilmlistFragment.pageEnter();
		}
	}

	@Override
	public void pageLeave() {

		// Only the selected child is told to leave; the other child gets no call here.
		if (tabLayout.getSelectedTabPosition() == 0) {
			nowplayingFilmlistFragment.pageLeave();
		} else {
			comingFilmlistFragment.pageLeave();
		}
	}

	public void onPageSelect(Bundle bundle) {
		if (bundle == null) {
			return;
		}
		String subtab = bundle.getString("subtab");
		// A missing or empty subtab means tab 0; non-numeric text makes parseInt throw
		// NumberFormatException.
		subtab = TextUtils.isEmpty(subtab) ? "0" : subtab;
		int index = Integer.parseInt(subtab);

		// Out-of-range indexes are ignored: with two pages, "1" selects coming soon, while "2" or
		// "-1" leaves the current tab unchanged.
		if (index >= 0 && viewPagerAdapter != null && index < viewPagerAdapter.getCount()) {
			viewPager.setCurrentItem(index);
		}

	}

	@Override
	public boolean isEnableUT() {
		return false;
	}

	/**
	 * Serves the same two child instances on every getItem call, giving each a fresh Bundle
	 * holding the current region under "region".
	 */
	public class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle args = new Bundle();
			args.putSerializable("region", region);

			// Any position other than 0 returns the coming-soon list.
			if (position == 0) {
				nowplayingFilmlistFragment.setArguments(args);
				return nowplayingFilmlistFragment;
			} else {
				comingFilmlistFragment.setArguments(args);
				return comingFilmlistFragment;
			}

		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0) {
				return getBaseActivity().getString(R.string.now_showing);
			} else {
				return getBaseActivity().getString(R.string.coming_soon);
			}
		}

		@Override
		public int getCount() {
			// Fixed at two, matching the two positions getItem and getPageTitle handle.
			return 2;
		}
	}


}
