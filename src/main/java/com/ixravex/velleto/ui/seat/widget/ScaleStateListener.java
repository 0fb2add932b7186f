/*
 * Animator listener that keeps the seat table's locked flag raised for the length of a scale
 * animation. The flag is set on start and cleared on end or cancel.
 */
package com.ixravex.velleto.ui.seat.widget;

import android.animation.Animator;

class ScaleStateListener implements Animator.AnimatorListener {
    final SeatTable table;
    
    ScaleStateListener(final SeatTable table) {
        this.table = table;
    }
    
    @Override
    public void onAnimationStart(final Animator animation) {
        this.table.locked = true;
    }
    
    @Override
    public void onAnimationEnd(final Animator animation) {
        this.table.locked = false;
    }
    
    /**
     * Repeats leave the flag as it is.
     */
    @Override
    public void onAnimationRepeat(final Animator animation) {
    }
    
    @Override
    public void onAnimationCancel(final Animator animation) {
        this.table.locked = false;
    }
}
