/*
 * One showtime read from JSON by the annotated keys: id, time, screen, seat totals, seating areas
 * as ShowClassMo, and messages.
 */
package com.ixravex.velleto.model.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ScheduleMo implements Serializable {

    @Expose
    @SerializedName("ScheduleId")
    public String id;

    @Expose
    @SerializedName("ShowTimes")
    public long showtime;

    @Expose
    @SerializedName("ScreenName")
    public String screen;

    @Expose
    @SerializedName("TotalSeats")
    public int seatCount;

    @Expose
    @SerializedName("AvailableSeats")
    public int availableSeatCount;

    @Expose
    @SerializedName("Areas")
    public List<ShowClassMo> scheduleAreas;

    @Expose
    @SerializedName("LevelMessage")
    public String message;

    @Expose
    @SerializedName("SeatDesc")
    public String seatDesc;

    public long closeTime;

    public String version;

    public String certificate;

    public String SeatIds;

    public boolean allSeat;

    public boolean payAtCounter;

    public String language;
}
