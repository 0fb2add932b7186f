/*
 * Ticket type with a seating area, id, descriptions, rate, quantity and group; every value except
 * TicketId is held as a String. The public fields are also reachable through getters and setters.
 * The class is a Parcelable so it can be passed between Android components, and the Parcel
 * constructor reads values back in exactly the order writeToParcel writes them.
 */
package com.ixravex.velleto.model.film;

import android.os.Parcel;
import android.os.Parcelable;

public class TickettypeMo implements Parcelable {

    public String SeatingAreaId;

    public int TicketId;

    public String Desciption;

    public String ShortDescription;

    public String TCDescription;

    public String TicketRate;

    public String Quantity;

    public String GroupId;

    public String getSeatingAreaId() {
        return SeatingAreaId;
    }

    public void setSeatingAreaId(String seatingAreaId) {
        SeatingAreaId = seatingAreaId;
    }

    public int getTicketId() {
        return TicketId;
    }

    public void setTicketId(int ticketId) {
        TicketId = ticketId;
    }

    public String getDesciption() {
        return Desciption;
    }

    public void setDesciption(String desciption) {
        Desciption = desciption;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public void setShortDescription(String shortDescription) {
        ShortDescription = shortDescription;
    }

    public String getTCDescription() {
        return TCDescription;
    }

    public void setTCDescription(String TCDescription) {
        this.TCDescription = TCDescription;
    }

    public String getTicketRate() {
        return TicketRate;
    }

    public void setTicketRate(String ticketRate) {
        TicketRate = ticketRate;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    /**
     * Needed alongside the Parcel constructor, because declaring any constructor removes Java's
     * implicit no-arg one.
     */
    public TickettypeMo() {
    }

    /**
     * Reads eight values, with the int TicketId second. Any mismatch with the order in
     * writeToParcel shifts every later value into the wrong field.
     */
    protected TickettypeMo(Parcel in) {
        SeatingAreaId = in.readString();
        TicketId = in.readInt();
        Desciption = in.readString();
        ShortDescription = in.readString();
        TCDescription = in.readString();
        TicketRate = in.readString();
        Quantity = in.readString();
        GroupId = in.readString();
    }

    /**
     * The platform looks up this static CREATOR to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<TickettypeMo> CREATOR = new Creator<TickettypeMo>() {
        @Override
        public TickettypeMo createFromParcel(Parcel in) {
            return new TickettypeMo(in);
        }

        @Override
        public TickettypeMo[] newArray(int size) {
            return new TickettypeMo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SeatingAreaId);
        dest.writeInt(TicketId);
        dest.writeString(Desciption);
        dest.writeString(ShortDescription);
        dest.writeString(TCDescription);
        dest.writeString(TicketRate);
        dest.writeString(Quantity);
        dest.writeString(GroupId);
    }
}
