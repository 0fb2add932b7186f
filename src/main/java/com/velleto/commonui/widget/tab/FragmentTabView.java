/*
 * A FrameLayout subclass that only forwards the three standard View constructors and adds no
 * behaviour, so it can be built in code or inflated from XML.
 */
package com.velleto.commonui.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FragmentTabView extends FrameLayout {
    public FragmentTabView(Context context) {
        super(context);
    }

    public FragmentTabView(Context context, AttributeSet attrs)  {
        super(context, attrs);
    }

    public FragmentTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
