/*
 * Describes counting orders by status: a GET at version 2 with no login, whose {status}
 * placeholder matches the status field, which starts as PENDING.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

public class GetPenddingOrderRequest extends RealRequest {
    public String status = "PENDING";
    @Override
    public String getAPI() {
        return "/order/getOrderCountByStatus/{status}";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public String getApiVersion() {
        return "2";
    }

    @Override
    public boolean isGet() {
        return true;
    }
}
