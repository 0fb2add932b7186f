package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

/**
 * Holds the parameters for logging in with a stored token through the tokenLogin API. It is a
 * version 2, non-GET call without login. loginType defaults to TOKEN, and regionId goes with the
 * token.
 */
public class TokenRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.tokenLogin";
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

    public String loginType = "TOKEN";
    public String token;
    public String regionId;
}
