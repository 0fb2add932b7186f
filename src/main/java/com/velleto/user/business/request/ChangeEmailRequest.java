/*
 * Holds the new address for the bindEmail API. It is a version 2, non-GET call, and needLogin is
 * true, so a session must exist.
 */
package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

public class ChangeEmailRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.bindEmail";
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

    public String email;
}
