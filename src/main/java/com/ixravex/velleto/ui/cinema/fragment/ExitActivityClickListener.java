package com.ixravex.velleto.ui.cinema.fragment;

import android.view.View;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;

class ExitActivityClickListener implements View.OnClickListener {
    final CinemaListWithFilmFragment$3 fragment;
    ExitActivityClickListener(CinemaListWithFilmFragment$3 outerListener) {
        this.fragment = outerListener;
    }

    /**
     * Opens the order list, then finishes the host activity so Back does not return to it.
     */
    public void onClick(View arg0) {
        Navigator.openUri(this.fragment.this$0.getActivity(), Routes.ORDER_LIST);
        this.fragment.this$0.getActivity().finish();
    }
}
