/*
 * Holds named state views and creates them on demand. getState first checks this instance's map,
 * then a static name-to-class map shared by all registries. On a class hit it builds the state
 * with the no-argument constructor and caches it.
 */
package com.velleto.commonui.component.statemanager.registry;

import android.content.Context;
import android.text.TextUtils;

import com.velleto.commonui.component.statemanager.state.StateView;
import com.velleto.util.Logger;

import java.util.HashMap;

public class StateRegistry {

    private static final String TAG = "a";

    protected Context context;

    protected HashMap<String, StateView> states = new HashMap<>(5);

    protected static HashMap<String, Class> registeredClasses = new HashMap<>(5);

    public StateRegistry(Context context) {
        this.context = context;
    }

    public boolean addState(StateView state) {
        if (state != null && !TextUtils.isEmpty(state.getName())) {
            // A state with the same name replaces the earlier one; a null or empty name is
            // rejected.
            states.put(state.getName(), state);
            return true;
        }
        return false;
    }

    // Falls back to instantiating a registered state class on first request
    public StateView getState(String stateName) {
        StateView state = states.get(stateName);
        if (state != null) {
            return state;
        }
        Class stateClass = registeredClasses.get(stateName);
        if (stateClass != null) {
            try {
                state = (StateView) stateClass.newInstance();
                addState(state);
            } catch (InstantiationException e) {
                // On failure the state stays null, so callers get null, the same as for an unknown
                // name.
                Logger.logError(TAG, e.toString());
            } catch (IllegalAccessException e) {
                Logger.logError(TAG, e.toString());
            }
        }
        return state;
    }

    public HashMap<String, StateView> getStates() {
        return states;
    }
}
