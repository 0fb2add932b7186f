/*
 * Turns a seat map response into a SeatPlan of areas, rows and seat items with precomputed layout.
 * The layout uses a 20-unit grid per seat and row and 40 units between areas. The main layer is
 * scaled by 1.5 and the thumbnail text layer by 0.5. build runs the layout and returns null when
 * the response has no areas. populate first counts all rows to size the lists and the total
 * height. It then walks areas, rows and seats in order, skipping passages and seats whose
 * isAvailable() is false, and merges adjacent twin seats into one slot. Finally it converts the
 * overall sizes to pixels through dpToPx.
 */
package com.ixravex.velleto.ui.seat.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ixravex.velleto.biz.seat.SeatMapResponse;
import com.ixravex.velleto.model.seat.AreaMo;
import com.ixravex.velleto.model.seat.RowMo;
import com.ixravex.velleto.model.seat.SeatMo;

import java.util.ArrayList;
import java.util.List;

public class SeatMapBuilder
{
    private static final String TAG = "m";
    /**
     * Plan under construction; each build call replaces it and populate fills it.
     */
    private SeatPlan result;
    private final Context context;
    private SeatMapResponse response;
    
    public SeatMapBuilder(final SeatMapResponse map, final Context context) {
        this.context = context;
        this.response = map;
    }
    
    public SeatPlan build() {
        // A null response, null area list or empty area list yields null. The cinema and schedule
        // fields are then read without checks, so they must be present.
        if (this.response == null || this.response.areas == null || this.response.areas.size() == 0) {
            return null;
        }
        this.result = new SeatPlan();
        this.result.maxTicket = this.response.cinema.maxTicket;
        this.result.screen = this.response.schedule.screen;
        this.result.areas = new ArrayList<SeatArea>(this.response.areas.size());
        this.result.scale = 1.5f;
        this.result.textScale = 0.5f;
        this.populate(this.response);
        return this.result;
    }
    
    private void populate(final SeatMapResponse map) {
        // Rows are counted first so the row list can be presized and totalHeight known before
        // layout.
        int rowTotal = 0;
        final int areaCount = map.areas.size();
        for (int a = 0; a < areaCount; ++a) {
            rowTotal += map.areas.get(a).rows.size();
        }
        this.result.rows = new ArrayList<SeatRow>(rowTotal);
        this.result.offsetX = 0;
        this.result.maxRowWidth = 0;
        this.result.offsetY = 0;
        // totalHeight is in unscaled units, 20 per row; e.g. 12 rows give 240.
        this.result.totalHeight = rowTotal * 20;
        int rowIdx = 0;
        for (int i = 0; i < areaCount; ++i) {
            final AreaMo area = map.areas.get(i);
            final boolean hasSpecial = area.specialCost > 0;
            final SeatArea seatArea = new SeatArea();
            seatArea.type = 0;
            // x holds the area's vertical start: earlier rows times 20 times the scale, plus 40
            // per earlier area. E.g. the third area (i=2) after 10 rows starts at 10*20*1.5+80 =
            // 380.
            seatArea.x = (int)(rowIdx * 20 * this.result.scale + i * 40);
            // The two titles differ only by one extra space before the closing arrow when
            // hiddenPrice is false.
            if (map.cinema.hiddenPrice) {
                seatArea.title = "\u2193 " + area.areaName + " \u2193";
            }
            else {
                seatArea.title = "\u2193 " + area.areaName + "  \u2193";
            }
            seatArea.area = area;
            seatArea.rows = new ArrayList<SeatRow>(area.rows.size());
            this.result.areas.add(seatArea);
            // rowIdx runs across all areas, so row positions continue from the previous area
            // instead of restarting at zero.
            for (int rowCount = area.rows.size(), j = 0; j < rowCount; ++j, ++rowIdx) {
                final RowMo row = area.rows.get(j);
                final SeatRow seatRow = new SeatRow();
                final int seatCount = row.seats.size();
                // Row width counts every seat, passages included, at 20 units each; the widest row
                // sets maxRowWidth.
                final int rw = seatCount * 20;
                if (rw > this.result.maxRowWidth) {
                    this.result.maxRowWidth = rw;
                }
                final List<SeatItem> sis = new ArrayList<SeatItem>(seatCount);
                for (int k = 0; k < seatCount; ++k) {
                    final SeatMo seat = row.seats.get(k);
                    // Skipped seats still advance k, so later seats keep their column position.
                    if (!seat.isPassage()) {
                        if (seat.isAvailable()) {
                            final SeatItem si = new SeatItem(area, row, seat);
                            // The state comes from the isAvailable field: true gives 0, false
                            // gives 1.
                            if (seat.isAvailable) {
                                si.state = 0;
                            }
                            else {
                                si.state = 1;
                            }
                            si.hasSpecial = hasSpecial;
                            // For column k=2, global row 3 and area i=1: left = 2*20*1.5+10 = 70,
                            // right = 80, top = 3*20*1.5+10+2*40 = 180, bottom = 195.
                            si.left = (int)(k * 20 * this.result.scale + 10.0f);
                            si.top = (int)(rowIdx * 20 * this.result.scale + 10.0f + (i + 1) * 40);
                            si.right = (int)(k * 20 * this.result.scale + 10.0f) + 10;
                            si.bottom = (int)(rowIdx * 20 * this.result.scale + 10.0f + (i + 1) * 40) + 15;
                            // For the same seat, the thumbnail position uses textScale, an offset
                            // of 2 and 10 units per area counting the current one: textX =
                            // 2*20*0.5+2 = 22 and textY = 3*20*0.5+2+2*10 = 52.
                            si.textX = (int)(k * 20 * this.result.textScale + 2.0f);
                            si.textY = (int)(rowIdx * 20 * this.result.textScale + 2.0f + (i + 1) * 10);
                            if (seat.isTwinSeat()) {
                                final int siCount = sis.size();
                                // A twin seat pairs only with the item just added, and only when
                                // that item is a twin whose twinId matches this seat's extId,
                                // ignoring case. The new item then copies its partner's rectangle
                                // and is not added to the row, so the pair occupies one slot.
                                if (siCount > 0 && sis.get(siCount - 1).isTwinSeat() && seat.extId.equalsIgnoreCase(sis.get(siCount - 1).seat.twinId)) {
                                    final SeatItem last = sis.get(siCount - 1);
                                    last.linkTwin(si);
                                    si.left = last.left;
                                    si.top = last.top;
                                    si.right = last.right;
                                    si.bottom = last.bottom;
                                    si.textX = last.textX;
                                    si.textY = last.textY;
                                }
                                else {
                                    // Without a matching predecessor, this seat opens a new pair
                                    // slot.
                                    sis.add(si);
                                }
                            }
                            else {
                                sis.add(si);
                            }
                        }
                    }
                }
                seatRow.name = row.name;
                seatRow.height = 8;
                // Row y uses the same formula as seat tops, so the row label lines up with its
                // seats.
                seatRow.y = (int)(rowIdx * 20 * this.result.scale + 10.0f + (i + 1) * 40);
                seatRow.row = row;
                seatRow.seats = sis;
                seatArea.rows.add(seatRow);
                // Area height is rewritten on every row and ends as the last row's y plus 20 minus
                // the area start. E.g. in the first area with one row, y = 10+40 = 50 and height =
                // 50+20-0 = 70.
                seatArea.height = seatRow.y + 20 - seatArea.x;
                this.result.rows.add(seatRow);
            }
        }
        // Plan height adds 10, plus 40 per area, to the scaled totalHeight before conversion; e.g.
        // 12 rows in 2 areas give 240*1.5+10+80 = 450 units.
        this.result.height = this.dpToPx(this.result.totalHeight * this.result.scale + 10.0f + areaCount * 40);
        this.result.width = this.dpToPx(this.result.maxRowWidth * this.result.scale + 10.0f);
        // Thumbnail sizes mirror the main ones with textScale, an offset of 2 and 10 per area.
        this.result.thumbnailWidth = this.dpToPx(this.result.maxRowWidth * this.result.textScale + 2.0f);
        this.result.thumbnailHeight = this.dpToPx(this.result.totalHeight * this.result.textScale + 2.0f + areaCount * 10);
    }
    
    /**
     * Converts layout units to pixels by screen density, rounding by adding 0.5 before truncation;
     * e.g. 450 at density 3.0 gives 1350. Without a context, resources or display metrics, it
     * assumes a density of 2.
     */
    public int dpToPx(final float dpValue) {
        final double ddv = 2.0f * dpValue + 0.5;
        if (this.context == null) {
            return (int)ddv;
        }
        final Resources res = this.context.getResources();
        if (res == null) {
            return (int)ddv;
        }
        final DisplayMetrics dm = res.getDisplayMetrics();
        if (dm == null) {
            return (int)ddv;
        }
        final float scale = dm.density;
        return (int)(dpValue * scale + 0.5f);
    }
}
