package com.velleto.business.push;

/**
 * Keeps count of the push messages shown since the process started.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private int arrivedCount;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onNotificationArrived() {
        arrivedCount++;
    }
}
