package com.velleto.user.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class TimerHandler extends Handler {

	TimerHandler(CountDownTimer2 info) {
		timer = info;
	}

	final CountDownTimer2 timer;

	@Override
	public void handleMessage(Message msg) {
		// Uses the same monitor as start and cancel, so a tick never interleaves with them.
		synchronized (timer) {
			// 暂停
			if (timer.cancelled || timer.paused) {
				return;
			}

			final long millisLeft = timer.stopTimeMillis - SystemClock.elapsedRealtime();
			// Past the deadline, onFinish runs and nothing is re-posted, which ends the loop.
			if (millisLeft <= 0) {
				timer.onFinish();
			} else {
				long lastTickStart = SystemClock.elapsedRealtime();
				timer.onTick(millisLeft);

				// take into account user's onTick taking time to execute
				long delay = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime();

				// special case: user's onTick took more than interval to
				// complete, skip to next interval
				while (delay < 0)
					delay += timer.countDownInterval;

				// never wait past the deadline
				delay = Math.max(0, Math.min(delay, timer.stopTimeMillis - SystemClock.elapsedRealtime()));

				// What 1 must equal CountDownTimer2.MSG so cancel's removeMessages clears it. With
				// interval 1000 and a 2300 ms onTick, delay goes -1300, -300, then 700.
				sendMessageDelayed(obtainMessage(1), delay);
			}
		}
	}
}
