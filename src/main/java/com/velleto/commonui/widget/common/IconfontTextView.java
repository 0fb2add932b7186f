/*
 * A TextView that shows glyphs from the "iconfont.ttf" asset while attached to a window. One
 * Typeface is shared by all instances through static fields: attaching loads it on first use and
 * raises refCount, detaching clears this view's typeface and lowers the count. When the count
 * reaches zero the shared Typeface is dropped, and the next attach loads it again. getTypeface
 * also loads it on demand.
 */
package com.velleto.commonui.widget.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velleto.util.Logger;

public class IconfontTextView extends TextView {

    private static final String TAG = IconfontTextView.class.getSimpleName();

    /**
     * Raised only when applyTypeface sets the font; lowered on every detach.
     */
    private static int refCount = 0;
    private static Typeface iconTypeface;
    private boolean autoLoad = true;

    public IconfontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IconfontTextView(Context context) {
        this(context, null, 0);
    }

    public IconfontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoLoad)
            applyTypeface();
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseTypeface();
        super.onDetachedFromWindow();
    }

    private void applyTypeface() {
        if (null == iconTypeface) {
            try {
                // On failure the error is logged and the method returns without setting the font
                // or raising refCount.
                iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
            } catch (Exception e) {
                Logger.logThrowable(TAG, e);
                return;
            }
        }
        setTypeface(iconTypeface);
        // Font padding is turned off so the glyph is not given extra space above and below.
        setIncludeFontPadding(false);
        ++refCount;
    }

    private void releaseTypeface() {
        setTypeface(null);
        --refCount;
        if (0 == refCount) {
            // Clearing the shared reference lets the next attach reload the font.
            iconTypeface = null;
        }
    }

    @Override
    public Typeface getTypeface() {
        // This returns the shared icon font rather than the typeface currently set on the view,
        // and may return null if loading fails.
        if (null == iconTypeface) {
            try {
                iconTypeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
            } catch (Exception e) {
                Logger.logThrowable(TAG, e);
            }
        }
        return iconTypeface;
    }

}
