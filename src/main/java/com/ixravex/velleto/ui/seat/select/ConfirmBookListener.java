/*
 * OK listener for the seat-confirmed alert. It asks the presenter to reselect using the ext ids
 * and comma-joined names last gathered by collectSelectedSeats.
 */
package com.ixravex.velleto.ui.seat.select;

import android.content.DialogInterface;

import com.ixravex.velleto.presenter.seat.SelectSeatPresenter;

class ConfirmBookListener implements DialogInterface.OnClickListener {
    final SelectSeatFragment fragment;

    ConfirmBookListener(SelectSeatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        ((SelectSeatPresenter) fragment.presenter).reselectSeats(fragment.seatExtIds, fragment.seatNames.toString());
    }
}
