package com.velleto.commonui.component.activity;

import android.util.Patterns;

/**
 * State activity for screens whose content scrolls under the app bar of a coordinator layout.
 */
public abstract class BaseCoordinatorActivity extends BaseStateActivity
{
    protected boolean isValidEmaillId(String email)
    {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
