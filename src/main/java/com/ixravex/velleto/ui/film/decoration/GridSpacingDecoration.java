/*
 * Spaces a two-column grid: each item gets a top gap, a full gap on its outer side and half a gap
 * on its inner side, with columns alternating. Four flags, set through setFlag0 to setFlag3, count
 * the leading items that get no offsets, and setEnabled turns all offsets off.
 */
package com.ixravex.velleto.ui.film.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velleto.util.ScreenUtil;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public static final int SPACING = (int)(ScreenUtil.dpToPx(10));
    private int spanOffset = 0;
    private int flags = 0;

    private boolean enabled = true;

    public void setFlag0(boolean enable) {
        applyFlag(enable, 0);
    }

    public void setFlag1(boolean enable) {
        applyFlag(enable, 1);
    }
    public void setFlag2(boolean enable) {
        applyFlag(enable, 2);
    }
    public void setFlag3(boolean enable) {
        applyFlag(enable, 3);
    }

    /**
     * spanOffset changes only when the bit actually flips, so repeated calls with the same value
     * keep it equal to the number of set bits, from 0 to 4.
     */
    private void applyFlag(boolean enable, int bitIndex) {
        int mask = (1 << bitIndex);
        boolean oldValue = ((flags & mask) != 0);
        if (oldValue ^ enable) {
            if (enable) {
                flags |= mask;
                ++ spanOffset;
            } else {
                flags &= ~mask;
                -- spanOffset;
            }
        }
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (!enabled)  return;

        // An Integer tag replaces the adapter position and bypasses the leading-item skip; a tag
        // of any other type fails the cast.
        Integer index = (Integer) view.getTag();
        int pos;
        if (index == null) {
            pos = parent.getChildAdapterPosition(view);
        } else {
            pos = index.intValue();
        }
        if (index == null && pos < spanOffset) return;

        // Columns alternate after the skipped items: with spanOffset 1, positions 1 and 3 are
        // left, getting SPACING on the left and SPACING / 2 on the right, while position 2 is
        // right.
        boolean left = ((pos - spanOffset) % 2) == 0;
        if(left) {
            outRect.left = SPACING;
            outRect.right = SPACING / 2;
        } else {
            outRect.left = SPACING / 2;
            outRect.right = SPACING;
        }
        outRect.top = SPACING;
    }

}
