/*
 * ErrorState preset for network errors: once the views are bound, it applies a StateInfo with the
 * network-error title and icon, the shared button text and a white background.
 */
package com.velleto.commonui.component.statemanager.state;

import android.view.View;

import com.velleto.commonui.R;

public class NetErrorState extends ErrorState {

    @Override
    protected void initView(View view) {
        super.initView(view);
        StateInfo errorInfo = new StateInfo("NetErrorState")
                .setTitle(context.getString(R.string.state_net_error_title))
                .setIconRes(R.drawable.state_net_error_icon)
                .setButtonText(context.getString(R.string.state_button_text))
                .setIconVisible(true);
        setInfo(errorInfo);
    }


    @Override
    public String getName() {
        return "NetErrorState";
    }
}
