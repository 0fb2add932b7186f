/*
 * Callback taking an event name and the state view it concerns.
 */
package com.velleto.commonui.component.statemanager.manager;

import android.view.View;

public interface StateListener {

    void onEventListener(String eventName, View stateView);
}
