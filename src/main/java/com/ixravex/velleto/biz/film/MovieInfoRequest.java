/*
 * Describes the movie detail call: a GET at version 2 with no login, whose path has {regionid} and
 * {movieid} placeholders matching the two fields.
 */
package com.ixravex.velleto.biz.film;

import com.velleto.hermes.domain.RealRequest;

/**
 * Description: 电影详情
 */
public class MovieInfoRequest extends RealRequest {
    public String regionid;
    public String movieid;

    @Override
    public String getAPI() {
        return "/master/movieinfo/{regionid}/{movieid}";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public String getApiVersion() {
        return "2";
    }


    @Override
    public boolean isGet() {
        return true;
    }
}
