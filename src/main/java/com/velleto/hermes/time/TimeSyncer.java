/*
 * Keeps an offset between the device clock and the server clock, so getCurrentServerTime can
 * return server time. asyncTime marks the state as synced and sends a TimeRequest. The shared
 * listener turns the reply into timeDiff, and a failure clears the flag so init or retrySync can
 * try again. The TimeChangeReceiver is registered by init and removed by unInit, and it forces a
 * new sync whenever the device date or time changes.
 */
package com.velleto.hermes.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velleto.core.app.AppContext;
import com.velleto.hermes.core.BaseRequester;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class TimeSyncer extends BaseRequester {
    static final String TAG = TimeSyncer.class.getSimpleName();

    /**
     * Set to true as soon as a request is sent, not only after success, so init and retrySync skip
     * sending a duplicate request.
     */
    static AtomicBoolean isSynced = new AtomicBoolean(false);

    /**
     * Milliseconds to add to the device clock; zero until a sync succeeds.
     */
    static long timeDiff = 0;

    public static long getCurrentServerTime() {
        return System.currentTimeMillis() + timeDiff;
    }

    private static TimeChangeReceiver timeReceiver = new TimeChangeReceiver();

    public static void init(Context context) {
        // If a sync is already done or in flight, this returns early and also skips registering
        // the receiver.
        if (isSynced.get()) {
            return;
        }

        asyncTime();

        registerTimeReceiver(context);
    }

    public static void retrySync() {
        if (isSynced.get()) {
            return;
        }

        asyncTime();
    }

    public static void unInit(Context context) {
        // Any exception is swallowed, including the one Android throws when the receiver was never
        // registered.
        try {
            isSynced.set(false);

            context.unregisterReceiver(timeReceiver);

        } catch (Exception e) {

        }
    }

    private static void registerTimeReceiver(Context context) {
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(timeReceiver, timeFilter);
    }

    private static void asyncTime() {
        isSynced.set(true);

        TimeSyncer timeSyncer = new TimeSyncer();
        HermesRequest hermes = new HermesRequest();
        hermes.requestType = 0;
        hermes.realRequest = new TimeRequest();
        hermes.responseClz = TimeResponse.class;
        hermes.listener = listener;
        timeSyncer.asyncRequest(hermes);
    }

    static OnHermesResponseListener listener = new OnHermesResponseListener() {
        // One listener instance serves every sync, so overlapping requests share this start time.
        long startTime;

        @Override
        public void onPrepare() {
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onSuccess(HermesResponse data) {
            long endTime = System.currentTimeMillis();
            // half of the round trip, assumed to be the one-way latency
            long responseTime = (endTime - startTime) >> 1;
            try {
                // Example: a start of 1000 and an end of 1200 give 100; a server time of 5000 then
                // gives 5000 + 100 - 1200 = 3900. If the cast fails, the old timeDiff is kept.
                timeDiff = ((TimeResponse) data.response).result + responseTime - System.currentTimeMillis();
                AppContext.getInstance().setTimeDiff(timeDiff);
            } catch (Exception e) {
                Logger.logError(TAG, e.toString());
            }
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            isSynced.set(false);
        }
    };

    private static class TimeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A clock change makes timeDiff stale, so a sync is forced even if one already ran.
            isSynced.set(false);

            asyncTime();

        }

    }

}
