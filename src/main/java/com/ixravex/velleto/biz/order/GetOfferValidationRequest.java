/*
 * Describes validating a coupon against a transaction: a GET at version 2 with no login, whose
 * path holds {cid}, {transid}, {email} and {couponnumber}, one for each field.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

public class GetOfferValidationRequest extends RealRequest {
    public String cid;
    public String transid;
    public String email;
    public String couponnumber;

    @Override
    public String getAPI() {
        return "/trans/applyoffervalidation/{cid}/{transid}/{email}/{couponnumber}";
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
