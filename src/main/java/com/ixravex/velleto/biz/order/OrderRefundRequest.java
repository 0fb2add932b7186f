/*
 * Defines the POST request asking for a refund of transaction TransId, on API version 2 with no
 * login required.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

public class OrderRefundRequest extends RealRequest{
    @Override
    public String getAPI() {
        return "/order/refund";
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

    public String TransId;
}
