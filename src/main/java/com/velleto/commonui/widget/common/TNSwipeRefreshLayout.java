/*
 * A SwipeRefreshLayout with a single refresh colour, an optional ChildScrollChecker that decides
 * whether the content can still scroll up, and no interception once a drag moves sideways past the
 * touch slop. The down position is recorded on ACTION_DOWN and compared on each move; otherwise
 * the superclass decides.
 */
package com.velleto.commonui.widget.common;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.velleto.commonui.res.ColorIds;

public class TNSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface ChildScrollChecker {
        boolean canChildScrollUp();
    }


    private int touchSlop;
    /**
     * x of the latest ACTION_DOWN, rounded to whole pixels, used as the origin for the horizontal
     * check.
     */
    private int downX;

    /**
     * When set, its answer is returned from canChildScrollUp() in place of the superclass result.
     */
    private ChildScrollChecker childScrollChecker = null;


    public TNSwipeRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public TNSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        // The platform touch slop for this display, in pixels.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColorSchemeResources(new int[]{ColorIds.refreshScheme});
    }


    @Override
    public boolean canChildScrollUp() {
        if (null == childScrollChecker) {
            return super.canChildScrollUp();
        }
        return childScrollChecker.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Adding 0.5 before the cast rounds a positive coordinate to the nearest pixel.
        int x = (int) (ev.getX() + 0.5f);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down event still goes on to super below, so the superclass records its own
                // start.
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // horizontal drags are left to the children
                if(Math.abs(x - downX) > touchSlop) {
                    return false;
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

}
