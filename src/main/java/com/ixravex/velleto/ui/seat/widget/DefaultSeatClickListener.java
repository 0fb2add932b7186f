/*
 * Fallback seat click listener that accepts every click by returning true, without looking at the
 * seat, the count or the table.
 */
package com.ixravex.velleto.ui.seat.widget;

class DefaultSeatClickListener implements SeatClickListener {
    final SeatTable table;
    
    DefaultSeatClickListener(final SeatTable table) {
        this.table = table;
    }
    
    @Override
    public boolean onSeatClick(final SeatItem s, final int newState) {
        return true;
    }
}
