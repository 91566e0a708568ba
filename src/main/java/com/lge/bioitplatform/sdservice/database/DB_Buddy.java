/*
 * Looks up contact details for a phone number and returns them as a Buddy, reading either the
 * platform contacts provider or the app's own BioDataContract.Buddy table. The provider path runs
 * in two steps: one query finds phone rows and their raw contact ids, then a second query per raw
 * contact reads its structured-name and photo rows. The owner's profile is used when isAccountDB
 * is true, and the general Data table otherwise. A lookup that also carries given and last names
 * and is not for the account reads the app's buddy table directly. The stored personal comment is
 * read from the sync metadata table, and the time-range and aggregate methods of the parent
 * contract return only empty values.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.lge.bioitplatform.sdservice.data.common.Buddy;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.net.URLDecoder;
import java.util.ArrayList;

public class DB_Buddy extends ISQLDML<Buddy> implements ISQLFunctions<Buddy> {
	private static final String TAG = DB_Buddy.class.getSimpleName() + "::";

	public DB_Buddy(Context context) {
		super(context);
	}

	/**
	 * Returns null for a null or empty phone; otherwise the result comes from the contacts
	 * provider, and from the owner's profile when isAccountDB is true.
	 */
	public Buddy get(String phone, boolean isAccountDB) {
		if (phone == null || TextUtils.isEmpty(phone)) {
			return null;
		}

		return getContactInfo(phone, isAccountDB);
	}

	public Buddy get(String phone, String givenName, String lastName, boolean isAccountDB) {
		if (phone == null || TextUtils.isEmpty(phone)) {
			return null;
		}

		Buddy ContactInfo;
		// The account path ignores both names, since the profile query selects all of the owner's
		// phone rows; other lookups must match phone, given name and last name together in the
		// app's table.
		if (isAccountDB) {
			ContactInfo = getContactInfo(phone, isAccountDB);
		}else {
			ContactInfo = getContactInfo(phone, givenName, lastName);
		}
		return ContactInfo;
	}

	private Buddy getContactInfo(String phone, String givenName, String lastName) {
		// Rows come sorted by rawContactId, and each one overwrites the same Buddy, so with
		// several matches the last row's fields win; with no match an empty Buddy, not null, is
		// returned.
		Cursor cursor = cr.query(BioDataContract.Buddy.CONTENT_URI, null,
				"phone = ? AND givenName = ? AND lastName = ? ",
				new String[] { phone , givenName , lastName }, "rawContactId");

		if (cursor == null) {
			return null;
		}

		Buddy buddy = new Buddy();
		try {
			while (cursor.moveToNext()) {
				long contactId = cursor.getLong(cursor.getColumnIndexOrThrow("rawContactId"));

				String displayName = cursor.getString(cursor.getColumnIndexOrThrow("displayName"));

				String foundGivenName = cursor.getString(cursor.getColumnIndexOrThrow("givenName"));

				String foundLastName = cursor.getString(cursor.getColumnIndexOrThrow("lastName"));

				String thumbnailUri = cursor.getString(cursor.getColumnIndexOrThrow("thumbnailUri"));

				buddy.setContactID(contactId);
				// The caller's phone is stored rather than read from the row, since the selection
				// already required an exact match on it.
				buddy.setPhone(phone);
				buddy.setDisplayName(displayName);
				buddy.setGivenName(foundGivenName);
				buddy.setLastName(foundLastName);
				buddy.setPhotoUri(thumbnailUri);

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return buddy;
	}

	/**
	 * Returns an empty string when there is no cursor or no row, or when the stored value is null
	 * or empty; only the first metadata row is read.
	 */
	public String getMyComment() {
		String comment = "";
		Cursor cursor = null;
		try {
			cursor = cr.query(BioDataContract.SyncMetaData.CONTENT_URI, null, null, null,
					null);
			if (cursor != null && cursor.moveToNext()) {
				// comment is stored URL-encoded
				String encodingComment = cursor.getString(
						cursor.getColumnIndexOrThrow("my_comment"));
				if (encodingComment == null)
					comment = "";
				else if (encodingComment.length() > 0)
					try {
						// URLDecoder turns '+' into a space and %XX escapes into UTF-8 bytes, e.g.
						// "hi%20there+x" becomes "hi there x".
						comment = URLDecoder.decode(encodingComment, "UTF-8");
					} catch (Exception e) {
						// A malformed escape such as a lone '%' makes decode throw, so the raw
						// stored text is returned unchanged.
						comment = encodingComment;
						DataLogger.info(TAG + "[getMyComment] Not encoded comments: " + comment );
					}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return comment;
	}

	/**
	 * Buddy rows hold no numeric series, so the aggregate, delete, set and range methods of the
	 * contract return null, 0 or an empty array.
	 */
	@Override
	public Buddy getAvg(long startTime, long endTime, int sensorID) {
		return null;
	}

	@Override
	public Buddy getSum(long startTime, long endTime, int sensorID) {
		return null;
	}

	@Override
	public Buddy getMin(long startTime, long endTime, int type, int sensorID) {
		return null;
	}

	@Override
	public Buddy getMax(long startTime, long endTime, int type, int sensorID) {
		return null;
	}

	@Override
	public int delete(long startTime, long endTime, int sensorID) {
		return 0;
	}

	@Override
	public long set(Buddy input, int syncFlag) {
		return 0;
	}

	@Override
	public Buddy[] get(long startTime, long endTime, int sensorID, int syncFlag) {
		return new Buddy[0];
	}

	@Override
	public Buddy[] get(long startTime, long endTime, ArrayList<Long> timeInterval, int mergeType, int sensorID, int syncFlag) {
		return new Buddy[0];
	}

	/*
	 * from raw data table
	 */
	private Cursor getPhoneNumbersCursor(Uri uri, String phone) {
		// Matches phone_v2 rows whose data4 column, the normalized number, equals the given text
		// exactly, so a number written in another format finds no row; results are ordered by
		// contact_id.
		Cursor cursor = cr.query(uri, null, "mimetype=? AND "
				+ "data4" + " =? ", new String[] {
				"vnd.android.cursor.item/phone_v2", phone }, "contact_id");
		return cursor;
	}
	
	/**
	 * Only logs the phone, thumbnail URI and display name of each buddy row matching a fixed
	 * number; it returns nothing and changes no stored data.
	 */
	public void getBuddy() {
		String phone = "+821000000000";

		Cursor cursor = cr.query(BioDataContract.Buddy.CONTENT_URI, null, "phone"
				+ " =? ", new String[] {phone} , null);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getBuddy] Cursor is null");
			return;
		}

		DataLogger.debug(TAG + "[getBuddy] Cursor count is " + cursor.getCount());

		while (cursor.moveToNext()) {
			phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
			DataLogger.debug(TAG + "[getBuddy] phone num " + phone);
			String photoUri = cursor.getString(cursor.getColumnIndexOrThrow("thumbnailUri"));
			DataLogger.debug(TAG + "[getBuddy] photo" + photoUri);
			String displayName = cursor.getString(cursor.getColumnIndexOrThrow("displayName"));
			DataLogger.debug(TAG + "[getBuddy] display name" + displayName );
		}


		if (cursor != null) {
			cursor.close();
		}
	}

	/*
	 * from profile table
	 */
	private Cursor getProfileCursor(Uri uri) {
		// Selects all of the owner's profile phone rows; no number is part of the selection.
		Cursor cursor = cr.query(uri, null, "mimetype=?",
				new String[] { "vnd.android.cursor.item/phone_v2" }, "contact_id");
		return cursor;
	}

	/**
	 * Each phone row gives a raw contact id, and fillExtraInfo builds a fresh Buddy from that
	 * contact's name and photo rows; a later row replaces the result of an earlier one, so with
	 * two matching raw contacts the second in contact_id order is returned.
	 */
	private Buddy getContactInfo(String phone, boolean isAccountDB) {
		Uri uri = ContactsContract.Data.CONTENT_URI;
		Cursor cursor = null;

		if (isAccountDB) {
			// Profile data sits under its own URI, and the same uri is passed on to fillExtraInfo
			// so name and photo are read from the profile as well.
			uri = Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, "data");
			cursor = getProfileCursor(uri);
		} else {
			cursor = getPhoneNumbersCursor(uri, phone);
		}

		if (cursor == null) {
			return null;
		}

		// This empty Buddy is returned when no phone row matched; the result becomes null only if
		// the name and photo query returned no cursor.
		Buddy ContactInfo = new Buddy();
		try {
			while (cursor.moveToNext()) {
				long contactId = cursor.getLong(cursor.getColumnIndexOrThrow("raw_contact_id"));

				String normalized_number = cursor.getString(
						cursor.getColumnIndexOrThrow("data4"));

				if (TextUtils.isEmpty(normalized_number)) {
					normalized_number = cursor.getString(
							cursor.getColumnIndexOrThrow("data1"));
				}

				ContactInfo = fillExtraInfo(uri, contactId);
				if (ContactInfo != null) {
					// The phone as passed in is stored, so the Buddy reports the number in the
					// caller's form.
					ContactInfo.setPhone(phone);
					ContactInfo.setContactID(contactId);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ContactInfo;
	}

	/**
	 * Reads one raw contact's rows: the name row supplies last name (data3), given name (data2)
	 * and display name, and the photo row supplies the thumbnail URI; a field stays unset when its
	 * row is absent.
	 */
	private Buddy fillExtraInfo(Uri uri, long contactId) {
		Cursor cursor = getExtraInfoCursor(uri, contactId);

		if (cursor == null) {
			return null;
		}

		Buddy ContactInfo = new Buddy();

		try {
			while (cursor.moveToNext()) {
				String mime = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));

				if ("vnd.android.cursor.item/name".equals(mime)) {
					ContactInfo.setLastName(cursor.getString(cursor
							.getColumnIndexOrThrow("data3")));
					ContactInfo.setGivenName(cursor.getString(cursor
							.getColumnIndexOrThrow("data2")));
					ContactInfo.setDisplayName(cursor.getString(cursor
							.getColumnIndexOrThrow("display_name")));
				} else if ("vnd.android.cursor.item/photo".equals(mime)) {
					ContactInfo.setPhotoUri(cursor.getString(cursor
							.getColumnIndexOrThrow("photo_thumb_uri")));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ContactInfo;
	}

	/*
	 * name and photo
	 */
	private Cursor getExtraInfoCursor(Uri uri, long contactId) {
		// Filtering on raw_contact_id limits the query to one raw contact, and both mimetypes are
		// fetched in a single query so name and photo need no second round trip.
		Cursor cursor = cr.query(uri, null,
				"raw_contact_id=? AND (mimetype=? OR mimetype=?)",
				new String[] { Long.toString(contactId),
						"vnd.android.cursor.item/name",
						"vnd.android.cursor.item/photo" }, "contact_id");

		return cursor;
	}
}
