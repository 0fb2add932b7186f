/*
 * Holds the attached view only through a weak reference, so a presenter that outlives its view
 * does not keep it reachable.
 */
package com.velleto.commonui.component.presenter;

import java.lang.ref.WeakReference;

public class PresenterBase<V extends BaseView> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Throws NullPointerException before attachView or after detachView; check isAttached first.
     */
    public V getAttachedView() {
        return viewRef.get();
    }

    public boolean isAttached() {
        return viewRef != null && viewRef.get() != null ? true : false;
    }

}
