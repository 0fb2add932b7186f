/*
 * ErrorState preset for exceptions: as soon as the views are bound, it applies a StateInfo with
 * the exception title and icon, the shared button text and a white background.
 */
package com.velleto.commonui.component.statemanager.state;

import android.view.View;

import com.velleto.commonui.R;

public class ExceptionState extends ErrorState {
    @Override
    protected void initView(View view) {
        super.initView(view);
        StateInfo errorInfo = new StateInfo("ExceptionState")
                .setTitle(context.getString(R.string.state_exception_title))
                .setIconRes(R.drawable.state_exception_icon)
                .setButtonText(context.getString(R.string.state_button_text))
                .setIconVisible(true);
        setInfo(errorInfo);
    }

    @Override
    public String getName() {
        return "ExceptionState";
    }
}
