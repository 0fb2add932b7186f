/*
 * Version 2 GET call to /master/locations with no parameters and no login needed, used by
 * queryRegions to fetch the region lists.
 */
package com.ixravex.velleto.biz.region;

import com.velleto.hermes.domain.RealRequest;

public class RegionsRequest extends RealRequest {

    @Override
    public String getApiVersion() {
        return "2";
    }

    @Override
    public String getAPI() {
        return "/master/locations";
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
