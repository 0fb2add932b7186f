/*
 * Describes movie search: a GET to the ticketnew.app.movie.search method at version 1.0.0 with no
 * login, carrying regionId and keyword as plain fields.
 */
package com.ixravex.velleto.biz.film;

import com.velleto.hermes.domain.RealRequest;

/**
 * Description: 电影搜索
 */
public class SearchFilmRequest extends RealRequest {

    public String regionId;
    public String keyword;

    @Override
    public String getAPI() {
        return "ticketnew.app.movie.search";
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean isGet() {
        return true;
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
