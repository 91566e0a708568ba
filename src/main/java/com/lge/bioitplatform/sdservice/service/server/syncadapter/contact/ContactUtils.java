/*
 * Builds lists of Contact objects from the Android contacts provider and writes, updates or
 * deletes rows in the app's Buddy table. createAllContactList reads every phone row with a
 * normalized number, then joins name, photo and email rows to it in memory by raw contact id. It
 * leaves out the device's own number and adds an extra Contact for each further distinct number a
 * raw contact has. createUserProfile goes through the per-row builder, which runs one extra-info
 * query per phone row, against the profile data URI, then stamps the device number and a fixed
 * sync key on the result. The update and delete helpers match Buddy rows on the phone column.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.contact;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class ContactUtils {
	/**
	 * Gates the optional log lines in this class; the timing logs at the end of each list builder
	 * are written whether or not it is set.
	 */
	private static final boolean D = Config.SECURITY;
	private static final String TAG = ContactUtils.class.getSimpleName() + "::";
	/**
	 * Sync key that createUserProfile puts on the profile contact in place of any key it carried.
	 */
	public static final String MY_PROFILE_SYNC_KEY = "my_profile_magic_synckey";

	/**
	 * Takes the first contact read from the profile's phone rows, or a new Contact with raw id -1
	 * when there is none, then always overwrites its number with the device number. Since the
	 * builder returns an empty list when the device number is empty, that case yields the -1
	 * contact.
	 */
	public static Contact createUserProfile(final Context context) {
		final ContactList contactList = createBuddyList2(context, Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, "data"));
		Contact user = new Contact(-1L);
		if (null != contactList && contactList.size() > 0){
			// Only the first profile entry is used; any further profile numbers are dropped.
			user = contactList.get(0);
		}
		if(D){DataLogger.debug(TAG + "[createUserProfile] phone number  = " + PhoneNumberUtils.getPhoneNumber(context));}
		user.setPhoneNumber(PhoneNumberUtils.getPhoneNumber(context));
		user.setSyncKey(MY_PROFILE_SYNC_KEY);
		return user;
	}

	public static ContactList createAllContactList(final Context context){
		// The result leaves out the device's own number and is the shared empty list when that
		// number cannot be read.
		return createBuddyList4(context);
	}

	/**
	 * Works in four provider queries joined in memory by raw id. Phones fill phoneMap, dupPhoneMap
	 * and the id list. Names create the Contact objects in contactsMap. Photos and emails are then
	 * merged into those Contacts. A raw id gets a Contact only if a name row for it comes back, so
	 * photo and email rows for other ids are dropped.
	 */
	private static ContactList createBuddyList4 (final Context context){
		final String[] projectionPhones = {
				Phone.RAW_CONTACT_ID,
				Phone.NORMALIZED_NUMBER,
				Phone.CONTACT_ID
		};
		final String[] projectionNames = {
				StructuredName.RAW_CONTACT_ID,
				StructuredName.FAMILY_NAME,
				StructuredName.GIVEN_NAME,
				"display_name"
		};

		final String[] projectionPhoto = new String[]{
				Photo.RAW_CONTACT_ID,
				"photo_thumb_uri"
		};

		final String[] projectionEmail = new String[] {
			Email.RAW_CONTACT_ID,
			Email.ADDRESS
		};
		
		final String myPhoneNumber = PhoneNumberUtils.getPhoneNumber(context);
		// Without the device number the own entry cannot be filtered out, so no list is built at
		// all.
		if (PhoneNumberUtils.isEmpty(myPhoneNumber)){
			return ContactList.EMPTY_LIST;
		}

		final ContentResolver cr = context.getContentResolver();
		final ContactList contactsList = new ContactList();

		Cursor pCur = null;
		final long startTimestamp = Calendar.getInstance().getTimeInMillis();


		// phoneMap keeps the first number read for each raw id; dupPhoneMap keeps that id's other
		// distinct numbers, never the first. Example: raw id 12 with rows A, B, A, C gives
		// phoneMap 12→A and dupPhoneMap 12→[B, C].
		final ConcurrentHashMap<Long, String> phoneMap = new ConcurrentHashMap<Long, String>();
		final ConcurrentHashMap<Long, ArrayList<String>> dupPhoneMap = new ConcurrentHashMap<Long, ArrayList<String>>();

		// Comma-separated raw ids spliced into the IN (...) clause of the three later queries; an
		// id is appended once per phone row, so it can repeat.
		final StringBuilder ids  = new StringBuilder();

		final String where = Phone.NORMALIZED_NUMBER + " IS NOT NULL";

		pCur = cr.query(Phone.CONTENT_URI, projectionPhones,
				where, null,
				Phone.RAW_CONTACT_ID);

		if (null != pCur) {
			if(pCur.getCount() > 0){
				while (pCur.moveToNext()) {
					String phoneNo = pCur.getString(1);
					if (!TextUtils.isEmpty(phoneNo)){
						final long rowId = pCur.getInt(0);

						// The comma goes only between entries, so the IN list starts with an id.
						if(ids.length() != 0){
							ids.append(",");
						}

						ids.append(rowId);
						// The first number read for a raw id becomes its primary number; sorting
						// by raw id groups all of an id's rows together.
						if (null == phoneMap.get(rowId)){
							phoneMap.put(rowId, phoneNo);
						} else {
							// A number equal to the primary one is ignored; any other is added to
							// the id's extra list unless it is already there.
							if (!phoneMap.get(rowId).equals(phoneNo)){
								ArrayList<String> phoneList = dupPhoneMap.get(rowId);
								if (null == phoneList){
									phoneList = new ArrayList<String>();
									phoneList.add(phoneNo);
									dupPhoneMap.put(rowId, phoneList);
								} else {
									boolean isExist = false;
									for (String no : phoneList){
										if (no.equals(phoneNo)){
											isExist = true;
											break;
										}
									}

									if (!isExist){
                                        phoneList.add(phoneNo);
										dupPhoneMap.replace(rowId, phoneList);
									}
								}
							}
						}
					}
				}
			}

			pCur.close();
		}


		ArrayList<String> phoneList = null;
		Contact contact = null;
		Contact contactDup = null;

		String dName;
		String gName;
		String fName;
		String photoUri;
		String email;

		// Raw id to Contact; entries are created only in the name pass below and mutated in place
		// by the later passes.
		final ConcurrentHashMap<Long, Contact> contactsMap = new ConcurrentHashMap<Long, Contact>();

		// Name rows for the collected ids, filtered by the mimetype id and sorted by raw id; the
		// column order matches the getString indexes below.
		pCur = cr.query(ContactsContract.Data.CONTENT_URI, projectionNames,
					ContactsContract.Data.RAW_CONTACT_ID + " IN (" + ids.toString() + ")" + " AND " +
					"mimetype_id = 7", null,
					ContactsContract.Data.RAW_CONTACT_ID);

		if (pCur != null && pCur.getCount() > 0){
			while (pCur.moveToNext()) {
				final long rowId = pCur.getInt(0);
				fName = pCur.getString(1);
				gName = pCur.getString(2);
				dName = pCur.getString(3);
				final String phoneNumber = phoneMap.get(rowId);

				// Name rows whose raw id had no usable phone number are skipped.
				if (phoneNumber != null){
					contact = contactsMap.get(rowId);

					if (null == contact){
						contact = new Contact(rowId);
						contact.setPhoneNumber(phoneNumber);
						contactsMap.put(rowId, contact);
					}

					// Each field is written while it is still null or empty. A row without a value
					// stores "", so a later row with a value can still fill it. The first
					// non-empty value wins, and all three fields end up non-null.
					if(contact.getGivenName() == null ||
							contact.getGivenName().length() == 0){
						if (gName != null && gName.length() != 0){
							contact.setGivenName(gName);
						}else{
							contact.setGivenName("");
						}
					}

					if (contact.getFamilyName() == null
							|| contact.getFamilyName().length() == 0) {
						if (fName != null && fName.length() != 0) {
							contact.setFamilyName(fName);
						} else {
							contact.setFamilyName("");
						}
					}

					if (contact.getDisplayName() == null
							|| contact.getDisplayName().length() == 0) {
						if (dName != null && dName.length() != 0) {
							contact.setDisplayName(dName);
						} else {
							contact.setDisplayName("");
						}
					}

					contactsMap.replace(rowId, contact);
				}
			}
			pCur.close();
		}

		// Photo rows for the collected ids; the first non-empty thumbnail for a Contact is kept
		// and later ones are ignored.
		pCur = cr.query(ContactsContract.Data.CONTENT_URI, projectionPhoto,
					ContactsContract.Data.RAW_CONTACT_ID + " IN (" + ids.toString() + ")" + " AND " +
					ContactsContract.Data.MIMETYPE + " = " + "'" + Photo.CONTENT_ITEM_TYPE + "'", null, null);

		if (pCur != null && pCur.getCount() > 0){
			while (pCur.moveToNext()) {
				final long id = pCur.getInt(0);
				photoUri = pCur.getString(1);
				if (photoUri != null && photoUri.length() != 0) {
					contact = contactsMap.get(id);
					if (contact != null && (contact.getPhotoThumbnailUri() == null
												|| contact.getPhotoThumbnailUri().length() == 0)){
						contact.setThumbnailUri(photoUri);
						contactsMap.replace(id, contact);
					}
				}
			}
			pCur.close();
		}

		// Email rows for the collected ids; each non-empty address overwrites the previous one, so
		// the last row returned wins.
		pCur = cr.query(ContactsContract.Data.CONTENT_URI, projectionEmail,
				ContactsContract.Data.RAW_CONTACT_ID + " IN (" + ids.toString() + ")" + " AND " +
				ContactsContract.Data.MIMETYPE + " = " + "'" + Email.CONTENT_ITEM_TYPE+ "'", null, null);

		if (pCur != null && pCur.getCount() > 0){
			while (pCur.moveToNext()) {
				final long id = pCur.getInt(0);
				email = pCur.getString(1);
				if (email != null && email.length() != 0) {
					contact = contactsMap.get(id);
					if (contact != null){
						contact.setEmail(email);
						contactsMap.replace(id, contact);
					}
				}
			}
			pCur.close();
		}

		// One primary entry per Contact that has a number, skipping the device's own number (an
		// exact text match) and any entry that ContactList.contains already reports.
		Iterator<Long> itr = contactsMap.keySet().iterator();
		while (itr.hasNext()){
			contact = contactsMap.get(itr.next());

			if (!TextUtils.isEmpty(contact.getPhoneNumber()) && !contactsList.contains(contact)
						&& !TextUtils.equals(contact.getPhoneNumber(), myPhoneNumber)){
				contactsList.add(contact);
			}
		}

		//duplicate
		itr = dupPhoneMap.keySet().iterator();
		while (itr.hasNext()) {
			final long rowID = itr.next();
			phoneList = dupPhoneMap.get(rowID);
			// Every key in dupPhoneMap also has a phoneMap entry. But that entry reaches
			// contactsMap only if a name row exists, so contact can be null here and such
			// extra numbers are skipped, as is the contact's first number.
			for (String no : phoneList) {
				contact = contactsMap.get(rowID);
				if (null == contact) {
					continue;
				}
				// Each copy shares the raw id, names, photo and email of the primary Contact but
				// carries one extra number. These copies are added without the device-number or
				// contains checks used for primary entries.
				contactDup = new Contact(rowID);
				contactDup.setPhoneNumber(no);
				contactDup.setDisplayName(contact.getDisplayName());
				contactDup.setGivenName(contact.getGivenName());
				contactDup.setFamilyName(contact.getFamilyName());

				if (contact.getPhotoThumbnailUri() != null
						&& contact.getPhotoThumbnailUri().length() > 0) {
					contactDup.setThumbnailUri(contact.getPhotoThumbnailUri());
				}

				if (contact.getEmail() != null && contact.getEmail().length() > 0){
					contactDup.setEmail(contact.getEmail());
				}

				contactsList.add(contactDup);
			}
		}

		// Wall-clock timing of the whole build, logged at debug level.
		final long endTimestamp = Calendar.getInstance().getTimeInMillis();
		DataLogger.debug(TAG + "[createBuddyList4] total performance: " + (endTimestamp-startTimestamp) +
												", size: " + contactsList.size());
		return contactsList;
	}

	/**
	 * Single-query variant: reads name, phone and photo rows together and merges them per raw id.
	 * Within a kind, each later row overwrites the fields set by earlier ones. A phone row with no
	 * normalized number falls back to the raw number converted to E.164. Filtering into the result
	 * runs in finally, so it also runs if the loop throws, but the list is returned only when the
	 * loop completes.
	 */
	private static ContactList createBuddyList3(final Context context, final Uri uri){
		long startTimestamp = Calendar.getInstance().getTimeInMillis();
		final ContentResolver cr = context.getContentResolver();
		final Cursor contactCursor = getContactCursor(cr, uri);
		if (contactCursor == null){
			return ContactList.EMPTY_LIST;
		}

		final String myPhoneNumber = PhoneNumberUtils.getPhoneNumber(context);
		if (PhoneNumberUtils.isEmpty(myPhoneNumber)){
			return ContactList.EMPTY_LIST;
		}

		final ConcurrentHashMap<Long, Contact> contactMapList = new ConcurrentHashMap();
		final ContactList buddiesList = new ContactList();
		
		try{
			while(contactCursor.moveToNext()){
				final String mimeType = contactCursor.getString(contactCursor
						.getColumnIndexOrThrow(Data.MIMETYPE));

				// get phone
				if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
					final long rawContactId = contactCursor.getLong(contactCursor
							.getColumnIndexOrThrow(Contacts.Data.RAW_CONTACT_ID));
					Contact contact = contactMapList.get(rawContactId);
					if (contact == null) {
						contact = new Contact(rawContactId);
						contactMapList.put(rawContactId, contact);
					}

					final String normalizedNumber = contactCursor.getString(contactCursor
							.getColumnIndexOrThrow(Phone.NORMALIZED_NUMBER));

					if (!TextUtils.isEmpty(normalizedNumber)){
						contact.setPhoneNumber(normalizedNumber);
					}else{
						final String number = contactCursor.getString(contactCursor
								.getColumnIndexOrThrow(Phone.NUMBER));
						final String phoneNumber = PhoneNumberUtils.convertE164PhoneNumber(context, number);
						if (TextUtils.isEmpty(phoneNumber)){
							// Skips only the number update; the Contact stays in the map and is
							// dropped in the final filter unless another phone row gave it a
							// number.
							continue;
						}

						contact.setPhoneNumber(phoneNumber);
					}
					contactMapList.replace(rawContactId, contact);

				} // get name
				else if(StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)){
					final long rawContactId = contactCursor.getLong(contactCursor
							.getColumnIndexOrThrow(Contacts.Data.RAW_CONTACT_ID));
					Contact contact = contactMapList.get(rawContactId);
					if (contact == null) {
						contact = new Contact(rawContactId);
						contactMapList.put(rawContactId, contact);
					}

					final String family = contactCursor.getString(contactCursor
							.getColumnIndexOrThrow(StructuredName.FAMILY_NAME));
					contact.setFamilyName(family);

					final String given = contactCursor.getString(contactCursor
							.getColumnIndexOrThrow(StructuredName.GIVEN_NAME));
					contact.setGivenName(given);

					final String displayName = contactCursor.getString(contactCursor
							.getColumnIndexOrThrow("display_name"));
					contact.setDisplayName(displayName);

					contactMapList.replace(rawContactId, contact);
				} // get photo thumbnail
				else if(Photo.CONTENT_ITEM_TYPE.equals(mimeType)){
					final long rawContactId = contactCursor.getLong(contactCursor
							.getColumnIndexOrThrow(Contacts.Data.RAW_CONTACT_ID));
					Contact contact = contactMapList.get(rawContactId);
					if (contact == null) {
						contact = new Contact(rawContactId);
						contactMapList.put(rawContactId, contact);
					}

					final String thumbnailUri = contactCursor.getString(contactCursor
							.getColumnIndexOrThrow("photo_thumb_uri"));
					contact.setThumbnailUri(thumbnailUri);

					contactMapList.replace(rawContactId, contact);
				}
			}
		} finally{
			if (contactCursor != null){
				contactCursor.close();
			}
			
			// Keeps Contacts that have a number, are not the device's own number and are not
			// already in the list by contains.
			Iterator<Long> itr = contactMapList.keySet().iterator();
			while (itr.hasNext()){
				Contact buddy = contactMapList.get(itr.next());

				if (TextUtils.isEmpty(buddy.getPhoneNumber())){
					continue;
				}

				if(!buddiesList.contains(buddy) && !TextUtils.equals(buddy.getPhoneNumber(), myPhoneNumber)){
					buddiesList.add(buddy);
				}
			}
		}

		final long endTimestamp = Calendar.getInstance().getTimeInMillis();
		DataLogger.debug(TAG + "[createBuddyList3] total performance: " + (endTimestamp-startTimestamp) + 
												", size: " + buddiesList.size());
		return buddiesList;
	}

	/**
	 * Creates one Contact per phone row, so a raw id with two numbers yields two entries. Each
	 * kept entry gets its own extra-info query. For the Data content URI, empty numbers, the
	 * device number and entries that contains already reports are dropped. For any other URI, such
	 * as the profile, only empty numbers are dropped.
	 */
	private static ContactList createBuddyList2(final Context context, final Uri uri){
		long startTimestamp = Calendar.getInstance().getTimeInMillis();
		final ContentResolver cr = context.getContentResolver();
		final Cursor phoneNumberListCursor = getPhoneNumbersCursor(cr, uri);

		if (phoneNumberListCursor == null){
			return ContactList.EMPTY_LIST;
		}

		final String myPhoneNumber = PhoneNumberUtils.getPhoneNumber(context);
		if (PhoneNumberUtils.isEmpty(myPhoneNumber)){
			return ContactList.EMPTY_LIST;
		}

		final ContactList phoneNumberLists = new ContactList();
		
		try{
			while(phoneNumberListCursor.moveToNext()){
				final long rawContactId = phoneNumberListCursor.getLong(phoneNumberListCursor
						.getColumnIndexOrThrow(Contacts.Data.RAW_CONTACT_ID));

				final Contact contact = new Contact(rawContactId);

				final String normalizedNumber = phoneNumberListCursor.getString(phoneNumberListCursor
						.getColumnIndexOrThrow(Phone.NORMALIZED_NUMBER));

				if(!TextUtils.isEmpty(normalizedNumber)){
					contact.setPhoneNumber(normalizedNumber);
				}else{
					final String number = phoneNumberListCursor.getString(phoneNumberListCursor
							.getColumnIndexOrThrow(Phone.NUMBER));
					// Falls back to the raw NUMBER column converted to E.164; if that comes back
					// empty, the entry is dropped by the checks below.
					contact.setPhoneNumber(PhoneNumberUtils.convertE164PhoneNumber(context, number));
				}

				if (uri.equals(ContactsContract.Data.CONTENT_URI)){
					if (!TextUtils.isEmpty(contact.getPhoneNumber()) && !phoneNumberLists.contains(contact)
							&& !TextUtils.equals(contact.getPhoneNumber(), myPhoneNumber)){
						fillExtraInfo(context, contact, uri);
						phoneNumberLists.add(contact);
						// Progress log every 500 entries, written only when D is set.
						if(phoneNumberLists.size() % 500 == 0 && D){
							DataLogger.info(TAG + "[createBuddyList2] buddy size = " + phoneNumberLists.size());
						}
					}
				}

				else if (!TextUtils.isEmpty(contact.getPhoneNumber())){
						fillExtraInfo(context, contact, uri);
						phoneNumberLists.add(contact);
						if(phoneNumberLists.size() % 500 == 0 && D){
							DataLogger.info(TAG + "[createBuddyList2] buddy size = " + phoneNumberLists.size());
						}
				}
			}
		} finally{
			if (phoneNumberListCursor != null){
				phoneNumberListCursor.close();
			}
		}

		final long endTimestamp = Calendar.getInstance().getTimeInMillis();
		DataLogger.debug(TAG + "[createBuddyList2] total performance: " + (endTimestamp-startTimestamp) + 
												", size: " + phoneNumberLists.size());
		return phoneNumberLists;
	}

	/**
	 * Returns all columns for raw ids that own at least one row of the first listed mimetype id,
	 * limited to the three listed ids and sorted by MIMETYPE. The caller must close the cursor.
	 */
	private static Cursor getContactCursor(final ContentResolver cr, final Uri uri) {
		Cursor cursor = null;
		String where = " "+ Phone.RAW_CONTACT_ID + " in " +
				"(select " + Phone.RAW_CONTACT_ID + " from data where mimetype_id = 5)" +
				" and (mimetype_id = 5 or mimetype_id = 7 or mimetype_id = 10)";

		cursor = cr.query(uri, null, where, null, ContactsContract.Data.MIMETYPE + " ASC");
		return cursor;
	}

	/**
	 * All columns of every phone row at uri, sorted by raw id, with the mimetype bound as a
	 * selection argument; the caller closes it.
	 */
	private static Cursor getPhoneNumbersCursor(final ContentResolver cr, final Uri uri) {
		Cursor cursor = null;
		cursor = cr.query(uri, null, Data.MIMETYPE+"=?", 
				new String[]{Phone.CONTENT_ITEM_TYPE}, Phone.RAW_CONTACT_ID);
		return cursor;
	}

	/**
	 * Issues one query per contact and copies name, display name and thumbnail from each matching
	 * row; when several rows of a kind exist, the last one wins. A null cursor leaves the contact
	 * unchanged.
	 */
	private static void  fillExtraInfo(final Context context, final Contact contact, final Uri uri){
		final ContentResolver cr = context.getContentResolver();
		final Cursor contactCursor = getExtraInfoCursor(cr, uri, contact.getRawContactId());

		if (contactCursor == null){
			return;
		}

		try {
			while (contactCursor.moveToNext()) {
				final String mimeType = contactCursor.getString(contactCursor
						.getColumnIndexOrThrow(Data.MIMETYPE));

				if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
					final String email = contactCursor.getString(contactCursor
							.getColumnIndexOrThrow(Email.DATA));
					contact.setEmail(email);

				}else if(StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)){
					final String family = contactCursor.getString(contactCursor
							.getColumnIndexOrThrow(StructuredName.FAMILY_NAME));
					contact.setFamilyName(family);

					final String given = contactCursor.getString(contactCursor
							.getColumnIndexOrThrow(StructuredName.GIVEN_NAME));
					contact.setGivenName(given);

					final String displayName = contactCursor.getString(contactCursor
							.getColumnIndexOrThrow("display_name"));
					contact.setDisplayName(displayName);
				}else if(Photo.CONTENT_ITEM_TYPE.equals(mimeType)){

					final String thumbnailUri = contactCursor.getString(contactCursor
							.getColumnIndexOrThrow("photo_thumb_uri"));
					contact.setThumbnailUri(thumbnailUri);
				}
			}
		} finally {
			if(contactCursor != null)
				contactCursor.close();
		}

	}

	/**
	 * Rows for a single raw id limited to the name and photo mimetypes, all passed as bound
	 * arguments and ordered by contact id.
	 */
	private static Cursor getExtraInfoCursor(final ContentResolver cr, final Uri uri, long rowID) {
		Cursor cursor = null;
		cursor = cr.query(uri, null,
				Data.RAW_CONTACT_ID + "=? AND (" + Data.MIMETYPE + "=? OR " + Data.MIMETYPE + "=?)",
				new String[] {String.valueOf(Long.toString(rowID)), StructuredName.CONTENT_ITEM_TYPE, Photo.CONTENT_ITEM_TYPE}, Data.CONTACT_ID);

		return cursor;
	}

	/**
	 * Bulk-inserts into the Buddy table; a null or empty array makes no provider call, and the
	 * inserted count is only logged.
	 */
	public static void insertContactsIntoDB(final Context context, final ContentValues[] values) {
		if(values == null || values.length == 0 ) {
			if(D){DataLogger.info(TAG + "[insertContactsIntoDB] values is null or 0. do nothing!");}
			return;
		}
		final ContentResolver cr = context.getContentResolver();
		final int newRows = cr.bulkInsert(BioDataContract.Buddy.CONTENT_URI, values);
		if(newRows > 0) {
			if(D){DataLogger.info(TAG + "[insertContactsIntoDB] success, new rows : " + newRows);}
		}
	}

	/**
	 * Writes contact.toValues() over every Buddy row whose phone matches the contact's number and
	 * returns the number of rows changed. It returns 0 without touching the provider for a null
	 * contact or an empty number.
	 */
	public static int updateContactInDB(final Context context, final Contact contact) {
		if(null != contact && !TextUtils.isEmpty(contact.getPhoneNumber())){
			final ContentResolver cr = context.getContentResolver();
			return cr.update(BioDataContract.Buddy.CONTENT_URI, contact.toValues(), "phone=?", new String[]{contact.getPhoneNumber()});
		}
		return 0;
	}

	/**
	 * Issues one provider update per entry, in list order, with no batching.
	 */
	public static void updateContactList(final Context context, final ContactList list){
		final int size = list.size();

		for (int i = 0; i < size; i++){
			final Contact buddy = list.get(i);
			updateContactInDB(context, buddy);
		}
	}

	/**
	 * Empties both the Buddy and Ranking tables, since a null selection matches every row.
	 */
	public static void deleteContactList(final Context context){
		final ContentResolver cr = context.getContentResolver();
		cr.delete(BioDataContract.Buddy.CONTENT_URI, null, null);
		cr.delete(BioDataContract.Ranking.CONTENT_URI, null, null);
	}

	/**
	 * Matches on phone alone, so Buddy rows with that number under any raw id are removed.
	 */
	public static void deleteContactList(final Context context, final ContactList list){
		final ContentResolver cr = context.getContentResolver();
		for(int i = 0; i < list.size(); i++){
			Contact buddy = list.get(i);
			cr.delete(BioDataContract.Buddy.CONTENT_URI, "phone=?", new String[]{buddy.getPhoneNumber()});
		}
	}

	/**
	 * Deletes only rows where both phone and rawContactId match; a null contact is ignored.
	 */
	public static void deleteContact(final Context context, final Contact contact){
		final ContentResolver cr = context.getContentResolver();
		if(null != contact){
			cr.delete(BioDataContract.Buddy.CONTENT_URI, "phone=? AND " +
					"rawContactId=?", new String[]{contact.getPhoneNumber(), String.valueOf(contact.getRawContactId())});
		}
	}
}
