/*
 * Parcelable element with no state: writeToParcel writes nothing and the parcel constructor reads
 * nothing, so a parcelled list of them carries only how many elements it has.
 */
package com.ixravex.velleto.model.film;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Element of the "TicketTypeObject" list handed to seat selection. It carries no fields.
 */
public class TicketSelection implements Parcelable {

    public TicketSelection() {
    }

    protected TicketSelection(Parcel in) {
    }

    /**
     * Rebuilds each element through the empty parcel constructor.
     */
    public static final Creator<TicketSelection> CREATOR = new Creator<TicketSelection>() {
        @Override
        public TicketSelection createFromParcel(Parcel in) {
            return new TicketSelection(in);
        }

        @Override
        public TicketSelection[] newArray(int size) {
            return new TicketSelection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
