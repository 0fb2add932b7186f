/*
 * Handles taps on push notifications. For the click action set by TnMessagingService, it reads the
 * link stored in DATA_BODY and opens it through Navigator, ignoring other actions and empty links.
 */
package com.velleto.business.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velleto.business.navigation.Navigator;

public class TnMessageReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if ("com.ixravex.ACTION_CLICK".equals(action))
		{
			String scheme = intent.getStringExtra("DATA_BODY");
			if(!TextUtils.isEmpty(scheme)) {
				Navigator.open(context, scheme);
			}
		} 

	}

}
