package com.velleto.business.push;

/**
 * Told of each push message that is shown; nothing else in the app reads it.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void onNotificationArrived() {
    }
}
