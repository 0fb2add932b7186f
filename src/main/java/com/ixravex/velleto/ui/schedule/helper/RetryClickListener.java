/*
 * OK-button listener for the auto-book message alert. It keeps the booking response and, when
 * clicked, opens the product page through the AutoBookListener's helper.
 */
package com.ixravex.velleto.ui.schedule.helper;

import android.content.DialogInterface;

import com.velleto.hermes.domain.HermesResponse;

class RetryClickListener implements DialogInterface.OnClickListener {
    final AutoBookListener listener;
    final HermesResponse response;

    RetryClickListener(AutoBookListener listener, HermesResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.helper.openProductPage(response);
    }
}
