/*
 * Countdown color resource ids for its three states: disabled, enabled and running.
 */
package com.velleto.user.res;

import com.velleto.user.R;

public final class ColorRes {
    public static final int countdown_disabled = R.color.countdown_disabled;
    public static final int countdown_enabled = R.color.countdown_enabled;
    public static final int countdown_running = R.color.countdown_running;
}
