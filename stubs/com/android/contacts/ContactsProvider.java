// Stand-in for the phone's contacts provider (content://com.android.contacts), written for this
// project: Robolectric has none. Keeps the data rows in memory in one table named and laid out as
// the provider's data table (raw_contact_id, contact_id, mimetype, mimetype_id, data1..data4,
// display_name, photo_thumb_uri) and answers queries on data and data/phones from it; the
// owner's profile (profile/data) has no rows. mimetype_id numbers phone, name and photo rows 5, 7
// and 10, as the app's queries expect. Each insert, update or delete of rows is announced as a
// change of contacts (Contacts.CONTENT_URI): the phone's provider announces it on its authority,
// which on a phone reaches the observers of every contacts URI, where Robolectric passes a change
// only to the observers of its URI and of the URIs above it.
package com.android.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.google.common.collect.ObjectArrays;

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
        return db.query("data", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String mimetype = values.getAsString("mimetype");
        values.put("mimetype_id", Phone.CONTENT_ITEM_TYPE.equals(mimetype) ? 5
                : StructuredName.CONTENT_ITEM_TYPE.equals(mimetype) ? 7 : Photo.CONTENT_ITEM_TYPE.equals(mimetype) ? 10 : 0);
        Uri row = ContentUris.withAppendedId(uri, db.insert("data", null, values));
        changed(1);
        return row;
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null for every URI, where the phone's contacts provider answers the MIME
        // type of the rows a URI names.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return changed(db.delete("data", where(uri, selection), args(uri, selectionArgs)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return changed(db.update("data", values, where(uri, selection), args(uri, selectionArgs)));
    }

    /** The rows a URI names (none of the profile, the phone rows of data/phones), within the selection. */
    private static String where(Uri uri, String selection) {
        return (uri.getPath().startsWith("/profile") ? "0" : "1") + (uri.getPath().endsWith("/phones") ? " AND mimetype=?" : "")
                + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        String[] args = selectionArgs == null ? new String[0] : selectionArgs;
        return uri.getPath().endsWith("/phones") ? ObjectArrays.concat(Phone.CONTENT_ITEM_TYPE, args) : args;
    }

    private int changed(int rows) {
        if (rows > 0) {
            getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        }
        return rows;
    }
}
