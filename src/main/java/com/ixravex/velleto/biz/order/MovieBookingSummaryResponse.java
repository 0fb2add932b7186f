/*
 * Holds one order's details as Gson parses them: the user profile, schedule, movie, cinema,
 * seating areas, seat lock and amounts. Each annotated field maps from a capitalised JSON key such
 * as SeatLock or MovieInfo.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.user.model.UserProfileImpl;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.DonationMo;
import com.ixravex.velleto.model.common.LockSeatMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.common.Seatingareamo;
import com.ixravex.velleto.model.common.TicketMo;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.model.order.OrderProductMo;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 订单详情
 */
public class MovieBookingSummaryResponse implements Serializable {


    @SerializedName("User")
    @Expose
    public UserProfileImpl user;
    @SerializedName("Schedule")
    @Expose
    public ScheduleMo schedule;
    @SerializedName("MovieInfo")
    @Expose
    public FilmMo movie;
    @SerializedName("Cinema")
    @Expose
    public TheatreMo cinema;
    @SerializedName("SeatingAreas")
    @Expose
    public List<Seatingareamo> seatingAreas;
    @SerializedName("SeatLock")
    @Expose
    public LockSeatMo seatLock;
    /**
     * amount and discountamount are boxed Double, so either stays null rather than 0.0 when its
     * key is missing.
     */
    @SerializedName("Amount")
    @Expose
    public Double amount;
    @SerializedName("DiscountAmount")
    @Expose
    public Double discountamount;
    /**
     * Ticket, fb and donation carry no annotations, unlike the fields above.
     */
    public TicketMo Ticket;
    public OrderProductMo fb;
    public DonationMo donation;
}
