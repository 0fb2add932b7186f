/*
 * Describes creating a transaction for chosen seats: a non-GET call to /trans/inittrans at version
 * 2 with no login, carrying the schedule, cinema, seating area, seat ids and names, admit count
 * and ticket types.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixravex.velleto.model.film.TickettypeMo;

import java.util.List;

/**
 * Description: 创建订单
 */
public class BookSeatRequest extends RealRequest{
    /**
     * Only ScheduleId is annotated; the other fields carry no annotation.
     */
    @SerializedName("ScheduleId")
    @Expose
    public String ScheduleId;
    public String SeatingAreaId;
    public int TotalAdmits;
    public List<TickettypeMo> TicketTypes;
    public String SeatIds;
    public String SeatName;
    public String CinemaId;

    @Override
    public String getApiVersion() {
        return "2";
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public String getAPI() {
        return "/trans/inittrans";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
