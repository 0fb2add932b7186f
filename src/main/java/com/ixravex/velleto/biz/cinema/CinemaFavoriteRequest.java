package com.ixravex.velleto.biz.cinema;

import com.velleto.hermes.domain.RealRequest;

public class CinemaFavoriteRequest extends RealRequest {

    @Override
    public String getAPI() {
        return "ticketnew.app.account.cinemaFavorite";
    }

    /**
     * The cinema ID
     */
    public long cinemaId;

    /**
     * Indicate whether to favorite or de-favorite
     */
    public boolean favorite;

    /**
     * The session id of current login user
     */
    public String sessionId;

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }
}
