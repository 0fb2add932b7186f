/*
 * Dialog button listener that opens the order list through ScheduleHelper.openOrderPage, whichever
 * button fired it.
 */
package com.ixravex.velleto.ui.schedule.helper;

import android.content.DialogInterface;

class OpenOrderClickListener implements DialogInterface.OnClickListener {
    final ScheduleHelper helper;

    OpenOrderClickListener(ScheduleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        helper.openOrderPage();
    }
}
