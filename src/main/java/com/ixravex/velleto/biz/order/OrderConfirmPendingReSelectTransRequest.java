/*
 * Holds the POST body for confirming reselected seats on a pending transaction, on API version 2
 * with no login and with a numeric TransId.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

public class OrderConfirmPendingReSelectTransRequest extends RealRequest {

    @Override
    public String getAPI() {
        return "/order/reselectconfirmpendingtrans";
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

    /**
     * Filled from a string by reselectConfirmOrder's Integer.parseInt.
     */
    public int TransId;
    public String SeatIds;
    public String SeatName;
    public String SeatDesc;

}
