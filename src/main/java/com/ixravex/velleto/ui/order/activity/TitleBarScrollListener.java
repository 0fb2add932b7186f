/*
 * Fades in the order detail title bar background as the page scrolls, from transparent at the top
 * to opaque after scrollRange of vertical scroll.
 */
package com.ixravex.velleto.ui.order.activity;

import com.velleto.commonui.widget.common.MonitorScrollView;

class TitleBarScrollListener implements MonitorScrollView.ScrollListener {
    final OrderDetailActivity activity;
    final int scrollRange;

    TitleBarScrollListener(OrderDetailActivity activity, int scrollRange) {
        this.activity = activity;
        this.scrollRange = scrollRange;
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        // Example with scrollRange 400: t 100 gives 63, and t 600 gives 382, which is capped to
        // 255. A negative t gives a negative alpha and the update is skipped.
        int alpha = (int) (t * 1.0f / scrollRange * 255);
        if (alpha > 255) {
            alpha = 255;
        }
        if (alpha >= 0) {
            if (activity.titlebar.getBackground() != null) {
                activity.titlebar.getBackground().setAlpha(alpha);
            }
        }
    }
}
