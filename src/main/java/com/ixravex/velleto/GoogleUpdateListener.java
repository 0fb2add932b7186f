package com.ixravex.velleto;

import android.content.DialogInterface;

import com.ixravex.velleto.ui.schedule.util.UpdateHelper;

/**
 * Buttons of the Play services alert: "update" opens the store page of Play services,
 * "continue" goes on with the splash.
 */
class GoogleUpdateListener implements DialogInterface.OnClickListener {

    private static final String GMS_PACKAGE = "com.google.android.gms";

    final SplashActivity activity;

    GoogleUpdateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            UpdateHelper.openStorePage(activity, GMS_PACKAGE);
        } else {
            activity.setupBanner();
        }
    }
}
