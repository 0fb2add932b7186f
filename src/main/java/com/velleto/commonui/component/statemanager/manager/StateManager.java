/*
 * Switches a container between named state views looked up in a StateRegistry, keeping at most one
 * as current. create wires in the registry, and a container must be set by setContainer or made by
 * wrapView before showState can succeed. showState hides the previous state and has
 * StateViewHelper attach and show the new one. The listener is pushed onto each state when it is
 * registered or shown, and when setListener is called.
 */
package com.velleto.commonui.component.statemanager.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velleto.commonui.component.statemanager.state.CoreState;
import com.velleto.commonui.component.statemanager.state.NamedState;
import com.velleto.commonui.component.statemanager.state.StateView;
import com.velleto.commonui.component.statemanager.registry.StateRegistry;

public class StateManager {

    private StateListener listener;

    protected Context context;

    private StateRegistry registry;

    private ViewGroup container;

    private StateView currentState;

    protected StateManager(Context context) {
        this.context = context;
    }

    public static StateManager create(Context context, StateRegistry stateRegistry) {
        StateManager stateManager = new StateManager(context);

        stateManager.registry = stateRegistry;

        return stateManager;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
        // Reaches only states already in the registry map; states the registry builds later get
        // the listener when they are shown.
        for (StateView state : registry.getStates().values()) {
            state.setListener(listener);
        }
    }

    public boolean showState(String stateName) {
        if (container == null || TextUtils.isEmpty(stateName)) {
            return false;
        }

        StateView state = registry.getState(stateName);
        if (state == null) {
            return false;
        }

        state.setListener(listener);

        if (currentState != null) {
            // Asking for the current state again returns true without showing it again or calling
            // its onShow.
            if (currentState.getName().equals(stateName)) {
                return true;
            } else {
                StateViewHelper.hideView(currentState);
            }
        }

        StateViewHelper.showView(context, container, state);

        currentState = state;

        return true;
    }

    public boolean showStateConfig(NamedState stateConfig) {
        boolean showing = showState(stateConfig.getName());
        if (showing) {
            // The config is applied only when the show succeeds. A null stateConfig throws at
            // getName.
            registry.getState(stateConfig.getName()).setInfo(stateConfig);
        }
        return showing;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public View wrapView(View innerView) {
        if (container == null) {
            // Created on the first call only; later calls reuse it.
            container = new FrameLayout(context);
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Registers the inner view as a CoreState, so it can be shown like any other state under
        // that state's name.
        registerState(new CoreState(innerView));
        return container;
    }

    public String getCurrentStateName() {
        // "NONE" means no state has been shown yet.
        return currentState == null ? "NONE" : currentState.getName();
    }

    public boolean registerState(StateView state) {
        if (state != null) {
            state.setListener(listener);
            return registry.addState(state);
        }
        return false;
    }

    public View getStateView(String stateName) {
        StateView stateView = registry.getState(stateName);
        if (stateView != null) {
            return stateView.getView();
        }
        return null;
    }
}
