/*
 * Asks the path-style checkregistered endpoint whether a mobile number or email is already
 * registered. It is a version 2, non-GET call that works without login.
 */
package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

public class CheckAccountRegisterRequest extends RealRequest{
    @Override
    public String getAPI() {
        return "/account/checkregistered";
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
    public String Email;
}
