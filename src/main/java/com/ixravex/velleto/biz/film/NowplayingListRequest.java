/*
 * Describes the now-playing movie list: a GET at API version 2 without login, with a {regionid}
 * path placeholder matching the regionid field.
 */
package com.ixravex.velleto.biz.film;

import com.velleto.hermes.domain.RealRequest;

/**
 * Description: 正在上映电影列表接口
 */
public class NowplayingListRequest extends RealRequest {
    public String regionid;

    @Override
    public String getAPI() {
        return "/master/movies/{regionid}";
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
