/*
 * Dialog button handler that, whichever button fires it, passes the fragment's accumulated seat
 * ids and seat names, each turned into a string with toString, to the fragment's presenter for
 * submission.
 */
package com.ixravex.velleto.ui.seat.select;

import android.content.DialogInterface;

import com.ixravex.velleto.presenter.seat.SelectSeatPresenter;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
  final SelectSeatFragment panel;

  ConfirmDialogListener(SelectSeatFragment panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ( (SelectSeatPresenter) panel.presenter).submitSeatSelection(panel.seatIds.toString(),
      panel.seatNames.toString());
  }
}
