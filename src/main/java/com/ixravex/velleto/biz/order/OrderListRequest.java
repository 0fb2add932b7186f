/*
 * Defines the GET request that lists orders by status. lastTradeId and pageSize carry the paging
 * inputs and are forwarded unchecked.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

public class OrderListRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "/order/orderstatusbyuser";
    }

    @Override
    public boolean isGet() {
        return true;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public String getApiVersion() {
        return "2";
    }

    public String status;
    public String lastTradeId;
    public int pageSize;
}
