/*
 * Handles the confirm button of the logout dialog by calling the activity's logout, which clears
 * the session and rebuilds the drawer.
 */
package com.ixravex.velleto.ui.activity;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener {

	final TicketNewActivity activity;

    LogoutClickListener(TicketNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.logout();
	}

}
