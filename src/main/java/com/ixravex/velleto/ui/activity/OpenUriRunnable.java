/*
 * Hands the full incoming link string to the navigator, for links the waker activity did not map
 * to a route.
 */
package com.ixravex.velleto.ui.activity;

import android.net.Uri;

import com.velleto.business.navigation.Navigator;

class OpenUriRunnable implements Runnable {

	final ActionViewWakerActivity activity;

    final Uri uri;

	OpenUriRunnable(ActionViewWakerActivity activity, Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public void run() {
		Navigator.open(activity, uri.toString());
	}

}
