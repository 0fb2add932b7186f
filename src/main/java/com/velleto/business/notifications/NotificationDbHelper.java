/*
 * Creates and versions the SQLite file that holds the notifications table used by NotificationDao.
 */
package com.velleto.business.notifications;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotificationDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "notifications.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops and rebuilds the
     * table.
     */
    private static final int DATABASE_VERSION = 1;

    public NotificationDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // column_id is an integer primary key, so SQLite uses it as the row id. Every text column
        // except image_url is not null.
        String DATABASE_CREATE = "create table notifications( "
                + "column_id integer primary key, " + "region_id text not null, " + "content_id text not null, " + "image_url text, " + "content_type text not null, " + "is_viewed integer, "
                + "date_created text not null, " + "title text not null," + "notification text not null " + ");";
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String TAG = NotificationDbHelper.class.getName();
        String message = "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data";
        // Every stored notification is lost on upgrade, because no rows are migrated.
        db.execSQL("DROP TABLE IF EXISTS notifications");
        onCreate(db);
    }
}
