/*
 * Click handler for views tagged with a SeatItem: it deselects that seat in the fragment's seat
 * table, then reloads the fragment's selected-seat list from the table.
 */
package com.ixravex.velleto.ui.seat.select;

import android.view.View;

import com.ixravex.velleto.ui.seat.widget.SeatItem;

class SeatClickHandler implements View.OnClickListener {
  final SelectSeatFragment panel;

  SeatClickHandler(SelectSeatFragment panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View view) {
    SeatItem s = (SeatItem)view.getTag();
    panel.seatTable.setSeatSelected(s,false);
    panel.updateSelectedSeats(panel.seatTable.getSelectedSeats());
  }
}
