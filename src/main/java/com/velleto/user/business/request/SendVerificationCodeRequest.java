package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

/**
 * Holds the parameters for asking the server to send a verification code. It is a version 2 GET
 * call without login. verifyType is a plain int, so it is 0 unless it is set.
 */
public class SendVerificationCodeRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.sendVerificationCode";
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

    public String mobile;
    public String email;
    public int verifyType;
}
