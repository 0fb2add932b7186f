/*
 * Opens the link's "url" query value in whatever app handles a view intent for it. The value is
 * decoded before it is parsed, and a missing or empty value starts nothing.
 */
package com.ixravex.velleto.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.velleto.business.navigation.DeepLinkParser;

class OpenNativeUrlRunnable implements Runnable {

	final ActionViewWakerActivity activity;

    final Uri uri;

	OpenNativeUrlRunnable(ActionViewWakerActivity activity, Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Bundle bundle = DeepLinkParser.extractQueryBundle(uri);
		String url = bundle.getString("url");
		if(!TextUtils.isEmpty(url)){
			intent.setData(Uri.parse(Uri.decode(url)));
			activity.startActivity(intent);
		}
	}

}
