/*
 * Opens the home route from the splash activity after logging it, then finishes that activity so
 * the splash screen is removed from the back stack.
 */
package com.ixravex.velleto;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.util.Logger;

class FinishWithHomeRunnable implements Runnable {

    final SplashActivity activity;

    FinishWithHomeRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.logError("action:::::", Routes.HOME);
        Navigator.openUri(activity, Routes.HOME);
        activity.finish();
    }
}
