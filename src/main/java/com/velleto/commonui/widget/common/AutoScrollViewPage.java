/*
 * Turns ViewPager into a timed carousel: a Handler posts a task after a per-page or default delay.
 * Touch down and move pause it, touch up and cancel restart it, and attach and detach start and
 * stop it. Page moves use a Scroller fixed at 1000 ms, swapped into ViewPager's private mScroller
 * by reflection; on failure the error is logged and the default scroller stays.
 * setOnPageChangeListener only stores the listener, while the constructor registers a
 * PageChangeForwarder through super.addOnPageChangeListener.
 */
package com.velleto.commonui.widget.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.velleto.util.Logger;

import java.lang.reflect.Field;

/**
 * 可以定时滚动并且有翻页动画效果的ViewPage
 */
public class AutoScrollViewPage extends ViewPager {

    public static final int SCROLL_BANNER = 3000;

    /**
     * 当前页滚动多久以后切换下一页(单位: milliseconds)
     */
    class AutoScrollConfig {
        int pageIndex;
        int delayMillis;
    }

    int pageCount;
    AutoScrollConfig scrollConfig;

    private static final String TAG = AutoScrollViewPage.class.getSimpleName();

    private static final int SLIDER_DURATION = 1000;
    private boolean autoScrolling = false;
    private boolean laidOut = false;

    /**
     * Created on the constructing thread and bound to its Looper, so posted tasks run on that
     * thread.
     */
    Handler handler = new Handler();
    private Runnable autoScrollTask = new AutoScrollRunnable(this);

    private boolean scrollEnabled = true;

    public AutoScrollViewPage(Context context) {
        this(context, null);
    }

    public AutoScrollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 通过反射的方式设置Scroller的滑动速度
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            Scroller mScroller = new FixedSpeedScroller(getContext());
            mField.set(this, mScroller);
        } catch (NoSuchFieldException e) {
            Logger.logError(TAG, e.toString());
        } catch (IllegalArgumentException e) {
            Logger.logError(TAG, e.toString());
        } catch (IllegalAccessException e) {
            Logger.logError(TAG, e.toString());
        }

        super.addOnPageChangeListener(new PageChangeForwarder(this));
    }

    public class FixedSpeedScroller extends Scroller {

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, SLIDER_DURATION);
        }
    }

    /**
     * Returns the item it moved to, or -1 when the adapter has fewer than two pages, in which case
     * auto scrolling stops. With a count of 2 and item 1, next is 2, wraps to 0, and jumps there
     * without animation.
     */
    final int scrollToNext() {
        int next = -1;
        if (getAdapter() != null && getAdapter().getCount() > 1) {
            next = getCurrentItem() + 1;
            if (next >= getAdapter().getCount()) {
                next = 0;
            }
            setCurrentItem(next, next == 0 ? false : true);
        } else {
            stopAutoScroll();
        }
        return next;
    }

    public void startAutoScroll() {
        // Clears every pending post on this handler first, so repeated calls never queue more than
        // one task.
        handler.removeCallbacksAndMessages(null);
        // The pageCount check guards the modulo. With pageCount 4 and item 9, 9 % 4 = 1, so the
        // configured delay is used only if pageIndex is 1; otherwise the delay is 3000 ms.
        if (scrollConfig != null && pageCount > 0
                && getCurrentItem() % pageCount == scrollConfig.pageIndex) {
            handler.postDelayed(autoScrollTask, scrollConfig.delayMillis);
        } else {
            handler.postDelayed(autoScrollTask, SCROLL_BANNER);
        }
        autoScrolling = true;
    }

    public void stopAutoScroll() {
        handler.removeCallbacksAndMessages(null);
        autoScrolling = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        laidOut = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // On re-attachment after an earlier layout, the private mFirstLayout flag is forced to
        // false and the adapter is refreshed, so the pages are rebuilt and the current item is
        // re-selected.
        if (laidOut && getAdapter() != null && getAdapter().getCount() > 0) {
            try {
                Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
                mFirstLayout.setAccessible(true);
                mFirstLayout.set(this, false);

                getAdapter().notifyDataSetChanged();
                int idx = getCurrentItem();
                setCurrentItem(idx);
            } catch (NoSuchFieldException e) {
                Logger.logError(TAG, e.toString());
            } catch (IllegalArgumentException e) {
                Logger.logError(TAG, e.toString());
            } catch (IllegalAccessException e) {
                Logger.logError(TAG, e.toString());
            }
        }

        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // ViewPager's own detach handling runs only while the hosting Activity is finishing; the
        // context must be an Activity or this cast throws.
        if (((Activity)getContext()).isFinishing()) {
            super.onDetachedFromWindow();
        }
        stopAutoScroll();
    }

    ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
            // Any other action, such as a second pointer going down, also pauses scrolling until
            // the next up or cancel.
            default:
                stopAutoScroll();
                break;
        }
        return super.onTouchEvent(ev);
    }
}
