/*
 * LinearLayout that acts as a Checkable by handing checked state to the CheckedTextView child
 * found by id once inflation finishes, so anything that checks or toggles this row drives the
 * inner text view.
 */
package com.velleto.user.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.velleto.user.res.IdRes;

public class DividiedCheckedTextView extends LinearLayout implements Checkable {

    private CheckedTextView checkedTextView;
    private View divider;

    public DividiedCheckedTextView(Context context) {
        super(context);
    }

    public DividiedCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DividiedCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children come from the inflated layout, so setChecked, isChecked and toggle throw a
        // NullPointerException if called before inflation finishes or when the layout has no
        // checked_text id.
        checkedTextView = (CheckedTextView) findViewById(IdRes.checked_text);
        divider = findViewById(IdRes.divider);
    }


    @Override
    public void setChecked(boolean b) {
        checkedTextView.setChecked(b);
    }

    @Override
    public boolean isChecked() {
        return checkedTextView.isChecked();
    }

    @Override
    public void toggle() {
        checkedTextView.toggle();
    }
}
