package com.velleto.user.util;

import android.os.Handler;
import android.os.SystemClock;

/**
 * The Handler binds to the Looper of the thread that constructs the timer. The deadline uses
 * elapsedRealtime, so wall-clock changes don't move it.
 */
public abstract class CountDownTimer2 {

	/**
	 * The number of millis from the call to {@link #start()} until the countdown is done.
	 */
	private final long millisInFuture;

	/**
	 * The interval in millis that the user receives callbacks
	 */
	final long countDownInterval;

	/**
	 * Absolute elapsedRealtime deadline, recomputed on every start.
	 */
	long stopTimeMillis;

	/**
	 * boolean representing if the timer was cancelled
	 */
	boolean cancelled = false;
	/**
	 * While true, the handler drops the next tick and posts no further message.
	 */
	boolean paused = false;// 暂停
	/**
	 * @param millisInFuture
	 *            The number of millis in the future from the call to {@link #start()}
	 *            until the countdown is done and {@link #onFinish()} is called.
	 * @param countDownInterval
	 *            The interval along the way to receive {@link #onTick(long)} callbacks.
	 */
	public CountDownTimer2(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	/**
	 * Cancel the countdown.
	 */
	public final synchronized void cancel() {
		cancelled = true;
		// Removing queued messages stops further ticks. The cancelled flag makes a tick already
		// being handled return early.
		mHandler.removeMessages(MSG);
	}

	private synchronized CountDownTimer2 startTimer(long millis){
		cancelled = false;
		// A zero or negative duration calls onFinish right away on the caller's thread, with no
		// onTick.
		if (millis <= 0) {
			onFinish();
			return this;
		}

		stopTimeMillis = SystemClock.elapsedRealtime() + millis;

		// The first tick is posted at once, not after one interval.
		mHandler.sendMessage(mHandler.obtainMessage(MSG));
		return this;
	}

	/**
	 * Start the countdown.
	 */
	public final synchronized void start() {
		startTimer(millisInFuture);
	}

	/**
	 * Callback fired on regular interval.
	 *
	 * @param millisUntilFinished
	 *            The amount of time until finished.
	 */
	public abstract void onTick(long millisUntilFinished);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();

	/**
	 * Message code for a countdown step.
	 */
	private static final int MSG = 1;

	/**
	 * handles counting down
	 */
	private Handler mHandler = new TimerHandler(this);

}
