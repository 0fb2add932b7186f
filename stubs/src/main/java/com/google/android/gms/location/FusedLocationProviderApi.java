// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi. It reports the
// device's last known location from Android's LocationManager (under Robolectric a run sets it through
// ShadowLocationManager.setLastKnownLocation): getLastLocation picks the newest last-known location of all
// providers (null when there is none); requestLocationUpdates calls the listener back exactly once, on the main
// looper, with that same location (or null).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class FusedLocationProviderApi {

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            final LocationListener listener) {
        final Location location = getLastLocation(client);
        new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(location));
        return new PendingResult<>(new Status(0));
    }
}
