/*
 * Looks up a state view by name in the registry and, on a miss, builds one of five built-in states
 * whose names match their classes.
 */
package com.velleto.commonui.component.statemanager.state;

import android.content.Context;

import com.velleto.commonui.component.statemanager.registry.StateRegistry;

/**
 * 按名称提供状态，未注册的名称使用预设的状态
 */
public class ContextStateProvider extends StateRegistry {

    public ContextStateProvider(Context application) {
        super(application);
    }

    @Override
    public StateView getState(String name) {
        StateView commonStateView = super.getState(name);
        //续写预设的状态
        if (null == commonStateView) {
            if ("EmptyState".equals(name)) {
                commonStateView = new EmptyState();
            } else if ("LoadingState".equals(name)) {
                commonStateView = new LoadingState();
            } else if ("ExceptionState".equals(name)) {
                commonStateView = new ExceptionState();
            } else if ("NetErrorState".equals(name)) {
                commonStateView = new NetErrorState();
            } else if ("ErrorState".equals(name)) {
                commonStateView = new ErrorState();
            }
        }
        // Each result, whether found in the registry or newly built, is handed to addState before
        // being returned; a name matching none of the five returns null.
        addState(commonStateView);
        return commonStateView;
    }


}
