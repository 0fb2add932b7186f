/*
 * Describes fetching one order's details: a GET at version 2 with no login, with a {transid} path
 * placeholder matching the transid field.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;
import com.ixravex.velleto.model.order.ProductMo;

import java.util.ArrayList;

/**
 * Description: 获取订单详情
 */
public class MovieBookingSummaryRequest extends RealRequest{
    public String transid;
    /**
     * fbs holds ProductMo entries; the path has no placeholder for it.
     */
    public ArrayList<ProductMo> fbs;
    @Override
    public String getAPI() {
        return "/order/getorderdetail/{transid}";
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
