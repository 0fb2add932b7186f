/*
 * Names the info objects that state views take as their type parameter.
 */
package com.velleto.commonui.component.statemanager.state;

public interface NamedState {
    String getName();
}
