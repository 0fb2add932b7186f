package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

/**
 * Sends an Email to the path-style forgetpassword endpoint. It is a version 2, non-GET call that
 * needs no login, since the user is signed out.
 */
public class ForgotPasswordRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "/account/forgetpassword";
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
}
