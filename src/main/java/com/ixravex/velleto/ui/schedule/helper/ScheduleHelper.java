/*
 * Runs booking from a schedule screen for one theatre and one schedule. The listeners in this
 * package call back into it. A pending-order result leads to selectShowClass. That method either
 * opens the auto-select dialog, whose count feeds autoBookSeat, or opens the seat-pick page. A
 * successful auto-book leads to openProductPage.
 */
package com.ixravex.velleto.ui.schedule.helper;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.commonui.component.activity.BaseActivity;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.ixravex.velleto.biz.order.AutoBookSeatResponse;
import com.ixravex.velleto.biz.order.OrderBusinessService;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.common.ShowClassMo;
import com.ixravex.velleto.ui.schedule.util.ScheduleAvailability;
import com.ixravex.velleto.ui.schedule.autoselect.AutoSelectDialog;
import com.ixravex.cinemaxuae.R;

import java.lang.ref.WeakReference;

public class ScheduleHelper {
    private static final String TAG = "a";

    /**
     * Held weakly, so getActivity may return null once the activity has been collected.
     */
    private WeakReference<BaseActivity> activityRef;
    private OrderBusinessService    orderService = new OrderBusinessService();
    private TheatreMo               theatre;
    private ScheduleMo              schedule;

    /**
     * Package-private because PendingOrderResponseListener passes it as the OK handler of its
     * alert.
     */
    DialogInterface.OnClickListener pendingOrderListener   = new OpenOrderClickListener(this);
    private OnHermesResponseListener autoBookListener    = new AutoBookListener(this);

    public ScheduleHelper(BaseActivity activity, TheatreMo theatre, ScheduleMo schedule) {
        this.activityRef = new WeakReference<>(activity);
        this.theatre = theatre;
        this.schedule = schedule;
    }

    final void openOrderPage() {
        Navigator.openUri(getActivity(), Routes.ORDER_LIST);
    }

    /**
     * Navigates only when a booking result exists. It copies the theatre id, lock id, lock time
     * and lock seconds into the bundle. It requires at least one schedule area, because the first
     * area's fbAvailable flag picks the target.
     */
    void openProductPage(HermesResponse response) {
        if (response != null && response.response != null) {
            AutoBookSeatResponse bookResponse = (AutoBookSeatResponse) response.response;
            Bundle              bundle = new Bundle();
            bundle.putString("cinemaid", theatre.id);
            bundle.putString("transid", bookResponse.lockId);
            bundle.putLong("lockStartTime", bookResponse.lockTime);
            bundle.putLong("lockDuration", bookResponse.lockSecond);
            Navigator
                    .launchAction(getActivity(), schedule.scheduleAreas.get(0).fbAvailable ? "fbproduct" : Routes.MOVIE_BOOKING_INFO, bundle);
        }
    }

    /**
     * A null show class opens the seat-pick page with level 0. A show class in default selection
     * mode asks for a count bounded by the theatre's minTicket and maxTicket. Any other show class
     * opens the seat-pick page for its area.
     */
    void selectShowClass(ShowClassMo showClass) {
        if (showClass != null) {
            if (ScheduleAvailability.isDefaultSelectionMode(showClass)) {
                AutoSelectDialog dialog = new AutoSelectDialog(getActivity(), new AutoSelectCallback(this, showClass));
                dialog.setTitle(getActivity().getString(R.string.auto_select_dialog_title));
                dialog.setRange(theatre.minTicket, theatre.maxTicket);
                dialog.show();
            } else {
                openLevelPage(showClass.AreaId);
            }

        } else {
            openLevelPage((String) null);
        }
    }

    private void openLevelPage(String levelId) {

        if (isActivityAlive()) {
            Bundle bundle = new Bundle();
            bundle.putString("cinemaid", theatre.id);
            bundle.putString("scheduleid", schedule.id);
            // A null or empty level id is sent as "0".
            bundle.putString("levelid", TextUtils.isEmpty(levelId) ? "0" : levelId);
            Navigator.launchAction(getActivity(), Routes.SEAT_PICK, bundle);
        }
    }

    final void autoBookSeat(String levelId, int quantity) {
        orderService.autoBookSeat(schedule.id, levelId, quantity, autoBookListener);
    }


    /**
     * False when the reference is unset, the activity has been collected, or it is finishing.
     */
    final boolean isActivityAlive() {
        return activityRef != null &&
               activityRef.get() != null &&
               !activityRef.get().isFinishing();
    }

    final BaseActivity getActivity() {
        return activityRef.get();
    }
}
