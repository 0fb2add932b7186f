/*
 * Hosts FilmlistInOneTheatreFragment and gives it the launching intent's extras as its arguments,
 * so the fragment reads whatever the caller put on the intent.
 */
package com.ixravex.velleto.ui.film.activity;

import android.support.v4.app.Fragment;

import com.velleto.commonui.component.activity.BaseFragmentActivity;
import com.ixravex.velleto.ui.film.fragment.FilmlistInOneTheatreFragment;

public class FilmlistInOneTheatreActivity extends BaseFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Fragment filmListFragment = new FilmlistInOneTheatreFragment();
        filmListFragment.setArguments(getIntent().getExtras());
        return filmListFragment;
    }

    /**
     * Returns false because createFragment supplies a fragment for this activity.
     */
    @Override
    public boolean isThisActivityHaveNoFragment() {
        return false;
    }
}
