/*
 * Sets a view's background drawable through View.setBackground.
 */
package com.velleto.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtil {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
