/*
 * Callback told of a clicked seat and a count, returning a boolean verdict.
 */
package com.ixravex.velleto.ui.seat.widget;

public interface SeatClickListener {
    boolean onSeatClick (SeatItem seat, int selectedCount);
}
