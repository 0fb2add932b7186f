/*
 * Receives the app's local lifecycle broadcasts and logs start, foreground or background at warn
 * level.
 */
package com.ixravex.velleto.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velleto.util.Logger;

public class TicketNewLifeEventReceiver extends BroadcastReceiver {

    final String tag = TicketNewLifeEventReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action literal is the receiver of equals, so a null or unknown action matches no
        // branch and nothing is logged.
        String intentAction = intent.getAction();
        if ("com.ixravex.APP_START".equals(intentAction)) {
            this.logAppStart();
        } else if ("com.ixravex.APP_FOREGROUND".equals(intentAction)) {
            this.logAppForeground();
        } else if ("com.ixravex.APP_BACKGROUND".equals(intentAction)) {
            this.logAppBackground();
        }

    }

    private void logAppStart() {
        Logger.logWarn(tag, "onAppStart");
    }

    private void logAppForeground() {
        Logger.logWarn(tag, "onAppForeground");

    }

    private void logAppBackground() {
        Logger.logWarn(tag, "onAppBackground");

    }

}
