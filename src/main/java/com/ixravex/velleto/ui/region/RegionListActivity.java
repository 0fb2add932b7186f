/*
 * Shows the region list the user must choose from. It loads regions from the region service and
 * groups them under a popular group and initial-letter groups, placed behind a location group. It
 * also drives an alphabetic side bar and a search box. Text typed in the box is filtered by
 * RegionFilterTask through the helper listener classes, which read the activity's package-level
 * fields. Picking a region, or a located region found by name, stores it as the user region and
 * closes the page; finish refuses to close while no user region is set. If only one region exists,
 * it is picked automatically.
 */
package com.ixravex.velleto.ui.region;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velleto.commonui.component.activity.BaseToolbarActivity;
import com.velleto.commonui.component.listitem.holder.ListItemAdapter;
import com.velleto.commonui.component.listitem.holder.ListItem.ItemEventListener;
import com.velleto.commonui.widget.common.QuickAlphabeticBar;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.util.CacheStore;
import com.velleto.util.CollectionUtil;
import com.velleto.util.Logger;
import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.biz.region.RegionsResponse;
import com.ixravex.velleto.model.region.RegionFilterMo;
import com.ixravex.velleto.model.region.RegionMo;
import com.ixravex.velleto.ui.region.item.RegionGroupItem;
import com.ixravex.velleto.ui.region.item.RegionItem;
import com.ixravex.velleto.ui.region.item.RegionLocateItem;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Region (city) list activity page.
 * 
 */
public class RegionListActivity extends BaseToolbarActivity implements
		ItemEventListener<RegionMo>, OnHermesResponseListener {

	ArrayList<RegionMo> allRegionsList;
	private ArrayList<RegionMo> popRegionsList;
	private QuickAlphabeticBar quickAlphabeticBar;

	RecyclerView regionListview;
	private RegionLocateItem regionLocateItem;
	ListItemAdapter itemAdapter;
	private RegionService regionService;
	private View noResult;
	EditText searchEditText;
	TextView searchClearBtn;
	/**
	 * Minimum vertical scroll in pixels before the scroll listener hides the keyboard.
	 */
	int touchSlop;
	private boolean isLocateMatched = false;

	@Override
	protected void initContentView(View contentView) {
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		regionListview = (RecyclerView) contentView.findViewById(R.id.region_list);
		regionListview.setLayoutManager(new LinearLayoutManager(this));
		regionListview.addOnScrollListener(new ScrollHideInputListener(this));

		noResult = findViewById(R.id.search_no_result);
		itemAdapter = new ListItemAdapter(this);
		regionListview.setAdapter(itemAdapter);

		// init quickAlphabeticBar
		quickAlphabeticBar = (QuickAlphabeticBar) findViewById(R.id.quick_alphabetic);
		// The bar takes 80 percent of the screen height less 100 pixels; on a 1920-pixel screen
		// that is (1920 - 100) * 0.8 = 1456.
		int height = (int) ((getResources().getDisplayMetrics().heightPixels - 100) * 0.8f);
		quickAlphabeticBar.setHeight(height);
		quickAlphabeticBar
				.setOnLetterListener(new LetterJumpListener(this));
		titlebar.setLeftClickListener(new TitleBackListener(this));

		searchEditText = (EditText) findViewById(R.id.common_search_edit_text);
		searchEditText.setHint(R.string.search_city);
		searchClearBtn = (TextView) findViewById(R.id.common_search_edit_text_clear);
		initSearchText();

		loadData();

	}

	private void initSearchText() {
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		searchClearBtn.setOnClickListener(new SearchClearListener(this));
	}

	@Override
	public void onEventListener(String message, View view) {
		// Reloads the regions by re-running the query, which first switches to the loading state.
		loadData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_region_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initService();
	}

	@Override
	public boolean isThisActivityHaveNoFragment() {
		return true;
	}

	private void initService() {
		regionService = RegionService.getInstance();
	}


	private void loadData() {
		showState("LoadingState");
		// query regions
		regionService.queryRegions(this);

	}

	@Override
	public void onPrepare() {
	}

	/**
	 * Stores both lists, then fills the region list. all must not be
	 * empty.
	 */
	@Override
	public void onSuccess(HermesResponse response) {
		RegionsResponse regionsResponse = (RegionsResponse) response.response;
		if (regionsResponse == null) {
			Logger.logError("RegionListActivity", "response == null");
		}

		popRegionsList = regionsResponse.hots;
		allRegionsList = regionsResponse.all;
		fillRegionList();
	}

	public void fillRegionList() {
		itemAdapter.clearItems();

		// quickAlpha index
		ArrayList<String> quickLetters = new ArrayList<>();

		boolean hasSingleRegion;

		ArrayList<RegionFilterMo> regionFilterList = getRegionFilterList(
                popRegionsList, allRegionsList);
		
		// The adapter was just cleared, so the location group and its locate item always come
		// first, with the position icon as the first bar letter.
		quickLetters.add(getResources().getString(R.string.iconf_position));

		// position group title
		RegionGroupItem group = new RegionGroupItem("Detect My Location");
		itemAdapter.addItem(group);
		if (regionLocateItem == null) {
			regionLocateItem = new RegionLocateItem(this);
		}
		itemAdapter.addItem(regionLocateItem);
		CacheStore cacheStore = CacheStore.getInstance();
		// Exactly one group holding one region, such as no popular list and a single region in
		// all, leaves nothing to choose. The flag is stored and that region is selected, which
		// also closes the page.
		if (regionFilterList.size() == 1
                && regionFilterList.get(0).regions.size() == 1) {
			hasSingleRegion = true;
			cacheStore.putBoolean2(
					"KEY_PREFERENCES_REGION_SINGLE",
					hasSingleRegion);
			updateRegionSelected(regionFilterList.get(0).regions.get(0));
		} else {
			// Only the multi-region path switches to the core state; the single-region path goes
			// straight to selection.
			showState("CoreState");
			hasSingleRegion = false;
			cacheStore.putBoolean2(
					"KEY_PREFERENCES_REGION_SINGLE",
					hasSingleRegion);

			for (int j = 0; j < regionFilterList.size(); j++) {
				RegionFilterMo regionFilter = regionFilterList.get(j);

				group = new RegionGroupItem(regionFilter.filterName);
				itemAdapter.addItem(group);

				String region_first = regionFilter.filterName;
				// The popular group gets an icon on the bar instead of its name; every other group
				// uses its initial letter.
				if (region_first.equals("Popular city")) {
					quickLetters.add(getString(R.string.iconf_pop_city));
				} else {
					quickLetters.add(regionFilter.filterName);
				}
				for (int i = 0; i < regionFilter.regions.size(); i++) {
					RegionMo regionMo = regionFilter.regions.get(i);
					RegionItem regionItem = new RegionItem(regionMo, this);
					itemAdapter.addItem(regionItem);
				}
			}

		}

		itemAdapter.notifyDataSetChanged();

		quickAlphabeticBar.setVisibility(View.VISIBLE);
		// init quickAlphabeticBar
		quickAlphabeticBar.setLetters(quickLetters.toArray(new String[0]));

	}

	public ArrayList<RegionFilterMo> getRegionFilterList(
			List<RegionMo> popularCityList, List<RegionMo> allRegionList) {
		ArrayList<RegionFilterMo> regionFilterList = new ArrayList<>();

		// The popular group is added only when that list is non-empty, and always ahead of the
		// letter groups.
		if (!CollectionUtil.isEmpty(popularCityList)) {
			RegionFilterMo popularRegionFilter = new RegionFilterMo();
			popularRegionFilter.filterName = "Popular city";
			popularRegionFilter.regions = popularCityList;
			regionFilterList.add(popularRegionFilter);
		}

		// LinkedHashMap keeps the groups in the order their first letter is first seen, not
		// sorted. For Abu Dhabi, Ajman, Dubai, the groups are A with two regions and then D with
		// one. Letters are compared as they appear, so case matters.
		LinkedHashMap<String, List<RegionMo>> regionFilterHashMap = new LinkedHashMap<>();
		for (int i = 0; i < allRegionList.size(); i++) {
			RegionMo region = allRegionList.get(i);
			String key = String.valueOf(region.name.charAt(0));
			
			List<RegionMo> regionsOfLetter = regionFilterHashMap.get(key);

			if (regionsOfLetter == null) {
				regionsOfLetter = new ArrayList<>();
			}

			regionsOfLetter.add(region);
			regionFilterHashMap.put(key, regionsOfLetter);
		}

		for (Map.Entry<String, List<RegionMo>> entry : regionFilterHashMap
				.entrySet()) {
			RegionFilterMo regionFilter = new RegionFilterMo();
			regionFilter.filterName = entry.getKey();
			regionFilter.regions = entry.getValue();
			regionFilterList.add(regionFilter);
		}

		return regionFilterList;
	}

	/**
	 * Net error state.
	 */
	@Override
	public void onFail(int statusCode, String message) {
		// Status 1 shows the network error state; any other code shows the general exception
		// state.
		if (1 == statusCode) {
			showState("NetErrorState");
		} else {
			showState("ExceptionState");
		}
	}

	final void initWithSearchResult(String key, List<RegionMo> regionList) {
		// An empty or null result hides the list and shows the no-result view, leaving the adapter
		// unchanged.
		if (regionList == null || regionList.size() == 0) {
			regionListview.setVisibility(View.GONE);
			noResult.setVisibility(View.VISIBLE);
			return;
		}
		regionListview.setVisibility(View.VISIBLE);
		noResult.setVisibility(View.GONE);
		// An empty key means the search was cleared, so the full grouped list is rebuilt together
		// with the bar.
		if (TextUtils.isEmpty(key)) {
			fillRegionList();
			quickAlphabeticBar.setVisibility(View.VISIBLE);
			return;
		}
		// Search results replace all items as a flat list without group headers, and the bar is
		// hidden.
		itemAdapter.clearItems(); 
		for (RegionMo region : regionList) {
			RegionItem regionItem = new RegionItem(region, this);
			itemAdapter.addItem(regionItem);
		}
		quickAlphabeticBar.setVisibility(View.GONE);
		itemAdapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onEvent(int action, RegionMo region, Object data) {
		// Action 0 is a direct pick. Action 1 is a located region, matched by exact name against
		// the full list, so the stored region is the list's own entry with its id.
		if (0 == action) {
			updateRegionSelected(region);
		} else if (1 == action) {
			for (int i = 0; i< allRegionsList.size(); i++) {
				if (TextUtils.equals(region.name, allRegionsList.get(i).name)) {
					updateRegionSelected(allRegionsList.get(i));
					isLocateMatched = true;
					break;
				} else if (i == allRegionsList.size() - 1){
					isLocateMatched = false;
				}
			}
			if (!isLocateMatched) {
				showToast("Locate not matched", Toast.LENGTH_SHORT);
			}
			return false;
		}
		return false;
	}

	private void updateRegionSelected(RegionMo region) {
		// The region is stored before finish because finish reads the user region back and would
		// otherwise refuse to close.
		RegionService.getInstance().setUserRegion(region);
		itemAdapter.notifyDataSetChanged();
		finish();
	}

	@Override
	public void finish() {
		RegionMo region = RegionService.getInstance().getUserRegion();
		// The page stays open with a toast while the stored region has neither id nor name, so
		// back and the title button cannot leave without a choice.
		if (TextUtils.isEmpty(region.id)
				&& TextUtils.isEmpty(region.name)) {
			showToast("You must select a city", Toast.LENGTH_SHORT);
		} else {
			super.finish();
		}
	}

	@Override
	public void onBackPressed() {
		// With search text present, back clears the search and restores the full list instead of
		// leaving.
		if (!TextUtils.isEmpty(searchEditText.getText())) {
			searchEditText.setText("");
			hideInput();
			initWithSearchResult("", allRegionsList);
		} else {
			finish();
		}
	}

	final void hideInput() {
		InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
