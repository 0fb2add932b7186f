/*
 * Compound LinearLayout that inflates a warning layout into itself and exposes its icon and timer
 * text views as public fields. Every constructor ends in initView. The attribute-taking
 * constructors first read an iconPadding integer from styled attributes, defaulting to 0, which
 * initView converts from dp to pixels for the icon's right padding. setWarning puts text in the
 * timer view and a click listener on the whole layout. hide collapses only the inner content view.
 */
package com.velleto.commonui.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velleto.commonui.res.LayoutIds;
import com.velleto.commonui.res.StyleableIds;
import com.velleto.commonui.res.ViewIds;

public class WarningTipsView extends LinearLayout {

    public IconfontTextView iconView;
    public TimerTextView timerView;
    private View contentView;
    /**
     * Read with getInteger, so the attribute is an integer count of dp rather than a dimension.
     */
    private int iconPadding;

    /**
     * The code-only constructor reads no attributes, so iconPadding keeps its field default of 0.
     */
    public WarningTipsView(Context context) {
        super(context);
        initView(context);
    }

    public WarningTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.warningTipsView);
            // Read before initView because initView converts this value into the icon's padding.
            iconPadding = typedArray.getInteger(StyleableIds.warningTipsViewIconPadding, 0);
            typedArray.recycle();
        } else {
            iconPadding = 0;
        }
        initView(context);
    }

    public WarningTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.warningTipsView);
            iconPadding = typedArray.getInteger(StyleableIds.warningTipsViewIconPadding, 0);
            typedArray.recycle();
        } else {
            iconPadding = 0;
        }
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WarningTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.warningTipsView);
            iconPadding = typedArray.getInteger(StyleableIds.warningTipsViewIconPadding, 0);
            typedArray.recycle();
        } else {
            iconPadding = 0;
        }
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Attaching to this layout is what lets the findViewById lookups below find the inflated
        // children.
        LayoutInflater.from(context).inflate(LayoutIds.warningTipsView, this, true);
        contentView = findViewById(ViewIds.warningContent);
        iconView = (IconfontTextView) findViewById(ViewIds.warningIcon);
        timerView = (TimerTextView) findViewById(ViewIds.warningText);
        // Example: iconPadding 8 on a screen of density 2.0 gives 16 px; the int cast drops any
        // fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconPadding, getResources().getDisplayMetrics());
        // Only the right padding is replaced; the other three sides keep the values from the
        // layout.
        iconView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(), padding, iconView.getPaddingBottom());
    }

    public void hide() {
        // This layout itself stays visible and keeps any click listener; only the inner content
        // collapses.
        contentView.setVisibility(GONE);
    }

    public void setWarning(CharSequence text, OnClickListener listener) {
        timerView.setText(text);
        // The listener goes on the whole layout, not on the text or icon views.
        setOnClickListener(listener);
    }

}
