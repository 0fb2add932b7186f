package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

/**
 * Holds the parameters for the dotted checkAccount API, which takes a mobile number and an email.
 * It is a version 2, non-GET call, and needLogin is false, so no session is required.
 */
public class CheckAccountRequest extends RealRequest{
    @Override
    public String getAPI() {
        return "ticketnew.app.account.checkAccount";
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

    public String mobile;
    public String email;
}
