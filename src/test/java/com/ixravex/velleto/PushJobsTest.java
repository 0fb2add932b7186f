/*
 * Exercises the app's push handling by starting its manifest-declared services by hand with
 * Robolectric. It then checks posted notifications, the local notifications database and the
 * server's token record. push sends a messaging event with title, message, link and picture URL,
 * and pushWithPicture advances the clock until the picture load lets the notification appear.
 * posted reads what the notification manager holds and storedRows what the database holds. The
 * token test starts the instance-id service and then runs the service it asks for, since
 * Robolectric records started services instead of running them.
 */
package com.ixravex.velleto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixravex.velleto.ui.film.activity.FilmDetailActivity;
import com.velleto.util.CacheStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

public class PushJobsTest extends AppTestBase {

    static final String LINK = "theatreapp://movietheatre.example/movieinfo?movieid=101";

    /** Starts the service the manifest declares for the intent's action, as the system would. */
    static void startService(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null) {
            // An implicit intent is narrowed to the app's own package and resolved through the
            // package manager, the way the system picks the declared service.
            intent.setClassName(app, app.getPackageManager().resolveService(intent.setPackage(app.getPackageName()), 0)
                    .serviceInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        // Builds the service, runs onCreate and delivers the intent once with flags 0 and start id
        // 1.
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    static List<Notification> push(String imageUrl) throws Exception {
        startService(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("Title", "Late shows")
                .putExtra("Message", "Extra shows tonight").putExtra("Scheme", LINK).putExtra("ImageURL", imageUrl));
        // Returns what is posted right after the service start, before any background picture load
        // has finished.
        return posted();
    }

    static int storedRows() {
        Application app = RuntimeEnvironment.getApplication();
        // A missing database file means nothing was stored yet, which counts as 0 rows.
        if (!app.getDatabasePath("notifications.db").exists()) return 0;
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("notifications.db").getPath(), null, 0);
             Cursor c = db.rawQuery("select title, notification, image_url, is_viewed from notifications", null)) {
            // Only the first row is checked field by field: the pushed title, message and link,
            // with is_viewed 0.
            if (c.moveToFirst()) {
                assertEquals("Late shows", c.getString(0));
                assertEquals("Extra shows tonight", c.getString(1));
                assertEquals(LINK, c.getString(2));
                assertEquals(0, c.getInt(3));
            }
            return c.getCount();
        }
    }

    /** Pushes a message with a picture, which Picasso loads on its own thread before the notification shows. */
    static Notification pushWithPicture(String imageUrl) throws Exception {
        // Nothing may be posted right after the start, while the picture is still loading.
        assertTrue(push(imageUrl).isEmpty());
        // Picasso's dispatcher thread runs on the looper clock: advance it while waiting.
        waitFor(() -> {
            idleFor(100);
            return !posted().isEmpty();
        });
        return posted().get(0);
    }

    @Test
    public void pushMessagePostsNotificationAndStoresIt() throws Exception {
        // A local drawable file serves as the picture, so the load succeeds without the network.
        Notification n = pushWithPicture(Uri.fromFile(new File("src/main/res/drawable/ic_notification.png")).toString());
        // A loaded picture appears as EXTRA_PICTURE, with the message repeated as the summary
        // text.
        assertTrue(n.extras.containsKey(Notification.EXTRA_PICTURE));
        assertEquals("Extra shows tonight", n.extras.getString(Notification.EXTRA_SUMMARY_TEXT));
        assertEquals("Late shows", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Extra shows tonight", n.extras.getString(Notification.EXTRA_TEXT));
        // The small icon and the colour are checked by resource id.
        assertEquals(0x7f08011a, n.getSmallIcon().getResId());
        assertEquals(RuntimeEnvironment.getApplication().getColor(0x7f06002b), n.color);
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The push is stored as exactly one row.
        assertEquals(1, storedRows());
    }

    static List<Notification> posted() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pictureThatFailsToLoadStillPosts() throws Exception {
        // The stub server has nothing at this path, so the picture load fails.
        Notification n = pushWithPicture(server.baseUrl() + "/img/none.jpg");
        assertFalse(n.extras.containsKey(Notification.EXTRA_PICTURE));
        assertEquals("Late shows", n.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void notificationSwitchOffPostsAndStoresNothing() throws Exception {
        // With the switch off, neither a notification nor a stored row may appear.
        CacheStore.getInstance().putBoolean2("KEY_NOTIFICATION_SWITCH", false);
        assertTrue(push("").isEmpty());
        assertEquals(0, storedRows());
    }

    @Test
    public void notificationTapOpensItsLink() throws Exception {
        Notification n = push("").get(0);
        // Sending the content intent stands for the tap.
        n.contentIntent.send();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("movieinfo", next.getAction());
        // The movieid query parameter of LINK must arrive as the movieid extra.
        assertEquals("101", next.getStringExtra("movieid"));
        assertTrue(follow() instanceof FilmDetailActivity);
    }

    @Test
    public void newTokenIsRegisteredWithServer() throws Exception {
        startService(new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        // The instance-id service asks for another service, which Robolectric only records, so it
        // is taken from the queue and started here.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        startService(registration);
        // The server is expected to receive the token Base64-encoded; the DEFAULT flag adds a
        // trailing newline, which trim removes.
        String sent = Base64.encodeToString(FirebaseInstanceId.getInstance().getToken().getBytes(), Base64.DEFAULT).trim();
        waitFor(() -> server.firebaseTokens().contains(sent));
        assertTrue(server.requests().contains("POST /ticketnew.app.system.firebaseToken -> 0"));
    }
}
