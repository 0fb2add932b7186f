/*
 * Cancels the notification whose id comes in the NID extra. TnMessagingService creates a broadcast
 * intent for this receiver that carries the notification id.
 */
package com.velleto.business.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velleto.util.Logger;

public class NotificationClickReceiver extends BroadcastReceiver
{
	private static final String TAG = NotificationClickReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing NID key reads as 0; the extras bundle itself must be present.
		int notificationId = intent.getExtras().getInt("NID");

		try
		{
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(notificationId);
		} catch (Exception e)
		{
			Logger.logError(TAG, e.toString());
		}
	}

}
