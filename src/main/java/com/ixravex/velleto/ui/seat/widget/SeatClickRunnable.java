/*
 * Runnable that hands the table's draw layer to the snapshot listener. It does nothing when no
 * listener is set.
 */
package com.ixravex.velleto.ui.seat.widget;

class SeatClickRunnable implements Runnable {
    final SeatTable table;
    
    SeatClickRunnable(final SeatTable table) {
        this.table = table;
    }
    
    @Override
    public void run() {
        if (this.table.snapshotListener == null) {
            return;
        }
        // A recycled layer is not passed on.
        if (!this.table.drawLayer.isRecycled()) {
            this.table.snapshotListener.onSnapshot(this.table.drawLayer,false);
        }
    }
}
