/*
 * Describes fetching discounts: a GET at version 2 without login, whose path has {cid} and {pid}
 * placeholders matching the two fields.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

/**
 * Description: 优惠列表
 */
public class GetOfferListRequest extends RealRequest {
    public String cid;
    public String pid;

    @Override
    public String getAPI() {
        return "/trans/getdiscounts/{cid}/{pid}";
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
