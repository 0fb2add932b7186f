/*
 * Holds the parameters for binding a third-party identity to the signed-in account. It is a
 * version 2, non-GET call to the bindThird API, and needLogin is true. The four third fields
 * describe that external identity.
 */
package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

public class BindAuthRequest extends RealRequest{
    @Override
    public String getAPI() {
        return "ticketnew.app.account.bindThird";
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

    public String thirdUserName;
    public String thirdUserId;
    public String thirdEmail;
    public String thirdUserType;

}
