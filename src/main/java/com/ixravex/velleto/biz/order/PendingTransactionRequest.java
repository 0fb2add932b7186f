/*
 * Defines a GET request with no fields for the pending transaction. It is the only request here on
 * API version 3.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

public class PendingTransactionRequest extends RealRequest {
    @Override
    public String getApiVersion() {
        return "3";
    }

    @Override
    public String getAPI() {
        return "/trans/getpendingtransaction";
    }

    @Override
    public boolean isGet() {
        return true;
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
