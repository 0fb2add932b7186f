/*
 * Handles OK on the mandatory update dialog. It starts the update, closes the main activity
 * without the exit prompt, and then tells the application it is entering the background.
 */
package com.ixravex.velleto.ui.activity;

import android.content.DialogInterface;

import com.velleto.core.app.AppContext;
import com.ixravex.velleto.application.TicketNewApplication;
import com.ixravex.velleto.ui.schedule.util.UpdateHelper;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {

	final TicketNewActivity activity;

    ForceUpdateClickListener(TicketNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UpdateHelper.startUpdate(activity);
		activity.finishWithoutPrompt();
		((TicketNewApplication) AppContext.getInstance().getApplication()).enterBackground();
	}

}
