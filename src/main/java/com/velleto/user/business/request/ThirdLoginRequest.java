package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

/**
 * Holds the parameters for logging in with a third-party identity. It is a version 2, non-GET call
 * without login. loginType defaults to THIRD, and the third fields identify the external account.
 */
public class ThirdLoginRequest extends RealRequest{
    @Override
    public String getAPI() {
        return "ticketnew.app.account.thirdLogin";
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

    public String regionId;
    public String loginType = "THIRD";
    public String thirdUserId;
    public String thirdUserName;
    public String thirdUserType;
    public String thirdEmail;
}
