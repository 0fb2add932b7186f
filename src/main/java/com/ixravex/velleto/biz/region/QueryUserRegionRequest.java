/*
 * Version 2 GET call to /locations that needs no login, carrying the latitude and longitude the
 * region service sets before sending.
 */
package com.ixravex.velleto.biz.region;

import com.velleto.hermes.domain.RealRequest;

public class QueryUserRegionRequest extends RealRequest {

    public double latitude;
    public double longitude;

    @Override
    public String getApiVersion() {
        return "2";
    }

    @Override
    public String getAPI() {
        return "/locations";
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
