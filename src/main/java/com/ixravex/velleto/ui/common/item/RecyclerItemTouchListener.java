/*
 * Turns taps on RecyclerView rows into item clicks. Each intercepted event goes to a gesture
 * detector, and when the detector reports a tap, the row under the touch point and its adapter
 * position are passed to the OnItemClickListener.
 */
package com.ixravex.velleto.ui.common.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    OnItemClickListener itemClickListener;
    GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, RecyclerView recyclerView , OnItemClickListener listener) {
        itemClickListener = listener;
        gestureDetector = new GestureDetector(context, new ItemGestureListener(this, recyclerView));
    }

    /**
     * The && checks short-circuit, so the detector sees an event only when a row lies under the
     * point and a listener is set. Returning true on a tap makes the RecyclerView send the rest of
     * the gesture to onTouchEvent, which ignores it.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if(childView != null && itemClickListener != null && gestureDetector.onTouchEvent(motionEvent)) {
            itemClickListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}


    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

}
