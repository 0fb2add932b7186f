/*
 * Defines the POST request behind unlockSeats. Its path is the trans abort endpoint, on version 2
 * with no login.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

public class UnlockSeatsRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "/trans/aborttrans";
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public String getApiVersion() {
        return "2";
    }

    public String CinemaId;
    /**
     * Copied straight from the channel argument of unlockSeats.
     */
    public String Channel;
    public String CinemaTransId;

}
