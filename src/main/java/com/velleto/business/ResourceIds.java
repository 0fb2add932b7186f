/*
 * Holds fixed integer resource identifiers, grouped into nested classes for identifiers and for
 * values.
 */
package com.velleto.business;

public final class ResourceIds {
    public static final class IdRes {
        public static final int firstId = 2131231001;
        public static final int secondId = 2131231002;
    }

    public static final class ValueRes {
        public static final int valueId = 2131099691;
    }
}
