/*
 * Handles the pending-order check that comes before choosing a show class, with a progress dialog
 * while it runs. On success, a positive count shows the server message with OK, which opens the
 * order list, and Cancel. Any other count moves on to selectShowClass. A failure also moves on,
 * except for error 1050, which stops without any message.
 */
package com.ixravex.velleto.ui.schedule.helper;

import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.ixravex.velleto.biz.order.GetPenddingOrderResponse;
import com.ixravex.velleto.model.common.ShowClassMo;
import com.ixravex.cinemaxuae.R;

class PendingOrderResponseListener implements OnHermesResponseListener {
    final ScheduleHelper helper;
    final ShowClassMo showClass;

    PendingOrderResponseListener(ScheduleHelper helper, ShowClassMo showClass) {
        this.helper = helper;
        this.showClass = showClass;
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

            GetPenddingOrderResponse res = (GetPenddingOrderResponse) response.response;
            // A count of zero or less is treated as having no pending order.
            if (res.count > 0) {
                helper.getActivity().showAlert(
                        null,
                        res.message,
                        helper.getActivity().getString(R.string.ok),
                        helper.pendingOrderListener,
                        helper.getActivity().getString(R.string.cancel),
                        null);

            } else {
                helper.selectShowClass(showClass);
            }
        }
    }

    @Override
    public void onFail(int error, String msg) {
        if (helper.isActivityAlive()) {
            helper.getActivity().dismissProgressDialog();
            // Every other failure still lets the user continue to seat selection.
            if (1050 != error) {
                helper.selectShowClass(showClass);
            }
        }
    }
}
