package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

/**
 * Holds the parameters for the one-time-code login, which is a version 2, non-GET call without
 * login. loginType starts as the fixed value OTP. It is a public non-final field, so callers can
 * overwrite it.
 */
public class OtpLoginRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.otpLogin";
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

    public String loginType = "OTP";
    public String regionId;
    public String verificationCode;
    public String mobile;

}
