/*
 * Carries one discount from the server. Gson fills the four fields from the capitalised JSON keys,
 * and Serializable lets the object be passed as a serializable extra.
 */
package com.ixravex.velleto.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Discount implements Serializable {
    @Expose
    @SerializedName("DiscountId")
    public Integer discountId;
    @Expose
    @SerializedName("DiscountText")
    public String discountText;
    @SerializedName("DiscountName")
    @Expose
    public String discountName;
    @SerializedName("IsCouponcodeUnique")
    @Expose
    public Boolean isCouponcodeUnique;
}
