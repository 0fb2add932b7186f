/*
 * Turns the result of the location settings check into the next step: fetch the location, show the
 * system resolution dialog once, or report null to the listeners.
 */
package com.velleto.business.location;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.velleto.core.app.AppContext;
import com.velleto.util.Logger;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Handles the result of the location settings check.
 */
class LocationSettingsCallback implements ResultCallback<LocationSettingsResult> {
    final LocationFinder finder;
    LocationSettingsCallback(LocationFinder finder) {
        this.finder = finder;
    }
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                finder.requestLocation();
                break;

            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                if(!finder.resolutionStarted){
                    // The receiver is registered before the dialog starts so its outcome broadcast
                    // cannot be missed; if starting throws, it is unregistered again and null is
                    // reported.
                    try {
                        // Show the dialog by calling startResolutionForResult(); the outcome
                        // arrives as a local broadcast.
                        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext())
                                .registerReceiver(finder.receiver, new IntentFilter("googleloacation"));

                        // Needs a current activity from AppContext to host the dialog; any failure
                        // here lands in the catch below.
                        status.startResolutionForResult(AppContext.getInstance().getCurrentActivity(),
                                1023);
                    } catch (Exception e) {
                        Logger.logError(LocationFinder.TAG, e.toString());
                        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext())
                                .unregisterReceiver(finder.receiver);
                        finder.notifyListeners(null);
                    }
                    // Set even when the dialog could not be started, so every later
                    // RESOLUTION_REQUIRED result reports null instead of retrying.
                    finder.resolutionStarted = true;
                }else{
                    finder.notifyListeners(null);
                }

                break;

            // The user cannot fix the settings here, so the lookup ends with null. Status codes
            // other than these three match no case and post nothing.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                finder.notifyListeners(null);
                break;
        }
    }
}
