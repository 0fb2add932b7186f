/*
 * Holds one cinema's showtimes as Gson parses them: the cinema, its movies, the available show
 * dates, the selected date and the schedules.
 */
package com.ixravex.velleto.biz.film;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.film.FilmMo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: 影院电影列表
 */
public class FilmListInOneTheatreResponse implements Serializable{
    /**
     * Each string key maps to a list of ScheduleMo, so the JSON value under Schedules must be an
     * object for Gson to fill the HashMap.
     */
    @SerializedName("Schedules")
    @Expose
    public HashMap<String, ArrayList<ScheduleMo>> schedules;
    @SerializedName("MovieDate")
    @Expose
    public ArrayList<Long> showDates;
    @SerializedName("MovieList")
    @Expose
    public ArrayList<FilmMo> movies;
    @SerializedName("Cinema")
    @Expose
    public TheatreMo cinema;
    @SerializedName("SelectedDate")
    @Expose
    public long showDate;
}
