/*
 * Minimal state named CoreState that can wrap an existing view as its root through the View
 * constructor instead of inflating a layout.
 */
package com.velleto.commonui.component.statemanager.state;

import android.view.View;

import com.velleto.util.Logger;

public class CoreState extends BaseStateView {
    private static final String TAG = "b";
    private String name = "CoreState";

    protected CoreState() {
    }

    @Override
    public String getName() {
        return name;
    }

    public CoreState(View child) {
        rootView = child;
    }


    @Override
    protected void initView(View view) {
    }

    @Override
    protected int getLayoutId() {
        try {
            // No layout id exists here, so the exception is thrown and caught only to log its
            // text, and -1 is returned.
            throw new IllegalStateException(this + "没有返回布局文件Id");
        } catch (IllegalStateException e) {
            Logger.logError(TAG, e.toString());
            return -1;
        }
    }
}
