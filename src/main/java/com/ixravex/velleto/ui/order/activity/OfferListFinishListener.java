/*
 * Click handler that closes the offer list screen by finishing its activity, whichever view was
 * clicked.
 */
package com.ixravex.velleto.ui.order.activity;

import android.view.View;

class OfferListFinishListener implements View.OnClickListener {
    final OfferListActivity activity;

    OfferListFinishListener(OfferListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
