/*
 * Drives a TimerTextView from a platform CountDownTimer. Each tick stores the remaining
 * milliseconds on the view and rewrites its text. The finish callback zeroes that value. Text goes
 * through formatTimeSpanned when highlightColor is not -1, otherwise through formatTime.
 */
package com.velleto.commonui.widget.common;

import android.os.CountDownTimer;

class CountdownTickTimer extends CountDownTimer {

    final TimerTextView view;

    CountdownTickTimer(TimerTextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.remainingMillis = millisUntilFinished;
        if (view.highlightColor != -1) {
            view.setText(view.formatTimeSpanned(view.remainingMillis));
        } else {
            view.setText(view.formatTime(view.remainingMillis));
        }
    }

    @Override
    public void onFinish() {
        view.remainingMillis = 0L;
        // The zero-time text and the onFinished call happen only when a finish listener is set;
        // remainingMillis is reset to 0 either way.
        if (view.finishListener != null) {
            if (view.highlightColor != -1) {
                view.setText(view.formatTimeSpanned(0L));
            } else {
                view.setText(view.formatTime(0L));
            }
            view.finishListener.onFinished();
        }
    }

}
