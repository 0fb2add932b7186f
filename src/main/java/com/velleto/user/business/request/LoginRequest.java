package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

/**
 * Holds the Email and Password for the path-style login endpoint. It is a version 2, non-GET call,
 * and needLogin is false.
 */
public class LoginRequest extends RealRequest{
    @Override
    public String getAPI() {
        return "/account/login";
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
    public String Email;
    public String Password;
}
