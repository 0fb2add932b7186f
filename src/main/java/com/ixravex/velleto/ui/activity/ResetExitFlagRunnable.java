/*
 * Re-arms the main activity's press-again-to-exit prompt once its waiting window ends.
 */
package com.ixravex.velleto.ui.activity;

class ResetExitFlagRunnable implements Runnable {

    final TicketNewActivity activity;

    ResetExitFlagRunnable(TicketNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.firstBackPress = true;
    }

}
