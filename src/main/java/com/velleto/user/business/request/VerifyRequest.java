package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

/**
 * Holds the parameters for checking a verification code against an email or a mobile number. It is
 * a version 2 GET call that needs no login.
 */
public class VerifyRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.verifyCode";
    }

    @Override
    public String getApiVersion() {
        return "2";
    }

    @Override
    public boolean isGet() {
        return true;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    public String email;
    public String mobile;
    public String verificationCode;
}
