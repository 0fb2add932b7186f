/*
 * Auto seat lock reply holding a message, lockId, lockTime and lockSecond.
 */
package com.ixravex.velleto.biz.order;

import java.io.Serializable;

/**
 * Description: 座位
 */
public class AutoBookSeatResponse  implements Serializable{
    public String message;
    public int lockSecond;
    public long lockTime;
    public String lockId;
}
