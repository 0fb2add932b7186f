/*
 * Click handler that sends a tap on the payment gateway screen's back control to the activity's
 * own back-press handling.
 */
package com.ixravex.velleto.ui.order.activity;

import android.view.View;

class PaymentGatewayBackListener implements View.OnClickListener {
    final PaymentGatewayActivity activity;

    PaymentGatewayBackListener(PaymentGatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
