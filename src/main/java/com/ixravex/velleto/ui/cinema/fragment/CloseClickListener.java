/*
 * Finishes the activity hosting the given CinemaListWithFilmFragment when clicked, closing that
 * screen.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final CinemaListWithFilmFragment fragment;

	CloseClickListener(CinemaListWithFilmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getBaseActivity().finish();
	}
}
