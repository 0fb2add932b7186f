/*
 * Closes the CinemaDetailActivity it holds when clicked; the detail screen uses it for its title
 * bar back button.
 */
package com.ixravex.velleto.ui.cinema.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final CinemaDetailActivity activity;

	BackClickListener(CinemaDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
