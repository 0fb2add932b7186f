package com.ixravex.velleto.ui.film.activity;

import android.graphics.Color;

import com.velleto.commonui.widget.common.MonitorScrollView;

class ScrollAlphaListener implements MonitorScrollView.ScrollListener {
    final int scrollThreshold;
    final FilmDetailActivity activity;
    final MonitorScrollView backgroundView;

    ScrollAlphaListener(FilmDetailActivity activity, int scrollThreshold, MonitorScrollView backgroundView) {
        this.activity = activity;
        this.scrollThreshold = scrollThreshold;
        this.backgroundView = backgroundView;
    }

    /**
     * Overlay alpha grows linearly up to 216 at the threshold and is held at 216 beyond it (0.85 *
     * 255 = 216.75, truncated). For example, threshold 640 and t 320 give 108. An alpha of 0 is
     * applied at the top, leaving the overlay transparent.
     */
    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        int color ;
        if(t >= scrollThreshold){
            color = (int) (0.85f * 255);
        }else{
            color = (int)(t * 216.0f / scrollThreshold);
        }
        if(color >= 0 ) backgroundView.setBackgroundColor(Color.argb(color, 0, 0, 0));
    }
}
