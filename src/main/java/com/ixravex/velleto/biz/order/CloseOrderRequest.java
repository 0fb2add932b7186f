/*
 * Describes closing a trade: a non-GET call to ticketnew.app.trade.closeOrder at version 1.0.0
 * that needs a login, identified by tradeId.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

/**
 * Description: 关闭交易
 */
public class CloseOrderRequest  extends RealRequest{
    public String tradeId;

    @Override
    public String getAPI() {
        return "ticketnew.app.trade.closeOrder";
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }
}
