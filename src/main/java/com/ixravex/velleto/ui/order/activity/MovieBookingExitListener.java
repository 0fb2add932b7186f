/*
 * Click listener that opens the order list route and then finishes the booking activity, which
 * removes the booking screen from the back stack.
 */
package com.ixravex.velleto.ui.order.activity;

import android.view.View;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;

class MovieBookingExitListener implements View.OnClickListener {
    final MovieBookingInfoActivity wrapper;

    MovieBookingExitListener(MovieBookingInfoActivity wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View view) {
        Navigator.openUri(wrapper, Routes.ORDER_LIST);
        wrapper.finish();
    }
}
