/*
 * Builds the list of cinemas showing one film, page by page, for the date and filters chosen in
 * the view. The first load waits for a location callback, and later loads request directly through
 * CinemaListUseCase. Before the other callbacks use a response, process trims it in place: it
 * removes cinemas outside the optional cinemaIds list and drops expired showtimes. showContent
 * then ignores any response for a date other than the one now selected. It also stores the
 * returned filters, which the next request reads by position, and hands the film, dates, filters
 * and cinemas to the view.
 */
package com.ixravex.velleto.presenter.cinema;

import android.os.Bundle;
import android.text.TextUtils;

import com.velleto.core.app.AppContext;
import com.velleto.business.location.LocationFinder;
import com.velleto.business.location.RegionLocation;
import com.velleto.business.presenter.LceePagelistSimpleUseCase;
import com.velleto.commonui.component.presenter.Presenter;
import com.velleto.hermes.domain.HermesInterceptor;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.util.CollectionUtil;
import com.ixravex.velleto.biz.cinema.CinemaBusinessService;
import com.ixravex.velleto.biz.cinema.CinemaListWithFilmResponse;
import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.FilterMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.ui.schedule.util.ScheduleAvailability;
import com.ixravex.velleto.view.home.CinemaListView;
import com.ixravex.cinemaxuae.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CinemaListWithFilmPresenter extends
		Presenter<CinemaListView> implements LocationFinder.LocationCallback{

    /**
     * Page length sent with each request; hasMore compares the unfiltered server count with it.
     */
    private final int pageSize = 10;
    public String regionId;
    private String movieId;

    private String cerf;
    private String language;
    private String version;

    private double latitude, longitude;
    /**
     * True until the first location callback; while true, loadCinemas registers for a location
     * instead of requesting data.
     */
    private boolean needLocation = true;

    private CinemaListUseCase listUseCase = new CinemaListUseCase();
    private CinemaBusinessService cinemaService = new CinemaBusinessService();

    private String[] sortOptions;

    /**
     * Optional cinema list from the comma-separated "cinemaid" argument; when it is null or empty,
     * every returned cinema is kept.
     */
    private List<String> cinemaIds;

    // 下拉菜单列表
    private List<FilterMo> filters;

	/**
	 * Reads the launch arguments. An empty "regionid" falls back to the user's region, and
	 * "cinemaid" such as "12,34" becomes the list ["12","34"].
	 */
	public CinemaListWithFilmPresenter(Bundle bundle) {
        sortOptions = AppContext.getInstance().getContext()
                .getResources().getStringArray(R.array.theatre_sort);

        regionId = bundle.getString("regionid");
        if (TextUtils.isEmpty(regionId)) {
            regionId = RegionService.getInstance().getUserRegion().id;
        }

        movieId = bundle.getString("movieid");
        cerf = bundle.getString("cerf");
        language = bundle.getString("lang");
        version = bundle.getString("ver");

        String cinemaidStr = bundle.getString("cinemaid");
        if (!TextUtils.isEmpty(cinemaidStr))
            cinemaIds = Arrays.asList(cinemaidStr.split(","));
    }

    @Override
    protected void onViewCreated() {
        loadCinemas(false);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancelling the use case cancels the shared cinema service, stopping outstanding list
        // requests once the view is gone.
        listUseCase.cancel();
    }

    public void loadCinemas(boolean reset) {
        if (isAttached()) {
            // A load still in flight is cancelled and the use case replaced, so its late result
            // cannot land in the new list and paging restarts on a fresh instance.
            if(listUseCase.isLoading()) {
                listUseCase.cancel();
                listUseCase = new CinemaListUseCase();
            }

            // The first load waits for LocationFinder to call onLocationResult, which clears
            // needLocation and starts the request; later loads call loadData at once.
            if (needLocation) {
                LocationFinder.getInstance().addListener(this);
            } else {
                listUseCase.loadData();
            }
        }
    }

    public void loadMore() {
        // The loading footer is shown only when the use case accepted the load-more request.
        if (listUseCase.loadMore()) {
            getAttachedView().showLoadingState(0);
        }
    }

    public boolean isLoading() {
        return listUseCase.isLoading();
    }

    public boolean hasMore2() {
        return listUseCase.isHasMore();
    }

    class CinemaListUseCase extends LceePagelistSimpleUseCase implements HermesInterceptor {
        /**
         * Number of cinemas the server returned for the last page, recorded before the cinemaIds
         * list removed any; hasMore reads it.
         */
        private int rawCinemaCount;

        @Override
        protected void realRequestData(int pageId) {
            if (isAttached()) {
                long showdate = getAttachedView().getSelectedDate();
                Map<String, String> filterParams = CinemaListWithFilmPresenter.this.getAttachedView().getFilterParams();
                boolean czsort = false;
                String cityfilter = null, cinemafilter = null;
                // Selections map to filters by position: the first is the sort order, the second
                // the city, the third the cinema; any other filter count sends none. For example a
                // sort selection of "a-z" in any case sets czsort to true.
                if (filterParams != null && filters != null && filters.size() == 3) {
                    czsort = filterParams.get(filters.get(0).name)
                            .equalsIgnoreCase("a-z");
                    cityfilter = filterParams.get(filters.get(1).name);

                    cinemafilter = filterParams.get(filters.get(2).name);
                }

                // The use case is passed both as result callback and as interceptor, so process
                // can edit the same response the other methods read.
                cinemaService.queryCinemaListWithFilm(regionId,
                        movieId, showdate, pageId, pageSize, czsort, cityfilter, cinemafilter, this, this);
            }
        }

        @Override
        protected boolean hasMore(HermesResponse response) {
            // A full server page of 10 cinemas, counted before filtering, means another page may
            // follow; fewer than 10 ends paging.
            return rawCinemaCount >= pageSize;
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            CinemaListWithFilmResponse cinemaListWithFilmResponse
                    = (CinemaListWithFilmResponse) response.response;
            return cinemaListWithFilmResponse == null
                    || CollectionUtil.isEmpty(cinemaListWithFilmResponse.cinemas);
        }

        @Override
        protected void showContent(HermesResponse response) {
            super.showContent(response);

            if (isAttached()) {
                getAttachedView().hideLoadingState();
                CinemaListWithFilmResponse cinemaListWithFilmResponse
                        = (CinemaListWithFilmResponse) response.response;

                long selecteddate = getAttachedView().getSelectedDate();

                // A response whose date differs from the one now selected is dropped, e.g. when
                // the user switched dates while an older request was running. A selected date of 0
                // accepts any response.
                if (0 != selecteddate && selecteddate != cinemaListWithFilmResponse.showDate) {
                    return;
                }

                // Stored so the next page or reload can turn the view's selections into filter
                // parameters.
                filters = cinemaListWithFilmResponse.filters;

                // The film header is shown only for the first page; later pages only add cinemas.
                if (getReqeustPageId() == 0) {
                    getAttachedView().showFilmInfo(cinemaListWithFilmResponse.movie);
                }

                // When the server sends no positive show date, the first available date becomes
                // current, e.g. showDates [d1, d2] selects d1.
                if (cinemaListWithFilmResponse.showDate <= 0
                        && !CollectionUtil.isEmpty(cinemaListWithFilmResponse.showDates)) {
                    cinemaListWithFilmResponse.showDate
                            = cinemaListWithFilmResponse.showDates.get(0);
                }

                getAttachedView().showDateList(cinemaListWithFilmResponse.showDate,
                        cinemaListWithFilmResponse.showDates);

                if (!CollectionUtil.isEmpty(cinemaListWithFilmResponse.filters)) {
                    getAttachedView().showFilterParams(getReqeustPageId() == 0,
                            cinemaListWithFilmResponse.filters);
                }

                // The page-0 flag tells the view whether to replace the list or append this page
                // to it.
                getAttachedView().showCinemaList(getReqeustPageId() == 0,
                        cinemaListWithFilmResponse.cinemas,
                        cinemaListWithFilmResponse.schedules);
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            super.showEmpty(response);
            if (isAttached()) {
                // Clearing the filters makes the next request send no filter parameters, because
                // realRequestData needs exactly three.
                CollectionUtil.clear(filters);

                getAttachedView().hideLoadingState();
                // Even with no cinemas, a response body still supplies dates and filters, so the
                // user can pick another date or filter.
                if (null != response && null != response.response) {
                    CinemaListWithFilmResponse cinemaListWithFilmResponse
                            = (CinemaListWithFilmResponse) response.response;

                    getAttachedView().showDateList(cinemaListWithFilmResponse.showDate,
                            cinemaListWithFilmResponse.showDates);

                    if (!CollectionUtil.isEmpty(cinemaListWithFilmResponse.filters)) {
                        getAttachedView().showFilterParams(getReqeustPageId() == 0,
                                cinemaListWithFilmResponse.filters);
                    }
                }
                getAttachedView().showEmpty(getReqeustPageId() == 0);
            }
        }

        @Override
        protected void showException(boolean preLoading, int errorCode, String errorDesc) {
            if (isAttached()) {
                CollectionUtil.clear(filters);

                getAttachedView().hideLoadingState();
                // Only a failure on a later page is passed as a pre-loading error; a first-page
                // failure is always reported as a full error.
                getAttachedView().showException(preLoading && getReqeustPageId() > 0, errorCode, errorDesc);
            }
        }

        public void cancel() {
            // Cancels through the presenter's shared service, which also carried the requests of
            // any use case replaced in loadCinemas.
            CinemaBusinessService service = CinemaListWithFilmPresenter.this.cinemaService;
            service.cancel();
        }

        @Override
        public void process(HermesResponse response) {
            // Only successful responses with a body are edited.
            if (null != response && 0 == response.errCode && null != response.response) {
                CinemaListWithFilmResponse cinemaListWithFilmResponse
                        = (CinemaListWithFilmResponse) response.response;

                rawCinemaCount = cinemaListWithFilmResponse.cinemas == null
                        ? 0 : cinemaListWithFilmResponse.cinemas.size();

                if (!CollectionUtil.isEmpty(cinemaIds)
                        && !CollectionUtil.isEmpty(cinemaListWithFilmResponse.cinemas)) {
                    // Walks backwards so removing index i does not shift the entries still to
                    // visit. With 10 cinemas and cinemaIds ["B"], one cinema remains but
                    // rawCinemaCount stays 10, so paging continues.
                    for (int i = cinemaListWithFilmResponse.cinemas.size() - 1; i >= 0; i --) {
                        if (!cinemaIds.contains(cinemaListWithFilmResponse.cinemas.get(i).id)) {
                            cinemaListWithFilmResponse.cinemas.remove(i);
                        }
                    }
                }

                if (!CollectionUtil.isEmpty(cinemaListWithFilmResponse.cinemas)
                        && !CollectionUtil.isEmpty(
                        cinemaListWithFilmResponse.schedules)) {
                    for (TheatreMo cinema : cinemaListWithFilmResponse.cinemas) {
                        List<ScheduleMo> schedules
                                = cinemaListWithFilmResponse.schedules.get(cinema.id);
                        // Removes expired showtimes from each remaining cinema's list. A cinema
                        // with no entry in the map makes the loop start at -1 and is skipped.
                        for (int i = (null == schedules ? 0 : schedules.size()) - 1; i >= 0; --i) {
                            if (ScheduleAvailability.isExpired(schedules.get(i))) {
                                schedules.remove(i);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLocationResult(RegionLocation location) {
        // Cleared first so later loadCinemas calls skip the location wait.
        needLocation = false;

        // A null location stores coordinates 0,0; the request starts either way.
        if (location == null) {
            longitude = 0;
            latitude = 0;
        } else {
            latitude = location.latitude;
            longitude = location.longitude;
        }

        listUseCase.loadData();
    }
}
