/*
 * Loads the banners and the cinema list for the user's region and hands them to the attached home
 * view. The first load asks LocationFinder for a position. onLocationResult stores the
 * coordinates, or 0,0 when there are none, and only then starts the cinema request; later loads
 * query at once with the stored coordinates. Both use cases share the presenter's region,
 * coordinates and services, and their callbacks write the cinemas list that showCinemas reads.
 * Detaching the view cancels both services.
 */
package com.ixravex.velleto.presenter.cinema;

import android.os.Bundle;

import com.velleto.core.app.AppContext;
import com.velleto.business.location.LocationFinder;
import com.velleto.business.location.RegionLocation;
import com.velleto.business.presenter.LceeSimpleUseCase;
import com.velleto.commonui.component.presenter.Presenter;
import com.velleto.commonui.widget.banner.BannerView;
import com.velleto.hermes.domain.HermesInterceptor;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.util.CollectionUtil;
import com.google.gson.Gson;
import com.ixravex.velleto.biz.banner.BannerBusinessService;
import com.ixravex.velleto.biz.banner.BannerRequest;
import com.ixravex.velleto.biz.banner.BannerResponse;
import com.ixravex.velleto.biz.cinema.CinemaBusinessService;
import com.ixravex.velleto.biz.cinema.CinemaListResponse;
import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.film.BannerMo;
import com.ixravex.velleto.model.region.RegionMo;
import com.ixravex.velleto.view.home.HomeView;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;
import java.util.List;

public class CinemaListPresenter extends Presenter<HomeView> implements LocationFinder.LocationCallback {
    /**
     * Stays true until the first location callback. While it is true, loads wait for a position
     * instead of querying cinemas.
     */
    private boolean needLocation = true;
    private BannerUseCase bannerUseCase;
    private CinemaListUseCase cinemaListUseCase;
    private BannerBusinessService bannerService;
    private CinemaBusinessService cinemaService;
    /**
     * Set in the constructor and replaced in refreshRegion. Its id is sent with both the banner
     * and the cinema requests, so it must be non-null whenever a request runs.
     */
    private RegionMo userRegion;


    /**
     * The last cinema list delivered by CinemaListUseCase. It is null until the first successful
     * load and is handed to CollectionUtil.clear on empty or failed results.
     */
    public List<TheatreMo> cinemas;
    /**
     * The most recently chosen cinema is first; see addRecentCinema.
     */
    public ArrayList<TheatreMo> recentCinemas = new ArrayList<>();
    /**
     * Sent with the cinema request; 0,0 means no position is known.
     */
    private double longitude, latitude;
    private String[] sortOptions;

    public CinemaListPresenter(Bundle bundle) {
        super();
        // Read from the application context's resources, so AppContext must be set up before this
        // presenter is built.
        sortOptions = AppContext.getInstance().getContext().getResources().getStringArray(R.array.theatre_sort);
        bannerUseCase = new BannerUseCase();
        cinemaListUseCase = new CinemaListUseCase();
        bannerService = new BannerBusinessService();
        cinemaService = new CinemaBusinessService();
        this.userRegion = RegionService.getInstance().getUserRegion();
        longitude = 0;
        latitude = 0;
    }

    @Override
    protected void onViewCreated() {
        loadCinemas();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Both services are cancelled because their requests were started with this presenter's
        // use cases as callbacks.
        bannerService.cancel();
        cinemaService.cancel();
    }

    public void loadCinemas() {
        // Only this full load shows the loading state and reloads banners. refreshCinemas skips
        // both and re-queries cinemas only.
        getAttachedView().showLoading();
        bannerUseCase.loadData();
        if (needLocation) {
            // Before the first location result, the cinema query is deferred to onLocationResult.
            LocationFinder.getInstance().addListener(this);
        } else {
            cinemaListUseCase.loadData();
        }
    }

    public void refreshCinemas() {
        if (needLocation) {
            LocationFinder.getInstance().addListener(this);
        } else {
            cinemaListUseCase.loadData();
        }
    }

    public void showCinemas() {
        getAttachedView().showTheatres(cinemas);
    }


    public void refreshRegion() {
        RegionMo currentUserRegion = RegionService.getInstance().getUserRegion();
        // Reloads banners and cinemas only when the stored region differs in id or name from the
        // current one. An equal region does nothing. The stored region must be non-null here
        // because equals is called on it.
        if (!this.userRegion.equals(currentUserRegion)) {
            this.userRegion = currentUserRegion;
            loadCinemas();
        }
    }

    @Override
    public void onLocationResult(RegionLocation location) {
        // Cleared first, so every later load or refresh queries with these coordinates instead of
        // waiting for a new position.
        needLocation = false;
        if (location == null) {
            // A null result still lets the cinema request run, with 0,0 as the coordinates.
            longitude = 0;
            latitude = 0;
        } else {
            latitude = location.latitude;
            longitude = location.longitude;
        }
        cinemaListUseCase.loadData();
    }

    /**
     * Fetches the banners for the cinema position in the user's region and copies each BannerMo's
     * url and redirectUrl into a BannerView.BannerData.
     */
    class BannerUseCase extends LceeSimpleUseCase {
        @Override
        protected void realRequestData() {
            bannerService.queryHomeBanner(userRegion.id, BannerRequest.PositionEnum.CINEMA.desc, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            return CollectionUtil.isEmpty((BannerResponse) response.response);
        }

        @Override
        protected void showContent(HermesResponse response) {
            // Skips drawing if the view was detached while the request ran. A null body leaves
            // size at 0, which gives an empty list.
            if (isAttached()) {
                List<BannerView.BannerData> banners = new ArrayList<>();
                BannerResponse data = (BannerResponse) response.response;
                int size = data == null ? 0 : data.size();
                for (int i = 0; i < size; i++) {
                    BannerView.BannerData data1 = new BannerView.BannerData();
                    data1.imageUrl = ((BannerMo) data.get(i)).url;
                    data1.link = ((BannerMo) data.get(i)).redirectUrl;
                    banners.add(data1);
                }
                getAttachedView().showBanners(banners);
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            // Empty and failed banner results both pass null to the view, not an empty list.
            getAttachedView().showBanners(null);
        }

        @Override
        protected void showException(boolean isNetWork, int code, String message) {
            getAttachedView().showBanners(null);
        }
    }

    /**
     * Requests cinemas by region id and the stored coordinates. It passes itself both as the
     * callback and as the HermesInterceptor, whose process hook does nothing.
     */
    class CinemaListUseCase extends LceeSimpleUseCase implements HermesInterceptor {
        @Override
        protected void realRequestData() {
            cinemaService.queryCinemaListByCity(userRegion.id, longitude, latitude, this, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            // A null response, a null body or an empty cinemas list all count as empty.
            if (response == null) {
                return true;
            } else {
                CinemaListResponse cinemaList = (CinemaListResponse) response.response;
                return cinemaList == null || CollectionUtil.isEmpty(cinemaList.cinemas);
            }
        }

        @Override
        protected void showContent(HermesResponse response) {
            if (isAttached()) {
                CinemaListResponse cinemaList = (CinemaListResponse) response.response;
                // Keeps the server's list object itself as the shared list, then redraws through
                // showCinemas.
                cinemas = cinemaList.cinemas;
                showCinemas();
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            if (isAttached()) {
                // The previous list is handed to CollectionUtil.clear before the view shows its
                // empty state; the same happens on failure below.
                CollectionUtil.clear(cinemas);
                getAttachedView().showEmpty();
            }
        }

        @Override
        protected void showException(boolean isNetWork, int code, String message) {
            if (isAttached()) {
                CollectionUtil.clear(cinemas);
                getAttachedView().showException(isNetWork, code, message);
            }
        }

        @Override
        public void process(HermesResponse response) {
        }
    }

    /**
     * Moves the cinema to the front. An equal entry already present is removed first, so [A, B]
     * plus B gives [B, A] with no duplicate. Matching uses TheatreMo.equals.
     */
    public void addRecentCinema(TheatreMo theatreMo) {
        if (recentCinemas.contains(theatreMo)) {
            recentCinemas.remove(theatreMo);
        }
        recentCinemas.add(0, theatreMo);
        sortCinemas(recentCinemas);
    }

    public void sortCinemas(List<TheatreMo> cinemas) {
        // Serializes the list with Gson; the result is not used.
        new Gson().toJson(cinemas);
    }
}
