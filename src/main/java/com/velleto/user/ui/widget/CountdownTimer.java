/*
 * Timer behind VerificationCountdownView's countdown. Each tick stores the remaining time on the
 * owner and shows it rounded up to whole seconds. On finish it resets the remaining time to zero,
 * cancels the owner's timer and shows the resend text in the active style. The owner's fields are
 * written before the activity check, so isFinished stays accurate even when the screen is closing
 * and the text is left alone.
 */
package com.velleto.user.ui.widget;

import android.app.Activity;
import android.content.Context;

import com.velleto.user.res.StringRes;
import com.velleto.user.util.CountDownTimer2;
import com.velleto.util.Logger;

class CountdownTimer extends CountDownTimer2 {
    final VerificationCountdownView owner;

    CountdownTimer(VerificationCountdownView owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.remainingMillis = millisUntilFinished;
        Context context = owner.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        // Rounded up so the label never shows 0s while time remains: 1500 ms shows 2s, and 999 ms
        // shows 1s.
        int timeInSeconds = (int) Math.ceil(millisUntilFinished / (double) 1000);
        Logger.logInfo("Teodor", "count down timer :" + timeInSeconds + "  time in mils " + millisUntilFinished);
        owner.setText(timeInSeconds + "s");
    }

    @Override
    public void onFinish() {
        owner.remainingMillis = 0;
        if (owner.countdownTimer != null) {
            owner.countdownTimer.cancel();
        }
        Context context = owner.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        owner.setText(StringRes.resend_verification_code);
        owner.showActiveStyle();
    }
}
