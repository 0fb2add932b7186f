/*
 * Aliases for three drawable resource ids of the library; each is an id to load through Resources.
 */
package com.velleto.commonui.res;

import com.velleto.commonui.R;

public final class DrawableIds {
    public static final int filterViewBackground = R.drawable.filter_view_background;
    public static final int countBarIndicator = R.drawable.count_bar_indicator;
    public static final int defaultImage = R.drawable.default_image;
}
