/*
 * Writes notification rows into the notifications table of a SQLite database opened through
 * NotificationDbHelper. open must run before insert, because insert uses the database field and
 * only open sets it. close releases the database through the helper.
 */
package com.velleto.business.notifications;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.velleto.util.Logger;

public class NotificationDao {
    private static final String TAG = "a";
    private SQLiteDatabase database;
    private NotificationDbHelper dbHelper;
    private String[] columns = new String[]{
            "column_id", "notification", "is_viewed", "date_created", "title", "region_id", "content_id",
            "image_url", "content_type"
    };

    public NotificationDao(Context context) {
        // Uses the application context, so the helper holds no reference to the caller's own
        // context.
        dbHelper = new NotificationDbHelper(context.getApplicationContext());
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public void insert(NotificationItem item) throws Exception {
        ContentValues values = new ContentValues();
        values.put("column_id", item.getColumnId());
        values.put("notification", item.getNotification());
        values.put("is_viewed", item.getIsViewed());
        values.put("date_created", item.getDateCreated());
        values.put("title", item.getTitle());
        values.put("region_id", item.getRegionId());
        values.put("content_id", item.getContentId());
        values.put("image_url", item.getImageUrl());
        values.put("content_type", item.getContentType());
        // Returns the new row id, or -1 when SQLite rejects the row, e.g. a null value for a
        // not-null column. The id is only logged.
        long insertId = database.insert("notifications", null, values);
        Logger.logDebug(TAG, insertId + "");
    }
}
