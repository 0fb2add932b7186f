/*
 * Defines the GET request for one order's detail. The {transid} placeholder in its path shares its
 * name with the transid field.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

public class OrderDetailRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "/order/getorderdetail/{transid}";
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

    public String transid;
}
