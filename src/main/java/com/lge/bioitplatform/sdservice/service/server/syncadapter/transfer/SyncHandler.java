/*
 * Moves rows between the local database and the server over HTTP. Every REST method funnels into
 * request, which takes the token, endpoint and user id from account(), the signature key from
 * signatureKey() (itself a request, which is exempt from needing a key), and prefers a stored
 * redirect address over the endpoint. Uploads call markSynced once the request returns, deriving a
 * time range and sensor from the array's JSON; most downloads build rows with row() and putTrack()
 * and store them through one Database setMulti call. The signature key, its issue time and the
 * redirect address live in preferences, shared by all instances.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lge.bioitplatform.sdservice.data.bio.SleepData;
import com.lge.bioitplatform.sdservice.data.bio.SleepDetailData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.ContactList;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.ContactUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityAlarmResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityAlarmTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityPatternResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityPatternTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BloodPressureResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BloodPressureTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTemperatureResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTemperatureTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ContactResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ExerciseResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ExerciseTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.GlucoseResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.GlucoseTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.HeartRateResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.HeartRateTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.MotionCounterResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.MotionCounterTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.RankingList;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.RankingResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SignatureKeyRequestBody;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SignatureKeyResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SimpleResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SleepResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SleepTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.StressResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.StressTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackDetailResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackDetailTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.UserGoalResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.UserGoalTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.UserResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.UserTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.WorkoutTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.WorkoutTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.AccountNotSignedInException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.AgreementException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.ApiException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.ConnectionException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.InternalErrorException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.RedirectionException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.SignatureKeyExpiredException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.TokenExpiredException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.UserDataExistException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.UserDataNotFoundException;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.RankingPreferenceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The server side of sync: every call is one HTTP request with a JSON body to the server that the
 * signed-in LG account's token names (apiEndpoint), or to the address the server redirected to.
 * Each data kind has one path, named after the list field of its *TOArray: POST uploads the
 * array and marks its rows synced, GET answers {"result": {list: [...]}} and the rows are
 * written to the database as synced, DELETE removes the kind on the server. Headers carry the
 * account's token and user id and the signature key the server issued (POST /signatureKey); an
 * error the server answers becomes the ApiException subclass that SyncAdapter handles.
 */
public class SyncHandler implements SyncInterface {
	/**
	 * Prefix for DataLogger lines, e.g. "SyncHandler::[request] ...".
	 */
	private static final String TAG = SyncHandler.class.getSimpleName() + "::";
	/**
	 * request compares each path with this one and sends an empty key for it, so asking for a key
	 * never needs a key first and signatureKey cannot call itself.
	 */
	private static final String SIGNATURE_KEY_PATH = "/signatureKey";
	/**
	 * Gson keeps no per-call state, so one static instance serves every body, reply and JSON tree
	 * built here.
	 */
	private static final Gson GSON = new Gson();

	private final Context mContext;
	private final Database mDB;

	/**
	 * Builds a new handler on every call; instances hold no sync state of their own, as keys and
	 * addresses live in preferences and rows in Database.
	 */
	public static SyncHandler getInstance(Context context) {
		return new SyncHandler(context);
	}

	private SyncHandler(Context context) {
		mContext = context;
		mDB = Database.getInstance(context);
	}

	/**
	 * The account was added or its token renewed: the signature key issued for the old token is
	 * dropped, so the next call asks for a new one.
	 */
	@Override
	public void initialize() {
		// An empty key is what signatureKey treats as missing (TextUtils.isEmpty), and the issue
		// time goes back to 0 with it.
		RankingPreferenceUtils.setSignatureKey(mContext, "");
		Preference.putLong(mContext, Preference.PREFERENCE_SIGNATURE_KEY_TIME, 0L);
	}

	/**
	 * 1 for the phone's LG account, 2 for the watch's (the sync_account values SDService's sync
	 * result receiver reads; 0 stays "no account"); neither signed in is an
	 * AccountNotSignedInException.
	 */
	@Override
	public int getAccountType() {
		// The phone account is checked first, so with both signed in the result is 1 and account()
		// uses the phone's token.
		if (LGAccountIF.getStatus(mContext) == LGAccountIF.Status.SIGNED_IN) {
			return 1;
		}
		if (WLGAccountIF.getStatus(mContext) == WLGAccountIF.Status.SIGNED_IN) {
			return 2;
		}
		throw new AccountNotSignedInException("LG account is not signed in");
	}

	@Override
	public void prepareSync() {
		// Fetches or reuses the signature key now, so an account that is not signed in or an
		// unreachable server fails here, and later calls find the key stored.
		signatureKey();
	}

	// REST User
	@Override
	public int createUser() {
		// Returns 1 whenever request returns; a server error throws instead, so no other value is
		// ever returned.
		request("POST", "/user", new UserTO(mContext), SimpleResponse.class);
		return 1;
	}

	/**
	 * Restores the profile the server keeps into the person info.
	 */
	@Override
	public void getUser() {
		// Only the result part of the reply is used; the profile is stamped with the current time.
		UserResponse.Result user = request("GET", "/user", null, UserResponse.class).result;
		Person person = new Person();
		person.setTimestamp(System.currentTimeMillis());
		person.setName(user.firstName);
		person.setBirthYear(user.birthYear);
		// Maps "male" to 0, "female" to 1 and anything else, null included, to -1; calling equals
		// on the literal keeps a null gender from throwing.
		person.setGender("male".equals(user.gender) ? 0 : "female".equals(user.gender) ? 1 : -1);
		// Height and weight are cast to float, as Person takes them.
		person.setHeight((float) user.height);
		person.setWeight((float) user.weight);
		try {
			// A storage failure is rethrown as ApiException, so callers see the same unchecked
			// type as for server errors.
			mDB.setPersonInfo(person, 1);
		} catch (MemoryException e) {
			throw new ApiException("Profile not stored", e);
		}
	}

	@Override
	public int updateUser() {
		request("PUT", "/user", new UserTO(mContext), SimpleResponse.class);
		return 1;
	}

	@Override
	public void deleteUser() {
		request("DELETE", "/user", null, SimpleResponse.class);
	}

	// REST Contact: the buddy table holds what the server holds, with the server's ids as sync keys
	@Override
	public void getContacts() {
		// Each server contact sets the sync key of the local buddy whose phone matches; a contact
		// with no local match updates zero rows and is otherwise dropped.
		for (ContactResponse.Item item : request("GET", "/contacts", null, ContactResponse.class).result.contacts) {
			ContentValues values = new ContentValues();
			values.put("syncKey", item.id);
			// The match is on the phone column with the server's phone as the argument, so numbers
			// written differently do not match.
			mContext.getContentResolver().update(BioDataContract.Buddy.CONTENT_URI, values, "phone=?", new String[] {item.phone});
		}
	}

	@Override
	public void createContacts(ContactList contactList) {
		// Ids are matched by position: the i-th returned contact gives its id to the i-th entry
		// sent, so the reply is taken to list contacts in request order.
		List<ContactResponse.Item> created = request("POST", "/contacts", contactList, ContactResponse.class).result.contacts;
		for (int i = 0; i < created.size(); i++) {
			contactList.get(i).setSyncKey(created.get(i).id);
		}
		// Stored only after the keys are set, so the inserted rows carry the server ids.
		ContactUtils.insertContactsIntoDB(mContext, contactList.toValues());
	}

	@Override
	public void updateContacts(ContactList contactList) {
		// Shares the create path; the local list is updated only if request returned, since any
		// server error throws first.
		request("POST", "/contacts", contactList, SimpleResponse.class);
		ContactUtils.updateContactList(mContext, contactList);
	}

	/**
	 * A null list deletes every contact.
	 */
	@Override
	public void deleteContacts(ContactList contactList) {
		// The server delete comes first and local rows go only once it succeeds; a null list is
		// sent with no body, as request writes nothing for null.
		request("DELETE", "/contacts", contactList, SimpleResponse.class);
		if (contactList == null) {
			ContactUtils.deleteContactList(mContext);
		} else {
			ContactUtils.deleteContactList(mContext, contactList);
		}
	}

	// REST WorkOut
	@Override
	public void sendWorkout(WorkoutTO workoutTO) {
		WorkoutTOArray dataArray = new WorkoutTOArray();
		// A single workout goes up as a one-item workoutList, the shape the path expects.
		dataArray.setWorkoutList(Collections.singletonList(workoutTO));
		request("POST", "/workoutList", dataArray, SimpleResponse.class);
	}

	// REST Track: details are fetched per track when the provider is asked for them
	@Override
	public boolean sendTrack(TrackTOArray dataArray, String serviceCode) {
		// Returns true whenever request returns; a failure throws rather than returning false.
		request("POST", "/trackList", dataArray, SimpleResponse.class);
		// Tracks are ranged by their startTimestamp field, not timestamp.
		markSynced(dataArray, "trackList", "startTimestamp");
		return true;
	}

	@Override
	public void getTrack() throws Exception {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (TrackResponse.Item item : request("GET", "/trackList", null, TrackResponse.class).result.trackList) {
			ContentValues values = row("startTimestamp", item.startTimestamp, item.dataSource);
			// endTimestamp arrives as a server time string and is stored in milliseconds like the
			// start.
			values.put("endTimestamp", CalendarUtils.convertStringToTimestamp(item.endTimestamp));
			values.put("exerciseType", item.type);
			values.put("goalIntensity", item.intensitygoal);
			values.put("distance", item.distance);
			values.put("avgHR", item.avgHeartRate);
			values.put("avgSpeed", item.avgSpeed);
			values.put("calories", item.calories);
			values.put("recordingTime", item.duration);
			values.put("step", item.steps);
			values.put("startAddress", item.startAddress);
			values.put("endAddress", item.endAddress);
			values.put("maxLatitude", item.maxLatitude);
			values.put("minLatitude", item.minLatitude);
			values.put("maxLongitude", item.maxLongitude);
			values.put("minLongitude", item.minLongitude);
			values.put("maxAltitude", item.maxAltitude);
			values.put("minAltitude", item.minAltitude);
			rows.add(values);
		}
		// All rows go to the database in one call after the loop, so a parse error on any item
		// stores none of them.
		mDB.setMultiTrack(array(rows));
	}

	@Override
	public void deleteTrack() {
		request("DELETE", "/trackList", null, SimpleResponse.class);
		// Track points are a separate list on the server, so deleting tracks takes a second call.
		request("DELETE", "/trackDetailList", null, SimpleResponse.class);
	}

	/**
	 * TrackTransfer passes the track's start time, its service code and its local id; each point
	 * is sent with the start time, which is what ties it to its track on the server.
	 */
	@Override
	public void sendTrackDetail(TrackDetailTOArray dataArray, String trackStartTime, String serviceCode, long trackID) {
		// The array is turned into a JSON tree so a startTimestamp property can be added to each
		// point without a field on the point class.
		JsonObject body = GSON.toJsonTree(dataArray).getAsJsonObject();
		for (JsonElement point : body.getAsJsonArray("trackDetailList")) {
			// addProperty replaces any startTimestamp the point already had, so the given start
			// time always wins.
			point.getAsJsonObject().addProperty("startTimestamp", trackStartTime);
		}
		request("POST", "/trackDetailList", body, SimpleResponse.class);
	}

	/**
	 * BioDataProvider passes the local id of a track that has no points yet.
	 */
	@Override
	public void getTrackDetailFromServer(long trackID) throws Exception {
		long start = mDB.getTrackStartTimestamp(trackID);
		// The track's start is converted back to the server's string form and URL-encoded, since
		// it is sent as a query parameter.
		String query = "?startTimestamp=" + URLEncoder.encode(CalendarUtils.convertTimestampToString(start), "UTF-8");
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (TrackDetailResponse.Item item : request("GET", "/trackDetailList" + query, null, TrackDetailResponse.class).result.trackDetailList) {
			ContentValues values = new ContentValues();
			// The local track id links each point to its track in the database; the start time is
			// stored alongside it.
			values.put("trackID", trackID);
			values.put("timestamp", CalendarUtils.convertStringToTimestamp(item.time));
			values.put("startTimestamp", start);
			values.put("longitude", item.longitude);
			values.put("latitude", item.latitude);
			values.put("altitude", item.altitude);
			// recordingStatus arrives as a string; a non-numeric value throws
			// NumberFormatException before anything is stored.
			values.put("recordingStatus", Integer.parseInt(item.recordingStatus));
			values.put("heartRate", item.heartRate);
			// Points are stored as synced, as row() does for the other kinds.
			values.put("syncFlag", 1);
			rows.add(values);
		}
		mDB.setMultiTrackDetail(array(rows));
	}

	/**
	 * Marks the points of the sent tracks, found by start time, as synced.
	 */
	@Override
	public boolean updateTrackSyncFlag(TrackTOArray dataArray, int sync_done) {
		try {
			for (TrackTO track : dataArray.getTrackList()) {
				// Each track's start string becomes milliseconds, then the local track id via
				// getTrackID, and that track's points get sync_done.
				mDB.syncUpdateTrackDetail(mDB.getTrackID(CalendarUtils.convertStringToTimestamp(track.getStarttimestamp())), sync_done);
			}
			return true;
		} catch (MemoryException e) {
			DataLogger.error(TAG + "[updateTrackSyncFlag] " + e.toString());
			return false;
		}
	}

	// REST Activity
	@Override
	public void sendActivity(ActivityTOArray dataArray, String serviceCode) {
		request("POST", "/activityList", dataArray, SimpleResponse.class);
		// Activities, like most other kinds, are ranged by the timestamp field of each item.
		markSynced(dataArray, "activityList", "timestamp");
	}

	@Override
	public void getActivity() throws Exception {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (ActivityResponse.Item item : request("GET", "/activityList", null, ActivityResponse.class).result.activityList) {
			ContentValues values = row("timestamp", item.timestamp, item.dataSource);
			values.put("step", item.steps);
			values.put("distance", item.distance);
			values.put("calories", item.calories);
			// The server's type field is stored in the pattern column.
			values.put("pattern", item.type);
			values.put("duration", item.duration);
			rows.add(values);
		}
		mDB.setMultiActivity(array(rows));
	}

	@Override
	public void deleteActivity() {
		request("DELETE", "/activityList", null, SimpleResponse.class);
	}

	// REST ActivityPattern
	@Override
	public void sendActivityPattern(ActivityPatternTOArray dataArray, String serviceCode) {
		request("POST", "/activityPatternList", dataArray, SimpleResponse.class);
		markSynced(dataArray, "activityPatternList", "timestamp");
	}

	@Override
	public void getActivityPattern() throws Exception {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (ActivityPatternResponse.Item item : request("GET", "/activityPatternList", null, ActivityPatternResponse.class).result.activityPatternList) {
			ContentValues values = row("timestamp", item.timestamp, item.dataSource);
			// Here type arrives as a string and is parsed; a non-numeric value throws and stores
			// nothing.
			values.put("pattern", Integer.parseInt(item.type));
			// Links the pattern to the local track that starts at trackStartTime, or -1 when there
			// is none.
			putTrack(values, item.trackStartTime);
			rows.add(values);
		}
		mDB.setMultiActivityPattern(array(rows));
	}

	@Override
	public void deleteActivityPattern() {
		request("DELETE", "/activityPatternList", null, SimpleResponse.class);
	}

	// REST HeartRate
	@Override
	public void sendHeartRate(HeartRateTOArray dataArray, String serviceCode) {
		request("POST", "/heartRateList", dataArray, SimpleResponse.class);
		markSynced(dataArray, "heartRateList", "timestamp");
	}

	@Override
	public void getHeartRate() throws Exception {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (HeartRateResponse.Item item : request("GET", "/heartRateList", null, HeartRateResponse.class).result.heartRateList) {
			ContentValues values = row("timestamp", item.timestamp, item.dataSource);
			values.put("heartRate", item.value);
			rows.add(values);
		}
		mDB.setMultiHeartRate(array(rows));
	}

	@Override
	public void deleteHeartRate() {
		request("DELETE", "/heartRateList", null, SimpleResponse.class);
	}

	// REST BloodPressure
	@Override
	public void sendBloodPressure(BloodPressureTOArray dataArray) {
		request("POST", "/bloodPressureList", dataArray, SimpleResponse.class);
		markSynced(dataArray, "bloodPressureList", "timestamp");
	}

	@Override
	public void getBloodPressure() throws Exception {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (BloodPressureResponse.Item item : request("GET", "/bloodPressureList", null, BloodPressureResponse.class).result.bloodPressureList) {
			ContentValues values = row("timestamp", item.timestamp, item.dataSource);
			values.put("systolic", item.systolic);
			values.put("diastolic", item.diastolic);
			values.put("mean", item.mean);
			// The server's pulse goes into the heartBeat column.
			values.put("heartBeat", item.pulse);
			rows.add(values);
		}
		mDB.setMultiBloodPressure(array(rows));
	}

	@Override
	public void deleteBloodPressure() {
		request("DELETE", "/bloodPressureList", null, SimpleResponse.class);
	}

	// REST BodyTemperature: stored in degrees Celsius (unit 1), as Database keeps it, with the
	// decimal the server sent rather than its float's binary value
	@Override
	public void sendTemperature(BodyTemperatureTOArray dataArray) {
		request("POST", "/bodyTemperatureList", dataArray, SimpleResponse.class);
		markSynced(dataArray, "bodyTemperatureList", "timestamp");
	}

	@Override
	public void getTemperature() throws Exception {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (BodyTemperatureResponse.Item item : request("GET", "/bodyTemperatureList", null, BodyTemperatureResponse.class).result.bodyTemperatureList) {
			ContentValues values = row("timestamp", item.timestamp, item.dataSource);
			// Float.toString gives the shortest decimal for the float and Double.valueOf reads it
			// back, so 36.6f is stored as 36.6 instead of the 36.599998474121094 a direct widening
			// would give.
			values.put("temperature", Double.valueOf(Float.toString(item.value)));
			values.put("unit", 1);
			rows.add(values);
		}
		mDB.setMultiTemperature(array(rows));
	}

	@Override
	public void deleteTemperature() {
		request("DELETE", "/bodyTemperatureList", null, SimpleResponse.class);
	}

	// REST Glucose
	@Override
	public void sendGlucose(GlucoseTOArray dataArray) {
		request("POST", "/glucoseList", dataArray, SimpleResponse.class);
		markSynced(dataArray, "glucoseList", "timestamp");
	}

	@Override
	public void getGlucose() throws Exception {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (GlucoseResponse.Item item : request("GET", "/glucoseList", null, GlucoseResponse.class).result.glucoseList) {
			ContentValues values = row("timestamp", item.timestamp, item.dataSource);
			values.put("glucose", item.value);
			// meal, the measurement condition, is stored in the condition column.
			values.put("condition", item.meal);
			rows.add(values);
		}
		mDB.setMultiBloodGlucose(array(rows));
	}

	@Override
	public void deleteGlucose() {
		request("DELETE", "/glucoseList", null, SimpleResponse.class);
	}

	// REST Exercise
	@Override
	public void sendExercise(ExerciseTOArray dataArray, String serviceCode) {
		request("POST", "/aggregatedActivityList", dataArray, SimpleResponse.class);
		markSynced(dataArray, "aggregatedActivityList", "timestamp");
	}

	@Override
	public void getExercise() throws Exception {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (ExerciseResponse.Item item : request("GET", "/aggregatedActivityList", null, ExerciseResponse.class).result.aggregatedActivityList) {
			ContentValues values = row("timestamp", item.timestamp, item.dataSource);
			values.put("step", item.steps);
			values.put("calories", item.calories);
			values.put("distance", item.distance);
			// Ties the exercise row to its local track, or -1 when trackStartTime converts to 0.
			putTrack(values, item.trackStartTime);
			rows.add(values);
		}
		mDB.setMultiExercise(array(rows));
	}

	@Override
	public void deleteExercise() {
		request("DELETE", "/aggregatedActivityList", null, SimpleResponse.class);
	}

	// REST Stress
	@Override
	public void sendStress(StressTOArray dataArray, String serviceCode) {
		request("POST", "/stressList", dataArray, SimpleResponse.class);
		markSynced(dataArray, "stressList", "timestamp");
	}

	@Override
	public void getStress() throws Exception {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (StressResponse.Item item : request("GET", "/stressList", null, StressResponse.class).result.stressList) {
			ContentValues values = row("timestamp", item.timestamp, item.dataSource);
			// The server's index and low, high and average heart rates map to stressIndex, minHR,
			// maxHR and avgHR.
			values.put("stressIndex", item.index);
			values.put("minHR", item.lowHeartRate);
			values.put("maxHR", item.highHeartRate);
			values.put("avgHR", item.avgHeartRate);
			rows.add(values);
		}
		mDB.setMultiStress(array(rows));
	}

	@Override
	public void deleteStress() {
		request("DELETE", "/stressList", null, SimpleResponse.class);
	}

	// REST Sleep: each sleep is stored first, as its stages need its row id
	@Override
	public void sendSleep(SleepTOArray dataArray, String serviceCode) {
		request("POST", "/sleepList", dataArray, SimpleResponse.class);
		markSynced(dataArray, "sleepList", "timestamp");
	}

	@Override
	public void getSleep() throws Exception {
		for (SleepResponse.Item item : request("GET", "/sleepList", null, SleepResponse.class).result.sleepList) {
			SleepData sleep = new SleepData();
			sleep.setStartTimestamp(CalendarUtils.convertStringToTimestamp(item.timestamp));
			sleep.setSleepEfficiency(item.efficiency);
			sleep.setSleepTime(item.sleepDuration);
			sleep.setWakeUpTime(item.wakeupDuration);
			// dataSource must be a numeric string; it becomes the sensor id.
			sleep.setSensorID(Integer.parseInt(item.dataSource));
			// Sleeps are written one by one as they arrive, so an exception partway leaves the
			// earlier ones and their stages stored.
			long sleepID = mDB.setSleep(sleep, 1);
			// details may be null; the null check comes first in the condition, so such a sleep is
			// stored with no stages.
			for (int i = 0; item.details != null && i < item.details.length; i++) {
				SleepDetailData detail = new SleepDetailData();
				detail.setSleepID(sleepID);
				detail.setTimestamp(item.details[i].getTimestamp());
				// Each stage also carries its sleep's start time.
				detail.setStartTimestamp(sleep.getStartTimestamp());
				detail.setSleepStage(item.details[i].getSleepStage());
				mDB.setSleepDetail(detail, 1);
			}
		}
	}

	@Override
	public void deleteSleep() {
		request("DELETE", "/sleepList", null, SimpleResponse.class);
	}

	// REST MotionCounter
	@Override
	public void sendMotionCounter(MotionCounterTOArray dataArray, String serviceCode) {
		request("POST", "/motionCounterList", dataArray, SimpleResponse.class);
		markSynced(dataArray, "motionCounterList", "timestamp");
	}

	@Override
	public void getMotionCounter() throws Exception {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (MotionCounterResponse.Item item : request("GET", "/motionCounterList", null, MotionCounterResponse.class).result.motionCounterList) {
			ContentValues values = row("timestamp", item.timestamp, item.dataSource);
			values.put("motionType", item.type);
			values.put("count", item.count);
			values.put("duration", item.duration);
			rows.add(values);
		}
		mDB.setMultiMotionCounter(array(rows));
	}

	@Override
	public void deleteMotionCounter() {
		request("DELETE", "/motionCounterList", null, SimpleResponse.class);
	}

	// REST UserGoal
	@Override
	public void sendGoal(UserGoalTOArray dataArray) {
		request("POST", "/goalList", dataArray, SimpleResponse.class);
		markSynced(dataArray, "goalList", "timestamp");
	}

	@Override
	public void getGoal() throws Exception {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (UserGoalResponse.Item item : request("GET", "/goalList", null, UserGoalResponse.class).result.goalList) {
			// Goals keep the server timestamp in the from_when column, the time from which a goal
			// applies.
			ContentValues values = row("from_when", item.timestamp, item.dataSource);
			// currentGoalType arrives as a string and is parsed to the int goal_type.
			values.put("goal_type", Integer.parseInt(item.currentGoalType));
			values.put("step", item.stepsGoal);
			values.put("calories", item.caloriesGoal);
			values.put("distance", item.distanceGoal);
			rows.add(values);
		}
		mDB.setMultiGoal(array(rows));
	}

	@Override
	public void deleteGoal() {
		request("DELETE", "/goalList", null, SimpleResponse.class);
	}

	// REST BodyData
	@Override
	public void sendBodyData(BodyTO bodyTO) {
		BodyTOArray body = new BodyTOArray();
		body.setBodyList(Collections.singletonList(bodyTO));
		// Delegates, so a single body is uploaded and flagged synced the same way as a list.
		sendBodyListData(body);
	}

	@Override
	public void sendBodyListData(BodyTOArray dataArray) {
		request("POST", "/bodyList", dataArray, SimpleResponse.class);
		markSynced(dataArray, "bodyList", "timestamp");
	}

	@Override
	public void getBodyData() throws Exception {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (BodyResponse.Item item : request("GET", "/bodyList", null, BodyResponse.class).result.bodyList) {
			ContentValues values = row("timestamp", item.timestamp, item.dataSource);
			values.put("wgt", item.weight);
			// Only weight is copied into the row, with wgt_unit fixed at 1.
			values.put("wgt_unit", 1);
			rows.add(values);
		}
		mDB.setMultiComposition(array(rows));
	}

	@Override
	public void deleteBodyData() {
		request("DELETE", "/bodyList", null, SimpleResponse.class);
	}

	// REST Ranking
	@Override
	public RankingList getLatestRanking() {
		// RankingList.newInstanceWith builds the result from the reply and the database; no rows
		// are written here.
		return RankingList.newInstanceWith(request("GET", "/ranking", null, RankingResponse.class), mDB);
	}

	// REST ActivityAlarm: an alarm is achieved at the time it is sent with; the phone's alarms
	// (10103) are its goal achievements, a watch's carry only their day
	@Override
	public void sendActivityAlarm(ActivityAlarmTOArray dataArray, int sensorID, String serviceCode) {
		request("POST", "/activityAlarmList", dataArray, SimpleResponse.class);
		// 10103 picks the timestamp field and any other sensor the date field; in markSynced, date
		// routes to syncUpdateActivityAlarm and timestamp to syncUpdateGoalAchievement, since
		// activityAlarmList matches none of the named lists.
		markSynced(dataArray, "activityAlarmList", sensorID == 10103 ? "timestamp" : "date");
	}

	@Override
	public void getActivityAlarm() throws Exception {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (ActivityAlarmResponse.Item item : request("GET", "/activityAlarmList", null, ActivityAlarmResponse.class).result.activityAlarmList) {
			ContentValues values = row("timestamp", item.timestamp, item.dataSource);
			// achievedTime is the item's time when achieved and 0 when not.
			values.put("achievedTime", item.achieved ? CalendarUtils.convertStringToTimestamp(item.timestamp) : 0);
			// goalValue and achievedValue are stored as goal and consumed calories.
			values.put("goalCalories", item.goalValue);
			values.put("consumedCalories", item.achievedValue);
			rows.add(values);
		}
		mDB.setMultiActivityAlarm(array(rows));
	}

	@Override
	public void deleteActivityAlarm() {
		request("DELETE", "/activityAlarmList", null, SimpleResponse.class);
	}

	/**
	 * A synced row of the given sensor (dataSource), in this time zone, at the time the server
	 * gives, stored in the given column.
	 */
	private static ContentValues row(String timeColumn, String time, String dataSource) {
		ContentValues values = new ContentValues();
		values.put(timeColumn, CalendarUtils.convertStringToTimestamp(time));
		// dataSource must be a numeric string; parseInt throws on null or anything else, and since
		// rows are stored after the loop, that download stores nothing.
		values.put("sensorID", Integer.parseInt(dataSource));
		// The zone recorded is the device's zone at download time, not one sent by the server.
		values.put("timezone", TimeZone.getDefault().getID());
		values.put("syncFlag", 1);
		return values;
	}

	/**
	 * Marks the rows an upload held as synced with this server: those of the sensor its items name
	 * (0, any sensor, when they name several), from the first time to the last in the given field;
	 * a day ("date") covers the whole day.
	 */
	private void markSynced(Object dataArray, String list, String timeField) {
		// first starts at Long.MAX_VALUE and last at -1, so the first item sets both; an empty
		// list leaves them so, and the update runs with first = MAX_VALUE, upper bound 0 and
		// sensor -1.
		long first = Long.MAX_VALUE;
		long last = -1;
		int sensor = -1;
		for (JsonElement element : GSON.toJsonTree(dataArray).getAsJsonObject().getAsJsonArray(list)) {
			JsonObject item = element.getAsJsonObject();
			String time = item.get(timeField).getAsString();
			// A date field is parsed as yyyy-MM-dd at midnight in the default time zone, and last
			// is pushed to that day's end below.
			long start = "date".equals(timeField) ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(time, new ParsePosition(0)).getTime()
					: CalendarUtils.convertStringToTimestamp(time);
			first = Math.min(first, start);
			// For example, items at 1000, 3000 and 2000 ms give first = 1000 and last = 3000; each
			// update gets last + 1, here 3001, as its upper bound.
			last = Math.max(last, "date".equals(timeField) ? CalendarUtils.getEndTimeOfDayInMillis(start) : start);
			int source = Integer.parseInt(item.get("dataSource").getAsString());
			// Sources 5, 5 leave sensor at 5; 5 then 7 set it to 0, and it stays 0 for any later
			// source other than 0.
			sensor = sensor == -1 || sensor == source ? source : 0;
		}
		try {
			// The list name picks the table; activityAlarmList matches no name and falls to the
			// last two branches, which split on the time field.
			if ("activityList".equals(list)) {
				mDB.syncUpdateActivity(first, last + 1, sensor, 1);
			} else if ("activityPatternList".equals(list)) {
				mDB.syncUpdateActivityPattern(first, last + 1, sensor, 1);
			} else if ("heartRateList".equals(list)) {
				mDB.syncUpdateHeartRate(first, last + 1, sensor, 1);
			} else if ("bloodPressureList".equals(list)) {
				mDB.syncUpdateBloodPressure(first, last + 1, sensor, 1);
			} else if ("bodyTemperatureList".equals(list)) {
				mDB.syncUpdateTemperature(first, last + 1, sensor, 1);
			} else if ("glucoseList".equals(list)) {
				mDB.syncUpdateBloodGlucose(first, last + 1, sensor, 1);
			} else if ("aggregatedActivityList".equals(list)) {
				mDB.syncUpdateExercise(first, last + 1, sensor, 1);
			} else if ("stressList".equals(list)) {
				mDB.syncUpdateStress(first, last + 1, sensor, 1);
			} else if ("sleepList".equals(list)) {
				mDB.syncUpdateSleep(first, last + 1, sensor, 1);
			} else if ("motionCounterList".equals(list)) {
				mDB.syncUpdateMotionCounter(first, last + 1, sensor, 1);
			} else if ("goalList".equals(list)) {
				mDB.syncUpdateGoal(first, last + 1, sensor, 1);
			} else if ("bodyList".equals(list)) {
				mDB.syncUpdateComposition(first, last + 1, sensor, 1);
			} else if ("trackList".equals(list)) {
				mDB.syncUpdateTrack(first, last + 1, sensor, 1);
			} else if ("date".equals(timeField)) {
				mDB.syncUpdateActivityAlarm(first, last + 1, sensor, 1);
			} else {
				mDB.syncUpdateGoalAchievement(first, last + 1, sensor, 1);
			}
		} catch (MemoryException e) {
			// A storage failure is only logged: the upload has already succeeded, and the method
			// returns normally.
			DataLogger.error(TAG + "[markSynced] " + e.toString());
		}
	}

	/**
	 * Links a row to the local track that starts at the given time; a time of 0 means no track.
	 */
	private void putTrack(ContentValues values, String trackStartTime) {
		long start = CalendarUtils.convertStringToTimestamp(trackStartTime);
		values.put("startTimestamp", start);
		// Only a positive start is looked up; 0 or less stores -1 as trackID.
		values.put("trackID", start > 0 ? mDB.getTrackID(start) : -1);
	}

	private static ContentValues[] array(List<ContentValues> rows) {
		// toArray fills a presized array of the list's length, keeping the row order.
		return rows.toArray(new ContentValues[rows.size()]);
	}

	/**
	 * The stored signature key, or a new one asked of the server for this app's push
	 * registration id.
	 */
	private String signatureKey() {
		String key = RankingPreferenceUtils.getSignatureKey(mContext);
		// null and "" both count as no key, so after initialize the next call asks the server for
		// one.
		if (TextUtils.isEmpty(key)) {
			SignatureKeyRequestBody body = new SignatureKeyRequestBody();
			// The app's push registration id from preferences goes in the request body.
			body.app_registration_id = RankingPreferenceUtils.getAppRegistrationId(mContext);
			// This request uses SIGNATURE_KEY_PATH, so request sends it with an empty key rather
			// than calling back here.
			key = request("POST", SIGNATURE_KEY_PATH, body, SignatureKeyResponse.class).result.signatureKey;
			RankingPreferenceUtils.setSignatureKey(mContext, key);
			// The issue time is stored beside the key; initialize clears both.
			Preference.putLong(mContext, Preference.PREFERENCE_SIGNATURE_KEY_TIME, System.currentTimeMillis());
		}
		return key;
	}

	/**
	 * Token, API endpoint and user id of the signed-in account.
	 */
	private String[] account() {
		try {
			// If neither account is signed in, getAccountType throws before any token is read.
			if (getAccountType() == 1) {
				LGAccountIF.Token token = LGAccountIF.getToken(mContext);
				return new String[] {token.token, token.apiEndpoint, LGAccountIF.getUser(mContext).userId};
			}
			WLGAccountIF.Token token = WLGAccountIF.getToken(mContext);
			return new String[] {token.token, token.apiEndpoint, WLGAccountIF.getUser(mContext).userId};
		} catch (LGAccountIF.LGAccountException e) {
			throw new AccountNotSignedInException(e.getMessage());
		} catch (WLGAccountIF.LGAccountException e) {
			throw new AccountNotSignedInException(e.getMessage());
		}
	}

	/**
	 * Sends body (if any) as JSON and reads the answer into the given type; a redirection keeps
	 * the new server address for the calls that follow.
	 */
	private <T extends SimpleResponse> T request(String method, String path, Object body, Class<T> type) {
		// Account data is read on each request, so a renewed token is used on the next call.
		String[] account = account();
		// Only the key request itself goes out with an empty key; every other path gets a key
		// first, which may cost an extra request.
		String key = SIGNATURE_KEY_PATH.equals(path) ? "" : signatureKey();
		String server = RankingPreferenceUtils.getServerAddr(mContext);
		HttpURLConnection connection = null;
		try {
			// A stored redirect address, when non-empty, replaces the account's endpoint as the
			// base that the path is appended to.
			connection = (HttpURLConnection) new URL((TextUtils.isEmpty(server) ? account[1] : server) + path).openConnection();
			// Redirects are not followed, so the 3xx status reaches the check below and its
			// Location can be stored.
			connection.setInstanceFollowRedirects(false);
			connection.setRequestMethod(method);
			connection.setRequestProperty("Authorization", "Bearer " + account[0]);
			connection.setRequestProperty("X-User-Id", account[2]);
			connection.setRequestProperty("X-Signature-Key", key);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			// Calls that pass null send no body; only a non-null body turns on output.
			if (body != null) {
				connection.setDoOutput(true);
				Writer out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
				try {
					GSON.toJson(body, out);
				} finally {
					// Closing the writer finishes the body before the status is read.
					out.close();
				}
			}
			int code = connection.getResponseCode();
			DataLogger.info(TAG + "[request] " + method + " " + path + ": " + code);
			// For example, 301 or 302 give 3: the Location header is stored as the new base and
			// RedirectionException is thrown, so this call fails and later calls go to the new
			// address.
			if (code / 100 == 3) {
				String location = connection.getHeaderField("Location");
				RankingPreferenceUtils.setServerAddr(mContext, location);
				throw new RedirectionException("Server moved to " + location);
			}
			// Below 400 the reply body is read, and from 400 up the error body, so a server's JSON
			// error is still parsed; a missing error body gives null.
			InputStream stream = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (stream == null) {
				throw new InternalErrorException("HTTP " + code);
			}
			T response = GSON.fromJson(new InputStreamReader(stream, "UTF-8"), type);
			// An empty reply parses to null and is reported with its status code.
			if (response == null) {
				throw new InternalErrorException("HTTP " + code);
			}
			if (response.hasError()) {
				// Only the first error is mapped; an error flag with an empty list maps a default
				// Error, which becomes a plain ApiException unless its code matches.
				throw error(response.getErrors().isEmpty() ? new SimpleResponse.Error() : response.getErrors().get(0));
			}
			return response;
		} catch (IOException e) {
			// Connection, write and read failures become ConnectionException.
			throw new ConnectionException(e);
		} finally {
			if (connection != null) {
				// The connection is released on every path, success or exception.
				connection.disconnect();
			}
		}
	}

	/**
	 * Maps the server's errorCode to its exception type; an unknown or null code gives a plain
	 * ApiException. Only INTERNAL_ERROR takes the bare message, and the rest carry
	 * error.toString().
	 */
	private static ApiException error(SimpleResponse.Error error) {
		String message = error.toString();
		if ("TOKEN_EXPIRED".equals(error.errorCode)) {
			return new TokenExpiredException(message);
		} else if ("SIGNATURE_KEY_EXPIRED".equals(error.errorCode)) {
			return new SignatureKeyExpiredException(message);
		} else if ("AGREEMENT_REQUIRED".equals(error.errorCode)) {
			return new AgreementException(message);
		} else if ("USER_EXISTS".equals(error.errorCode)) {
			return new UserDataExistException(message);
		} else if ("USER_NOT_FOUND".equals(error.errorCode)) {
			return new UserDataNotFoundException(message);
		} else if ("INTERNAL_ERROR".equals(error.errorCode)) {
			return new InternalErrorException(error.message);
		}
		return new ApiException(message);
	}
}
