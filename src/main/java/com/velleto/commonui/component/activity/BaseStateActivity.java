package com.velleto.commonui.component.activity;

import android.os.Bundle;

/**
 * Toolbar activity that may pick its own theme and reads its parameters before the content view is
 * set up.
 */
public abstract class BaseStateActivity extends BaseToolbarActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme must be set before the views are created; 0 keeps the manifest theme.
        int themeId = getThemeId();
        if (themeId != 0)
        {
            setTheme(themeId);
        }
        super.onCreate(savedInstanceState);
        // Runs before onPostCreate, so initContentView sees the parameters.
        initParams();
    }

    protected abstract int getThemeId();

    protected abstract void initParams();
}
