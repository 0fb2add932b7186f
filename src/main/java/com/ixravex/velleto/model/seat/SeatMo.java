/*
 * Describes one seat. JSON keys fill the id, the names and the twin id. The helper methods test
 * the one-letter status and type codes against the codes stored in the two enums.
 */
package com.ixravex.velleto.model.seat;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SeatMo implements Serializable {

    @SerializedName("SeatId")
    @Expose
    public String extId;
    @SerializedName("SeatName")
    @Expose
    public String seatName;

    /**
     * Filled from IsBooked, but the isAvailable() method does not read this field; it tests status
     * instead.
     */
    @SerializedName("IsBooked")
    public boolean isAvailable;


    @SerializedName("SeatDescription")
    @Expose
    public String name;

    @SerializedName("TwinSeatId")
    @Expose
    public String twinId;

    @SerializedName("IsSeatBroken")
    public boolean isSeatBroken;

    public String status;//N--Normal ,D--Damage
    public String type;//N---Normal,P--Passage, S--Special,T--Twin,W--Wheelchair,B--Broken


    public enum SeatStatus {
        NORMAL("N"),
        DAMAGE("D");

        public String value;

        SeatStatus(String value) {
            this.value = value;
        }
    }

    public enum SeatType {
        NORMAL("N"),
        PASSAGE("P"),
        SPECIAL("S"),
        TWIN("T"),
        WHEELCHAIR("W"),
        SEATBROKEN("B");

        public String value;

        SeatType(String value) {
            this.value = value;
        }
    }


    /**
     * True only when status is exactly "N"; "D", null or any other code gives false.
     */
    public boolean isAvailable() {
        return TextUtils.equals(SeatStatus.NORMAL.value, status);
    }

    /**
     * Each type test compares type with one enum code. For example, type "W" makes isWheelChair()
     * true and the other three false, and a null type makes all four false.
     */
    public boolean isTwinSeat() {
        return TextUtils.equals(SeatType.TWIN.value, type);
    }

    public boolean isPassage() {
        return TextUtils.equals(SeatType.PASSAGE.value, type);
    }

    public boolean isWheelChair() {
        return TextUtils.equals(SeatType.WHEELCHAIR.value, type);
    }
    public boolean isSeatBroken() {
        return TextUtils.equals(SeatType.SEATBROKEN.value, type);
    }
}
