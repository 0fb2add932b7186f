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
        // createFragment is called on every onCreate. Its fragment is added into
        // fragment_container of activity_single_fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, createFragment())
                .commit();

    }

    protected abstract Fragment createFragment();
}
