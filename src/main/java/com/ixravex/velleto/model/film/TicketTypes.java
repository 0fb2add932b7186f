/*
 * Ticket type with a price, description, id and a list of Integer quantities, passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order: price, desc, ticketid, quantity. CREATOR is what the platform calls to
 * rebuild instances.
 */
package com.ixravex.velleto.model.film;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TicketTypes implements Parcelable {


    protected TicketTypes(Parcel in) {
        price = in.readString();
        desc = in.readString();
        ticketid = in.readInt();
        // read back the list written last in writeToParcel
        quantity = in.readArrayList(Integer.class.getClassLoader());
    }

    public static final Creator<TicketTypes> CREATOR = new Creator<TicketTypes>() {
        @Override
        public TicketTypes createFromParcel(Parcel in) {
            return new TicketTypes(in);
        }

        @Override
        public TicketTypes[] newArray(int size) {
            return new TicketTypes[size];
        }
    };

    public int getTicketid() {
        return ticketid;
    }

    public void setTicketid(int ticketid) {
        this.ticketid = ticketid;
    }

    private String price;
    private String desc;
    private int ticketid;
    private ArrayList<Integer> quantity;



    /**
     * Takes desc before price, the reverse of field and parcel order, so a caller who swaps the
     * two String arguments still compiles.
     */
    public TicketTypes(String desc, String price,ArrayList<Integer> quantity ,int ticketid){
        this.price=price;
        this.quantity=quantity;
        this.desc=desc;
        this.ticketid=ticketid;

    }

    public String getprice() {
        return price;
    }

    public void setprice(String price) {
        this.price = price;
    }
    public String getdesc() {
        return desc;
    }

    public void setdesc(String desc) {
        this.desc = desc;
    }
    public ArrayList<Integer> getQuantity() {return quantity;}

    public void setQuantity(ArrayList<Integer> quantity) {this.quantity = quantity;}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeString(desc);
        dest.writeInt(ticketid);
        dest.writeList(quantity);
    }
}
