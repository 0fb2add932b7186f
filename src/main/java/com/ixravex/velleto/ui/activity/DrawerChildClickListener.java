/*
 * Opens one of five offer web pages when a child row of the drawer list is tapped. The child
 * position alone picks the page, because the drawer built by the main activity gives children only
 * to its Offer group. Each page opens on the open-url route with the offer title and its own
 * address.
 */
package com.ixravex.velleto.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.ixravex.cinemaxuae.R;

class DrawerChildClickListener implements ExpandableListView.OnChildClickListener {
    final TicketNewActivity activity;

    DrawerChildClickListener(TicketNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Positions 0 to 4 follow the order of the offer sub-menu entries in fillDrawerMenu, so
        // reordering one requires reordering the other. Any other position does nothing.
        switch (childPosition) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("title", activity.getResources().getString(R.string.offer));
                bundle.putString("url", "https://screenhouse.example/lock_and_stock.html?mobile");
                // Started from the application context rather than from the activity.
                Navigator.launchAction(activity.getApplicationContext(), Routes.OPEN_URL, bundle);
                break;
            case 1:

                Bundle bundle1 = new Bundle();
                bundle1.putString("title", activity.getResources().getString(R.string.offer));
                bundle1.putString("url", "https://screenhouse.example/fazaa.html?mobile");
                Navigator.launchAction(activity.getApplicationContext(), Routes.OPEN_URL, bundle1);
                break;

            case 2:

                Bundle bundle3 = new Bundle();
                bundle3.putString("title", activity.getResources().getString(R.string.offer));
                bundle3.putString("url", "https://screenhouse.example/Screenhouseoffer.html?mobile");
                Navigator.launchAction(activity.getApplicationContext(), Routes.OPEN_URL, bundle3);
                break;
            case 3:

                Bundle bundle4 = new Bundle();
                bundle4.putString("title", activity.getResources().getString(R.string.offer));
                bundle4.putString("url", "https://www.screenhouse.example/esaad.html?mobile");
                Navigator.launchAction(activity.getApplicationContext(), Routes.OPEN_URL, bundle4);
                break;
            case 4:

                Bundle bundle5 = new Bundle();
                bundle5.putString("title", activity.getResources().getString(R.string.offer));
                bundle5.putString("url", "https://www.screenhouse.example/RAK.html?mobile");
                Navigator.launchAction(activity.getApplicationContext(), Routes.OPEN_URL, bundle5);
                break;

        }
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
