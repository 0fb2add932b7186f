/*
 * Aliases for four string resource ids; iconExpanded maps to the up-arrow entry and iconCollapsed
 * to the down-arrow entry.
 */
package com.velleto.commonui.res;

import com.velleto.commonui.R;

public final class StringIds {
    public static final int iconExpanded = R.string.iconf_up_arrow;
    public static final int iconCollapsed = R.string.iconf_down_arrow;
    public static final int popularCityKey = R.string.iconf_pop_city;
    public static final int detectLocationKey = R.string.iconf_position;
}
