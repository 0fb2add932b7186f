package com.ixravex.velleto;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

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
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GMS_PACKAGE)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + GMS_PACKAGE)));
            }
        } else {
            activity.setupBanner();
        }
    }
}
