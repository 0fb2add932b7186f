// Stand-in for Google Play services' com.google.android.gms.location.LocationRequest (play-services-location 15/16).
// The stand-in fused provider answers from the last known locations, so the settings only take part in the calls.
package com.google.android.gms.location;

public final class LocationRequest {
    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
