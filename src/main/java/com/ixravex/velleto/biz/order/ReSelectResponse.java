/*
 * Gson reads the JSON BookingStatus flag into result, as OrderConfirmResponse does.
 */
package com.ixravex.velleto.biz.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReSelectResponse implements Serializable {
    @SerializedName("BookingStatus")
    public boolean result;
}
