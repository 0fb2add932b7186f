/*
 * Toolbar that builds one ToolbarContentView and adds it to fill its whole width and height.
 * Callers reach the title and buttons through getContent().
 */
package com.velleto.commonui.widget.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * 自定义toolbar的实现
 */

public class TNToolbar extends Toolbar {
    private ToolbarContentView content;

    public TNToolbar(Context context) {
        this(context, null);
    }

    public TNToolbar(Context context, AttributeSet attrs) {
        // Passes appcompat's toolbarStyle attribute as the default style, so a toolbar made in
        // code gets the same theme styling as an inflated one.
        this(context, attrs, android.support.v7.appcompat.R.attr.toolbarStyle);
    }

    public TNToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContent();
    }

    /**
     * Runs from the three-argument constructor, which every other constructor reaches, so content
     * is never null after construction.
     */
    private void initContent() {
        content = new ToolbarContentView(getContext());
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(content, params);
    }

    public ToolbarContentView getContent() {
        return content;
    }

}
