/*
 * Aliases for the styleable arrays and attribute indexes of RoundedTextView, UrlImageView and
 * WarningTipsView.
 */
package com.velleto.commonui.res;

import com.velleto.commonui.R;

public final class StyleableIds {
    /**
     * The int[] is what obtainStyledAttributes takes; the int constants after it are indexes into
     * the returned TypedArray, not attribute ids.
     */
    public static final int[] RoundedTextView = R.styleable.RoundedTextView;
    /**
     * These aliases drop the rtv prefix of the attribute names.
     */
    public static final int RoundedTextView_cornerRadius = R.styleable.RoundedTextView_rtvCornerRadius;
    public static final int RoundedTextView_backgroundColor = R.styleable.RoundedTextView_rtvBackgroundColor;
    public static final int RoundedTextView_paddingHorizontal = R.styleable.RoundedTextView_rtvPaddingHorizontal;
    public static final int RoundedTextView_paddingVertical = R.styleable.RoundedTextView_rtvPaddingVertical;
    public static final int RoundedTextView_strokeWidth = R.styleable.RoundedTextView_rtvStrokeWidth;
    public static final int RoundedTextView_roundType = R.styleable.RoundedTextView_rtvRoundType;
    public static final int[] UrlImageView = R.styleable.UrlImageView;
    public static final int UrlImageView_placeholder = R.styleable.UrlImageView_placeholder;
    /**
     * This array alias starts with a lower-case letter, unlike the other two.
     */
    public static final int[] warningTipsView = R.styleable.WarningTipsView;
    public static final int warningTipsViewIconPadding = R.styleable.WarningTipsView_tipsIconPadding;
}
