/*
 * Runnable that opens the order detail route for the activity's transaction id, launching from
 * whichever activity is current when it runs.
 */
package com.ixravex.velleto.ui.order.activity;

import android.os.Bundle;

import com.velleto.core.app.AppContext;
import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;

class BookingResultRunnable implements Runnable {
    final BookingResultActivity activity;

    BookingResultRunnable(BookingResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("transid", activity.transId);
        Navigator.launchAction(AppContext.getInstance().getCurrentActivity(), Routes.ORDER_DETAIL, bundle);
    }
}
