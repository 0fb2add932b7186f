/*
 * A ScrollView that reports every scroll position change, new and old coordinates, to a single
 * optional listener.
 */
package com.velleto.commonui.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MonitorScrollView extends ScrollView {
    private ScrollListener mListener;

    public interface ScrollListener {
        void onScrolled(int x, int y, int oldX, int oldY);
    }

    public void setScrollListener(ScrollListener listener) {
        // Only one listener is held; setting another replaces it, and null stops the reports.
        mListener = listener;
    }

    public MonitorScrollView( Context context ) {
        super( context );
    }

    public MonitorScrollView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public MonitorScrollView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    @Override protected void onScrollChanged( int x, int y, int oldX, int oldY ) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (null != mListener) {
            try {
                // Only Exception subclasses are caught here; an Error thrown by the listener still
                // propagates.
                mListener.onScrolled(x, y, oldX, oldY);
            } catch (Exception e) {
                // exceptions from the listener are ignored
            }
        }
    }
}
