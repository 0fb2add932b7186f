/*
 * View contract for a filterable film list that can also show a theatre notice, inherited from
 * TheatreNoticeView.
 */
package com.ixravex.velleto.view.film;

import com.ixravex.velleto.model.common.FilterMo;
import com.ixravex.velleto.model.film.FilmMo;

import java.util.List;
import java.util.Map;

public interface FilmListView extends TheatreNoticeView {


    void showLoading();
    void showFilterParams(List<FilterMo> filterList);
    /**
     * The presenter reads the current filter values from the view as string key-value pairs.
     */
    Map<String, String> getFilterParams();


    void showFilmList(List<FilmMo> filmList);
}
