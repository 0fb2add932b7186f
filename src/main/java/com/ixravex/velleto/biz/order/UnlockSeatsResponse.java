/*
 * Holds the reply to unlockSeats: a result flag and a Message text.
 */
package com.ixravex.velleto.biz.order;

import java.io.Serializable;

public class UnlockSeatsResponse implements Serializable{
    public boolean result;
    public String Message;
}
