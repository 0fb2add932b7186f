/*
 * View contract a presenter uses to report a failed or empty load.
 */
package com.velleto.commonui.component.presenter;

public interface LoadView extends BaseView {

    void showException(boolean tellStateLayout, int type, String message);

    void showEmpty();

}
