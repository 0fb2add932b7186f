/*
 * Hosts the seat-selection fragment inside the base fragment activity, passing the launching
 * intent's extras through as the fragment's arguments.
 */
package com.ixravex.velleto.ui.seat.activity;

import android.support.v4.app.Fragment;

import com.velleto.commonui.component.activity.BaseFragmentActivity;
import com.ixravex.velleto.ui.seat.select.SelectSeatFragment;

public class SelectSeatActivity extends BaseFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // A new fragment is built each time the base activity asks for one.
        Fragment fragment = new SelectSeatFragment();
        // The seat-pick extras become the fragment's arguments unchanged.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return false;
    }
}
