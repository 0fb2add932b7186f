// Stand-in for Google Play services' com.google.android.gms.maps.SupportMapFragment (play-services-maps 15/16): a
// support Fragment with no view of its own (it draws no map); getMapAsync calls onMapReady on the main looper with
// the fragment's GoogleMap.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
