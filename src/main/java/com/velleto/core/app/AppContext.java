/*
 * Process-wide holder created by init(Application, ttid), which registers it for activity
 * lifecycle callbacks so it can track the activity created or resumed last. Brand strings live in
 * public static fields written by the instance setters, while host, gmt, drawables and the clock
 * offset live on the instance. getInstance and getSettings return the same object and both are
 * null until init runs. Server time is the device clock plus the offset given to setTimeDiff.
 */
package com.velleto.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * App-wide settings and state: the application, brand strings, deep-link scheme/host, route
 * action prefix, loading drawable, server-corrected clock and the current activity.
 * getSettings() is the same instance; the setters are its settings side.
 */
public class AppContext implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until init(Application, String) runs; each call replaces it with a new instance.
     */
    private static AppContext instance;

    public static String appName = "";
    public static String appKey = "";
    public static String brand = "";
    public static String actionPrefix = "";
    public static String scheme = "";

    private final Application application;
    private final String ttid;
    private String host;
    private String gmt;
    private Drawable loadingDrawable;
    private Drawable titleBarBackground;
    /**
     * Volatile so that an offset written by a time sync on one thread is seen by readers on
     * others.
     */
    private volatile long timeDiff;
    /**
     * The activity created or resumed last; cleared only when that same activity is destroyed.
     */
    private Activity currentActivity;

    private AppContext(Application application, String ttid) {
        this.application = application;
        this.ttid = ttid;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static void init(Application application, String ttid) {
        instance = new AppContext(application, ttid);
    }

    /**
     * Only makes sure the brand strings are set; they never become null.
     */
    public static void init() {
        // Only brand is checked here; a null brand becomes an empty string.
        if (brand == null) {
            brand = "";
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext getSettings() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public String getPackageName() {
        return application.getPackageName();
    }

    public int getVersionCode() {
        try {
            // Falls back to 0 when the package lookup fails.
            return application.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public boolean isDebugEnvironment() {
        // True when the installed app's manifest marks it debuggable.
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void setScheme(String value) {
        scheme = value;
    }

    public void setAppName(String value) {
        appName = value;
    }

    public void setAction(String value) {
        // A null action becomes an empty string, so prefixes built from it never contain "null".
        actionPrefix = value == null ? "" : value;
    }

    /**
     * One flavor value sets appKey, brand and appName together; a later setAppName changes only
     * appName.
     */
    public void setFlavor(String value) {
        appKey = value;
        brand = value;
        appName = value;
    }

    public void setHost(String value) {
        host = value;
    }

    public String getHost() {
        return host;
    }

    public void setGmt(String value) {
        gmt = value;
    }

    public String getGmt() {
        return gmt;
    }

    public void setLoadingDrawable(Drawable drawable) {
        loadingDrawable = drawable;
    }

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public Drawable getLoadingAnimation() {
        // Returns the same drawable as getLoadingDrawable.
        return loadingDrawable;
    }

    public void setBackground(Drawable drawable) {
        titleBarBackground = drawable;
    }

    public Drawable getTitleBarBackground() {
        return titleBarBackground;
    }

    /**
     * Difference between the server's clock and this device's, set by the time sync.
     */
    public void setTimeDiff(long diff) {
        // A positive value means the server is ahead: a server 1000 ms ahead gives 1000, and
        // getCurrentTime adds it to the device clock.
        timeDiff = diff;
    }

    public long getCurrentTime() {
        // Example: a device clock of 50000 ms with an offset of -200 gives 49800.
        return System.currentTimeMillis() + timeDiff;
    }

    public long getCurrentTimeMillis() {
        return getCurrentTime();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creation also sets it, so an activity counts as current before it is resumed.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying any other activity leaves the field unchanged; after this it stays null until
        // another activity is created or resumed.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
