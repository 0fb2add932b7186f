/*
 * A LinearLayout that measures its first child against only the width left over by its other
 * visible children, so those keep their natural width and the first child takes whatever space
 * remains. When child 0 is measured, every later visible child is measured first and its width and
 * horizontal margins are summed. The parent width spec is then reduced by that sum; all other
 * children are measured normally.
 */
package com.velleto.commonui.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HeadEllipsisLinearLayout extends LinearLayout {

    public HeadEllipsisLinearLayout(Context context) {
        super(context);
    }

    public HeadEllipsisLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public HeadEllipsisLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void measureChildWithMargins(
            View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {

        // The first child measured receives the squeezed width, for example a 360 px spec with
        // later children totalling 100 px leaves it 260 px.
        if (indexOfChild(child) == 0) {
            // the first child gets the width left over by the visible children after it
            int width = 0;
            int start = 1;
            for (int i = start; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (v != null && v.getVisibility() != View.GONE) {
                    // The cast assumes each child carries LinearLayout layout params.
                    LayoutParams lp = (LayoutParams) v.getLayoutParams();
                    width += (lp.leftMargin + lp.rightMargin);
                    super.measureChildWithMargins(v, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec,
                            heightUsed);
                    width += v.getMeasuredWidth();
                }
            }

            // Subtracting from the packed spec lowers only its size bits, keeping the mode in the
            // top bits, as long as the size is at least width.
            super.measureChildWithMargins(
                    child, parentWidthMeasureSpec - width, widthUsed, parentHeightMeasureSpec, heightUsed);
        } else {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        }
    }

}
