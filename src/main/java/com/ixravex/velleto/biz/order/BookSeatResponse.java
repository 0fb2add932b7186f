/*
 * Transaction creation reply: Gson puts TransId into lockId, LockSeatTime into lockTime and
 * LockSecond into lockSecond, while status has no annotation.
 */
package com.ixravex.velleto.biz.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 创建订单信息
 */
public class BookSeatResponse   implements Serializable{
    @SerializedName("TransId")
    @Expose
    public String lockId;
    @SerializedName("LockSeatTime")
    @Expose
    public long lockTime;
    @SerializedName("LockSecond")
    @Expose
    public int lockSecond;
    public String status;
}
