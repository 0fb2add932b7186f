/*
 * Sends the app's movie queries: movies now playing and coming soon in a region, one movie's
 * details, keyword search, and one cinema's showtimes. Every method follows the same steps. It
 * fills a specific request object from the arguments, then wraps it in a HermesRequest with a
 * request type code, the class to parse the reply into and the caller's listener. It then passes
 * that to asyncRequest from BaseRequester, so results arrive only through the listener.
 */
package com.ixravex.velleto.biz.film;

import com.velleto.hermes.core.BaseRequester;
import com.velleto.hermes.domain.HermesInterceptor;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.ixravex.velleto.model.film.FilmMo;

/**
 * Description: 电影业务处理
 */
public class FilmBusinessService extends BaseRequester {
    /**
     * Request type codes, written into the requestType of each HermesRequest built below.
     */
    private static final int QUERY_MOVIES_BY_CITY = 0;
    private static final int QUERY_COMING_MOVIES_BY_CITY = 1;
    private static final int QUERY_MOVIE_INFO = 2;
    private static final int QUERY_MOVIES_IN_ONE_THEATRE = 3;
    private static final int QUERY_MOVIES_BY_KEYWORD = 3;

    /**
     * 查询地区正在上映的电影
     * @param listener
     */
    public void queryMoviesByCity(String cityId, OnHermesResponseListener listener) {
        // The city id is sent as the region id, and the reply is parsed as FilmListResponse, the
        // same class used for the coming-soon list.
        NowplayingListRequest realRequest = new NowplayingListRequest();
        realRequest.regionid = cityId;

        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_MOVIES_BY_CITY;
        request.realRequest = realRequest;
        request.responseClz = FilmListResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }

    /**
     * 查询地区即将上映的电影
     * @param listener
     */
    public void queryComingMoviesByCity(String regionid, OnHermesResponseListener listener) {
        ComingListRequest realRequest = new ComingListRequest();
        realRequest.regionid = regionid;
        // Page 1 with pageSize Integer.MAX_VALUE (2147483647) asks for the whole coming-soon list
        // in a single page.
        realRequest.pageIndex = 1;
        realRequest.pageSize = Integer.MAX_VALUE;

        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_COMING_MOVIES_BY_CITY;
        request.realRequest = realRequest;
        request.responseClz = FilmListResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }

    /**
     * Fetches one movie's details for a region; unlike the list queries, the reply is parsed
     * straight into FilmMo instead of a wrapper class.
     */
    public void queryMovieInfo(String regionId, String movieId, OnHermesResponseListener listener) {
        MovieInfoRequest realRequest = new MovieInfoRequest();
        realRequest.regionid = regionId;
        realRequest.movieid = movieId;

        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_MOVIE_INFO;
        request.realRequest = realRequest;
        request.responseClz = FilmMo.class;
        request.listener = listener;
        asyncRequest(request);
    }

    /**
     * 影片搜索
     *
     * @param regionId
     * @param keyword
     * @param listener
     */
    public void queryMoviesByKeyword(String regionId, String keyword, OnHermesResponseListener listener) {
        // Search goes to the ticketnew.app.movie.search method instead of a /master path, and its
        // reply is parsed as SearchFilmResponse.
        SearchFilmRequest realRequest = new SearchFilmRequest();
        realRequest.regionId = regionId;
        realRequest.keyword = keyword;

        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_MOVIES_BY_KEYWORD;
        request.realRequest = realRequest;
        request.responseClz = SearchFilmResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }

    /**
     * 获取影院下电影放映表
     * @param regionid
     * @param cinemaId
     * @param showDate
     * @param interceptor
     * @param listener
     */
    public void queryFilmListInOneTheatreInfo(String regionid, String cinemaId, long showDate, HermesInterceptor interceptor, OnHermesResponseListener listener) {
        FilmListInOneTheatreRequest realRequest = new FilmListInOneTheatreRequest();
        realRequest.regionid = regionid;
        realRequest.cinemaid = cinemaId;
        // showDate is boxed straight into date, so the value passed in, including 0, is stored as
        // it is.
        realRequest.date = showDate;

        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_MOVIES_IN_ONE_THEATRE;
        request.realRequest = realRequest;
        // Only this query passes an interceptor along; the other methods leave that field unset.
        request.interceptor = interceptor;
        request.responseClz = FilmListInOneTheatreResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }
}
