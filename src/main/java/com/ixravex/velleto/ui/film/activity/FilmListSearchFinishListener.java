/*
 * Click handler that closes the search screen by finishing the activity it was given when
 * constructed.
 */
package com.ixravex.velleto.ui.film.activity;

import android.view.View;

//搜索页面取消按钮的点击
class FilmListSearchFinishListener implements View.OnClickListener {
	FilmListSearchActivity	activity;

	FilmListSearchFinishListener(FilmListSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
