/*
 * One laid-out row: its source record, label, vertical position and the seat items it draws.
 */
package com.ixravex.velleto.ui.seat.widget;

import com.ixravex.velleto.model.seat.RowMo;

import java.util.List;

public class SeatRow
{
    public int height;
    public int y;
    public String name;
    public RowMo row;
    public List<SeatItem> seats;
    
    public SeatRow() {
    }
}
