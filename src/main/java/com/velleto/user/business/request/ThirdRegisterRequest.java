package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

/**
 * Holds the parameters for the path-style thirdregister endpoint. It is a version 2, non-GET call
 * without login. It combines local credentials and a VerificationCode with the third-party
 * identity fields.
 */
public class ThirdRegisterRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "/account/thirdregister";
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
    public String City;
    public String VerificationCode;
    public String ThirdUserId;
    public String ThirdUserType;
    public String ThirdEmail;
}
