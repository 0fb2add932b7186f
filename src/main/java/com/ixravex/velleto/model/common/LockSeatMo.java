/*
 * Result of a seat lock read from JSON by the four annotated keys: the LockId string and three
 * long values from LockSecond, LockTime and CurrentTime.
 */
package com.ixravex.velleto.model.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LockSeatMo implements Serializable {

    @Expose
    @SerializedName("LockId")
    public String lockId;

    @Expose
    @SerializedName("LockSecond")
    public long lockSecond;

    @Expose()
    @SerializedName("LockTime")
    public long lockTime;

    @Expose()
    @SerializedName("CurrentTime")
    public long currentTime;
}
