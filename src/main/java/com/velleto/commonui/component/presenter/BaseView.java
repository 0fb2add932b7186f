/*
 * Marker type for any view a presenter can attach to.
 */
package com.velleto.commonui.component.presenter;

public interface BaseView {
}
