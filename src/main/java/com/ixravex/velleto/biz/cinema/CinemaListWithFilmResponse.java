package com.ixravex.velleto.biz.cinema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.FilterMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.film.FilmMo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The response of {@link CinemaBusinessService#queryCinemaListWithFilm}
 *
 */
public class CinemaListWithFilmResponse implements Serializable {

    @Expose
    @SerializedName("SelectedDate")
    public long showDate;

    /**
     * The {showDate} that the movie is on showing.
     */
    @Expose
    @SerializedName("MovieDate")
    public List<Long> showDates;

    @Expose
    @SerializedName("MovieInfo")
    public FilmMo movie;

    /**
     * The details about a cinema.
     */
    @Expose
    @SerializedName("CinemaList")
    public List<TheatreMo> cinemas;

    /**
     * The filters to let user search for cinemas based on filters like cinema's brand, features, etc.
     */
    @Expose
    @SerializedName("Filter")
    public List<FilterMo> filters;

    /**
     * The sessions that the film is on showing with date.
     */
    @Expose
    @SerializedName("Schedules")
    public Map<String, List<ScheduleMo>> schedules;
}
