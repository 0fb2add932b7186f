package com.velleto.business.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationServices;

/**
 * Reads the last known location and falls back to requesting a fresh update.
 */
class LocationFetchTask implements Runnable {
    final LocationFinder finder;
    LocationFetchTask(LocationFinder finder) {
        this.finder = finder;
    }
    @Override
    public void run() {
        // Any exception here, including one from reverse geocoding, reaches listeners as a null
        // result.
        try {
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(finder.apiClient);

            // With no fix, the fresh update request is posted to the main looper rather than made
            // on this worker thread.
            if (lastLocation == null) {
                //no last known location, request a fresh update
                new Handler(Looper.getMainLooper()).post(new LocationRequestTask(this));
            } else {
                finder.reverseGeocode(lastLocation);
            }
        } catch (Exception e) {
            finder.notifyListeners(null);
        }
    }
}
