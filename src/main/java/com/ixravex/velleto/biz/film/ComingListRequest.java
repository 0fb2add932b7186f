/*
 * Describes the coming-soon movie list: a GET at API version 2 with no login, whose path holds a
 * {regionid} placeholder matching the regionid field; pageIndex and pageSize carry the paging.
 */
package com.ixravex.velleto.biz.film;

import com.velleto.hermes.domain.RealRequest;

/**
 * Description: coming list request
 */
public class ComingListRequest extends RealRequest{
    public String regionid;
    public int pageIndex;
    public int pageSize;

    @Override
    public String getAPI() {
        return "/master/comingsoonmovies/{regionid}";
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
