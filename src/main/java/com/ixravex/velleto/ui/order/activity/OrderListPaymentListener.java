/*
 * Dialog button handler that returns from the order list to seat picking for the activity's
 * selected order. It passes the order's cinema, schedule, first seating area and seat lock id,
 * plus the activity's total quantity.
 */
package com.ixravex.velleto.ui.order.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;

class OrderListPaymentListener implements DialogInterface.OnClickListener {
    final OrderListActivity owner;

    OrderListPaymentListener(OrderListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("cinemaid", owner.selectedOrder.cinema.id);
        bundle.putString("scheduleid", owner.selectedOrder.schedule.id);
        bundle.putString("levelid", "" + owner.selectedOrder.seatingAreas.get(0).getSeatingAreaId());
        bundle.putString("transid", owner.selectedOrder.seatLock.lockId);
        // The same count fills both ticketcount and transCount, so the seat-pick screen receives
        // matching values.
        bundle.putInt("ticketcount", owner.totalQuantity);
        bundle.putInt("transCount", owner.totalQuantity);
        bundle.putBoolean("isAllSeat", owner.selectedOrder.cinema.loadAllSeat);
        Navigator.launchAction(owner, Routes.SEAT_PICK, bundle);
    }
}
