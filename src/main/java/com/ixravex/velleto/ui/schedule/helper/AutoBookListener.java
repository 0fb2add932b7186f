/*
 * Handles the auto-book-seat request for a ScheduleHelper. A progress dialog shows while the
 * request runs. On success the listener either shows the server message, whose OK button goes on
 * to the product page, or goes to that page directly. On failure it shows the error text. Each
 * callback first checks that the activity is still alive.
 */
package com.ixravex.velleto.ui.schedule.helper;

import android.text.TextUtils;

import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.ixravex.velleto.biz.order.AutoBookSeatResponse;
import com.ixravex.cinemaxuae.R;

class AutoBookListener implements OnHermesResponseListener {
    final ScheduleHelper helper;

    AutoBookListener(ScheduleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPrepare() {
        if (helper.isActivityAlive()) {
            helper.getActivity().showProgressDialog();
        }
    }

    @Override
    public void onSuccess(HermesResponse response) {
        if (helper.isActivityAlive()) {
            helper.getActivity().dismissProgressDialog();

            // The cast expects an AutoBookSeatResponse. A non-empty message only delays the
            // navigation; it does not stop it.
            AutoBookSeatResponse autoBookSeatResponse = (AutoBookSeatResponse) response.response;
            if (!TextUtils.isEmpty(autoBookSeatResponse.message)) {

                helper.getActivity().showAlert(
                        "",
                        autoBookSeatResponse.message,
                        helper.getActivity().getString(R.string.ok),
                        new RetryClickListener(this, response),
                        null,
                        null);
            } else {
                helper.openProductPage(response);
            }
        }
    }

    @Override
    public void onFail(int error, String msg) {
        if (helper.isActivityAlive()) {
            helper.getActivity().dismissProgressDialog();
            helper.getActivity()
                    .showAlert("", msg, helper.getActivity().getString(R.string.ok), null, null, null);
        }
    }
}
