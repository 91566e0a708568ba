/*
 * Reads LG watch account state from a content provider and turns it into status, user-profile and
 * token objects. Every public query builds Dataset instances. Each Dataset fetches one provider
 * table and deserializes a string map from it. getStatus checks three such maps in a fixed order,
 * and getUser and getToken read their own table only after getStatus reports SIGNED_IN. Nothing is
 * cached between calls, so each call queries the provider again.
 */
package com.lge.bioitplatform.sdservice.lgaccount;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

public class WLGAccountIF {
	public static final String VERSION = "0.8";
	public static final String TAG = "LG Watch Account v" + VERSION + "::";

	/**
	 * The app id is the key that getStatus looks up in the AUTHAPPS and SIGNIN maps, so it must
	 * match the id the account provider stores there.
	 */
	private static final String WATCH_APP_ID = "YOUR_APP_ID";
	
	private static final String WATCH_PRIVATE_KEY = "YOUR_PRIVATE_KEY";
	private static final String WATCH_PUBLIC_KEY = "YOUR_PUBLIC_KEY";

	public static String getWatchAppId() {
		return WATCH_APP_ID;
	}

	public static String getWatchPublicKey() {
		return WATCH_PUBLIC_KEY;
	}

	public static String getWatchPrivateKey() {
		return WATCH_PRIVATE_KEY;
	}

	public static class Action {
		public static final String IBINDER = "com.lge.wlgaccount.action.IBINDER";

		public static final String ADD_ACCOUNT = "com.lge.wlgaccount.action.ADD_ACCOUNT";
		public static final String REMOVE_ACCOUNT = "com.lge.wlgaccount.action.REMOVE_ACCOUNT";
		public static final String SHOW_ACCOUNT_INFO = "com.lge.wlgaccount.action.SHOW_ACCOUNT_INFO";
		public static final String SHOW_TOS = "com.lge.wlgaccount.action.SHOW_TOS";
		public static final String UPDATE_TOKEN = "com.lge.wlgaccount.action.UPDATE_TOKEN";
		public static final String UPDATE_TOS = "com.lge.wlgaccount.action.UPDATE_TOS";

		public static final String WAKEUP = "com.lge.wlgaccount.action.WAKEUP";

		public static final String CONFIRM_USER = "com.lge.wlgaccount.action.CONFIRM_USER";
		public static final String USER_CONFIRMED = "com.lge.wlgaccount.action.USER_CONFIRMED";

		public static final String ACCOUNT_ADDED = "com.lge.wlgaccount.action.ACCOUNT_ADDED";
		public static final String ACCOUNT_REMOVED = "com.lge.wlgaccount.action.ACCOUNT_REMOVED";
		public static final String TOKEN_UPDATED = "com.lge.wlgaccount.action.TOKEN_UPDATED";
		public static final String TOS_UPDATED = "com.lge.wlgaccount.action.TOS_UPDATED";
		public static final String USERINFO_CHANGED = "com.lge.wlgaccount.action.USERINFO_CHANGED";
	}

	public static class Extra {
		public static final String APP_ID = "com.lge.wlgaccount.extra.app_id";
		public static final String APP_IDS = "com.lge.wlgaccount.extra.app_ids";
		public static final String DESCRIPTION = "com.lge.wlgaccount.extra.description";
		public static final String RESULT = "com.lge.wlgaccount.extra.result";
		public static final String COUNTRY_CODE = "com.lge.wlgaccount.extra.COUNTRY_CODE";
		public static final String SERVICE_CODE = "com.lge.wlgaccount.extra.SERVICE_CODE";
	}

	public static class Meta {
		public static final String APP_ID = "com.lge.wlgaccount.meta.app_id";
		public static final String DISPLAY_NAME = "com.lge.wlgaccount.meta.display_name";
		public static final String DISPLAY_ICON = "com.lge.wlgaccount.meta.display_icon";
		public static final String DISPLAY_ORDER = "com.lge.wlgaccount.meta.display_order";
		public static final String SERVICE_CODE = "com.lge.wlgaccount.meta.service_code";
	}

	public static class User {
		public String userId = null;
		public String displayName = null;
		public String userNo = null;
		public String userType = null;
		public String userName = null;
		public String firstName = null;
		public String lastName = null;
		public String countryCode = null;
		public String countryName = null;
		public String age = null;
		public String gender = null;
		public String dateOfBirth = null;
		public String address = null;
		public String street = null;
		public String city = null;
		public String state = null;
		public String zip = null;
		public String secondaryEmail = null;
		public String mobileNumber = null;
	}

	public static class Token {
		public String token = null;
		public String tokenSecret = null;
		public String apiEndpoint = null;
		public long dateOfAdded = 0;
	}

	public enum Status {
		NOT_ENABLED("LG Account is not enabled"), NOT_AUTHORIZED("Your application is not authorized"),
		NOT_SIGNED_IN("You are not signed in"), SIGNED_IN("You are signed in");

		/**
		 * getMessage on LGAccountException returns this text.
		 */
		private String message = null;

		Status(String message) {
			this.message = message;
		}

		public String getMessage() {
			return this.message;
		}
	};

	/**
	 * Carries the Status that blocked a getUser or getToken request; getMessage returns that
	 * status's text rather than a stored message.
	 */
	public static class LGAccountException extends Exception {
		private static final long serialVersionUID = 1L;

		private Status status = null;

		public LGAccountException(Status status) {
			this.status = status;
		}

		public Status getStatus() {
			return status;
		}

		public String getMessage() {
			return status.getMessage();
		}
	}

	/**
	 * The checks run in a fixed order and the first failing one decides the result. ENABLED must
	 * parse as "true" (ignoring case), then AUTHAPPS must hold the app id as a key, then SIGNIN
	 * must hold it too. For example, an ENABLED value that is absent or "yes" gives NOT_ENABLED
	 * even if SIGNIN holds the id. All three tables are queried up front on every call, even when
	 * the first check already fails.
	 */
	public static Status getStatus(Context context) {
		Status status = Status.SIGNED_IN;

		Dataset settings = new Dataset(context, "SETTINGS", "DATASET");
		Dataset authapps = new Dataset(context, "AUTHAPPS", "DATASET");
		Dataset signin = new Dataset(context, "SIGNIN", "DATASET");

		if (settings.getBoolean("ENABLED", false) == false) {
			status = Status.NOT_ENABLED;
			DataLogger.info(TAG + "[LGAccount] " + "NOT ENABLED");
		} else if (authapps.getData().containsKey(getWatchAppId()) == false) {
			status = Status.NOT_AUTHORIZED;
			DataLogger.info(TAG + "[LGAccount] " + "NOT AUTHORIZED");
		} else if (signin.getData().containsKey(getWatchAppId()) == false) {
			status = Status.NOT_SIGNED_IN;
			DataLogger.info(TAG + "[LGAccount] " + "NOT SIGNED IN");
		} else {
			status = Status.SIGNED_IN;
			DataLogger.info(TAG + "[LGAccount] " + "SIGNED IN");
		}
		return status;
	}

	public static User getUser(Context context) throws LGAccountException {
		if (getStatus(context) != Status.SIGNED_IN) {
			// getStatus runs again here, re-querying all three tables, to build the exception from
			// the current status.
			throw new LGAccountException(getStatus(context));
		}

		// Every field is copied from the ACCOUNT map, and a key missing from the map leaves that
		// field null.
		Dataset data = new Dataset(context, "ACCOUNT", "DATASET");
		User user = new User();

		user.userId = data.getString("USERID");
		user.displayName = data.getString("DISPLAYNAME");
		user.userNo = data.getString("USERNO");
		user.userType = data.getString("USERTYPE");
		user.userName = data.getString("USERNAME");
		user.firstName = data.getString("FIRSTNAME");
		user.lastName = data.getString("LASTNAME");
		user.countryCode = data.getString("COUNTRYCODE");
		user.countryName = data.getString("COUNTRYNAME");
		user.age = data.getString("AGE");
		user.gender = data.getString("GENDER");
		user.dateOfBirth = data.getString("DATEOFBIRTH");
		user.address = data.getString("ADDRESS");
		user.street = data.getString("STREET");
		user.city = data.getString("CITY");
		user.state = data.getString("STATE");
		user.zip = data.getString("ZIP");
		user.secondaryEmail = data.getString("SECONDARYEMAIL");
		user.mobileNumber = data.getString("MOBILENUMBER");

		return user;
	}

	public static Token getToken(Context context) throws LGAccountException {
		if (getStatus(context) != Status.SIGNED_IN) {
			throw new LGAccountException(getStatus(context));
		}
		
		Dataset data = new Dataset(context, "TOKEN", "DATASET");
		Token token = new Token();

		token.token = data.getString("TOKEN");
		token.tokenSecret = data.getString("TOKENSECRET");
		token.apiEndpoint = data.getString("APIENDPOINT");
		// DATEOFADDED defaults to 0 when absent. A present value that is not a decimal long makes
		// Long.parseLong throw NumberFormatException out of this method.
		token.dateOfAdded = data.getLong("DATEOFADDED", 0);

		return token;
	}

	public static boolean isEnabled(Context context) throws LGAccountException {
		return getStatus(context) != Status.NOT_ENABLED;
	}

	public static boolean isSignedIn(Context context) throws LGAccountException {
		// Returns true only when getStatus gives SIGNED_IN. When the account is enabled, getStatus
		// runs twice and the provider is queried six times.
		return isEnabled(context) && (getStatus(context) == Status.SIGNED_IN);
	}

	/**
	 * Holds one provider table as a string-to-string map. The map is never null, so the getters
	 * need no null check on it.
	 */
	private static class Dataset {
		private final static String CONTENT_URI = "content://com.lge.wlgaccount.provider";
		private Map<String, String> dataset = null;

		/**
		 * Queries the table under the provider URI with one projected column, takes the blob in
		 * the first column of the first row and reads a single object from it. Any failure is
		 * caught and leaves object null: a null argument, a missing cursor or row, or a read
		 * error. The result is then an empty map rather than an exception.
		 */
		public Dataset(Context context, String table, String column) {

			Cursor cursor = null;
			ObjectInputStream bois = null;
			Object object = null;

			try {
				if ((context == null) || (table == null) || (column == null)) {
					// Thrown only to reach the catch below, which turns it into an empty dataset.
					throw new NullPointerException("Invalid parameter");
				}

				Uri target = Uri.parse(CONTENT_URI + "/" + table);
				String[] projection = { column };

				cursor = context.getContentResolver().query(target, projection, null, null, null);

				// moveToFirst also positions the cursor, so getBlob(0) reads the first row.
				if ((cursor == null) || (cursor.moveToFirst() == false)) {
					throw new Exception("No entries in " + table);
				}

				bois = new AccountDataInputStream(cursor.getBlob(0));
				object = bois.readObject();

			} catch (Exception ignore) {

			} finally {
				// The cursor and stream are closed whether or not the read succeeded, and errors
				// while closing are ignored.
				try {
					if (cursor != null) {
						cursor.close();
					}
					if (bois != null) {
						bois.close();
					}
				} catch (Exception ignore) {
				}
			}

			// Only a HashMap result is kept; any other deserialized type, or null after a failure,
			// becomes an empty map.
			this.dataset = (object instanceof HashMap) ? (HashMap<String, String>) object : new HashMap<String, String>();
		}

		public Map<String, String> getData() {
			return this.dataset;
		}

		public String getString(String key) {
			// Returns null both for a missing key and for a key mapped to null.
			return (dataset.containsKey(key)) ? dataset.get(key) : null;

		}

		public boolean getBoolean(String key, boolean defValue) {
			// Boolean.parseBoolean yields true only for "true" in any case, so "1" or "yes" read
			// as false.
			return (dataset.containsKey(key)) ? Boolean.parseBoolean(dataset.get(key)) : defValue;
		}

		public long getLong(String key, long defValue) {
			return (dataset.containsKey(key)) ? Long.parseLong(dataset.get(key)) : defValue;
		}
	}
}
