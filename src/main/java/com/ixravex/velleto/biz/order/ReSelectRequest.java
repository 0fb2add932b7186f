/*
 * Holds the POST body for reselecting seats, on version 2 with no login. Its ids are numeric here,
 * parsed from strings by confirmReselectSeatOrder.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

import java.util.List;

public class ReSelectRequest extends RealRequest{
    @Override
    public String getAPI() {
        return "/order/reselectseats";
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public String getApiVersion() {
        return "2";
    }

    public long TempTransactionId;
    public int CId;
    public int LevelId;
    /**
     * Set to "mobile" by confirmReselectSeatOrder.
     */
    public String Channel;
    public long ScheduleId;
    public List<Integer> arrSeatIds;
    public String arrSeatDescs;
}
