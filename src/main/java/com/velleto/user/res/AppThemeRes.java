/*
 * Dialog style ids for this module; both constants hold the same alert style.
 */
package com.velleto.user.res;

import com.velleto.user.R;

public final class AppThemeRes {
    public static final int alertTheme = R.style.Theme_CommonDialog_Alert;
    public static final int dialog_theme = R.style.Theme_CommonDialog_Alert;
}
