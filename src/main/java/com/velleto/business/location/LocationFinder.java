/*
 * Wraps the fused location provider in a one-shot lookup that ends with a reverse-geocoded
 * RegionLocation. addListener queues a callback and leads, through connection and a settings
 * check, to LocationFetchTask, which reads the last known location or falls back to
 * LocationRequestTask for one fresh fix. Every outcome, with null for failure, goes through
 * notifyListeners, which drains all queued callbacks on the main thread. The helper classes reach
 * back into this singleton through its package-private fields and methods.
 */
package com.velleto.business.location;

import android.content.BroadcastReceiver;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velleto.core.app.AppContext;
import com.velleto.util.CollectionUtil;
import com.velleto.util.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for getting location information from the fused location provider and acting as a
 * more useful interface than the Android API.
 */
public class LocationFinder implements GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{
    private static LocationFinder instance;

    static final String TAG = "a";

    /** Interface for notification*/
    public interface LocationCallback {
        void onLocationResult(RegionLocation location);
    }

    /**
     * Set by LocationSettingsCallback after its first resolution attempt, even one that threw;
     * while it is true, a RESOLUTION_REQUIRED result reports null instead of showing the dialog
     * again.
     */
    boolean resolutionStarted = false;//mean has called startResolutionForResult()
    GoogleApiClient apiClient;
    BroadcastReceiver receiver = new LocationReceiver(this);
    /**
     * Callbacks are removed once notified, so a caller must add itself again for each lookup.
     */
    List<LocationCallback> listeners = new ArrayList<>();
    private LocationRequest locationRequest = new LocationRequest();

    LocationFinder() {
        // Used only for the settings check; LocationRequestTask builds its own request with the
        // same values for the fresh fix.
        locationRequest.setInterval(500L);
        locationRequest.setFastestInterval(500L);
        locationRequest.setNumUpdates(1);
        locationRequest.setPriority(102);

        apiClient = new GoogleApiClient.Builder(AppContext.getInstance().getContext())
                .addApi(LocationServices.API).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this).build();
    }

    /**
     * Created on first call; the constructor needs AppContext's context, so AppContext must be
     * ready before then.
     */
    public static LocationFinder getInstance() {
        if (instance == null) {
            instance = new LocationFinder();
        }
        
        return instance;
    }

    @Override
    public void onConnected(Bundle bundle) {
        checkLocationSettings();
    }

    @Override
    public void onConnectionSuspended(int i) {
        notifyListeners(null);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        notifyListeners(null);
    }

    /**
     * Registers an observer to be routed location updates.
     */
    public void addListener(LocationCallback callback) {
        listeners.add(callback);
        // Both branches end in checkLocationSettings, the connect branch by way of onConnected.
        // Each call while connected starts its own check, and any one result drains every listener
        // queued so far.
        if (!apiClient.isConnected()) {
            apiClient.connect();//come into callback action
        }else{
            checkLocationSettings();
        }
    }

    /**
     * Fetches the last known location on a background thread.
     */
    final void requestLocation() {
        // A new thread keeps the last-location read and the blocking Geocoder lookup that follows
        // off the caller's thread.
        new Thread(new LocationFetchTask(this)).start();
    }

    /**
     * reverse geocode latitude and longitude to an address
     * @param location location
     */
    void reverseGeocode(Location location) {
        if (location != null) {
            RegionLocation fuzzy = new RegionLocation();
            fuzzy.location = location;
            fuzzy.latitude = location.getLatitude();
            fuzzy.longitude = location.getLongitude();

            Address address;
            try {
                // Asks for at most one address. If anything throws, the catch still reports fuzzy
                // with its coordinates; address and cityName stay null unless they were already
                // assigned.
                List<Address> addresses = new Geocoder(AppContext.getInstance().getContext()).getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);

                if (CollectionUtil.isEmpty(addresses)) {
                    fuzzy.address = "";
                    fuzzy.cityName = "";
                } else {
                    address = addresses.get(0);

                    StringBuilder sb = new StringBuilder();
                    // getMaxAddressLineIndex is -1 when there are no lines, giving an empty
                    // string. Empty lines are skipped and a comma precedes each later non-empty
                    // line, so "1 Main St" and "Springfield" join as "1 Main St, Springfield".
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        if (!TextUtils.isEmpty(address.getAddressLine(i))) {
                            if (i > 0) {
                                sb.append(", ");
                            }
                            sb.append(address.getAddressLine(i));
                        }
                    }

                    fuzzy.address = sb.toString();
                    fuzzy.cityName = address.getLocality();
                }
                notifyListeners(fuzzy);
            } catch (Exception e) {
                Logger.logError(TAG, e.toString());
                notifyListeners(fuzzy);
            }
        } else {
            notifyListeners(null);
        }
    }

    /**
     * notify all observers that a location has been found
     * @param location RegionLocation
     */
    void notifyListeners(RegionLocation location) {
        // Whichever thread found the result, LocationNotifier calls and removes the callbacks on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new LocationNotifier(this, location));
    }

    /**
     * Check whether location settings meet our needs
     */
    private void checkLocationSettings() {

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());

        result.setResultCallback(new LocationSettingsCallback(this));
    }

}
