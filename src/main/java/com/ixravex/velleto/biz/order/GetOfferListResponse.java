/*
 * Discount list reply; Gson fills discounts from the JSON key Discounts, and the list stays null
 * if that key is absent.
 */
package com.ixravex.velleto.biz.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixravex.velleto.model.order.Discount;

import java.io.Serializable;
import java.util.ArrayList;

public class GetOfferListResponse implements Serializable {

    @SerializedName("Discounts")
    @Expose
    public ArrayList<Discount> discounts;
}
