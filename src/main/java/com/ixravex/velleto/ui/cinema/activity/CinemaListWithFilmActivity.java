/*
 * Hosts a CinemaListWithFilmFragment, passing the launching intent's extras on as the fragment's
 * arguments so it sees the same parameters the activity was started with.
 */
package com.ixravex.velleto.ui.cinema.activity;

import android.support.v4.app.Fragment;

import com.velleto.commonui.component.activity.BaseFragmentActivity;
import com.ixravex.velleto.ui.cinema.fragment.CinemaListWithFilmFragment;

public class CinemaListWithFilmActivity extends BaseFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Fragment fragment = new CinemaListWithFilmFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return false;
    }
}
