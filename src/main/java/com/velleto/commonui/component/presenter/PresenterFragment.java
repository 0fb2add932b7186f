/*
 * Binds a presenter to the fragment lifecycle. The presenter is created and attached in onCreate,
 * notified after the toolbar and content views exist, and detached in onDestroy.
 */
package com.velleto.commonui.component.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velleto.commonui.component.fragment.ToolbarFragment;

public abstract class PresenterFragment<P extends Presenter> extends ToolbarFragment implements LoadView {

    private static final String TAG = "c";

    public P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        } else {
            // createPresenter must never return null; every later lifecycle step dereferences the
            // presenter.
            throw new IllegalArgumentException("presenter is null");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after ToolbarFragment has built the content view and passed it to initContentView,
        // so the presenter can already drive the views.
        presenter.onViewCreated();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    protected abstract P createPresenter();
}
