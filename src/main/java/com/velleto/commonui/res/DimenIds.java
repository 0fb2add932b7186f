/*
 * Alias for the library's divider inset dimension id; resolve it through Resources to get a size.
 */
package com.velleto.commonui.res;

import com.velleto.commonui.R;

public final class DimenIds {
    public static final int dividerInset = R.dimen.divider_inset;
}
