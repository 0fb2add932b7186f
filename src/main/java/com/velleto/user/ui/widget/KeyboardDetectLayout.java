/*
 * RelativeLayout that works out on each measure pass whether the soft keyboard is shown, from how
 * much of the root view the window's visible frame leaves uncovered. While the keyboard counts as
 * shown, it measures itself to an exact height of the root height minus the visible frame's top
 * instead of the height it was offered. keyboardVisible keeps the last reported state, so the
 * optional listener hears only changes, not every pass.
 */
package com.velleto.user.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class KeyboardDetectLayout extends RelativeLayout {

    private boolean keyboardVisible;
    private OnKeyboardVisibilityListener keyboardListener;
    private Rect visibleFrame = new Rect();

    public KeyboardDetectLayout(Context context) {
        super(context);
    }

    public KeyboardDetectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardDetectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        getWindowVisibleDisplayFrame(visibleFrame);


        final View rootView = getRootView();

        // Before the first layout the root height can be 0; keyboardHeight is then at most 0, and
        // the keyboard counts as hidden.
        int totalHeight = rootView.getHeight();
        // Example: a 1920 px root and a visible frame from 100 to 1000 give 1920 - 900 = 1020,
        // above 1920 / 4 = 480, so the keyboard counts as shown.
        int keyboardHeight = totalHeight - (visibleFrame.bottom - visibleFrame.top);
        // the keyboard counts as shown when it hides more than a quarter of the root view
        boolean visible = keyboardHeight > totalHeight / 4;

        if (visible) {
            // With that root of 1920 and frame top of 100, the layout is measured at exactly 1820
            // px.
            int alternativeHeightSpec = MeasureSpec.makeMeasureSpec(totalHeight - visibleFrame.top, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, alternativeHeightSpec);
            if (!keyboardVisible) {
                keyboardVisible = true;
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardVisibilityChanged(true);
                }
            }
        } else {
            if (keyboardVisible) {
                keyboardVisible = false;
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardVisibilityChanged(false);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setKeyboardListener(OnKeyboardVisibilityListener listener) {
        keyboardListener = listener;
    }

    public void removeKeyboardListener() {
        keyboardListener = null;
    }

    public interface OnKeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean visible);
    }
}
