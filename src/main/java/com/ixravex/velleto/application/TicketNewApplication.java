/*
 * Application entry point that sets up shared services in onCreate. It initializes AppContext and
 * fills its settings from resources, then registers the HTTP client class and the login wrapper
 * for Hermes requests. After that it starts time syncing, Firebase with a Remote Config fetch, and
 * Google Analytics. Last, it registers the life-event receiver and announces app start.
 * enterBackground reverses the time sync, broadcasts the background event and stores a background
 * flag.
 */
package com.ixravex.velleto.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;

import com.velleto.core.app.AppContext;
import com.velleto.core.app.AppSettings;
import com.velleto.commonui.component.analysis.google.GoogleAnalyticsUtil;
import com.velleto.hermes.core.HermesClientFactory;
import com.velleto.hermes.core.HermesLoginHandler;
import com.velleto.hermes.time.TimeSyncer;
import com.google.firebase.FirebaseApp;
import com.ixravex.velleto.application.httpclient.india.IndiaHermesHttpClient;
import com.ixravex.cinemaxuae.R;

public class TicketNewApplication extends Application {
    private static final String LOG_TAG = "TicketNewApplication";

    private Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

        initSdks();
    }

    private void initSdks() {
        //init app settings
        AppContext.init(this, getString(R.string.ttid));

        AppContext.getSettings().setScheme(getString(R.string.app_scheme));
        AppContext.getSettings().setAppName(getString(R.string.app_name));

        AppContext.getSettings().setAction(getString(R.string.app_action));
        AppContext.getSettings().setFlavor("cinemaxuae");

        AppContext.getSettings().setHost(getResources().getString(R.string.app_host));
        AppContext.getSettings().setGmt(getResources().getString(R.string.app_gmt));

        AppContext.getSettings().setLoadingDrawable(getResources().getDrawable(R.drawable.statemanager_loading));
        // The color resource is read as a string and parsed with Color.parseColor, so it must be a
        // form that method accepts (such as "#RRGGBB"); otherwise it throws
        // IllegalArgumentException.
        AppContext.getSettings().setBackground(new ColorDrawable(Color.parseColor(getResources().getString(R.color.common_color50))));

        HermesClientFactory.setClientClass(IndiaHermesHttpClient.class);
        // Hermes requests that need a login go through TicketNewLoginWrapper, which wraps
        // SessionManager.
        HermesLoginHandler.createInstance(new TicketNewLoginWrapper());


        TimeSyncer.init(this);

        this.initFirebase();
        GoogleAnalyticsUtil.initGoogleAnalytics(this);
        registerLifeEventReceiver();

    }


    /**
     * The receiver is registered before APP_START is sent, so it receives the start event itself.
     */
    private void registerLifeEventReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        TicketNewLifeEventReceiver ticketNewLifeEventReceiver = new TicketNewLifeEventReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixravex.APP_START");
        intentFilter.addAction("com.ixravex.APP_FOREGROUND");
        intentFilter.addAction("com.ixravex.APP_BACKGROUND");
        localBroadcastManager.registerReceiver(ticketNewLifeEventReceiver, intentFilter);
        localBroadcastManager.sendBroadcast(new Intent("com.ixravex.APP_START"));
    }

    private void initFirebase() {
        FirebaseApp.initializeApp(this);
        // Developer mode stays off, so Remote Config uses its normal fetch throttling.
        boolean enabledDeveloperMode = false;
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(enabledDeveloperMode).build();

        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setConfigSettings(firebaseRemoteConfigSettings);
        // The fetch runs asynchronously; the listener activates the values once the fetch
        // completes.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().fetch().addOnCompleteListener(new RemoteConfigFetchListener(this));

    }


    /**
     * Stops time syncing, then tells local receivers and persisted settings that the app is in the
     * background under the same action key.
     */
    public void enterBackground() {
        TimeSyncer.unInit(this);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.getSettings().getContext());
        localBroadcastManager.sendBroadcast(new Intent("com.ixravex.APP_BACKGROUND"));
        AppSettings.getInstance().putBoolean("com.ixravex.APP_BACKGROUND", true);

    }


}
