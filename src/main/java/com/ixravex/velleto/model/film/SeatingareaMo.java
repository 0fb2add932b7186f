/*
 * Seating area of a schedule read from JSON. Counts and mode arrive as Strings; only IsTwinSeating
 * is a Boolean, and it stays null when absent. Unlike most models here, it doesn't implement
 * Serializable.
 */
package com.ixravex.velleto.model.film;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeatingareaMo {

@Expose
@SerializedName("AreaId")
public String AreaId;

    @Expose
    @SerializedName("ScheduleId")
    public String ScheduleId;

    @Expose
    @SerializedName("MaxTicketsPerTrans")
    public String MaxTicketsPerTrans;

    @Expose
    @SerializedName("AvailableTickets")
    public String AvailableTickets;

    @Expose
    @SerializedName("SelectionMode")
    public String SelectionMode;

    @Expose
    @SerializedName("TotalTickets")
    public String TotalTickets;

    @Expose
    @SerializedName("IsTwinSeating")
    public Boolean IsTwinSeating;

    @Expose
    @SerializedName("AreaDescription")
    public String AreaDescription;

}
