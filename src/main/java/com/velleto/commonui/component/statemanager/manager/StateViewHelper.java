/*
 * Shows or hides one state view inside a container through static helpers. showView builds the
 * state's view on first use through attach, adds it to the container only when it has no parent,
 * makes it visible and calls onShow. hideView sets the view to GONE and calls onHide, leaving it
 * in place for reuse.
 */
package com.velleto.commonui.component.statemanager.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velleto.commonui.component.statemanager.state.StateView;

public class StateViewHelper {

    public static boolean showView(Context context, ViewGroup container, StateView stateView) {
        if (stateView == null || container == null) {
            return false;
        }

        View parentView = stateView.getView();

        // Create the state's view on first show
        if (parentView == null) {
            stateView.attach(context, container);

            parentView = stateView.getView();
            if (parentView == null) {
                return false;
            }
        }

        // The child fills the container; the container's own params stay as they are.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Skipped when the view already has a parent, because addView throws for a child that
        // already has one; such a view is only made visible.
        if (container.indexOfChild(parentView) < 0 && parentView.getParent() == null) {
            container.addView(parentView, layoutParams);
        }
        stateView.getView().setVisibility(View.VISIBLE);

        stateView.onShow();
        return true;
    }

    public static boolean hideView(StateView stateView) {
        if (stateView == null || stateView.getView() == null) {
            return false;
        }

        stateView.getView().setVisibility(View.GONE);

        stateView.onHide();
        return true;
    }
}
