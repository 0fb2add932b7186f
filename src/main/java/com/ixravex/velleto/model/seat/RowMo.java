/*
 * One seat-map row: the Seats list, with RowId kept in row and RowDescription kept in name.
 */
package com.ixravex.velleto.model.seat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RowMo implements Serializable {
    @SerializedName("Seats")
    @Expose
    public List<SeatMo> seats;

    @SerializedName("RowId")
    @Expose
    public String row;

    @SerializedName("RowDescription")
    @Expose
    public String name;

}
