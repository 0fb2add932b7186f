// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService (firebase-iid 16/17): a plain Service;
// started with any intent it calls onTokenRefresh() (on the thread that delivers the start). Not bindable.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            onTokenRefresh();
        }
    }

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
