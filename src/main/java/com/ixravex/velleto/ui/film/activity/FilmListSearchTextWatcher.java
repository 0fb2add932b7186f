package com.ixravex.velleto.ui.film.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

//搜索页面的edittext的监听,有输入则发起请求
class FilmListSearchTextWatcher implements TextWatcher {

	FilmListSearchActivity	activity;

	FilmListSearchTextWatcher(FilmListSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Input is trimmed, so whitespace-only text counts as empty: results are cleared and no
		// request is sent. It is lower-cased to match the lower-cased film names.
		String term = s.toString().toLowerCase().trim();

		if (TextUtils.isEmpty(term)) {
			activity.adapter.clearItems();
			activity.clearButton.setVisibility(View.GONE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
			// A fresh task is started for every non-empty change, so each keystroke sends its own
			// request.
			activity.new SearchTask().execute(term);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
