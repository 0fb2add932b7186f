/*
 * Loads the films and showtimes that one cinema plays on the date selected in the view, and lets
 * the user toggle that cinema as a favourite. In FilmListInOneTheatreUseCase, process trims the
 * response to the optional movie and schedule id lists and drops expired showtimes. The view then
 * shows the cinema, its dates and its films. showContent stores the returned cinema in theatre,
 * which the favourite request reads, so toggleFavourite needs a completed load first. A confirmed
 * toggle flips the stored flag, shows a toast, sends a local broadcast and updates the view.
 */
package com.ixravex.velleto.presenter.film;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.velleto.core.app.AppContext;
import com.velleto.business.presenter.LceeSimpleUseCase;
import com.velleto.commonui.component.presenter.Presenter;
import com.velleto.hermes.domain.HermesInterceptor;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.user.util.ToastUtil;
import com.velleto.util.CollectionUtil;
import com.ixravex.velleto.biz.cinema.CinemaBusinessService;
import com.ixravex.velleto.biz.cinema.CinemaFavoriteResponse;
import com.ixravex.velleto.biz.film.FilmBusinessService;
import com.ixravex.velleto.biz.film.FilmListInOneTheatreResponse;
import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.model.region.RegionMo;
import com.ixravex.velleto.ui.schedule.util.ScheduleAvailability;
import com.ixravex.velleto.view.film.CinemaDetailView;
import com.ixravex.cinemaxuae.R;

import java.util.Arrays;
import java.util.List;

/**
 * 影院的现映影片列表页面
 *
 */
public class FilmListInOnTheatrePresenter extends Presenter<CinemaDetailView> {

	private FilmListInOneTheatreUseCase theatreUseCase = new FilmListInOneTheatreUseCase();

    private CinemaFavouriteUseCase favouriteUseCase = new CinemaFavouriteUseCase();

	private FilmBusinessService filmService = new FilmBusinessService();
	private CinemaBusinessService cinemaService = new CinemaBusinessService();

	/**
	 * Built from the "regionid" argument with an empty name, or taken from the user's region when
	 * that argument is empty.
	 */
	public RegionMo region;
	protected String cinemaId;// 影院ID
	/**
	 * Optional list from the comma-separated "movieid" argument; null keeps all films.
	 */
	protected List<String> movieIds;
	/**
	 * Optional list from the "scheduleid" argument, applied only to films kept by movieIds.
	 */
	protected List<String> scheduleIds;

	/**
	 * Cinema from the latest list response; toggleFavourite reads its id and favourite flag and
	 * flips that flag.
	 */
	private TheatreMo theatre;
	
	public FilmListInOnTheatrePresenter(Bundle bundle) {
        String regionId = bundle.getString("regionid");
        if (TextUtils.isEmpty(regionId)) {
            region = RegionService.getInstance().getUserRegion();
        } else {
            region = new RegionMo(regionId, "");
        }

        cinemaId = bundle.getString("cinemaid");
        String movieidStr = bundle.getString("movieid");
        if (!TextUtils.isEmpty(movieidStr)) {
            movieIds = Arrays.asList(movieidStr.split(","));
        }
        String scheduleidStr = bundle.getString("scheduleid");
        if (!TextUtils.isEmpty(scheduleidStr)) {
            scheduleIds = Arrays.asList(scheduleidStr.split(","));
        }
	}

	@Override
	protected void onViewCreated() {
		reload();
	}

	@Override
	public void detachView() {
		super.detachView();
		filmService.cancel();
	}

	public void reload() {
		// A load in flight is cancelled and the use case replaced, so a result for an older date
		// is not delivered to the new request.
		if(theatreUseCase.isLoading()) {
			theatreUseCase.cancel();
			theatreUseCase = new FilmListInOneTheatreUseCase();
		}
		theatreUseCase.loadData();
	}

	public boolean isLoading() {
		return theatreUseCase.isLoading();
	}

	class FilmListInOneTheatreUseCase extends LceeSimpleUseCase implements HermesInterceptor {

		@Override
		protected void realRequestData() {
			// Reads the selected date from the view, so a view must be attached when loading
			// starts.
			filmService.queryFilmListInOneTheatreInfo(region.id, cinemaId,
                    getAttachedView().getSelectedDate(), this, this);
		}

		public void cancel() {
			filmService.cancel();
		}

		@Override
		protected boolean isDataEmpty(HermesResponse response) {
			if (response == null) {
				return true;
			}
			FilmListInOneTheatreResponse filmListInOneTheatreResponse = (FilmListInOneTheatreResponse) response.response;
			return filmListInOneTheatreResponse == null || CollectionUtil.isEmpty(filmListInOneTheatreResponse.movies);
		}

		@Override
		protected void showEmpty(HermesResponse response) {
			if (isAttached()) {
				getAttachedView().showEmpty();
			}
		}

		@Override
		protected void showContent(HermesResponse response) {
			if (isAttached()) {
				getAttachedView().hideLoading();
				FilmListInOneTheatreResponse filmListInOneTheatreResponse = (FilmListInOneTheatreResponse) response.response;

				// Kept for the favourite toggle, which changes this same object.
				FilmListInOnTheatrePresenter.this.theatre = filmListInOneTheatreResponse.cinema;
				getAttachedView().showCinemaInfo(filmListInOneTheatreResponse.cinema);
				// 显示日期列表
				((CinemaDetailView)getAttachedView()).showDateList(
						filmListInOneTheatreResponse.showDates,
						filmListInOneTheatreResponse.showDate);
				((CinemaDetailView)getAttachedView()).showFilmList(filmListInOneTheatreResponse.cinema, filmListInOneTheatreResponse.movies, filmListInOneTheatreResponse.schedules);
			}
		}

		@Override
		protected void showException(boolean preLoading, int errorCode,
				String errorDesc) {
			if (isAttached()) {
				getAttachedView().showException(preLoading, errorCode, errorDesc);
			}
		}

        @Override
        public void process(HermesResponse response) {
            if (null != response && 0 == response.errCode && null != response.response) {
                FilmListInOneTheatreResponse filmListInOneTheatreResponse
                        = (FilmListInOneTheatreResponse) response.response;

                // The schedule list is applied only when a movie list is also given. For example,
                // movieIds ["m1"] with scheduleIds ["s2"] keeps only film m1, with only showtime
                // s2.
                if (!CollectionUtil.isEmpty(movieIds)
                        && !CollectionUtil.isEmpty(filmListInOneTheatreResponse.movies)) {
                    // Backward iteration keeps the indices still to visit valid while removing.
                    for (int i = filmListInOneTheatreResponse.movies.size() -1 ; i>=0; i--) {
                        if (!movieIds.contains(filmListInOneTheatreResponse.movies.get(i).id)) {
                            filmListInOneTheatreResponse.movies.remove(i);
                        } else if (!CollectionUtil.isEmpty(scheduleIds)
                                && null != filmListInOneTheatreResponse.schedules) {
                            List<ScheduleMo> schedules = filmListInOneTheatreResponse.schedules.get(
                                    filmListInOneTheatreResponse.movies.get(i).id);
                            if (!CollectionUtil.isEmpty(schedules)) {
                                for (int j = schedules.size() - 1; j >= 0; --j) {
                                    ScheduleMo schedule = schedules.get(j);
                                    if (!scheduleIds.contains(schedule.id)) {
                                        schedules.remove(j);
                                    }
                                }
                            }
                        }
                    }
                }

                if (!CollectionUtil.isEmpty(filmListInOneTheatreResponse.movies) && !CollectionUtil.isEmpty(filmListInOneTheatreResponse.schedules)) {
                    for (FilmMo film : filmListInOneTheatreResponse.movies) {
                        List<ScheduleMo> schedules = filmListInOneTheatreResponse.schedules.get(film.id);
                        // A film with no entry in the schedules map makes the loop start at -1 and
                        // is skipped.
                        int i = null == schedules ? 0 : schedules.size();
                        for (--i; i>=0; --i) {
                            if (ScheduleAvailability.isExpired(schedules.get(i))) {
                                schedules.remove(i);
                            }
                        }
                    }
                }


            }
		}
	}

	public void toggleFavourite() {
        // Needs theatre from a finished list load, because realRequestData reads its id and flag.
        favouriteUseCase.loadData();
	}

    class CinemaFavouriteUseCase extends LceeSimpleUseCase implements HermesInterceptor {

        @Override
        protected void realRequestData() {
            // Requests the opposite of the current flag, e.g. false asks to add the favourite; the
            // local flag changes only after the server confirms.
            cinemaService.cinemaFavorite(theatre.id,
                    !theatre.favorite, this);
        }

        @Override
        protected void showContent(HermesResponse response) {
            // A false result leaves the local flag, the view and listeners unchanged.
            if (((CinemaFavoriteResponse)response
                    .response).result) {
                theatre.favorite = !theatre.favorite;

                Context context = AppContext.getInstance().getContext();
                ToastUtil.showToast(context.getResources().getString(
                        theatre.favorite ? R.string.cinema_favorite_added
                                : R.string.cinema_favorite_removed));

                // The "favoriteChanged" broadcast carries the updated cinema under
                // "cinema_detail_mo" and is sent even when this view is detached.
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent("favoriteChanged")
                                .putExtra("cinema_detail_mo", theatre));
                if (isAttached()) {
                    getAttachedView().updateFavorite(theatre);
                }
            }
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            // No response is classed as empty; showContent checks the result flag itself.
            return false;
        }

        @Override
        public void process(HermesResponse response) {

        }

        @Override
        protected void showEmpty(HermesResponse response) {

        }

        @Override
        protected void showException(boolean preLoading, int errorCode,
                String errorDesc) {

        }
    }

}
