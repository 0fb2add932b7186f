/*
 * Acts on taps of the top-level drawer entries of the main activity. A group position means a
 * different entry depending on login state, matching the two lists fillDrawerMenu builds. Logged
 * in, the list is Home, Theatres, My Orders, Privacy Policy, Offer and Logout. Logged out, it is
 * Home, Theatres, Privacy Policy and Offer. Each case swaps the activity's currentFragment and
 * closes its drawer, opens a route, or shows the logout dialog.
 */
package com.ixravex.velleto.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.ExpandableListView;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.hermes.core.HermesLoginHandler;
import com.velleto.user.ui.LoginActivity;
import com.velleto.user.ui.LoginFragment;
import com.ixravex.velleto.ui.cinema.fragment.CinemaListFragment;
import com.ixravex.velleto.ui.film.fragment.FilmListModeFragment;
import com.ixravex.cinemaxuae.R;

class DrawerGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final TicketNewActivity activity;

    DrawerGroupClickListener(TicketNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {


        // Login state is read again at click time, so it must match the state used at the last
        // drawer rebuild, or positions map to the wrong entries.
        if (HermesLoginHandler.instance().isLogin()) {

            switch (groupPosition) {
                case 0:
                    // Home gets the launching intent's extras, as in setupViews.
                    activity.currentFragment = new FilmListModeFragment();
                    activity.currentFragment.setArguments(activity.getIntent().getExtras());
                    activity.replaceFragment(activity.currentFragment);
                    activity.drawerLayout.closeDrawer(GravityCompat.START);
                    break;
                case 2:
                    // Clears the login flag and rebuilds the drawer before choosing between the
                    // order list and the login screen.
                    LoginFragment.isLoginInProgress = false;

                    activity.refreshDrawerList();
                    if (HermesLoginHandler.instance().isLogin()) {
                        Navigator.openUri(activity, Routes.ORDER_LIST);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    }


                    break;
                case 1:
                    activity.currentFragment = new CinemaListFragment();
                    activity.replaceFragment(activity.currentFragment);
                    activity.drawerLayout.closeDrawer(GravityCompat.START);
                    break;
                case 3:
                    Bundle bundle = new Bundle();
                    bundle.putString("title", activity.getResources().getString(R.string.privacy_policy));
                    bundle.putString("url", "http://www.booking-portal.example/tnc/privacypolicy.html");
                    Navigator.launchAction(activity.getApplicationContext(), Routes.OPEN_URL, bundle);
                    break;
                // Position 4, the Offer group, has no case, so the list's default handling expands
                // or collapses it to show its children.
                case 5:
                    activity.showLogoutDialog();
                    break;
            }
        } else {
            // Here position 3 is the Offer group, and it is left to default expansion in the same
            // way.
            switch (groupPosition) {
                case 0:
                    activity.currentFragment = new FilmListModeFragment();
                    activity.currentFragment.setArguments(activity.getIntent().getExtras());
                    activity.replaceFragment(activity.currentFragment);
                    activity.drawerLayout.closeDrawer(GravityCompat.START);
                    break;
                case 1:
                    activity.currentFragment = new CinemaListFragment();
                    activity.replaceFragment(activity.currentFragment);
                    activity.drawerLayout.closeDrawer(GravityCompat.START);
                    break;
                case 2:
                    Bundle bundle = new Bundle();
                    bundle.putString("title", activity.getResources().getString(R.string.privacy_policy));
                    bundle.putString("url", "http://www.booking-portal.example/tnc/privacypolicy.html");
                    Navigator.launchAction(activity.getApplicationContext(), Routes.OPEN_URL, bundle);
                    break;


            }
        }


        // Returning false lets the list apply its default group click behavior, which is what
        // expands the Offer group.
        return false;

    }
}
