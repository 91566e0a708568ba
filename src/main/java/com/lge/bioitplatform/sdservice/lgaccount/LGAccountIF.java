/*
 * Reads account state from a content provider. Each lookup queries one table, deserializes the
 * blob in the first row into a string map, and reads typed values from that map. getStatus
 * combines three of these maps into a Status: it checks enablement, then whether this class's app
 * id is authorized, then whether it is signed in. getUser and getToken require SIGNED_IN and then
 * copy fields from their own table's map into plain holders. Every public read queries the
 * provider again; no results are cached.
 */
package com.lge.bioitplatform.sdservice.lgaccount;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

public class LGAccountIF {
	/**
	 * VERSION is a compile-time constant, so it is inlined here even though it is declared after
	 * TAG.
	 */
	public static final String TAG = "LG Account I/F v" + LGAccountIF.VERSION;	
	public static final String VERSION= "3.6";
	private static final boolean D = true;

	/* For LG Host Application(s) */
	private static final String PHONE_APP_ID = "YOUR_PHONE_APP_ID";
	private static final String PHONE_PUBLIC_KEY = "YOUR_PHONE_PUBLIC_KEY";
	private static final String PHONE_PRIVATE_KEY = "YOUR_PHONE_PRIVATE_KEY";

	public static class Extra {
		public static final String COUNTRY_CODE = "com.lge.lgaccount.extra.COUNTRY_CODE";
		public static final String APP_IDS = "com.lge.lgaccount.extra.app_ids";
		public static final String APP_ID = "com.lge.lgaccount.extra.app_id";
		public static final String DESCRIPTION = "com.lge.lgaccount.extra.description";
		public static final String RESULT = "com.lge.lgaccount.extra.result";
		public static final String STARTUPWIZARD_FLOW = "com.android.LGSetupWizard.extra.flowcontroller";
		public static final String STARTUPWIZARD_NEXT = "Next";
		public static final String STARTUPWIZARD_BACK = "Back";
		public static final String SERVICE_CODE = "com.lge.lgaccount.extra.SERVICE_CODE";
	};

	public static class Action {
		public static final String SHOW_ACCOUNT_INFO = "com.lge.lgaccount.action.SHOW_ACCOUNT_INFO";
		public static final String ADD_ACCOUNT = "com.lge.lgaccount.action.ADD_ACCOUNT";
		public static final String REMOVE_ACCOUNT = "com.lge.lgaccount.action.REMOVE_ACCOUNT";
		public static final String UPDATE_TOKEN = "com.lge.lgaccount.action.UPDATE_TOKEN";
		public static final String TOKEN_UPDATED = "com.lge.lgaccount.action.TOKEN_UPDATED";
		public static final String ACCOUNT_ADDED = "com.lge.lgaccount.action.ACCOUNT_ADDED";
		public static final String ACCOUNT_REMOVED = "com.lge.lgaccount.action.ACCOUNT_REMOVED";
		public static final String UPDATE_TOS = "com.lge.lgaccount.action.UPDATE_TOS";
		public static final String TOS_UPDATED = "com.lge.lgaccount.action.TOS_UPDATED";
		public static final String CONFIRM_USER = "com.lge.lgaccount.action.CONFIRM_USER";
		public static final String USER_CONFIRMED = "com.lge.lgaccount.action.USER_CONFIRMED";
		public static final String USERINFO_CHANGED = "com.lge.lgaccount.action.USERINFO_CHANGED";
		public static final String IBINDER = "com.lge.lgaccount.action.IBINDER";
		public static final String WAKEUP = "com.lge.lgaccount.action.WAKEUP";
		public static final String SHOW_STARTUPWIZARD = "com.lge.lgaccount.action.SHOW_STARTUP";
		public static final String STARTUPWIZARD_NEXT = "com.lge.setupwizard_flowcontroller.Next";
		public static final String STARTUPWIZARD_BACK = "com.lge.setupwizard_flowcontroller.Back";
		public static final String SHOW_TOS = "com.lge.lgaccount.action.SHOW_TOS";
	};

	public static class Meta {
		public static final String DISPLAY_NAME = "com.lge.lgaccount.meta.display_name";
		public static final String DISPLAY_ICON = "com.lge.lgaccount.meta.display_icon";
		public static final String DISPLAY_ORDER = "com.lge.lgaccount.meta.display_order";
		public static final String APP_ID = "com.lge.lgaccount.meta.app_id";
		public static final String SERVICE_CODE = "com.lge.lgaccount.meta.service_code";
	};

	/**
	 * Possible results of getStatus, in the order its checks run; each value carries the text that
	 * LGAccountException reports as its message.
	 */
	public static enum Status {
		NOT_ENABLED("LG Account is not enabled"), 
		NOT_AUTHORIZED("Your application is not authorized"), 
		NOT_SIGNED_IN("You are not signed in"), 
		SIGNED_IN("You are signed in");

		private String message = null;

		Status(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	};

	/**
	 * Holder filled by getToken; a field stays null, or 0 for dateOfAdded, when the token map
	 * lacks its key.
	 */
	public static class Token {
		public String token = null;
		public String tokenSecret = null;
		public String apiEndpoint = null;
		public long   dateOfAdded = 0L;
	};

	/**
	 * Holder filled by getUser; any field whose key is absent from the account map is left null.
	 */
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
	};

	public static class LGAccountException extends Exception {
		private static final long serialVersionUID = 1L;

		private Status status = null;

		/**
		 * The status must be non-null, because getMessage reads its text.
		 */
		public LGAccountException(Status status) {
			this.status = status;
		}

		public Status getStatus() {
			return status;
		}

		public String getMessage() {
			return status.getMessage();
		}
	};

	/**
	 * Snapshot of one provider table as a string map, built once in the constructor; the getters
	 * only read that map.
	 */
	private static class Dataset {
		private static final String CONTENT_URI = "content://com.lge.lgaccount.provider";

		private Map<String, String> dataset = null;

		// Reads a serialized map from the given table of the LG Account provider; empty on any failure
		public Dataset(Context context, String table, String column) {
			Object obj = null;

			Uri uri = null;
			Cursor cursor = null;

			ObjectInputStream ois = null;

			try {
				if (context == null || table == null || column == null)
					throw new NullPointerException("Invalid parameter");

				// The table name becomes the URI path; for example, "SETTINGS" gives CONTENT_URI +
				// "/SETTINGS".
				uri = Uri.parse(CONTENT_URI + "/" + table);

				String[] projection = {column};
				String selection = null;
				String[] selectionArgs = null;
				String sortOrder = null;

				// Only the requested column is projected, with no filter or sort order, so
				// getBlob(0) below reads that column from whichever row comes first and ignores
				// the rest.
				cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);

				// Throwing here jumps to the empty catch and leaves obj null, so the map ends up
				// empty instead of the failure reaching the caller.
				if (cursor == null || cursor.moveToFirst() == false) throw new Exception("No entries in " + table);

				ois = new AccountDataInputStream(cursor.getBlob(0));

				obj = ois.readObject();
			}
			catch (Exception e) {
			}
			finally {
				// The cursor and stream are closed whatever the outcome; errors on close are
				// swallowed so the map is still assigned.
				try {
					if (cursor != null) cursor.close();
					if (ois != null) ois.close();
				} 
				catch (Exception e) {}
			}

			// Any result that is not a HashMap, including null from a failed read, becomes an
			// empty map, so the getters never see a null map.
			dataset = (obj instanceof HashMap) ? (HashMap<String, String>)obj : new HashMap<String, String>();
		}

		public Map<String, String> getData() {
			return dataset;
		}

		/**
		 * An absent key and a key mapped to null both give null.
		 */
		public String getString(String key) {
			return (dataset.containsKey(key)) ? dataset.get(key) : null;
		}

		/**
		 * Only text equal to "true", ignoring case, yields true; a present key with any other
		 * value yields false rather than the default.
		 */
		public boolean getBoolean(String key, boolean dafault) {
			return (dataset.containsKey(key)) ? Boolean.parseBoolean(dataset.get(key)) : dafault;
		}

		/**
		 * A present key whose value is not a decimal long makes Long.parseLong throw
		 * NumberFormatException to the caller.
		 */
		public long getLong(String key, long dafault) {
			return (dataset.containsKey(key)) ? Long.parseLong(dataset.get(key)) : dafault;
		}		
	};

	/**
	 * This value is the key that getStatus looks for in the AUTHAPPS and SIGNIN maps.
	 */
	public static String getPhoneAppId() {
		return PHONE_APP_ID;
	}
	public static String getPhonePublicKey() {
		return PHONE_PUBLIC_KEY;
	}
	public static String getPhonePrivateKey() {
		return PHONE_PRIVATE_KEY;
	}

	/**
	 * Any status other than NOT_ENABLED counts as enabled, including NOT_AUTHORIZED.
	 */
	public static boolean isEnabled(Context context) throws LGAccountException {
		return (getStatus(context) != Status.NOT_ENABLED) ? true : false;
	}

	public static boolean isSignedIn(Context context) throws LGAccountException {
		return getStatus(context) == Status.SIGNED_IN;
	}

	/**
	 * Runs three provider queries on every call, and the checks stop at the first failure. ENABLED
	 * missing or not "true" gives NOT_ENABLED; otherwise, the app id missing from AUTHAPPS gives
	 * NOT_AUTHORIZED; otherwise, the app id missing from SIGNIN gives NOT_SIGNED_IN. Only the
	 * presence of the key is tested, never its value. For example, enabled and authorized but
	 * absent from SIGNIN yields NOT_SIGNED_IN, and an unreachable provider leaves every map empty
	 * and yields NOT_ENABLED.
	 */
	public static Status getStatus(Context context) {
		Dataset settings = new Dataset(context, "SETTINGS", "DATASET");
		Dataset authApps = new Dataset(context, "AUTHAPPS", "DATASET");
		Dataset signin = new Dataset(context, "SIGNIN", "DATASET");

		return (settings.getBoolean("ENABLED", false) == false) ? Status.NOT_ENABLED
			: (authApps.getData().containsKey(getPhoneAppId()) == false) ? Status.NOT_AUTHORIZED
			: (signin.getData().containsKey(getPhoneAppId()) == false) ? Status.NOT_SIGNED_IN
			: Status.SIGNED_IN;
	}

	public static User getUser(Context context) throws LGAccountException {
		// Any status other than SIGNED_IN throws; getStatus runs again to build the exception, so
		// the reported status comes from a second set of queries.
		if (getStatus(context) != Status.SIGNED_IN) throw new LGAccountException(getStatus(context));

		Dataset dataset = new Dataset(context, "ACCOUNT", "DATASET");

		User user = new User();

		user.userId = dataset.getString("USERID");
		user.displayName = dataset.getString("DISPLAYNAME");
		user.userNo = dataset.getString("USERNO");
		user.userType = dataset.getString("USERTYPE");
		user.userName = dataset.getString("USERNAME");
		user.firstName = dataset.getString("FIRSTNAME");
		user.lastName = dataset.getString("LASTNAME");
		user.countryCode = dataset.getString("COUNTRYCODE");
		user.countryName = dataset.getString("COUNTRYNAME");
		user.age = dataset.getString("AGE");
		user.gender = dataset.getString("GENDER");
		user.dateOfBirth = dataset.getString("DATEOFBIRTH");
		user.address = dataset.getString("ADDRESS");
		user.street = dataset.getString("STREET");
		user.city = dataset.getString("CITY");
		user.state = dataset.getString("STATE");
		user.zip = dataset.getString("ZIP");
		user.secondaryEmail = dataset.getString("SECONDARYEMAIL");
		user.mobileNumber = dataset.getString("MOBILENUMBER");

		return user;
	}

	public static Token getToken(Context context) throws LGAccountException {
		// Same sign-in gate as getUser, with the exception built from a freshly queried status.
		if (getStatus(context) != Status.SIGNED_IN) throw new LGAccountException(getStatus(context));

		Dataset dataset = new Dataset(context, "TOKEN", "DATASET");

		Token token = new Token();

		token.token = dataset.getString("TOKEN");
		token.tokenSecret = dataset.getString("TOKENSECRET");
		token.apiEndpoint = dataset.getString("APIENDPOINT");
		// dateOfAdded defaults to 0 when the key is absent; a non-numeric value throws from
		// getLong.
		token.dateOfAdded = dataset.getLong("DATEOFADDED", 0L);

		return token;
	}
}
