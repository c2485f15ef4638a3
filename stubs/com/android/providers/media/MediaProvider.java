// Stand-in for the device's media store (authority "media"), registered by the host; Robolectric's own
// ignores the volume and can't delete by selection. Videos of both volumes live in one in-memory
// SQLite table, told apart by the URI's first path segment ("external" or "internal").
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, volume TEXT, _display_name TEXT, _data TEXT,"
                + " title TEXT, mini_thumb_magic INTEGER, duration INTEGER)");
        return true;
    }

    /** The volume's rows that also match the caller's selection. */
    private String where(String selection) {
        return "volume=?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private String[] whereArgs(Uri uri, String[] selectionArgs) {
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = uri.getPathSegments().get(0);
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        return args;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values.put("volume", uri.getPathSegments().get(0));
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, where(selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
    }

    /** Deletes the matching rows and, as the device's media store does, their files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String where = where(selection);
        String[] whereArgs = whereArgs(uri, selectionArgs);
        Cursor cursor = db.query("files", new String[] {"_data"}, where, whereArgs, null, null, null);
        while (cursor.moveToNext()) {
            new File(cursor.getString(0)).delete();
        }
        cursor.close();
        return db.delete("files", where, whereArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
