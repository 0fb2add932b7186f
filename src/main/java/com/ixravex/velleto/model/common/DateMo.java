/*
 * Pairs display text with a timestamp; two instances are equal whenever their TimeStamp values
 * match, whatever DisplayDate holds.
 */
package com.ixravex.velleto.model.common;

import java.io.Serializable;

public class DateMo implements Serializable {

    public String DisplayDate;

    public long TimeStamp;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DateMo && TimeStamp == ((DateMo) obj).TimeStamp;
    }
}
