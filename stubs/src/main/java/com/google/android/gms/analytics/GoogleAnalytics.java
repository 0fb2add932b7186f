// Stand-in for Google Play services' com.google.android.gms.analytics.GoogleAnalytics (play-services-analytics
// 15/16): sends nothing anywhere; its trackers drop their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void dispatchLocalHits() {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
