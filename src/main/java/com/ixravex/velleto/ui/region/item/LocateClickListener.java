/*
 * Handles taps on the located-region row by acting on the item's current status; taps while idle
 * or still locating do nothing.
 */
package com.ixravex.velleto.ui.region.item;

import android.view.View;

class LocateClickListener implements View.OnClickListener {

  final RegionLocateItem locateItem;
  final RegionLocateItem.ViewHolder holder;

  LocateClickListener(RegionLocateItem item, RegionLocateItem.ViewHolder holder) {
    this.locateItem = item;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    switch (locateItem.status) {
      case LOCATE_DONE: {
        if (locateItem.locateRegion != null && locateItem.listener != null) {
          // Event code 1 marks a pick of the located region, which is passed as both arguments.
          locateItem.listener.onEvent(1, locateItem.locateRegion, locateItem.locateRegion);
        }
        break;
      }
      case FAIL: {
        // Back in NONE with no region known, the rebind registers for location again and shows the
        // locating text.
        locateItem.status = RegionLocateItem.Status.NONE;
        locateItem.onBindViewHolder(holder);
        break;
      }
    }
  }
}
