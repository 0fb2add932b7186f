package com.ixravex.velleto.biz.cinema;

import com.velleto.hermes.domain.RealRequest;

/**
 * The request for {@link CinemaBusinessService#queryCinemaListWithFilm}
 *
 */
public class CinemaListWithFilmRequest extends RealRequest {

    /**
     * Current regionid where to search for sessions.
     */
    public int regionid;
    /**
     * The movie ID
     */
    public int movieid;
    public long date;
    public int pageindex;
    public int size;
    /**
     * The filter row's choices: sort by name (A-Z), and one city or one cinema name ("All" for any).
     */
    public boolean czsort;
    public String city;
    public String cinema;

    @Override
    public String getAPI() {
        return "/master/showtime/cinemas/{regionid}/{movieid}/{date}";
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
