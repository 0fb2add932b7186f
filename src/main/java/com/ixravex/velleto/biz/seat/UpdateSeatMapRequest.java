/*
 * Version 2 GET call to the soldseats path that needs no login; its upper-case fields are named
 * exactly like the path placeholders, so keep the two in step.
 */
package com.ixravex.velleto.biz.seat;

import com.velleto.hermes.domain.RealRequest;

public class UpdateSeatMapRequest extends RealRequest {

    public String CINEMAID;
    public String SCHEDULEID;
    public String SEATINGAREAID;

    @Override
    public String getApiVersion() {
        return "2";
    }

    @Override
    public String getAPI() {
        return "/trans/soldseats/{CINEMAID}/{SCHEDULEID}/{SEATINGAREAID}";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public boolean isGet() {
        return true;
    }

}
