package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

/**
 * Holds the parameters for removing a bound third-party identity. thirdUserType selects which one.
 * It is a version 2, non-GET call that requires login.
 */
public class UnbindThirdAccountRequest extends RealRequest{
    @Override
    public String getAPI() {
        return "ticketnew.app.account.unbindThird";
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
        return true;
    }

    public String thirdUserType;
}
