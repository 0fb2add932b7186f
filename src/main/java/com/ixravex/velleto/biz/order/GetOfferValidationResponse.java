/*
 * Coupon validation reply. Status and the two amounts are boxed, so each stays null when its key
 * is missing; Message and Couponcode are typed Object and take whatever JSON value arrives.
 */
package com.ixravex.velleto.biz.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetOfferValidationResponse implements Serializable{
    @SerializedName("Status")
    @Expose
    public Boolean status;
    @SerializedName("Message")
    @Expose
    public Object message;
    @SerializedName("TotalAmount")
    @Expose
    public Double totalAmount;
    @SerializedName("DiscountAmount")
    @Expose
    public Double discountAmount;
    @SerializedName("Couponcode")
    @Expose
    public Object couponcode;
}
