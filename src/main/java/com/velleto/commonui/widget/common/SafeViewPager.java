/*
 * A ViewPager that can be locked against touch paging and that logs and absorbs
 * IllegalArgumentException and ArrayIndexOutOfBoundsException thrown by touch interception. An
 * absorbed exception counts as not intercepting. The one-argument setCurrentItem changes the page
 * without animation.
 */
package com.velleto.commonui.widget.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velleto.util.Logger;

public class SafeViewPager extends ViewPager {

    private static final String TAG = SafeViewPager.class.getSimpleName();

    /**
     * The lock affects only touch handling; setCurrentItem still changes pages while locked.
     */
    private boolean locked = false;

    public SafeViewPager(Context context) {
        super(context);
    }

    public SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (!locked) {
            try {
                result = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                Logger.logThrowable(TAG, e);
            } catch (ArrayIndexOutOfBoundsException e) {
                Logger.logThrowable(TAG, e);
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!locked) {
            return super.onTouchEvent(ev);
        }
        // Returning false while locked leaves the touch unconsumed by the pager.
        return false;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }


    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always jumps straight to the page instead of smooth scrolling.
        super.setCurrentItem(item, false);
    }

}
