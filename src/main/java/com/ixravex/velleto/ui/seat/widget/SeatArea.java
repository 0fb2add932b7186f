package com.ixravex.velleto.ui.seat.widget;

import com.ixravex.velleto.model.seat.AreaMo;

import java.util.List;

/**
 * Filled by SeatMapBuilder, where x (vertical offset) and height are layout units before dpToPx.
 */
public class SeatArea
{
    public int type;
    public int x;
    /**
     * Horizontal offset of the area, in layout units; areas are stacked vertically, so it stays 0.
     */
    public int y;
    public int height;
    public String title;
    public AreaMo area;
    public List<SeatRow> rows;
}
