package com.velleto.commonui.component.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velleto.commonui.R;

/**
 * 只包含唯一一个Fragment的Activity
 */
public abstract class BaseFragmentActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        findViewById(R.id.fragment_container);
        // createFragment is called when no fragment was restored. Its fragment is added into
        // fragment_container of activity_single_fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null)
        {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, createFragment())
                    .commit();
        }

    }

    protected abstract Fragment createFragment();
}
