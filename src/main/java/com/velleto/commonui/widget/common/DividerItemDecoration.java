/*
 * Decorates a RecyclerView with one-pixel separators in the divider color. getItemOffsets reserves
 * one pixel below (vertical) or to the right (horizontal) of every child, and onDraw paints the
 * ColorDrawable into that strip, choosing the path by the orientation given to setOrientation. In
 * vertical mode, lines can be skipped for excluded positions or drawn without insets for
 * inset-free ones. Both sets hold adapter positions, not child indices.
 */
package com.velleto.commonui.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.velleto.commonui.res.ColorIds;
import com.velleto.commonui.res.DimenIds;

import java.util.HashSet;
import java.util.Set;

/**
 * Item decoration that draws a one-pixel line between items in a RecyclerView.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int orientation;
    private int leftPadding;
    private int rightPadding;

    /**
     * Adapter positions whose divider is not drawn in vertical mode; getItemOffsets still reserves
     * their one-pixel gap.
     */
    private Set<Integer> excludedPositions = new HashSet<>();
    /**
     * Adapter positions whose vertical divider starts at x 0 and runs to the child's right edge,
     * ignoring both insets.
     */
    private Set<Integer> insetFreePositions = new HashSet<>();

    public DividerItemDecoration(Context context) {
        this(context, LinearLayout.VERTICAL);
    }

    public DividerItemDecoration(Context context, int orientation) {
        divider = new ColorDrawable(context.getResources().getColor(ColorIds.divider));
        setOrientation(orientation);
        // Both insets start from the same dimension resource; setLeftPadding and setRightPadding
        // can override each of them afterwards.
        leftPadding = context.getResources().getDimensionPixelSize(DimenIds.dividerInset);
        rightPadding = context.getResources().getDimensionPixelSize(DimenIds.dividerInset);
    }

    public void setOrientation(int orientation) {
        // Only LinearLayout.HORIZONTAL or VERTICAL is accepted and anything else throws, so
        // onDraw's else branch always means horizontal.
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    public void excludeItem(int position) {
        excludedPositions.add(position);
    }

    public void clearExcludedItems() {
        excludedPositions.clear();
    }

    public void addInsetFreePosition(int position) {
        insetFreePositions.add(position);
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // For a child that is being removed this can be RecyclerView.NO_POSITION (-1), which
            // is looked up in the sets like any other number.
            final int currentPos = parent.getChildAdapterPosition(child);
            if (!excludedPositions.contains(currentPos)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The left edge is the absolute leftPadding, not offset from the child's left.
                // Example: leftPadding 16, child right 400, rightPadding 16 gives a line from x 16
                // to x 384.
                final int left = insetFreePositions.contains(currentPos) ? 0 : leftPadding;
                // With zero margins this lands exactly on the one-pixel strip that getItemOffsets
                // reserved under the child.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + 1;
                final int right = insetFreePositions.contains(currentPos) ?
                        child.getRight() : child.getRight() - rightPadding;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // Horizontal lines span the parent's full padded height whatever the child's size, and
        // neither position set is consulted in this mode.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line sits just past the child's right margin, one pixel wide.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + 1;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State st) {
        if (this.orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }
}
