/*
 * Drives a now-playing film page. When the view is created it checks the device's located city,
 * then starts three independent loads keyed by the user's chosen region: banners, the film list
 * and a theatre notice. When no located region is known yet, it waits for a location callback. The
 * location path is onLocationResult, then LocationUseCase, which resolves the coordinates to a
 * region and stores it as the located region, then RegionListUseCase, then checkLocatedRegion,
 * which may offer to switch city. Film results and their filter groups are kept in fields, so
 * applyFilmFilter can re-filter locally without a new request. userRegion is a cached baseline
 * that lets refreshIfRegionChanged reload only after the service's user region changes.
 */
package com.ixravex.velleto.presenter.film;

import android.os.Bundle;
import android.text.TextUtils;

import com.velleto.business.location.LocationFinder;
import com.velleto.business.location.RegionLocation;
import com.velleto.business.presenter.LceeSimpleUseCase;
import com.velleto.commonui.component.presenter.Presenter;
import com.velleto.commonui.widget.banner.BannerView;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.util.CollectionUtil;
import com.ixravex.velleto.biz.banner.BannerBusinessService;
import com.ixravex.velleto.biz.banner.BannerRequest;
import com.ixravex.velleto.biz.banner.BannerResponse;
import com.ixravex.velleto.biz.film.FilmBusinessService;
import com.ixravex.velleto.biz.film.FilmListResponse;
import com.ixravex.velleto.biz.region.QueryUserRegionResponse;
import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.biz.region.RegionsResponse;
import com.ixravex.velleto.model.cinema.TheatreNoticeMo;
import com.ixravex.velleto.model.common.FilterMo;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.model.region.RegionMo;
import com.ixravex.velleto.view.film.FilmPageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NowplayingListPresenter extends Presenter<FilmPageView> implements LocationFinder.LocationCallback{

    /**
     * Unfiltered films from the last successful film query; applyFilmFilter filters from this
     * list, and empty or failed loads clear it.
     */
    private List<FilmMo> films;
    /**
     * Filter groups returned with the film list; applyFilmFilter uses them only when there are
     * exactly two, reading the first as language and the second as version.
     */
    private List<FilterMo> filters;

    /**
     * Each use case is started through loadData, and each passes itself as the callback to a
     * service query.
     */
    private LocationUseCase locationUseCase = new LocationUseCase();
    private RegionListUseCase regionListUseCase = new RegionListUseCase();
    private BannerUseCase bannerUseCase = new BannerUseCase();
    private WarningTipsUseCase warningTipsUseCase = new WarningTipsUseCase();
    private NowplayingListUseCase nowplayingListUseCase = new NowplayingListUseCase();

    private RegionService regionService = RegionService.getInstance();
    private BannerBusinessService bannerService = new BannerBusinessService();
    private FilmBusinessService filmService = new FilmBusinessService();
    private LocationFinder locationManager = LocationFinder.getInstance();

    /**
     * Full region list, set only by RegionListUseCase; checkLocatedRegion does nothing while it is
     * null or empty.
     */
    private List<RegionMo> regions;
    /**
     * Last non-null location result; LocationUseCase reads its latitude and longitude, so it must
     * be set before locationUseCase.loadData runs.
     */
    private RegionLocation location;

    //当前选择的城市
    private RegionMo userRegion;

    //影院公告
    private TheatreNoticeMo theatreNotice;

    /**
     * Records the region the page starts with, so refreshIfRegionChanged has something to compare
     * against.
     */
    public NowplayingListPresenter(Bundle args){
        userRegion = RegionService.getInstance().getUserRegion();
    }

    @Override
    protected void onViewCreated() {

        // Passing true registers this presenter for a location callback when no located region is
        // known yet.
        checkLocatedRegion(true);

        reloadData();
    }

    @Override
    public void detachView() {
        super.detachView();

        // Banner and notice queries both go through bannerService, so this one cancel covers both.
        bannerService.cancel();
        filmService.cancel();
    }

    /**
     * Offers to switch to the located city. It returns early when the located region is unknown
     * (optionally registering for location), equals the user region, or the region list is not
     * loaded. The located region must also match a listed region by name, using TextUtils.equals
     * rather than RegionMo equality. Example: user region Beijing, located Shanghai, and Shanghai
     * in regions, so the alert is shown. needLocation is false when called from RegionListUseCase,
     * so the listener is not added again.
     */
    private void checkLocatedRegion(boolean needLocation){
        RegionMo locatedRegion = RegionService.getInstance().getlocateRegion();
        if (locatedRegion == null) {
            if(needLocation) {
                locationManager.addListener(this);
            }
            return;
        }

        // The region list is only fetched on the location path, so on the first call from
        // onViewCreated this usually returns here.
        if(RegionService.getInstance().getUserRegion().equals(locatedRegion) || CollectionUtil.isEmpty(regions)){
            return;
        }

        boolean needChange = false;
        for(int i = 0; i < regions.size(); i++){
            if(TextUtils.equals(locatedRegion.name, regions.get(i).name)){
                needChange = true;
                break;
            }
        }

        if(needChange) {
            if(isAttached()) {
                // "Yes" stores the located region as the user region through RegionChangeListener;
                // "No" passes no listener.
                getAttachedView().showAlert("", "You are in " + locatedRegion.name + ", Do you want to change to currenty city?",
                        "Yes", new RegionChangeListener(this, locatedRegion),
                        "No", null);
            }
        }
    }

    /**
     * Shows loading once, then starts three requests with no ordering between them; the
     * located-region check is not repeated here.
     */
    public void reloadData(){

        if(isAttached()) getAttachedView().showLoading();

        bannerUseCase.loadData();
        nowplayingListUseCase.loadData();
        warningTipsUseCase.loadData();
    }

    /**
     * Filters films against the view's current filter choices, a map keyed by each filter's name.
     * An empty value or "All" (any case) matches every film; any other value must equal the film's
     * language or version, ignoring case. Example: params {language filter: "English", version
     * filter: "All"} keeps every English film of any version.
     */
    public void applyFilmFilter(){

        Map<String, String> params = null;

        if(isAttached()){
            params = getAttachedView().getFilterParams();
        }

        List<FilmMo> filteredFilns;
        // Any other filter count, or no params because the view is detached, falls through to the
        // whole list.
        if(params != null && filters != null && filters.size() == 2){
            String lang = params.get(filters.get(0).name);
            String ver = params.get(filters.get(1).name);
            int size = films.size();
            filteredFilns = new ArrayList<FilmMo>();
            for(int i = 0; i < size; i++){
                FilmMo curFilm = films.get(i);
                if((TextUtils.isEmpty(lang) || lang.equalsIgnoreCase("All") || lang.equalsIgnoreCase(curFilm.language)) &&
                        (TextUtils.isEmpty(ver) || ver.equalsIgnoreCase("All") || ver.equalsIgnoreCase(curFilm.version))){
                    filteredFilns.add(curFilm);
                }
            }
        }else{
            // The same list object as films, not a copy.
            filteredFilns = films;
        }

        if(isAttached()) {
            // An empty filter result shows the empty state instead of an empty film page.
            if(CollectionUtil.isEmpty(filteredFilns)){
                getAttachedView().showEmpty();
            }else{
                getAttachedView().showFilmPage(filteredFilns);
            }
        }
    }

    /**
     * Compares against the cached region and updates the cache before reloadData, because every
     * use case's request reads userRegion.id.
     */
    public void refreshIfRegionChanged(){
        RegionMo newRegion = RegionService.getInstance().getUserRegion();
        if(!userRegion.equals(newRegion)){
            userRegion = newRegion;
            reloadData();
        }
    }

    /**
     * Returns the unfiltered list, which is null before the first film load succeeds.
     */
    public List<FilmMo> getFilms(){
        return this.films;
    }

    /**
     * Loads banners for the index-top position of the user's region, turning each entry's url and
     * redirectUrl into a BannerData. Empty and failed loads both pass null to showBanners.
     */
    class BannerUseCase extends LceeSimpleUseCase{

        @Override
        protected void realRequestData() {
            bannerService.queryHomeBanner(userRegion.id, BannerRequest.PositionEnum.INDEX_TOP.desc, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            return CollectionUtil.isEmpty((BannerResponse)response.response);
        }

        @Override
        protected void showContent(HermesResponse response) {
            if(isAttached()){
                List<BannerView.BannerData> bannerDatas = new ArrayList<BannerView.BannerData>();
                List<String> bannerLinks = new ArrayList<String>();
                BannerResponse banners = (BannerResponse)response.response;
                // A null body yields zero banners, so the view gets an empty list rather than a
                // crash.
                int size = banners == null ? 0 : banners.size();
                for(int i = 0 ; i < size; i++){
                    BannerView.BannerData data = new BannerView.BannerData();
                    data.imageUrl = banners.get(i).url;
                    data.link = banners.get(i).redirectUrl;
                    bannerDatas.add(data);
                }

                if(isAttached()){
                    getAttachedView().showBanners(bannerDatas);
                }
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            if(isAttached()){
                getAttachedView().showBanners(null);
            }
        }

        @Override
        protected void showException(boolean isServerError, int errCode, String msg) {
            if(isAttached()){
                getAttachedView().showBanners(null);
            }
        }
    }

    //影院公告
    class WarningTipsUseCase extends LceeSimpleUseCase{

        @Override
        protected void realRequestData() {
            bannerService.queryNotice(userRegion.id, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            // A notice with no title is treated the same as having no notice at all.
            return response.response == null || TextUtils.isEmpty(((TheatreNoticeMo) response.response).title);
        }

        @Override
        protected void showContent(HermesResponse response) {
            if(isAttached() && response.response != null){
                // Kept in a field because the film list's showContent shows it again, whichever
                // response arrives first.
                theatreNotice = (TheatreNoticeMo)response.response;
                if(isAttached()) {
                    getAttachedView().showTheatreNotice(theatreNotice);
                }
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            // Cleared so a later film load does not show a stale notice again.
            theatreNotice = null;
            if(isAttached()) {
                getAttachedView().showTheatreNotice((TheatreNoticeMo)null);
            }
        }

        @Override
        protected void showException(boolean isServerError, int errCode, String msg) {
            theatreNotice = null;
            if(isAttached()) {
                getAttachedView().showTheatreNotice((TheatreNoticeMo)null);
            }
        }
    }

    /**
     * Loads films for the user's region, stores them with their filter groups, then renders
     * through applyFilmFilter so any current filter choices apply at once.
     */
    class NowplayingListUseCase extends LceeSimpleUseCase{

        @Override
        protected void realRequestData() {
            filmService.queryMoviesByCity(userRegion.id, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            if(response == null){
                return true;
            }else{
                FilmListResponse listResponse = (FilmListResponse)response.response;
                // A null body or an empty Films list counts as empty.
                return listResponse == null || CollectionUtil.isEmpty(listResponse.Films);
            }
        }

        @Override
        protected void showContent(HermesResponse response) {
            if(isAttached()) {
                FilmListResponse listResponse = (FilmListResponse) response.response;
                // Both fields are set before applyFilmFilter, which reads them.
                films = listResponse.Films;
                filters = listResponse.FilmFliter;
                if(!CollectionUtil.isEmpty(listResponse.FilmFliter) && isAttached()){
                    getAttachedView().showFilterParams(listResponse.FilmFliter);
                }

                if(isAttached()) {
                    // Shows the stored notice again; it is null if the notice load has not
                    // succeeded yet.
                    getAttachedView().showTheatreNotice(theatreNotice);
                }
                applyFilmFilter();
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            if(isAttached()) {
                // Contents are cleared so getFilms and applyFilmFilter do not keep serving films
                // from an earlier load.
                CollectionUtil.clear(films);
                CollectionUtil.clear(filters);
                if(isAttached()) {
                    getAttachedView().showEmpty();
                }
            }
        }

        @Override
        protected void showException(boolean isServerError, int errCode, String msg) {
            if(isAttached()) {
                CollectionUtil.clear(films);
                CollectionUtil.clear(filters);
                if(isAttached()) {
                    getAttachedView().showException(isServerError, errCode, msg);
                }
            }
        }
    }

    /**
     * Started only after a located region has been stored. It saves the full region list and
     * re-runs the located-city check without registering for location again. Empty and error
     * results are ignored.
     */
    class RegionListUseCase extends LceeSimpleUseCase{

        @Override
        protected void realRequestData() {
            regionService.queryRegions(this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            // Never reports empty; showContent itself skips a null body.
            return false;
        }

        @Override
        protected void showContent(HermesResponse response) {

            RegionsResponse regionsResponse = (RegionsResponse)response.response;
            if(regionsResponse == null)
                return;

            regions = regionsResponse.all;

            checkLocatedRegion(false);
        }

        @Override
        protected void showEmpty(HermesResponse response) {

        }

        @Override
        protected void showException(boolean isServerError, int errCode, String msg) {
        }
    }

    /**
     * Sends the coordinates from onLocationResult to the server and stores the returned region as
     * the located region.
     */
    class LocationUseCase extends LceeSimpleUseCase{

        @Override
        protected void realRequestData() {
            RegionService.getInstance().queryUserRegionFormServer(location.latitude, location.longitude, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            return false;
        }

        @Override
        protected void showContent(HermesResponse response) {
            QueryUserRegionResponse regionResponse = (QueryUserRegionResponse)response.response;
            RegionService.getInstance().setlocateRegion(new RegionMo(regionResponse.id, regionResponse.name));
            // Loading the region list next lets checkLocatedRegion compare the located city
            // against known regions.
            regionListUseCase.loadData();
        }

        @Override
        protected void showEmpty(HermesResponse response) {

        }

        @Override
        protected void showException(boolean isServerError, int errCode, String msg) {

        }
    }

    @Override
    public void onLocationResult(RegionLocation regionLocation) {
        // Null results are ignored, so no region lookup starts without coordinates.
        if(regionLocation != null) {
            this.location = regionLocation;
            locationUseCase.loadData();
        }
    }
}
