package com.velleto.commonui.widget.common;

import android.support.v4.view.ViewPager;

/**
 * Listener for events of page changing.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {

}
