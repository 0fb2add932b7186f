/*
 * Receives Firebase token refresh callbacks and, on each one, starts FcmRegistrationService so the
 * new token is read and uploaded in the background. The onStart override only delegates to the
 * superclass.
 */
package com.velleto.business.push;

import android.content.Intent;

import com.velleto.util.Logger;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class TnInstanceIdService extends FirebaseInstanceIdService {

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onTokenRefresh() {
		super.onTokenRefresh();
		Logger.logDebug("Kian", "TnInstanceIdService started");
		startService(new Intent(this, FcmRegistrationService.class));
	}
}
