/*
 * Applies a favourite-change broadcast to the cinema list. The TheatreMo in the intent is matched
 * by id against the presenter's cached cinemas, the first match takes its favourite flag, and the
 * presenter redraws. The cached objects are changed in place, so the reassignment puts back the
 * same list.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.presenter.cinema.CinemaListPresenter;

import java.util.List;

class FavoriteChangeReceiver extends BroadcastReceiver {
	final CinemaListFragment fragment;

	FavoriteChangeReceiver(CinemaListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		TheatreMo mo = (TheatreMo) intent.getSerializableExtra("cinema_detail_mo");
		List<TheatreMo> theatreMoList = ((CinemaListPresenter) fragment.presenter).cinemas;
		for (TheatreMo tm : theatreMoList) {
			if (tm.id.equals(mo.id)) {
				tm.favorite = mo.favorite;
				break;
			}
		}
		((CinemaListPresenter) fragment.presenter).cinemas = theatreMoList;
		((CinemaListPresenter) fragment.presenter).showCinemas();
	}
}
