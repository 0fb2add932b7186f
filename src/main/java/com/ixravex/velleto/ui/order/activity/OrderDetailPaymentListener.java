/*
 * Dialog button handler that sends the user from an order's detail screen back to seat picking. It
 * packs the shown order's cinema, schedule, seating area, seat lock and ticket count into a Bundle
 * for the seat-pick route.
 */
package com.ixravex.velleto.ui.order.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;

class OrderDetailPaymentListener implements DialogInterface.OnClickListener {
    final OrderDetailActivity owner;

    OrderDetailPaymentListener(OrderDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("cinemaid", owner.orderDetailData.cinema.id);
        bundle.putString("scheduleid", owner.orderDetailData.schedule.id);
        // Only the first seating area is used, and its id is turned into a string; an empty
        // seatingAreas list throws here.
        bundle.putString("levelid", "" + owner.orderDetailData.seatingAreas.get(0).getSeatingAreaId());
        bundle.putString("transid", owner.orderDetailData.seatLock.lockId);
        bundle.putInt("ticketcount", owner.ticketQuantity);
        bundle.putInt("transCount", owner.ticketQuantity);
        bundle.putBoolean("isAllSeat", owner.orderDetailData.cinema.loadAllSeat);
        Navigator.launchAction(owner, Routes.SEAT_PICK, bundle);
    }
}
