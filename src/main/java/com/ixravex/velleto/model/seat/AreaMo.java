/*
 * Describes one seating area of a seat map. The id, available seat count, rows and sold seat IDs
 * are read from JSON keys. The fields below the existing note have no serialized names and hold an
 * availability flag, two messages and two integer prices.
 */
package com.ixravex.velleto.model.seat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AreaMo implements Serializable {


    @Expose
    @SerializedName("AreaId")
    public String extAreaId;
    @Expose
    @SerializedName("AvailableSeats")
    public int availableSeatCount;
    @SerializedName("AreaName")
    @Expose
    public String areaName;

    @Expose
    @SerializedName("Rows")
    public List<RowMo> rows;
    @Expose
    @SerializedName("SoldSeats")
    public List<String> soldSeatIds;

    //for fb
    public boolean fbAvailable;
    public String message;
    public String specialMsg;
    public int price, specialCost;
}
