/*
 * Builds a screen from a shared toolbar shell plus a content layout supplied by the subclass.
 * onCreateView inflates the shell and wires the app bar, toolbar and StateLayout in initView. It
 * then inflates getLayoutId(), registers it as a CoreState, shows it and hands it to
 * initContentView. The toolbar becomes the host activity's support action bar, with options menus
 * enabled in onCreate. State switches and snackbars both use the same StateLayout, which reports
 * its events back to onEventListener.
 */
package com.velleto.commonui.component.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velleto.core.app.AppContext;
import com.velleto.commonui.res.ColorIds;
import com.velleto.commonui.res.LayoutIds;
import com.velleto.commonui.res.ViewIds;
import com.velleto.commonui.component.activity.BaseActivity;
import com.velleto.commonui.component.statemanager.state.CoreState;
import com.velleto.commonui.component.statemanager.state.NamedState;
import com.velleto.commonui.component.statemanager.layout.StateLayout;
import com.velleto.commonui.component.statemanager.manager.StateListener;
import com.velleto.commonui.widget.toolbar.TNToolbar;
import com.velleto.commonui.widget.toolbar.ToolbarContentView;

public abstract class ToolbarFragment extends AnalyticsFragment implements StateListener {

    private AppBarLayout appBarLayout;
    protected TNToolbar toolbar;
    protected ToolbarContentView titlebar;
    protected StateLayout rootLayout;
    /**
     * Values equal Snackbar's LENGTH_SHORT, LENGTH_LONG and LENGTH_INDEFINITE, so they can be
     * passed straight to showToast.
     */
    protected final int LENGTH_SHORT = -1;
    protected final int LENGTH_LONG = 0;
    protected final int LENGTH_INDEFINITE = -2;

    public ToolbarFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes from the XML are not
        // applied; the fragment container supplies params on attach.
        View rootView = inflater.inflate(LayoutIds.toolbarFragment, null);
        initView(rootView);
        // Must follow initView, which sets rootLayout before the content state is registered on
        // it.
        View contentView = LayoutInflater.from(getBaseActivity()).inflate(getLayoutId(), null);
        rootLayout.registerState(new CoreState(contentView));
        // Shows the content right away; other states registered on the layout can be switched to
        // later with showState(String).
        rootLayout.showState("CoreState");
        // Runs after registration, so a subclass may already switch states while setting up its
        // views.
        initContentView(contentView);
        return rootView;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    protected void initView(View rootView) {
        appBarLayout = rootView.findViewById(ViewIds.appBar);

		// Initialised before brand is read; the "velleto" brand gets a transparent app bar, every
		// other brand gets the appBarBackground color.
		AppContext.init();
        if (AppContext.brand.equals("velleto")) {
            appBarLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            appBarLayout.setBackgroundColor(getResources().getColor(ColorIds.appBarBackground));
        }

        toolbar = rootView.findViewById(ViewIds.toolbar);
        titlebar = toolbar.getContent();
        // Requires a BaseActivity host; making the toolbar the action bar is what lets the menu
        // enabled in onCreate appear on it.
        getBaseActivity().setSupportActionBar(toolbar);

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // The null check covers a toolbar without layout params; the default flags of 0 keep the
        // toolbar from scrolling away.
        if (params != null) {
            params.setScrollFlags(getToolbarScrollFlags());
        }

        rootLayout = rootView.findViewById(ViewIds.stateLayout);
        // Events from the state layout arrive in onEventListener.
        rootLayout.setStateListener(this);
    }

    /**
     * Change to the state's layout
     */
    public void showState(String state) {
        rootLayout.showState(state);
    }

    /**
     * Check current layout state
     */
    public boolean showState(NamedState state) {
        return rootLayout.showStateConfig(state);
    }

    public String getState() {
        return rootLayout.getCurrentState();
    }

    protected abstract int getLayoutId();

    protected abstract void initContentView(View contentView);

    /**
     * Empty default; subclasses override it to react to clicks inside non-content states.
     */
    @Override
    public void onEventListener(String viewId, View view) {

    }

    public void showToast(CharSequence text, int duration) {
        Snackbar.make(rootLayout, text, duration).show();
    }

    public void showToast(int stringId, int duration) {
        Snackbar.make(rootLayout, stringId, duration).show();
    }

    protected AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    protected TNToolbar getToolbar() {
        return toolbar;
    }

    /**
     * Override to return AppBarLayout scroll flags, e.g. to let the toolbar scroll off with the
     * content.
     */
    protected int getToolbarScrollFlags() {
        return 0;
    }
}
