// Stand-in for Google Play services' com.google.android.gms.location.LocationServices (play-services-location 15/16).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    /**
     * The library types this as Api<Api.ApiOptions.NoOptions>; this stub uses Void.
     */
    public static final Api<Void> API = new Api<>();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();
}
