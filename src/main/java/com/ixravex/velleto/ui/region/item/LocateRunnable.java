/*
 * Deferred rebind of a located-region row, posted 500 ms after a location result so the row
 * redraws for its new status.
 */
package com.ixravex.velleto.ui.region.item;

class LocateRunnable implements Runnable {

  final RegionLocateItem locateItem;
  final RegionLocateItem.ViewHolder holder;

  LocateRunnable(RegionLocateItem item, RegionLocateItem.ViewHolder holder) {
    this.locateItem = item;
    this.holder = holder;
  }

  @Override
  public void run() {
    locateItem.onBindViewHolder(holder);
  }
}
