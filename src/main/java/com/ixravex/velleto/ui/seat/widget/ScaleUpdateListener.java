/*
 * Per-frame update for a scale animation: it turns the animated absolute scale into a relative
 * factor against the table matrix, applies it about the table's pivot, and requests redraws.
 */
package com.ixravex.velleto.ui.seat.widget;

import android.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SeatTable table;
    
    ScaleUpdateListener(final SeatTable table) {
        this.table = table;
    }
    
    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        final float[] v = new float[9];
        this.table.matrix.getValues(v);
        // Index 0 of a 3x3 matrix's values is its x scale, taken here as the current scale.
        final float scale = v[0];
        final Float value = (Float)animation.getAnimatedValue();
        // Dividing by the current scale gives the step still needed; e.g. an animated 2.0 at a
        // current 1.6 scales by 1.25 to land on 2.0.
        this.table.scaleAt(value / scale, this.table.pivotX, this.table.pivotY);
        this.table.postInvalidate();
        // The draw layer is only rebuilt once a seat plan is set.
        if (this.table.seatPlan != null) {
            this.table.refreshDrawLayer();
            this.table.postRedraw();
        }
    }
}
