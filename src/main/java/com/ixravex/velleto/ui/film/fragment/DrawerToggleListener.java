package com.ixravex.velleto.ui.film.fragment;

import android.view.Gravity;
import android.view.View;

/**
 * Click listener for toggling the click event to open or close navigation drawer.
 */
class DrawerToggleListener implements View.OnClickListener {
    final FilmListModeFragment fragment;

    DrawerToggleListener(FilmListModeFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick( View view) {
        // All three calls use the start edge, so this toggles only the start-side drawer.
        if(fragment.mDrawerLayout.isDrawerOpen(Gravity.START)){
            fragment.mDrawerLayout.closeDrawer(Gravity.START);
        }else{
            fragment.mDrawerLayout.openDrawer(Gravity.START);
        }
    }
}
