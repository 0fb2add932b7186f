/*
 * View contract for listing cinemas and their schedules for one film, with a date strip, filters
 * and empty states.
 */
package com.ixravex.velleto.view.home;

import com.velleto.commonui.component.presenter.LoadView;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.FilterMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.film.FilmMo;

import java.util.List;
import java.util.Map;

public interface CinemaListView extends LoadView {


    void showFilmInfo(FilmMo film);


    /**
     * The flag tells the view whether the data came from a remote request. The schedules are
     * grouped in a map keyed by string.
     */
    void showCinemaList(boolean isRequestRemoteApi, List<TheatreMo> theatres, Map<String, List<ScheduleMo>> schedule);

    Map<String, String> getFilterParams();

    /**
     * The int parameter is passed to the view as its loading visibility.
     */
    void showLoadingState(int visable);

    void hideLoadingState();

    long getSelectedDate();

    void showDateList(long dateTime, List<Long> dateList);

    /**
     * The same flag picks between two forms of the empty state and the filter display.
     */
    void showEmpty(boolean isSimilarFilms);

    void showFilterParams(boolean isSimilarFilms, List<FilterMo> filterList);
}
