/*
 * Runnable that calls scrollToStart on the held seat table when run.
 */
package com.ixravex.velleto.ui.seat.widget;

class RefreshRunnable implements Runnable {
    final SeatTable table;
    
    RefreshRunnable(final SeatTable table) {
        this.table = table;
    }
    
    @Override
    public void run() {
        this.table.scrollToStart();
    }
}
