/*
 * Builds and sends the two seat calls asynchronously. Each is wrapped in a request tagged with its
 * own type code and response class, and results go to the caller's listener.
 */
package com.ixravex.velleto.biz.seat;

import com.velleto.hermes.core.BaseRequester;
import com.velleto.hermes.domain.HermesInterceptor;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.hermes.domain.OnHermesResponseListener;

public class SeatBusinessService extends BaseRequester {

    private static final int QUERY_SEAT_MAP = 0;
    private static final int UPDATE_SEAT_MAP = 1;

    /**
     * Copies the three ids into the seat map request and attaches the optional interceptor; the
     * seat area id is stored as areaId.
     */
    public void querySeatMap(String cinemaId, String scheduleId, String seatAreaId, HermesInterceptor interceptor, OnHermesResponseListener listener) {
        SeatMapRequest request = new SeatMapRequest();
        request.cinemaId = cinemaId;
        request.scheduleId = scheduleId;
        request.areaId = seatAreaId;

        HermesRequest api = new HermesRequest();
        api.requestType = QUERY_SEAT_MAP;
        api.realRequest = request;
        api.interceptor = interceptor;
        api.responseClz = SeatMapResponse.class;
        api.listener = listener;

        asyncRequest(api);
    }

    /**
     * Asks the soldseats endpoint for the same three ids; unlike querySeatMap, it attaches no
     * interceptor.
     */
    public void updateSeatMap(String cinemaId, String scheduleId, String seatingAreaId, OnHermesResponseListener listener){
        UpdateSeatMapRequest request = new UpdateSeatMapRequest();
        request.CINEMAID = cinemaId;
        request.SCHEDULEID = scheduleId;
        request.SEATINGAREAID = seatingAreaId;

        HermesRequest api = new HermesRequest();
        api.requestType = UPDATE_SEAT_MAP;
        api.realRequest = request;
        api.responseClz = UpdateSeatMapResponse.class;
        api.listener = listener;

        asyncRequest(api);
    }

}
