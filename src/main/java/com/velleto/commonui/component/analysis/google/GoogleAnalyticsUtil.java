/*
 * Static helpers that forward analytics calls to Google Analytics and to the Alibaba MAN SDK.
 */
package com.velleto.commonui.component.analysis.google;

import android.app.Application;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.velleto.core.app.AppContext;
import com.velleto.util.CacheStore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

/**
 * a simple wrapper
 */
public class GoogleAnalyticsUtil
{
    private final static String TAG = "a";

    public static void initGoogleAnalytics(Application application)
    {
        // Sends any hits already queued on the device.
        GoogleAnalytics.getInstance(application).dispatchLocalHits();
    }

    public static void sendAlibabaEventWithValue(String event, String value){
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount(event,value);
    }

    public static void sendEmptyAlibabaEvent(){
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount("","");
    }

    public static void sendAlibabaEvent(String event){
        // Unlike the two methods above, this reports through userRegister rather than
        // updateUserAccount.
        MANServiceProvider.getService().getMANAnalytics().userRegister(event);
    }

    public static void sendScreenView(String screenName)
    {
        // A new Tracker is built on every call from the tracking id cached under
        // KEY_GA_TRACKING_ID, so a change to that id applies from the next screen view.
        Tracker tracker =
                GoogleAnalytics.getInstance(AppContext.getInstance().getContext()).newTracker(CacheStore.getInstance()
                        .getString("KEY_GA_TRACKING_ID"));
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void sendGaEvent(String screenName, String clickLabel, String...params)
    {
    }
}
