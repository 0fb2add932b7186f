/*
 * A TextView drawn over a rounded-rectangle GradientDrawable in one colour, either filled with
 * white text or as an outline on a transparent fill. The overridden setBackgroundColor rebuilds
 * padding, corner, stroke, fill and text colour from the stored fields. The code constructor
 * applies it at once. The XML constructor only reads attributes, and onFinishInflate applies them
 * after inflation.
 */
package com.velleto.commonui.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.velleto.commonui.res.StyleableIds;
import com.velleto.util.ViewUtil;

/**
 * <pre>
 * <공통> 라운드 텍스트뷰
 * </pre>
 */
public class RoundedTextView extends TextView {


    /**
     * The style is stored and compared as an ordinal, FILL 0 and STROKE 1; any stored value other
     * than FILL's ordinal draws as an outline.
     */
    public enum ROUND_TYPE {
        FILL,
        STROKE;
    }

    private GradientDrawable background;

    /**
     * Passed to setCornerRadius without conversion, so this is in pixels, while the paddings and
     * stroke are given in dp.
     */
    private int cornerRadius;
    private int backgroundColor;
    private int paddingHorizontal;
    private int paddingVertical;
    private int roundType;
    private float strokeWidth;

    public RoundedTextView(Context context, int cornerRadius, int backgroundColor, int paddingHorizontal, int paddingVertical, float strokeWidth, int roundType) {
        super(context);

        this.cornerRadius = cornerRadius;
        this.backgroundColor = backgroundColor;
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
        this.strokeWidth = strokeWidth;
        this.roundType = roundType;

        background = new GradientDrawable();

        // background has to exist before this call, because setBackgroundColor configures it.
        setBackgroundColor(backgroundColor);
    }

    public RoundedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.RoundedTextView);
            // Defaults when an attribute is absent: radius 25, paddings 5 and 1 dp, stroke 0.75
            // dp, FILL style.
            cornerRadius = typedArray.getInteger(StyleableIds.RoundedTextView_cornerRadius, 25);
            backgroundColor = typedArray.getColor(StyleableIds.RoundedTextView_backgroundColor, 0xffff4d64);
            paddingHorizontal = typedArray.getInteger(StyleableIds.RoundedTextView_paddingHorizontal, 5);
            paddingVertical = typedArray.getInteger(StyleableIds.RoundedTextView_paddingVertical, 1);
            strokeWidth = typedArray.getFloat(StyleableIds.RoundedTextView_strokeWidth, 0.75f);
            roundType = typedArray.getInt(StyleableIds.RoundedTextView_roundType, ROUND_TYPE.FILL.ordinal());
            typedArray.recycle();
        } else {
            cornerRadius = 25;
            backgroundColor = 0xffff4d64;
            paddingHorizontal = 5;
            paddingVertical = 1;
            strokeWidth = 0.75f;
            roundType = ROUND_TYPE.FILL.ordinal();
        }

        // The drawable is not applied here; onFinishInflate does that once inflation ends.
        background = new GradientDrawable();

    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;

        // dp to px truncated to int: 5 dp at density 2 gives 10 px. The default 0.75 dp stroke
        // gives 1 px at density 2 but 0 px at density 1.
        int px_horizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingHorizontal, getResources().getDisplayMetrics());
        int px_vertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingVertical, getResources().getDisplayMetrics());
        int px_stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getResources().getDisplayMetrics());

        // Every call overwrites any padding set elsewhere with the dp-derived values.
        setPadding(px_horizontal, px_vertical, px_horizontal, px_vertical);

        background.setCornerRadius(cornerRadius);

        if (ROUND_TYPE.FILL.ordinal() == roundType) {
            // A zero-width stroke removes an outline left from an earlier STROKE style.
            background.setStroke(0, 0);
            background.setColor(color);

        } else {
            background.setStroke(px_stroke, color);
            background.setColor(Color.TRANSPARENT);
        }

        ViewUtil.setBackground(this, background);

        if (ROUND_TYPE.FILL.ordinal() == roundType) {
            // Only the filled style forces white text; the outline style keeps the current text
            // colour.
            setTextColor(Color.WHITE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setBackgroundColor(backgroundColor);
    }
}
