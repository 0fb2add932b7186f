/*
 * Holds the body of the order-status commit POST, on version 2 with no login required.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;
import com.ixravex.velleto.model.seat.SeatMo;

import java.util.List;

public class OrderConfirmRequest extends RealRequest{
    @Override
    public String getAPI() {
        return "/order/orderstatuscommit";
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

    public String TempTransactionId;
    public String CId;
    /**
     * Left null when the commit comes through confirmPendingOrder, so then only the two ids are
     * set.
     */
    public String areaId;
    public List<SeatMo> seats;
}
