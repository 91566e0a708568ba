// Stand-in for the phone's contacts provider (content://com.android.contacts), written for this
// project: Robolectric has none. Keeps the data rows in memory in one table named and laid out as
// the provider's data table (raw_contact_id, contact_id, mimetype, mimetype_id, data1..data4,
// display_name, photo_thumb_uri) and answers queries on data and data/phones from it; the
// owner's profile (profile/data) has no rows. mimetype_id numbers phone, name and photo rows 5, 7
// and 10, as the app's queries expect.
package com.android.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

public class ContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT,"
                + " mimetype_id INTEGER, display_name TEXT, photo_thumb_uri TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String where = uri.getPath().startsWith("/profile") ? "0"
                : uri.getPath().endsWith("/phones") ? "mimetype='" + Phone.CONTENT_ITEM_TYPE + "'" : "1";
        return db.query("data", projection, where + (selection == null ? "" : " AND (" + selection + ")"), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String mimetype = values.getAsString("mimetype");
        values.put("mimetype_id", Phone.CONTENT_ITEM_TYPE.equals(mimetype) ? 5
                : StructuredName.CONTENT_ITEM_TYPE.equals(mimetype) ? 7 : Photo.CONTENT_ITEM_TYPE.equals(mimetype) ? 10 : 0);
        return ContentUris.withAppendedId(uri, db.insert("data", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
