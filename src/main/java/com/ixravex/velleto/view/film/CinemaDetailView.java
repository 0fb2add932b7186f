/*
 * View contract for a cinema detail screen: cinema info, a date strip with a selected date, films
 * with their schedules, an empty state, and favorite updates.
 */
package com.ixravex.velleto.view.film;

import com.velleto.commonui.component.presenter.LoadView;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.film.FilmMo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface CinemaDetailView extends LoadView {
    void showCinemaInfo(TheatreMo theatre);

    void showDateList(List<Long> dateList, long selectDate);

    long getSelectedDate();

    /**
     * Schedules come grouped in a map of lists keyed by string rather than attached to each film.
     */
    void showFilmList(TheatreMo theatre,List<FilmMo> filmList, HashMap<String, ArrayList<ScheduleMo>> timeMap);

    /**
     * Redeclares showEmpty from LoadView without changing its signature.
     */
    @Override
    void showEmpty();

    void hideLoading();

    void updateFavorite(TheatreMo theatre);
}
