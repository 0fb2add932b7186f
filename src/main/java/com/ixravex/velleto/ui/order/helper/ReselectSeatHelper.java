/*
 * Releases the seats held for a transaction and then ends the current screen with result code 11.
 * reselect unlocks at once, while reselectWithDialog asks first and unlocks only on the positive
 * button. The helper is itself the unlock response listener: it shows progress while the request
 * runs and finishes the activity on success and on failure alike. Each callback first checks that
 * the activity still exists and is not finishing.
 */
package com.ixravex.velleto.ui.order.helper;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.velleto.commonui.component.activity.BaseActivity;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.ixravex.velleto.biz.order.OrderBusinessService;
import com.ixravex.cinemaxuae.R;

import java.lang.ref.WeakReference;

public class ReselectSeatHelper implements OnHermesResponseListener {
    /**
     * Held weakly, so a pending unlock request does not keep a closed activity reachable;
     * callbacks may find it already cleared.
     */
    private WeakReference<BaseActivity> activityWeakReference;
    private OrderBusinessService orderBusinessService;
    private String tId;
    private String cinemaId;
    private String desc;

    private ReselectSeatHelper(BaseActivity activity, String cinemaid, String tid, String desc) {
        activityWeakReference = new WeakReference<>(activity);
        orderBusinessService = new OrderBusinessService();
        tId = tid;
        this.cinemaId = cinemaid;
        this.desc = desc;
    }

    /**
     * Unlocks without asking; desc is null on this path and is never read.
     */
    public static void reselect(BaseActivity activity, String cinemaid, String tid) {
        new ReselectSeatHelper(activity, cinemaid, tid, null).unlockSeats();
    }

    public static void reselectWithDialog(BaseActivity activity, String cinemaid, String tid, String desc) {
        new ReselectSeatHelper(activity, cinemaid, tid, desc).showDialog();
    }

    private void showDialog() {
        String tmp = desc;
        // A null or empty desc falls back to the default cancel-seat text.
        if (TextUtils.isEmpty(tmp)) {
            tmp = getActivity().getString(R.string.cancel_seat_desc);
        }
        AlertDialog builder = new AlertDialog.Builder(getActivity(), R.style.Theme_CommonDialog_Alert)
                .setTitle(getActivity().getString(R.string.cancel_seat_title))
                .setMessage(tmp)
                .setNegativeButton(getActivity().getString(R.string.no), null)
                .setPositiveButton(getActivity().getString(R.string.go_back), new ReselectCancelListener(this))
                .setCancelable(false).create();
        // Touching outside closes the dialog without unlocking, just as the negative button with
        // its null listener does.
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }

    final void unlockSeats() {
        // The literal "mobile" is sent along with the cinema and transaction ids; responses arrive
        // through this object's onPrepare, onSuccess and onFail.
        orderBusinessService.unlockSeats(cinemaId, "mobile", tId, this);
    }


    @Override
    public void onPrepare() {
        if (isActivityVisiable()) {
            getActivity().showProgressDialog();
        }
    }

    @Override
    public void onSuccess(HermesResponse result) {
        if (isActivityVisiable()) {
            getActivity().dismissProgressDialog();
            getActivity().setResult(11);
            getActivity().finish();
        }
    }

    @Override
    public void onFail(int status, String errorMessage) {
        if (isActivityVisiable()) {
            getActivity().dismissProgressDialog();
            // Failure is handled the same way as success, so the screen closes with result 11 even
            // when the seats may not have been released.
            getActivity().setResult(11);
            getActivity().finish();
        }
    }

    private boolean isActivityVisiable() {
        return (activityWeakReference != null && activityWeakReference.get() != null
                && !activityWeakReference.get().isFinishing());
    }

    private BaseActivity getActivity() {
        return activityWeakReference.get();
    }
}
