package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

/**
 * Used by UserServiceImpl.getUserInfo, which fills sessionId and expects a UserProfileImpl back.
 * It is one of the few GET calls here, and needLogin is true.
 */
public class GetUserInfoRequest extends RealRequest{
    @Override
    public String getAPI() {
        return "ticketnew.app.account.getProfileBySession";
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
        return true;
    }

    public String sessionId;
}
