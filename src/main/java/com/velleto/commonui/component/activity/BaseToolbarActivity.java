/*
 * Base activity that supplies a toolbar screen whose content area is a StateLayout. onCreate only
 * sets activity_base_toolbar, and the views are looked up in initView from onPostCreate, so
 * toolbar, titlebar and rootLayout are still null during a subclass's onCreate. initView styles
 * and installs the toolbar, then inflates the subclass layout from getLayoutId. It registers that
 * layout as a CoreState, shows it and hands it to initContentView. Subclasses switch between
 * registered states through showState and receive state events through onEventListener.
 */
package com.velleto.commonui.component.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;

import com.velleto.commonui.R;
import com.velleto.core.app.AppContext;
import com.velleto.commonui.component.statemanager.state.CoreState;
import com.velleto.commonui.component.statemanager.state.NamedState;
import com.velleto.commonui.component.statemanager.layout.StateLayout;
import com.velleto.commonui.component.statemanager.manager.StateListener;
import com.velleto.commonui.widget.toolbar.TNToolbar;
import com.velleto.commonui.widget.toolbar.ToolbarContentView;

public abstract class BaseToolbarActivity extends BaseActivity implements StateListener
{
    private AppBarLayout appBarLayout;
    protected TNToolbar toolbar;
    /**
     * Content view of the toolbar, taken from toolbar.getContent() in initView.
     */
    public ToolbarContentView titlebar;
    protected StateLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_toolbar);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        initView();
    }

    public void initView()
    {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // For the "velleto" app name the app bar is transparent. Every other name uses the
        // toolbar_background colour.
        if(AppContext.getInstance().appName.equals("velleto")) {
            appBarLayout.setBackgroundColor(Color.TRANSPARENT);
        }else {
            appBarLayout.setBackgroundColor(getResources().getColor(R.color.toolbar_background));
        }
        toolbar = (TNToolbar) findViewById(R.id.toolbar);
        titlebar = toolbar.getContent();
        setSupportActionBar(toolbar);
        // The cast assumes the toolbar sits directly in the AppBarLayout; flags from
        // getToolbarScrollFlags are applied only when the toolbar has layout params.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        if (null != layoutParams)
        {
            layoutParams.setScrollFlags(getToolbarScrollFlags());
        }

        rootLayout = (StateLayout) findViewById(R.id.root_layout);
        rootLayout.setStateListener(this);
        // A layout id of 0 means the subclass has no content: nothing is inflated or registered,
        // and initContentView is not called.
        if (getLayoutId() != 0)
        {
            // With a null parent the view stays detached, since it is handed to CoreState rather
            // than placed in the layout here.
            View containerView = LayoutInflater.from(this).inflate(getLayoutId(), null); //must not attach to root
            rootLayout.registerState(new CoreState(containerView));

            rootLayout.showState("CoreState");

            initContentView(containerView);
        }
    }

    public AppBarLayout getAppBarLayout()
    {
        return appBarLayout;
    }

    protected TNToolbar getToolbar()
    {
        return toolbar;
    }

    /**
     * StateLayout methods
     */
    public void showState(String statName)
    {
        rootLayout.showState(statName);
    }

    /**
     * Unlike the String overload, this passes a whole NamedState to the layout's showStateConfig.
     */
    protected void showState(NamedState state)
    {
        rootLayout.showStateConfig(state);
    }

    protected String getState()
    {
        return rootLayout.getCurrentState();
    }


    /**
     * StateListener implementation
     */
    @Override
    public abstract void onEventListener(String eventName, View view);

    /**
     * for child activity to specify to scroll behaviour
     */
    protected int getToolbarScrollFlags()
    {
        // 0 sets no scroll flags, so by default the toolbar stays fixed while the content scrolls.
        return 0;
    }


    public void showToast(CharSequence text, int duration)
    {
        // Snackbars are anchored to rootLayout, so these methods must not be called before
        // initView; the duration takes the LENGTH_ constants below.
        Snackbar.make(rootLayout, text, duration)
                .show();
    }

    public void showToast(int resId, int duration)
    {
        Snackbar.make(rootLayout, resId, duration)
                .show();
    }

    /**
     * sub navigationLayout should implemented this method to specify its layoutId resource
     */
    protected abstract int getLayoutId();

    /**
     * sub navigationLayout should implemented this method to init its view
     */
    protected abstract void initContentView(View containerView);

    protected final static int LENGTH_SHORT = Snackbar.LENGTH_SHORT;
    protected final static int LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE;

    protected final static int LENGTH_LONG = Snackbar.LENGTH_LONG;
}
