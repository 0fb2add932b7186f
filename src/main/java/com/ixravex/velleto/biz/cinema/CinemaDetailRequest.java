/*
 * Filled by CinemaBusinessService.queryCinemaDetail, which sets cinemaId and maps the reply to
 * TheatreMo; sent as a GET by method name, with no login, API version 2.
 */
package com.ixravex.velleto.biz.cinema;

import com.velleto.hermes.domain.RealRequest;

/**
 * The request for {@link CinemaBusinessService#queryCinemaDetail}
 *
 */
public class CinemaDetailRequest extends RealRequest {

    /**
     * The ID of a cinema.
     */
    public String cinemaId;

    @Override
    public String getAPI() {
        return "ticketnew.app.cinema.detail";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public boolean isGet() {
        return true;
    }

    @Override
    public String getApiVersion() {
        return "2";
    }
}
