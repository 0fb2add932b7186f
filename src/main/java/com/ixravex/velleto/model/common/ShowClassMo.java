/*
 * Seating class within a schedule. The four annotated String fields come from JSON; the int fields
 * with near-identical names are separate and nothing in this class sets them.
 */
package com.ixravex.velleto.model.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShowClassMo implements Serializable {

    public String AreaId;

    @Expose
    @SerializedName("SelectionMode")
    public String SelectionMode;

    @Expose
    @SerializedName("TotalTickets")
    public String TotalTickets;

    @Expose
    @SerializedName("AvailableTickets")
    public String AvailableTickets;

    @Expose
    @SerializedName("MaxTicketsPerTrans")
    public String MaxTicketsPerTrans;

    public String AreaDescription;

    public boolean fbAvailable;

    public int price;

    /**
     * Differs from SelectionMode only by case, so the two are distinct fields holding unrelated
     * values.
     */
    public int selectionMode;

    public int availableSeatCount;

    public int seatCount;
}
