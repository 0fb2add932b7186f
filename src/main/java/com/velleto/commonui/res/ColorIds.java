/*
 * Constant aliases for the library's color resource ids, so callers use these names instead of
 * R.color directly; each value is an id that must be resolved through Resources to get a color.
 */
package com.velleto.commonui.res;

import com.velleto.commonui.R;

public final class ColorIds {
    public static final int divider = R.color.divider;
    public static final int filterDivider = R.color.filter_divider;
    public static final int filterOptionSelected = R.color.filter_option_selected;
    public static final int filterOptionNormal = R.color.filter_option_normal;
    /**
     * appBarBackground points at toolbar_background under a different name.
     */
    public static final int appBarBackground = R.color.toolbar_background;
    public static final int banner_background = R.color.banner_background;
    public static final int indicator_selected = R.color.indicator_selected;
    public static final int indicator_normal = R.color.indicator_normal;
    public static final int countBarBackground = R.color.count_bar_background;
    public static final int refreshScheme = R.color.refresh_scheme;
}
