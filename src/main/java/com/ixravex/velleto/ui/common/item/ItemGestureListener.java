/*
 * Feeds the gesture detector that RecyclerItemTouchListener builds, so that a finished single tap
 * is reported back to it as a consumed gesture.
 */
package com.ixravex.velleto.ui.common.item;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerView recyclerView;
    final RecyclerItemTouchListener owner;

    ItemGestureListener(RecyclerItemTouchListener listener, RecyclerView recyclerView) {
        super();
        owner = listener;
        this.recyclerView = recyclerView;
    }

    /**
     * Returning true makes GestureDetector.onTouchEvent return true on the finger-up of a tap, and
     * that is the moment the owner fires its item click.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && owner.itemClickListener != null) {
            recyclerView.getChildAdapterPosition(childView);
        }
    }
}
