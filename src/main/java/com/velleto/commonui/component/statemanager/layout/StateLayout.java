/*
 * Hosts screen states inside a FrameLayout by handing all state work to a StateManager that is
 * created in each constructor and given this layout as its container. The constructor used from
 * code takes a caller-supplied StateRegistry, while the three XML-inflation constructors build a
 * ContextStateProvider from the context and pass it as the registry. Once inflation finishes, a
 * lone child declared in XML is handed to the manager through wrapView. Every public method
 * forwards to that same manager, so their results depend entirely on it.
 */
package com.velleto.commonui.component.statemanager.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velleto.commonui.component.statemanager.state.ContextStateProvider;
import com.velleto.commonui.component.statemanager.state.NamedState;
import com.velleto.commonui.component.statemanager.state.StateView;
import com.velleto.commonui.component.statemanager.manager.StateListener;
import com.velleto.commonui.component.statemanager.manager.StateManager;
import com.velleto.commonui.component.statemanager.registry.StateRegistry;

/**
 * Every constructor builds the StateManager and makes this layout its container first, so the
 * manager exists before inflation finishes and before any public method runs.
 */
public class StateLayout extends FrameLayout {
    private StateManager stateManager;

    /**
     * Used when the layout is built in code; the given registry decides which states the manager
     * can show.
     */
    public StateLayout(Context context, StateRegistry stateRegistry) {
        super(context);
        initStateManager(context, stateRegistry);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStateManager(context, new ContextStateProvider(context));
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStateManager(context, new ContextStateProvider(context));
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, so this constructor must
     * not be called on older platforms.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initStateManager(context, new ContextStateProvider(context));
    }

    private void initStateManager(Context context, StateRegistry stateRegistry) {
        stateManager = StateManager.create(context, stateRegistry);
        stateManager.setContainer(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only a single inflated child is registered as the core state; with no children or several,
        // none is.
        if (getChildCount() == 1) {
            registerView(getChildAt(0));
        }
    }

    /**
     * 注册一个被管理的view
     */
    private void registerView(View view) {
        if (view != null) {
            stateManager.wrapView(view);
        }
    }

    /**
     * Returns whatever the manager reports for the named state; this class adds no checks of its
     * own.
     */
    public boolean showState(String stateName) {
        return stateManager.showState(stateName);
    }

    public boolean showStateConfig(NamedState namedState) {
        return stateManager.showStateConfig(namedState);
    }

    public void setStateListener(StateListener listener) {
        stateManager.setListener(listener);
    }

    public String getCurrentState() {
        return stateManager.getCurrentStateName();
    }

    public boolean registerState(StateView stateView) {
        return stateManager.registerState(stateView);
    }

    public View findStateView(String stateName) {
        return stateManager.getStateView(stateName);
    }
}
