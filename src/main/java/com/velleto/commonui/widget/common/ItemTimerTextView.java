/*
 * A timer text view whose remaining time is measured on the app clock from AppContext instead of a
 * stored count. setRemainingMillis records the current app time and the duration, and
 * getRemainingMillis subtracts the time elapsed since then. The timer is started whenever the view
 * is attached to a window.
 */
package com.velleto.commonui.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import com.velleto.core.app.AppContext;

public class ItemTimerTextView extends TimerTextView {

    private long baseTime, offset;

    public ItemTimerTextView(Context context) {
        super(context);
    }

    public ItemTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRemainingMillis(long remainingMillis) {
        // Counted from now on the app clock, which getRemainingMillis reads.
        baseTime = AppContext.getInstance().getCurrentTimeMillis();
        offset = remainingMillis;
        super.setRemainingMillis(remainingMillis);
    }

    @Override
    public long getRemainingMillis() {
        // Example: set to 60000 at app time 1000, this returns 45000 at time 16000; past the
        // deadline it goes negative.
        return baseTime + offset - AppContext.getInstance().getCurrentTimeMillis();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting on attach resumes the countdown when the view is attached again; startTimer
        // reuses an existing timer if one is still held.
        startTimer();
    }

}
