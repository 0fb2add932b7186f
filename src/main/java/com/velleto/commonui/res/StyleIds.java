/*
 * Alias for the library's popup animation style id.
 */
package com.velleto.commonui.res;

import com.velleto.commonui.R;

public final class StyleIds {
    public static final int popupAnimation = R.style.PopupAnimation;
}
