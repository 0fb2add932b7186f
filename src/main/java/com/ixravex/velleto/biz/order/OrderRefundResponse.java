/*
 * Gson maps the JSON RefundStatus flag onto result.
 */
package com.ixravex.velleto.biz.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderRefundResponse implements Serializable{
    @SerializedName("RefundStatus")
    public boolean result;
}
