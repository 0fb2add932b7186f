/*
 * Asks the fused provider for exactly one fresh location when no last known location exists;
 * LocationUpdateListener receives the fix.
 */
package com.velleto.business.location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Requests a single location update.
 */
class LocationRequestTask implements Runnable {
    final LocationFetchTask fetchTask;
    LocationRequestTask(LocationFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }
    @Override
    public void run() {
        try {
            LocationRequest request = new LocationRequest();
            request.setInterval(500L);
            request.setFastestInterval(500L);
            request.setNumUpdates(1);
            request.setPriority(102);
            // LocationFetchTask posts this task to the main thread because this form of
            // requestLocationUpdates delivers to the calling thread's looper.
            LocationServices.FusedLocationApi.requestLocationUpdates(fetchTask.finder.apiClient, request, new LocationUpdateListener(this));
        } catch (Exception e) {
            // A null location makes reverseGeocode report failure.
            fetchTask.finder.reverseGeocode(null);
        }
    }
}
