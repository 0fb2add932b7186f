/*
 * Defines the POST request that adds contact name, email and phone to transaction TransId at
 * CinemaId, on version 2 with no login.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

public class UpdateBookingDetailRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "/trans/updateorder";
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

    /**
     * Fields are assigned by name in updateBookingDetail, so their order here need not match its
     * parameter order.
     */
    public String CinemaId;
    public String TransId;
    public String ContactName;
    public String ContactEmail;
    public String ContactPhone;
}
