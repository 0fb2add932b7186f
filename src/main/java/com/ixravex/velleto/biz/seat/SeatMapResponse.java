/*
 * Gson-annotated seat map reply holding the showing's schedule, the cinema, the film details and
 * its seating areas, each mapped from the capitalised JSON key given in its annotation.
 */
package com.ixravex.velleto.biz.seat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.model.seat.AreaMo;

import java.io.Serializable;
import java.util.List;

public class SeatMapResponse implements Serializable {

    @Expose
    @SerializedName("Schedule")
    public ScheduleMo schedule;

    @Expose
    @SerializedName("Cinema")
    public TheatreMo cinema;

    @Expose
    @SerializedName("MovieInfo")
    public FilmMo movie;

    @Expose
    @SerializedName("Areas")
    public List<AreaMo> areas;
}
