/*
 * Handles OK on the optional update dialog by starting the update. Unlike the forced path, the
 * main activity stays open.
 */
package com.ixravex.velleto.ui.activity;

import android.content.DialogInterface;

import com.ixravex.velleto.ui.schedule.util.UpdateHelper;

class UpdateClickListener implements DialogInterface.OnClickListener {

	final TicketNewActivity activity;

    UpdateClickListener(TicketNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UpdateHelper.startUpdate(activity);
	}

}
