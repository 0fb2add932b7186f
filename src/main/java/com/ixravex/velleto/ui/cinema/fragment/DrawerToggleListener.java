/*
 * Toggles the start-edge drawer of the fragment's drawer layout, closing it if open and otherwise
 * opening it. Gravity.START follows layout direction, so the drawer side flips in right-to-left
 * layouts.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.view.Gravity;
import android.view.View;

class DrawerToggleListener implements View.OnClickListener {
	final CinemaListFragment fragment;

	DrawerToggleListener(CinemaListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.drawerLayout.isDrawerOpen(Gravity.START)) {
			fragment.drawerLayout.closeDrawer(Gravity.START);
		} else {
			fragment.drawerLayout.openDrawer(Gravity.START);
		}
	}
}
