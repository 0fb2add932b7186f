/*
 * Per-frame update for a translate animation: it moves the table matrix so its translation equals
 * the animated point, then requests a redraw. Once a seat plan is set, it also rebuilds the draw
 * layer.
 */
package com.ixravex.velleto.ui.seat.widget;

import android.animation.ValueAnimator;
import android.graphics.PointF;

class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SeatTable table;
    
    TranslateUpdateListener(final SeatTable table) {
        this.table = table;
    }
    
    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        final float[] v = new float[9];
        // Indices 2 and 5 of a 3x3 matrix's values are its x and y translation.
        this.table.matrix.getValues(v);
        final PointF point = (PointF)animation.getAnimatedValue();
        // Posting the difference makes the move absolute; e.g. a current x of 30 and an animated x
        // of 100 posts 70.
        this.table.matrix.postTranslate(point.x - v[2], point.y - v[5]);
        this.table.postInvalidate();
        if (this.table.seatPlan != null) {
            this.table.refreshDrawLayer();
            this.table.postRedraw();
        }
    }
}
