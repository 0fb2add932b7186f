/*
 * Records the list's scroll state in the fragment, keeping the first non-idle state until the list
 * is idle again. With the RecyclerView constants 0 idle, 1 dragging and 2 settling, the sequence
 * 1, 2, 0 stores 1, leaves it at 1, then stores 0.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.support.v7.widget.RecyclerView;

class ListScrollListener extends RecyclerView.OnScrollListener {
	final CinemaListFragment fragment;

	ListScrollListener(CinemaListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if (newState == 0) {
			if (fragment.scrollState == newState)
				return;
			fragment.scrollState = newState;
		} else {
			if (fragment.scrollState == 1 || fragment.scrollState == 2) {
				return;
			}
			fragment.scrollState = newState;
		}
	}
}
