/*
 * Describes automatic seat locking: a non-GET call to ticketnew.app.seat.autoLockSeat at version
 * 1.0.0 with no login, naming the schedule, the seating area and lockCount.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.domain.RealRequest;

/**
 * Description: 自动选择座位
 */
public class AutoBootSeatRequest extends RealRequest {
    public String scheduleId;
    public int lockCount;
    public String areaId;
    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public String getAPI() {
        return "ticketnew.app.seat.autoLockSeat";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
