/*
 * Click handler for the search screen's clear button: empties the activity's search field, then
 * hides the soft keyboard.
 */
package com.ixravex.velleto.ui.film.activity;

import android.view.View;

class FilmListSearchClearListener implements View.OnClickListener {
	FilmListSearchActivity	activity;

	FilmListSearchClearListener(FilmListSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.searchEditText.setText("");  //搜索框清空
		activity.hideKeyboard();
	}
}
