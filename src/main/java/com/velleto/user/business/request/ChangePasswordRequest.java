/*
 * Holds the parameters for the changePassword API. It is a version 2, non-GET call that requires
 * login, and it pairs the new password with a verificationCode.
 */
package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

public class ChangePasswordRequest extends RealRequest{
    @Override
    public String getAPI() {
        return "ticketnew.app.account.changePassword";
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

    public String verificationCode;
    public String password;
}
