package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

/**
 * Holds the single Mobile value for the path-style checkmobileexist endpoint. It is a version 2,
 * non-GET call that needs no login.
 */
public class CheckMobileExistRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "/account/checkmobileexist";
    }

    @Override
    public String getApiVersion() {
        return "2";
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    public String Mobile;
}
