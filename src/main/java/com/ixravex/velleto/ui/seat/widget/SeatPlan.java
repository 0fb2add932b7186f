package com.ixravex.velleto.ui.seat.widget;

import java.util.List;

/**
 * The laid-out seat map built by SeatMapBuilder. width, height and the thumbnail sizes are pixels;
 * seatSize is in layout units (dp) and labelScale scales the row labels against it.
 */
public class SeatPlan
{
    public int maxTicket;
    public String screen;
    public List<SeatArea> areas;
    public List<SeatRow> rows;
    public float scale;
    public float textScale;
    public int offsetX;
    public int offsetY;
    public int maxRowWidth;
    public int totalHeight;
    public int width;
    public int height;
    public int thumbnailWidth;
    public int thumbnailHeight;
    public int seatSize = 20;
    public float labelScale = 1f;
}
