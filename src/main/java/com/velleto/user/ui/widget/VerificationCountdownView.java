/*
 * Text view used as the get-verification-code button. startCountdown runs a CountdownTimer, which
 * writes remainingMillis and the label back into this view on each tick, while the view sits
 * disabled in the running colour. When the count finishes or is cancelled, the view returns to its
 * enabled active colour. remainingMillis is shared with the timer: ticks set it, and finish or
 * cancel resets it to zero, which isFinished and startCountdown read as not running. Detaching
 * from the window cancels any countdown.
 */
package com.velleto.user.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.velleto.user.res.ColorRes;
import com.velleto.user.res.StringRes;
import com.velleto.user.util.CountDownTimer2;

public class VerificationCountdownView extends TextView {

    long remainingMillis;
    CountDownTimer2 countdownTimer;

    public VerificationCountdownView(Context context) {
        super(context);
        initView();
    }

    public VerificationCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerificationCountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setText(StringRes.get_verification_code);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        showActiveStyle();
    }

    public boolean isFinished() {
        return remainingMillis == 0;
    }

    public void startCountdown(long millis) {
        // A second start while time remains is ignored, so repeated taps cannot restart the count.
        if (remainingMillis > 0) {
            return;
        }

        // Any leftover timer is cancelled before a new one is made, so two timers never write to
        // this view at once.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Ticks are requested every 1000 ms, matching the whole-second label the timer shows.
        countdownTimer = new CountdownTimer(this, millis, 1000);
        countdownTimer.start();
        showCountdownStyle();
    }

    public void showInactiveStyle() {
        setTextColor(getResources().getColor(ColorRes.countdown_disabled));
        // Disabled views receive no clicks, so both this style and the running style block taps.
        setEnabled(false);
    }

    public void showActiveStyle() {
        setTextColor(getResources().getColor(ColorRes.countdown_enabled));
        setEnabled(true);
    }

    private void showCountdownStyle() {
        setTextColor(getResources().getColor(ColorRes.countdown_running));
        setEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the timer from updating a view that is no longer attached.
        cancelCountdown();
    }

    public void cancelCountdown() {
        // Acts only while a timer exists, so cancelling twice or with nothing running leaves the
        // text and style as they are.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
            remainingMillis = 0;
            setText(StringRes.get_verification_code);
            showActiveStyle();
        }
    }
}
