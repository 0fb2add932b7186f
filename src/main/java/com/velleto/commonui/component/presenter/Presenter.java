/*
 * Presenter for a LoadView; PresenterFragment calls onViewCreated once its views exist.
 */
package com.velleto.commonui.component.presenter;

public abstract class Presenter<V extends LoadView> extends PresenterBase<V> {

    protected abstract void onViewCreated();

}
