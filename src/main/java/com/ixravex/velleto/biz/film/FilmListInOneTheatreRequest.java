/*
 * Describes one cinema's showtimes: a GET at version 2 with no login, whose path has {regionid},
 * {cinemaid} and {date} placeholders matching the three fields.
 */
package com.ixravex.velleto.biz.film;

import com.velleto.hermes.domain.RealRequest;

/**
 * Description:影院电影列表
 */
public class FilmListInOneTheatreRequest extends RealRequest {
    public String regionid;
    public String cinemaid;
    public Long date;

    /**
     * Maps 0 to null and any other value to a boxed Long; for example, 0 gives null and 1500 gives
     * 1500.
     */
    public void setShowDate(long showDate) {
        if (showDate == 0) date = null;
        else date = new Long(showDate);
    }

    @Override
    public String getAPI() {
        return "/master/showtimes/{regionid}/{cinemaid}/{date}";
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
