// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging 17): a plain
// Service that receives nothing from any server. A test delivers a message by starting the service with an intent
// whose extras are the data payload: every extra becomes a data entry (key -> String.valueOf(value)) of a
// RemoteMessage handed to onMessageReceived on the thread that delivers the start. An intent without extras is
// ignored. Not bindable.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public void onStart(Intent intent, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return;
        }
        RemoteMessage.Builder builder = new RemoteMessage.Builder(getPackageName());
        for (String key : extras.keySet()) {
            builder.addData(key, String.valueOf(extras.get(key)));
        }
        onMessageReceived(builder.build());
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
