package com.ixravex.velleto.biz.cinema;

import com.velleto.hermes.core.BaseRequester;
import com.velleto.hermes.core.HermesLoginHandler;
import com.velleto.hermes.domain.HermesInterceptor;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.ixravex.velleto.model.cinema.TheatreMo;

public class CinemaBusinessService extends BaseRequester {

    /**
     * Request mode for cinema list and cinema detail business services.
     */
    private static final int QUERY_CINEMA_LIST = 0;

    /**
     * Request mode for the cinema list filtered by film ID.
     */
    private static final int QUERY_CINEMA_LIST_WITH_FILM = 1;

    /**
     * Request mode for the ticket type list of a cinema.
     */
    private static final int QUERY_CINEMA_TICKET_TYPE = 2;

    /**
     * Request mode for favoriting a cinema.
     */
    private static final int QUERY_CINEMA_FAVORITE = 4;

    /**
     * To query the list of cinemas by filtering on {regionid} and {movieid}.
     *
     * @param regionid the current {regionid} where the user wants to browse the movie sessions.
     * @param movieid  the movie {movieid} the user wants to watch
     * @param listener the event listener for the request
     */
    public void queryCinemaListWithFilm(String regionid, String movieid, long date, int pageindex, int size,
                                        boolean czsort, String city, String cinema,
                                        HermesInterceptor interceptor, OnHermesResponseListener listener) {
        final CinemaListWithFilmRequest realRequest = new CinemaListWithFilmRequest();
        realRequest.regionid = Integer.parseInt(regionid);
        realRequest.movieid = Integer.parseInt(movieid);
        realRequest.date = date;
        realRequest.pageindex = pageindex;
        realRequest.size = size;
        realRequest.czsort = czsort;
        realRequest.city = city;
        realRequest.cinema = cinema;

        final HermesRequest request = new HermesRequest();
        request.requestType = QUERY_CINEMA_LIST_WITH_FILM;
        request.realRequest = realRequest;
        request.interceptor = interceptor;
        request.responseClz = CinemaListWithFilmResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }

    /**
     * Query the details of a cinema by Cinema ID.
     *
     * @param cinemaId Cinema id.
     */
    public void queryCinemaDetail(String cinemaId, OnHermesResponseListener listener) {
        final CinemaDetailRequest realRequest = new CinemaDetailRequest();
        realRequest.cinemaId = cinemaId;

        final HermesRequest request = new HermesRequest();
        request.requestType = QUERY_CINEMA_LIST;
        request.realRequest = realRequest;

        request.responseClz = TheatreMo.class;
        request.listener = listener;
        asyncRequest(request);
    }

    /**
     * Query the ticket type list of a cinema.
     *
     * @param cinemaid the cinema id
     */
    public void queryCinemaTicketType(String cinemaid, String scheduleid, String seatingareaid,
                                      OnHermesResponseListener listener) {
        final CinemaTickettypeRequest realRequest = new CinemaTickettypeRequest();
        realRequest.cinemaid = cinemaid;
        realRequest.scheduleid = scheduleid;
        realRequest.seatingareaid = seatingareaid;

        final HermesRequest request = new HermesRequest();
        request.requestType = QUERY_CINEMA_TICKET_TYPE;
        request.realRequest = realRequest;
        request.responseClz = CinemaTickettypeResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }

    /**
     * Query the list of cinemas in a region.
     */
    public void queryCinemaListByCity(String regionid, double lon, double lat,
                                      HermesInterceptor interceptor, OnHermesResponseListener listener)
    {
        final CinemaListRequest realRequest = new CinemaListRequest();
        realRequest.regionid = regionid;
        realRequest.longitude = lon;
        realRequest.latitude = lat;

        final HermesRequest request = new HermesRequest();
        request.requestType = QUERY_CINEMA_LIST;
        request.realRequest = realRequest;
        request.responseClz = CinemaListResponse.class;
        request.interceptor = interceptor;
        request.listener = listener;
        asyncRequest(request);
    }

    /**
     * Favorite or de-favorite a cinema for the current user.
     */
    public void cinemaFavorite(String cinemaId, boolean favorite, OnHermesResponseListener listener) {
        final CinemaFavoriteRequest realRequest = new CinemaFavoriteRequest();
        realRequest.cinemaId = Long.valueOf(cinemaId);
        realRequest.favorite = favorite;
        realRequest.sessionId = HermesLoginHandler.instance().getSession();
        final HermesRequest request = new HermesRequest();
        request.requestType = QUERY_CINEMA_FAVORITE;
        request.realRequest = realRequest;
        request.responseClz = CinemaFavoriteResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }
}
