/*
 * Drives the upcoming-films screen for the user's region. reload shows a loading state and starts
 * two independent requests, one for the film list and one for a region notice. The film result is
 * kept in films and filters, and applyFilters narrows the list by the language and version chosen
 * in the view before showing it or the empty state. Each request redraws the notice from the
 * stored value, so the notice appears whichever request finishes first. refreshOnRegionChange
 * reloads both requests when the user's region differs from the one stored.
 */
package com.ixravex.velleto.presenter.film;

import android.os.Bundle;
import android.text.TextUtils;

import com.velleto.business.presenter.LceeSimpleUseCase;
import com.velleto.commonui.component.presenter.Presenter;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.util.CollectionUtil;
import com.ixravex.velleto.biz.banner.BannerBusinessService;
import com.ixravex.velleto.biz.film.FilmBusinessService;
import com.ixravex.velleto.biz.film.FilmListResponse;
import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.model.cinema.TheatreNoticeMo;
import com.ixravex.velleto.model.common.FilterMo;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.model.region.RegionMo;
import com.ixravex.velleto.view.film.FilmListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComingListPresenter extends Presenter<FilmListView>{
	private NowplayingListUseCase filmListUseCase = new NowplayingListUseCase();
	private FilmBusinessService filmService = new FilmBusinessService();
	private BannerBusinessService bannerService = new BannerBusinessService();
	
	private WarningTipsUseCase noticeUseCase = new WarningTipsUseCase();
	private TheatreNoticeMo notice;
	private List<FilmMo> films;
	
	private List<FilterMo> filters;
	private RegionMo region;
	
	@Override
	protected void onViewCreated() {
		reload();
	}

	/**
	 * The region is captured once here and read by both requests; the arguments bundle is not
	 * read.
	 */
	public ComingListPresenter(Bundle arguments) {
        region = RegionService.getInstance().getUserRegion();
	}
	
	@Override
	public void detachView() {
		super.detachView();
		filmService.cancel();
	}
	
	/**
	 * Returns the unfiltered list from the last film response, not the filtered list the view
	 * shows.
	 */
	public List<FilmMo> getFilms() {
		return films;
	}

	public void reload() {
		if (isAttached()) {
			getAttachedView().showLoading();
		}
		filmListUseCase.loadData();
		noticeUseCase.loadData();
	}
	
	public void applyFilters() {
		Map<String, String> filterParams = null;
		if (isAttached()) {
			filterParams = getAttachedView().getFilterParams();
		}
		// Without usable filters the full list is shown unchanged.
		List<FilmMo> viewFilms = films;
		
		// 过滤列表
		if (filterParams != null && filters!= null && filters.size() == 2) {
			String language = filterParams.get(filters.get(0).name);
			String version = filterParams.get(filters.get(1).name);
			
			int count = films.size();
			viewFilms = new ArrayList<FilmMo>();
			FilmMo film = null;
			for (int i = 0; i < count; i++) {
				film = films.get(i);
				if (!TextUtils.isEmpty(language) && !language.equalsIgnoreCase("All")
						&& !language.equalsIgnoreCase(film.language)) {
					continue;
				}
				if (!TextUtils.isEmpty(version) && !version.equalsIgnoreCase("All")
						&& !version.equalsIgnoreCase(film.version)) {
					continue;
				}
				viewFilms.add(film);
			}
		}
		if (isAttached()) {
			// An empty or null result after filtering shows the empty state instead of the list.
			if (CollectionUtil.isEmpty(viewFilms)) {
				getAttachedView().showEmpty();
			} else {
				getAttachedView().showFilmList(viewFilms);
			}
		}
	}

	class NowplayingListUseCase extends LceeSimpleUseCase {

		@Override
		protected void realRequestData() {
			filmService.queryComingMoviesByCity(region.id, this);
		}

		@Override
		protected boolean isDataEmpty(HermesResponse response) {
			if (response == null) {
				return true;
			}
			FilmListResponse listResponse = (FilmListResponse) response.response;
			return listResponse == null || CollectionUtil.isEmpty(listResponse.Films);
		}

		@Override
		protected void showEmpty(HermesResponse response) {
			// Dropping the old films and filters keeps a later applyFilters from showing stale
			// data.
			CollectionUtil.clear(films);
			CollectionUtil.clear(filters);
			
			if (isAttached()) {
				getAttachedView().showEmpty();
			}
		}

		@Override
		protected void showContent(HermesResponse response) {
			if (isAttached()) {
				FilmListResponse listResponse = (FilmListResponse) response.response;
				// Both lists are stored before applyFilters, which reads them.
				films = listResponse.Films;
				filters = listResponse.FilmFliter;
				if (!CollectionUtil.isEmpty(listResponse.FilmFliter)) {
					if (isAttached()) {
						getAttachedView().showFilterParams(listResponse.FilmFliter);
					}
				}
				if (isAttached()) {
					// Shows whatever notice is stored now. If the notice request has not finished,
					// this passes null, and WarningTipsUseCase shows the notice when it arrives.
					getAttachedView().showTheatreNotice(notice);
				}
				applyFilters();
			}
		}

		@Override
		protected void showException(boolean preLoading, int errorCode,
				String errorDesc) {
			CollectionUtil.clear(films);
			CollectionUtil.clear(filters);
			
			if (isAttached()) {
				getAttachedView().showException(preLoading, errorCode, errorDesc);
			}
		}
		
	}
	
	class WarningTipsUseCase extends LceeSimpleUseCase {

		@Override
		protected void realRequestData() {
			bannerService.queryNotice(region.id, this);
		}

		@Override
		protected boolean isDataEmpty(HermesResponse response) {
			// A notice without a title counts as empty and hides the notice.
			return response.response == null
					|| TextUtils.isEmpty(((TheatreNoticeMo)response.response).title);
		}

		@Override
		protected void showEmpty(HermesResponse response) {
			notice = null;
			
			if (isAttached()) {
				getAttachedView().showTheatreNotice((TheatreNoticeMo)null);
			}
		}

		@Override
		protected void showContent(HermesResponse response) {
            if (!isAttached()) {
                return;
            }
			if (response.response != null) {
				notice = (TheatreNoticeMo) response.response;
				if (isAttached()) {
					getAttachedView().showTheatreNotice(notice);
				}
			}
		}

		@Override
		protected void showException(boolean preLoading, int errorCode,
				String errorDesc) {
			notice = null;
			
			if (isAttached()) {
				getAttachedView().showTheatreNotice((TheatreNoticeMo)null);
			}
		}
		
	}

	/**
	 * 检查region是否发生变化，如有，刷新一下数据。
	 */
	public void refreshOnRegionChange() {
        RegionMo userRegion = RegionService.getInstance().getUserRegion();
        // Compares regions with equals. A change replaces the stored region before reloading,
        // because both requests read region.id.
        if (!region.equals(userRegion)) {
            region = userRegion;
            reload();
        }
	}
}
