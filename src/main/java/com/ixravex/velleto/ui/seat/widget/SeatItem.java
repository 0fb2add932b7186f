/*
 * Per-seat view model built from an area, row and seat record. It copies display and pricing data,
 * and holds the rectangle and thumbnail text position that the map builder sets. It also tracks a
 * selection state, which starts at -2 until the builder assigns 0 or 1. Twin seats are linked both
 * ways, so a state change on one reaches its partner.
 */
package com.ixravex.velleto.ui.seat.widget;

import com.ixravex.velleto.model.seat.AreaMo;
import com.ixravex.velleto.model.seat.RowMo;
import com.ixravex.velleto.model.seat.SeatMo;

public class SeatItem
{
    public boolean fbAvailable;
    public String areaName;
    public String message;
    public boolean hasSpecial;
    public String specialMsg;
    public int price;
    public String rowNumber;
    public String rowName;
    public String extAreaId;
    public SeatMo seat;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int textX;
    public int textY;
    private SeatItem twin;
    public int state = -2;
    public int specialState = 0;
    public int lastX = -1;
    public int lastY = -1;
    public int drawnX = -1;
    public int drawnY = -1;
    
    public SeatItem(final AreaMo area, final RowMo row, final SeatMo seat) {
        this.seat = seat;
        this.fbAvailable = area.fbAvailable;
        this.areaName = area.areaName;
        this.message = area.message;
        this.hasSpecial = (area.specialCost > 0);
        this.specialMsg = area.specialMsg;
        if (area.specialCost > 0) {
            this.specialState = 1;
        }
        else {
            this.specialState = 0;
        }
        // The special cost is added only when it is positive; e.g. price 40 with special cost 5
        // gives 45, while a cost of 0 leaves 40.
        this.price = ((area.specialCost > 0) ? (area.specialCost + area.price) : area.price);
        this.rowNumber = row.row;
        this.rowName = row.name;
        this.extAreaId = area.extAreaId;
    }
    
    public boolean isTwinSeat() {
        // A missing seat record counts as not twin, not wheelchair and not broken.
        if (this.seat == null) {
            return false;
        }
        return this.seat.isTwinSeat();
    }
    
    public boolean isWheelChair() {
        if (this.seat == null) {
            return false;
        }
        return this.seat.isWheelChair();
    }
    
    public boolean isSeatBroken() {
        if (this.seat == null) {
            return false;
        }
        return this.seat.isSeatBroken();
    }
    
    /**
     * Linking copies this seat's state onto the twin, then calls back once to set the reverse
     * link. The getTwin check stops the recursion, because the second call finds this item already
     * linked.
     */
    public void linkTwin(final SeatItem twin) {
        this.twin = twin;
        this.twin.state = this.state;
        if (twin.getTwin() == null) {
            twin.linkTwin(this);
        }
    }
    
    public SeatItem getTwin() {
        return this.twin;
    }
    
    public int getSeatCount() {
        // A twin seat counts as two seats.
        return this.isTwinSeat() ? 2 : 1;
    }
    
    public int getState() {
        return this.state;
    }
    
    public void setState(final int state) {
        this.state = state;
        // The partner follows only when this record reports a twin seat and a link exists.
        if (this.isTwinSeat() && this.twin != null) {
            this.twin.state = state;
        }
    }
}
