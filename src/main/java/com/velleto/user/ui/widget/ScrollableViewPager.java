/*
 * ViewPager controlled by two private flags that start true. While swipeEnabled is false, it does
 * not intercept or consume any touch; while smoothSwitch is false, setCurrentItem jumps to the
 * page without animation. The intercept path catches IllegalArgumentException and
 * ArrayIndexOutOfBoundsException from the base class, logs them and treats the event as not
 * intercepted.
 */
package com.velleto.user.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velleto.commonui.widget.common.SafeViewPager;
import com.velleto.util.Logger;

public class ScrollableViewPager extends ViewPager {
    private boolean swipeEnabled = true;
    private static final String TAG = SafeViewPager.class.getSimpleName();
    private boolean smoothSwitch = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets the touch carry on to child views instead of starting a page drag.
        if (!swipeEnabled) {
            return false;
        }
        // An exception from the base intercept is logged and reported as no intercept, so the
        // touch stream continues instead of crashing.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Logger.logThrowable(TAG, e);
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.logThrowable(TAG, e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With swiping off, returning false means this pager does not take the gesture, and it is
        // offered to the views behind it.
        if (!swipeEnabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {
        // Passes the call on unchanged while smoothSwitch is set; otherwise switches without
        // smooth scrolling.
        if (smoothSwitch) {
            super.setCurrentItem(item);
        } else {
            super.setCurrentItem(item, false);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
