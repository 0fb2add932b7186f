/*
 * Gson maps the JSON BookingStatus flag onto result.
 */
package com.ixravex.velleto.biz.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderConfirmResponse  implements Serializable{
    @SerializedName("BookingStatus")
    public boolean result;
}
