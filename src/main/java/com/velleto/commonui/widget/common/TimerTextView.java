/*
 * A TextView base for countdowns that keeps the remaining milliseconds and runs a
 * CountdownTickTimer with a 200 ms interval. It turns milliseconds into two-digit minutes and
 * seconds through a format resource, and has a spanned variant that colours both numbers with
 * highlightColor. The timer is cancelled and dropped when the view leaves its window.
 */
package com.velleto.commonui.widget.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimerTextView extends TextView {


    public interface FinishListener {
        void onFinished();
    }

    /**
     * Package-private, so other classes in this package can read and change these fields directly.
     */
    long remainingMillis;
    int highlightColor = 0xffffffff;

    private CountDownTimer countDownTimer;
    private String timeFormat;
    private boolean paused;
    FinishListener finishListener;


    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * startTimer reuses a timer that already exists, and that timer keeps the duration it was
     * built with; call cancelTimer first for a new value to take effect.
     */
    public void setRemainingMillis(long remainingMillis) {
        this.remainingMillis = remainingMillis;

        startTimer();
    }


    public void startTimer() {

        if (null == countDownTimer) {
            // Ticks every 200 ms over remainingMillis as it stands when the timer is built.
            countDownTimer = new CountdownTickTimer(this, remainingMillis, 200);
            paused = false;
        }

        // A new timer clears paused; while paused is true, start is skipped.
        if (!paused) {
            // CountDownTimer.start runs the countdown from its full duration again, even if it was
            // already running.
            countDownTimer.start();
        }

    }


    public long getRemainingMillis() {
        return remainingMillis;
    }


    public void cancelTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            // Dropping the reference makes the next startTimer build a timer from the current
            // remainingMillis.
            countDownTimer = null;
        }
    }


    public void setFormatResource(int resourceId) {
        // The format takes two string arguments, minutes then seconds. It must be set before
        // formatting, since String.format throws on a null format.
        timeFormat = getResources().getString(resourceId);
    }


    final String formatTime(long millis) {
        // Example: 3725000 ms is 3725 s, giving seconds 5 and minutes 62 % 60 = 2, so "02" and
        // "05"; whole hours are dropped.
        long totalSeconds = millis / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;

        // Values under 10 get a leading zero, so each part is always two digits.
        String secondsStr = (seconds < 10 ? "0" + seconds : String.valueOf(seconds));
        String minutesStr = (minutes < 10 ? "0" + minutes : String.valueOf(minutes));

        String timeStr = String.format(timeFormat, minutesStr, secondsStr);

        return timeStr;
    }


    final SpannableStringBuilder formatTimeSpanned(long millis) {
        long totalSeconds = millis / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;

        String secondsStr = (seconds < 10 ? "0" + seconds : String.valueOf(seconds));
        String minutesStr = (minutes < 10 ? "0" + minutes : String.valueOf(minutes));

        String timeStr = String.format(timeFormat, minutesStr, secondsStr);

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(timeStr);
        // indexOf for minutes and lastIndexOf for seconds put the two spans on different
        // occurrences when both strings match, such as "05" and "05", provided the format places
        // minutes first.
        int idx1 = timeStr.indexOf(minutesStr);
        int idx2 = timeStr.lastIndexOf(secondsStr);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(highlightColor);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(highlightColor);
        // EXCLUSIVE_INCLUSIVE makes text inserted right after a number take on its colour.
        spannableBuilder.setSpan(colorSpan1, idx1, idx1 + minutesStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableBuilder.setSpan(colorSpan2, idx2, idx2 + secondsStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableBuilder;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        cancelTimer();
    }


    public void setOnFinishListener(FinishListener listener) {
        // A null listener is ignored, so a set listener cannot be cleared through this method.
        if (null != listener) {
            finishListener = listener;
        }
    }


}
