/*
 * Holds the parameters for binding a new mobile number through the bindMobile API. It is a version
 * 2, non-GET call that requires login. It carries two codes: theNewVerifyCode and
 * verificationCode.
 */
package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

public class ChangeMobileRequest extends RealRequest{
    @Override
    public String getAPI() {
        return "ticketnew.app.account.bindMobile";
    }

    @Override
    public String getApiVersion() {
        return "2";
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public boolean isGet() {
        return false;
    }

    public String theNewVerifyCode;
    public String theNewMobile;
    public String verificationCode;
}
