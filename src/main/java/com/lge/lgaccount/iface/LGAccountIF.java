package com.lge.lgaccount.iface;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

/**
 * To get LG Account information, this class should be used. <br>
 * 
 */
public class LGAccountIF {
	/**
	 * VERSION is a compile-time constant, so it is inlined here even though it is declared below.
	 * TAG ends in "v3.6".
	 */
	public static final String TAG = "LG Account I/F v" + LGAccountIF.VERSION;
	public static final String VERSION = "3.6";

	/**
	 * getStatus also uses the app id as the key to look up in the AUTHAPPS and SIGNIN datasets.
	 */
	private static final String PHONE_APP_ID = "YOUR_APP_ID";
	private static final String PHONE_PUBLIC_KEY = "MCwwDQYJKoZIhvcNAQEBBQADGwAwGAIRAKE/L8zlEQWCot3hmlYM93sCAwEAAQ";
	private static final String PHONE_PRIVATE_KEY = "YOUR_PRIVATE_KEY";

	/**
	 * Intent action strings of LG Account.
	 * 
	 */
	public static class Action {
		public static final String UPDATE_TOKEN = "com.lge.lgaccount.action.UPDATE_TOKEN";
		public static final String CONFIRM_USER = "com.lge.lgaccount.action.CONFIRM_USER";
		public static final String ACCOUNT_ADDED = "com.lge.lgaccount.action.ACCOUNT_ADDED";
		public static final String ACCOUNT_REMOVED = "com.lge.lgaccount.action.ACCOUNT_REMOVED";
		public static final String USERINFO_CHANGED = "com.lge.lgaccount.action.USERINFO_CHANGED";
		public static final String TOS_UPDATED = "com.lge.lgaccount.action.TOS_UPDATED";
		public static final String IBINDER = "com.lge.lgaccount.action.IBINDER";
		public static final String WAKEUP = "com.lge.lgaccount.action.WAKEUP";

		public static final String ADD_ACCOUNT = "com.lge.lgaccount.action.ADD_ACCOUNT";
		public static final String REMOVE_ACCOUNT = "com.lge.lgaccount.action.REMOVE_ACCOUNT";
		public static final String UPDATE_TOS = "com.lge.lgaccount.action.UPDATE_TOS";
		public static final String SHOW_TOS = "com.lge.lgaccount.action.SHOW_TOS";
		public static final String SHOW_ACCOUNT_INFO = "com.lge.lgaccount.action.SHOW_ACCOUNT_INFO";
		public static final String SHOW_STARTUPWIZARD = "com.lge.lgaccount.action.SHOW_STARTUP";
		public static final String TOKEN_UPDATED = "com.lge.lgaccount.action.TOKEN_UPDATED";
		public static final String USER_CONFIRMED = "com.lge.lgaccount.action.USER_CONFIRMED";
		public static final String STARTUPWIZARD_NEXT = "com.lge.setupwizard_flowcontroller.Next";
		public static final String STARTUPWIZARD_BACK = "com.lge.setupwizard_flowcontroller.Back";
	}

	/**
	 * Manifest meta-data names of LG Account.
	 * 
	 */
	public static class Meta {
		public static final String APP_ID = "com.lge.lgaccount.meta.app_id";
		public static final String DISPLAY_ICON = "com.lge.lgaccount.meta.display_icon";
		public static final String DISPLAY_NAME = "com.lge.lgaccount.meta.display_name";
		public static final String DISPLAY_ORDER = "com.lge.lgaccount.meta.display_order";
		public static final String SERVICE_CODE = "com.lge.lgaccount.meta.service_code";
	}

	/**
	 * Intent extra names of LG Account.
	 * 
	 */
	public static class Extra {
		public static final String RESULT = "com.lge.lgaccount.extra.result";

		public static final String DESCRIPTION = "com.lge.lgaccount.extra.description";

		public static final String APP_ID = "com.lge.lgaccount.extra.app_id";

		public static final String APP_IDS = "com.lge.lgaccount.extra.app_ids";

		public static final String COUNTRY_CODE = "com.lge.lgaccount.extra.COUNTRY_CODE";

		public static final String SERVICE_CODE = "com.lge.lgaccount.extra.SERVICE_CODE";

		public static final String STARTUPWIZARD_BACK = "Back";
		public static final String STARTUPWIZARD_NEXT = "Next";
		public static final String STARTUPWIZARD_FLOW = "com.android.LGSetupWizard.extra.flowcontroller";
	}

	/**
	 * LG Account information.
	 * 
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
	}

	/**
	 * Token information.
	 * 
	 */
	public static class Token {
		public String token = null;
		public String tokenSecret = null;
		public String apiEndpoint = null;
		public long dateOfAdded = 0;
	}

	/**
	 * LG account status.
	 * 
	 */
	public enum Status {
		/**
		 * LG account is not enabled.
		 */
		NOT_ENABLED("LG Account is not enabled"),
		/**
		 * Client application is not authorized.
		 */
		NOT_AUTHORIZED("Your application is not authorized"),
		/**
		 * User is not signed in.
		 */
		NOT_SIGNED_IN("You are not signed in"),
		/**
		 * User is signed in.
		 */
		SIGNED_IN("You are signed in");

		private String message = null;

		Status(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}

	/**
	 * If client try to get user information with LG Account IF by invalid
	 * status, {@link LGAccountException} will be thrown.
	 * 
	 */
	public static class LGAccountException extends Exception {
		private static final long serialVersionUID = 1L;

		private Status status = null;

		/**
		 * Constructor of LGAccountException.
		 * 
		 * @param status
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
	}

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
	 * Get LG account status. <br>
	 * <br>
	 * {@link Status#NOT_ENABLED} if LG account is not enabled. {@link Status#NOT_AUTHORIZED}
	 * if the phone app id is not among the authorized apps. {@link Status#NOT_SIGNED_IN} if
	 * the phone app id is not signed in. {@link Status#SIGNED_IN} otherwise.
	 * 
	 * @param context
	 *            Context of LG account client application.
	 * @return {@link Status LG account status}
	 */
	public static Status getStatus(Context context) {
		// Each Dataset runs its own provider query. A missing or unreadable table becomes an empty
		// map, so such failures show up as a status rather than an exception.
		Dataset settings = new Dataset(context, "SETTINGS", "DATASET");
		Dataset authapps = new Dataset(context, "AUTHAPPS", "DATASET");
		Dataset signinapp = new Dataset(context, "SIGNIN", "DATASET");

		// The checks run in order: enabled, then authorized, then signed in, and the first failure
		// wins. ENABLED counts only when its value is "true", ignoring case.
		if (settings.getBoolean("ENABLED", false) == false) {
			return Status.NOT_ENABLED;
		} else if (authapps.getData().containsKey(PHONE_APP_ID) == false) {
			return Status.NOT_AUTHORIZED;
		} else if (signinapp.getData().containsKey(PHONE_APP_ID) == false) {
			return Status.NOT_SIGNED_IN;
		} else {
			return Status.SIGNED_IN;
		}
	}

	/**
	 * Get user information of {@link User}. The param of context should be a
	 * context of client application.
	 * <p>
	 * Be aware of {@link LGAccountException} which is thrown when not signed
	 * in.
	 * 
	 * @param context
	 *            Context of a application.
	 * @return User
	 * @throws LGAccountException
	 */
	public static User getUser(Context context) throws LGAccountException {
		// Callers get the failing status through LGAccountException.getStatus().
		if (getStatus(context) != Status.SIGNED_IN) {
			throw new LGAccountException(getStatus(context));
		}

		Dataset accounts = new Dataset(context, "ACCOUNT", "DATASET");

		User user = new User();
		// A key absent from the ACCOUNT dataset leaves its field null. An empty or unreadable
		// table yields a User with every field null.
		user.userId = accounts.getString("USERID");
		user.displayName = accounts.getString("DISPLAYNAME");
		user.userNo = accounts.getString("USERNO");
		user.userType = accounts.getString("USERTYPE");
		user.userName = accounts.getString("USERNAME");
		user.firstName = accounts.getString("FIRSTNAME");
		user.lastName = accounts.getString("LASTNAME");
		user.countryCode = accounts.getString("COUNTRYCODE");
		user.countryName = accounts.getString("COUNTRYNAME");
		user.age = accounts.getString("AGE");
		user.gender = accounts.getString("GENDER");
		user.dateOfBirth = accounts.getString("DATEOFBIRTH");
		user.address = accounts.getString("ADDRESS");
		user.street = accounts.getString("STREET");
		user.city = accounts.getString("CITY");
		user.state = accounts.getString("STATE");
		user.zip = accounts.getString("ZIP");
		user.secondaryEmail = accounts.getString("SECONDARYEMAIL");
		user.mobileNumber = accounts.getString("MOBILENUMBER");

		return user;
	}

	/**
	 * Get token information of {@link Token}. The param of context should be a
	 * context of client application.
	 * <p>
	 * Be aware of {@link LGAccountException} which is thrown when not signed
	 * in.
	 * 
	 * @param context
	 * @return Token
	 * @throws LGAccountException
	 */
	public static Token getToken(Context context) throws LGAccountException {
		if (getStatus(context) != Status.SIGNED_IN) {
			throw new LGAccountException(getStatus(context));
		}

		Dataset tokens = new Dataset(context, "TOKEN", "DATASET");

		Token oauth = new Token();
		oauth.token = tokens.getString("TOKEN");
		oauth.tokenSecret = tokens.getString("TOKENSECRET");
		oauth.apiEndpoint = tokens.getString("APIENDPOINT");
		// Absent DATEOFADDED gives 0. A present but non-numeric value throws
		// NumberFormatException.
		oauth.dateOfAdded = tokens.getLong("DATEOFADDED", 0);

		return oauth;
	}

	/**
	 * If returns true, it means LG account is enabled in the device.
	 * 
	 * @param context
	 *            Context of LG account client application.
	 * @return true if LG account is enable
	 * @throws LGAccountException
	 */
	public static boolean isEnabled(Context context) throws LGAccountException {
		// True for NOT_AUTHORIZED, NOT_SIGNED_IN and SIGNED_IN.
		return (getStatus(context) != Status.NOT_ENABLED);
	}

	/**
	 * To check whether user is signed in correctly.
	 * 
	 * @param context
	 *            Context of LG account client application.
	 * @return true if signed in
	 * @throws LGAccountException
	 */
	public static boolean isSignedIn(Context context) throws LGAccountException {
		// SIGNED_IN already implies enabled, so this is true exactly when the status is SIGNED_IN.
		return (isEnabled(context) && getStatus(context) == Status.SIGNED_IN);
	}

	/**
	 * Holds one serialized String-to-String HashMap read from column columnName of the provider
	 * table CONTENT_URI/tableName.
	 */
	private static class Dataset {
		private static final String CONTENT_URI = "content://com.lge.lgaccount.provider";
		private Map<String, String> dataset = null;

		public Dataset(Context context, String tableName, String columnName) {
			ObjectInputStream ois = null;
			Cursor cursor = null;
			Object dset = null;

			try {
				if (context == null || tableName == null || columnName == null)
					throw new NullPointerException("Invalid parameter");

				Uri uri = Uri.parse(CONTENT_URI + "/" + tableName);
				String[] storage = new String[] { columnName };

				cursor = context.getContentResolver().query(uri, storage,
						null, null, null);

				if (cursor != null && cursor.moveToFirst()) {
					byte[] blob = cursor.getBlob(0);
					// Only the HashMap and String class names resolve. Any other class in the
					// stream raises InvalidClassException, which the catch below absorbs, leaving
					// the map empty.
					ois = new ObjectInputStream(new ByteArrayInputStream(blob)) {
						@Override
						protected Class<?> resolveClass(ObjectStreamClass desc)
								throws IOException, ClassNotFoundException {
							String name = desc.getName();
							if (!HashMap.class.getName().equals(name)
									&& !String.class.getName().equals(name))
								throw new InvalidClassException(name, "Unexpected class");
							return super.resolveClass(desc);
						}
					};
					// Only the first row is read. Later rows are ignored.
					dset = ois.readObject();
				} else {
					throw new Exception("No entries in " + tableName);
				}
			} catch (Exception e) {
				// any failure leaves the dataset empty
			} finally {
				// Closing is best-effort. The cursor is closed first and any close error is
				// ignored.
				try {
					if (cursor != null)
						cursor.close();
					if (ois != null)
						ois.close();
				} catch (Exception e) {
					// do nothing
				}
			}

			// A null argument, no rows or a failed read all yield an empty HashMap, so getData
			// never returns null.
			this.dataset = dset != null ? (HashMap<String, String>) dset
					: new HashMap<String, String>();
		}

		/**
		 * Returns the internal map itself. Changes made through it are seen by later getters.
		 */
		public Map<String, String> getData() {
			return this.dataset;
		}

		/**
		 * Returns null both for a missing key and for a key mapped to null.
		 */
		public String getString(String key) {
			return this.dataset.containsKey(key) ? dataset.get(key) : null;
		}

		/**
		 * The default applies only when the key is absent. A present null or non-"true" value
		 * gives false.
		 */
		public boolean getBoolean(String key, boolean dafault) {
			return this.dataset.containsKey(key) ? Boolean.parseBoolean(dataset
					.get(key)) : dafault;
		}

		/**
		 * The default applies only when the key is absent. A present null or non-numeric value
		 * throws NumberFormatException.
		 */
		public long getLong(String key, long dafault) {
			return this.dataset.containsKey(key) ? Long.parseLong(dataset
					.get(key)) : dafault;
		}
	}
}
