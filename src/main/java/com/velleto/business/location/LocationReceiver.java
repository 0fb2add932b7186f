/*
 * Receives the local broadcast carrying the outcome of the location settings resolution dialog,
 * then resumes the lookup or reports null.
 */
package com.velleto.business.location;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velleto.core.app.AppContext;

/**
 * Receives the outcome of the location settings resolution dialog.
 */
class LocationReceiver extends BroadcastReceiver {
    final LocationFinder finder;
    LocationReceiver(LocationFinder finder) {
        this.finder = finder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //receive my broadcast and no other one!
        if("googleloacation".equals(intent.getAction())){

            //success or fail？
            int resultCode = intent.getIntExtra("KEY_GOOGLE_LOCATION", 0);
            // A missing extra defaults to 0, which is not RESULT_OK, so it counts as failure.
            boolean succ = (Activity.RESULT_OK == resultCode);

            if (succ) {//success
                finder.requestLocation();
            } else {//fail
                finder.notifyListeners(null);
            }
        }

        // Unregisters after any delivery, so one dialog yields one answer;
        // LocationSettingsCallback registers it again before showing the next dialog.
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext())
                .unregisterReceiver(this);
    }
}
