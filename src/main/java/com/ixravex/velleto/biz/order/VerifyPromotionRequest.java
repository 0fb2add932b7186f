/*
 * Defines the coupon check request, the only one here that needs login. Its API is a dotted method
 * name rather than a path, on version 1.0.0.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

public class VerifyPromotionRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.promotion.validateCoupon";
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    public String couponCode;
    public String lockId;
}
