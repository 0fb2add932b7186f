/*
 * Click handler that opens the order list route through Navigator, then finishes the hosting
 * activity so going back does not return to this screen.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.view.View;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;

class ExitActivityClickListener implements View.OnClickListener {
    final CinemaListWithFilmFragment fragment;
    ExitActivityClickListener(CinemaListWithFilmFragment outerListener) {
        this.fragment = outerListener;
    }

    public void onClick(View arg0) {
        Navigator.openUri(this.fragment.getActivity(), Routes.ORDER_LIST);
        this.fragment.getActivity().finish();
    }
}
