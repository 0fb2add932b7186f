package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

/**
 * Holds the parameters for the path-style register endpoint. It is a version 2, non-GET call
 * without login. The fields carry credentials, name, City and regionId.
 */
public class RegisterRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "/account/register";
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
    public String Mobile;
    public String Password;
    public String FirstName;
    public String LastName;
    public String City;
    public String regionId;
}
