/*
 * Opens cinema search with the presenter's cached cinemas, or shows a no-data toast when that list
 * is empty. The list travels in a SearchData extra on an action-string intent. The chosen cinema
 * returns through the fragment's onActivityResult, started here with request code 34.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.content.Intent;
import android.view.View;

import com.velleto.util.CollectionUtil;
import com.ixravex.velleto.domain.SearchData;
import com.ixravex.velleto.presenter.cinema.CinemaListPresenter;
import com.ixravex.cinemaxuae.R;

class SearchClickListener implements View.OnClickListener {
	final CinemaListFragment fragment;

	SearchClickListener(CinemaListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (CollectionUtil.isEmpty(((CinemaListPresenter) fragment.presenter).cinemas)) {
			fragment.showToast(R.string.empty_data, -1);
		} else {
			fragment.onPageButtonClick("cinemaList_Search_Click");
			Intent intent = new Intent("cinemasearch");
			SearchData searchData = new SearchData(((CinemaListPresenter) fragment.presenter).cinemas);
			intent.putExtra("cinema_search_list", searchData);
			fragment.startActivityForResult(intent, 34);
		}
	}
}
