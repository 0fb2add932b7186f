/*
 * Turns each incoming Firebase data message into a system notification and a saved record.
 * onMessageReceived reads Title, Message, Scheme and ImageURL from the data map. With no image it
 * shows the notification at once; with one, it posts an ImageLoadTask to the main thread, and
 * PushImageTarget later calls showNotification with the bitmap or null. showNotification checks
 * the user's notification switch, builds a notification whose tap broadcasts the link to
 * TnMessageReceiver, posts it under a time-derived id, and stores a record under the same id
 * through NotificationDao.
 */
package com.velleto.business.push;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.velleto.core.app.AppContext;
import com.velleto.business.notifications.NotificationDao;
import com.velleto.business.notifications.NotificationItem;
import com.velleto.business.ResourceIds;
import com.velleto.util.CacheStore;
import com.velleto.util.DateUtil;
import com.velleto.util.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;
import java.util.Map;

public class TnMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Keys missing from the data payload give null strings, which are passed on unchanged.
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("Title");
        String message = data.get("Message");
        String link = data.get("Scheme");
        String image_url = data.get("ImageURL");

        Logger.logDebug("TnMessagingService", "remoteMessage : " + data.size());
        // TextUtils.isEmpty treats both a null and an empty URL as no image.
        if (TextUtils.isEmpty(image_url)) {
            showNotification(title, message, link, null);
        } else {
            PushImageTarget pushImageTarget = new PushImageTarget(this, title, message, link);
            // The main looper is used because Picasso requires into(Target) on the main thread;
            // showNotification then runs from the target's callback after the download.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ImageLoadTask(this, image_url, pushImageTarget));
        }

        super.onMessageReceived(remoteMessage);
    }


    final void showNotification(String title, String message, String link, Bitmap logo) {

        // 点击 绑定的click 是广播接收器处理， 先查看通知是否被关闭
        boolean isCloseNotification = CacheStore.getInstance().getBoolean("KEY_NOTIFICATION_SWITCH",true);
        // The switch defaults to true, so notifications are shown unless the stored value is
        // false; when it is off, nothing is counted, posted or saved.
        if (!isCloseNotification){
            // 通知被关闭 ， 直接返回
            return;
        }

        PushManager.getInstance().onNotificationArrived();

        NotificationDao dao = new NotificationDao(getBaseContext());
        Calendar calendar = Calendar.getInstance();

        // The hour, minute, second and millisecond are joined as unpadded decimal text. Example:
        // 09:05:07.042 gives 9, 5, 7 and 42, which form "95742" and the id 95742. The id also
        // serves as the PendingIntent request code and the stored record's id.
        int notifyId = Integer.parseInt("" + calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE)
                + calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND));
        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent actionIntent = new Intent(this, TnMessageReceiver.class);
        actionIntent.setAction("com.ixravex.ACTION_CLICK");

        actionIntent.putExtra("DATA_BODY", link);

        Intent deletedIntent = new Intent(this, NotificationClickReceiver.class);
        deletedIntent.putExtra("NID", notifyId);
        // Using the id as request code gives each notification its own PendingIntent;
        // FLAG_UPDATE_CURRENT replaces the extras of a matching earlier one.
        PendingIntent stopIntent = PendingIntent.getBroadcast(this, notifyId, deletedIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Tapping the notification broadcasts the click action, with the link, to
        // TnMessageReceiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notifyId, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        int ico = ResourceIds.IdRes.firstId;
        // Lollipop and later use a different small icon resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ico = ResourceIds.IdRes.secondId;
        }

        Bitmap bm = BitmapFactory.decodeResource(this.getResources(),
                ResourceIds.IdRes.firstId);

        // setAutoCancel removes the notification from the tray when it is tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(ico).setLargeIcon(bm).setColor(getResources().getColor(ResourceIds.ValueRes.valueId)).setContentTitle(title).setContentText(message).setAutoCancel(true).setSound(ringtone).setContentIntent(pendingIntent);

        if (logo != null) {

            // Constructing the style with the builder attaches it, so build() below includes the
            // picture; the expanded view repeats the title and uses the message as summary.
            NotificationCompat.BigPictureStyle style6 = new NotificationCompat.BigPictureStyle(mBuilder);
            style6.setBigContentTitle(title);
            style6.setSummaryText(message);
            style6.bigPicture(logo);

        }

        NotificationManagerCompat notiMgr = NotificationManagerCompat.from(this);
        notiMgr.notify(notifyId, mBuilder.build());

        try {

            dao.open();
            // Saved with the posted notification's id, its title, message and link, and the app's
            // current time formatted as yyyy-MM-dd HH:mm:ss; the 0 and empty strings are fixed
            // values for the other fields.
            NotificationItem notificationRecord = new NotificationItem(
                    notifyId,
                    title,
                    message,
                    0,
                    DateUtil.getDateFormat("yyyy-MM-dd HH:mm:ss").format(
                            AppContext.getInstance().getCurrentTime()), "", "", link, "");
            dao.insert(notificationRecord);

        }catch (Exception e){
            Logger.logError("TnMessagingService", e.toString());
        }finally {
            dao.close();
        }
    }
}
