package com.ixravex.velleto.ui.seat.widget;

import com.ixravex.velleto.model.seat.AreaMo;

import java.util.List;

/**
 * Filled by SeatMapBuilder, where x and height are layout units before dpToPx.
 */
public class SeatArea
{
    public int type;
    public int x;
    public int height;
    public String title;
    public AreaMo area;
    public List<SeatRow> rows;
}
