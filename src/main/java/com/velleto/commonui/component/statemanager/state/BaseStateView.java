/*
 * Base for state views: attach stores the context and parent, inflates the layout from getLayoutId
 * without adding it to parent, then passes the root to initView. setInfo keeps the info in state
 * and setListener keeps the StateListener that subclasses notify, while onShow and onHide do
 * nothing unless overridden.
 */
package com.velleto.commonui.component.statemanager.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velleto.commonui.component.statemanager.manager.StateListener;

public abstract class BaseStateView<T extends NamedState> implements StateView<T> {

    protected View rootView;
    protected Context context;
    protected ViewGroup parent;
    protected StateListener listener;
    protected T state;

    @Override
    public void attach(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        // context must be set first because subclasses read theme attributes from it inside
        // getLayoutId; false leaves adding rootView to parent to the caller.
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        initView(this.rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setInfo(T info) {
        state = info;
    }

    @Override
    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
    }
}
