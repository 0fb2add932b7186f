/*
 * Receives the single fresh fix requested by LocationRequestTask and passes it, through the task
 * chain, to LocationFinder.reverseGeocode.
 */
package com.velleto.business.location;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

/**
 * Forwards a received location update to reverse geocoding.
 */
class LocationUpdateListener implements LocationListener {
    final LocationRequestTask requestTask;
    LocationUpdateListener(LocationRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void onLocationChanged(Location location) {
        requestTask.fetchTask.finder.reverseGeocode(location);
    }
}
