/*
 * The LoginEditText attribute array, plus the indexes of its hint and inputMode attributes within
 * that array.
 */
package com.velleto.user.res;

import com.velleto.user.R;

public final class StyleableRes {
    public static final int[] LoginEditText = R.styleable.LoginEditText;
    public static final int LoginEditText_hint = R.styleable.LoginEditText_hint;
    public static final int LoginEditText_inputMode = R.styleable.LoginEditText_inputMode;
}
