// Stand-in for the Facebook Android SDK 4.x com.facebook.CallbackManager: activities hand it their activity results;
// it passes those of a registered request code (LoginManager registers the login one) to the registered callback.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
