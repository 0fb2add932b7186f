package com.ixravex.velleto.ui.schedule.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of this app, so the user can install the newer version the server reports.
 */
public class UpdateHelper {

    public static void startUpdate(Activity activity) {
        openStorePage(activity, activity.getPackageName());
    }

    /**
     * The store app's page of the package.
     */
    public static void openStorePage(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
