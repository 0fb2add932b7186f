/*
 * Sets the bottom panel's final visibility when its slide animation ends. The panel is hidden when
 * the seat list captured at start is empty and shown otherwise.
 */
package com.ixravex.velleto.ui.seat.select;

import android.view.View;
import android.view.animation.Animation;

import com.velleto.util.CollectionUtil;

import java.util.List;

class SlideAnimationListener implements Animation.AnimationListener {
    final SelectSeatFragment fragment;
    final List seats;

    SlideAnimationListener(SelectSeatFragment fragment, List seats) {
        this.fragment = fragment;
        this.seats = seats;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The fragment shows the panel before starting either animation, so this step is what
        // hides it after sliding out.
        if (CollectionUtil.isEmpty(this.seats)) {
            fragment.bottomView.setVisibility(View.GONE);
        } else {
            fragment.bottomView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
