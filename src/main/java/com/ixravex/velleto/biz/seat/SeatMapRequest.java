/*
 * Version 2 GET call that needs no login, whose path has cinemaId, scheduleId and areaId
 * placeholders named exactly like the three fields, so keep the names in step.
 */
package com.ixravex.velleto.biz.seat;

import com.velleto.hermes.domain.RealRequest;

public class SeatMapRequest extends RealRequest {

    public String cinemaId;
    public String scheduleId;
    public String areaId;

    @Override
    public String getApiVersion() {
        return "2";
    }

    @Override
    public String getAPI() {
        return "/trans/seats/{cinemaId}/{scheduleId}/{areaId}";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public boolean isGet() {
        return true;
    }
}
