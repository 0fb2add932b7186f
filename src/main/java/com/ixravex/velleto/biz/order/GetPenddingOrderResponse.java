/*
 * Order count reply: Gson fills message from Message and count from Count, which stays 0 when
 * absent.
 */
package com.ixravex.velleto.biz.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetPenddingOrderResponse implements Serializable{


    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("Count")
    @Expose
    public int count;
}
