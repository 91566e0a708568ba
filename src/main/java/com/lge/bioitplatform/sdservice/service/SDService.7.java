package com.lge.bioitplatform.sdservice.service;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.jni.JNI;
import com.lge.bioitplatform.sdservice.service.jni.JNIResponseListener;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitAlarm;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitManager;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncAdapter;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncResult;
import com.lge.bioitplatform.sdservice.service.trp.bluetooth.Bluetooth;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;

public class SDService extends Service implements JNIResponseListener {
	private static final String TAG = SDService.class.getSimpleName() + "::";

	private static final Object sSyncAdapterLock = new Object();
	private static SyncAdapter sSyncAdapter = null;

	private static final String[] STR_PLATFORM_STATE = { "ENABLING", "ENABLED", "DISABLING", "DISABLED" };

	// Member fields
	private Context mContext;
	private Handler mHandler;
	private Database mDB;
	private boolean mIsEnableAPI = false;
	private boolean mIsDisableAPI = false;
	private boolean mReqTurnOnBluetooth = false;
	private AndroidSensorManager mAndroidSensorManager;
	private JNI mJNI;
	private ArrayList<String> mPackageManager;
	private String mPackageName;
	private Bluetooth mBluetooth;
	private GoogleFitManager mGoogleFitManager;

	private WearableMessageManager mWatchManager;
	private RemoteCallbackList<HealthServerManagerCallback> HealthServerManagerCallback;
	private RemoteCallbackList<HealthSensorManagerCallback> HealthSensorManagerCallback;

	private RemoteCallbackList<HealthSensorManagerActivityCallback> HealthSensorManagerActivityCallback;
	private RemoteCallbackList<HealthSensorManagerActivityAlarmCallback> HealthSensorManagerActivityAlarmCallback;
	private RemoteCallbackList<HealthSensorManagerSleepCallback> HealthSensorManagerSleepCallback;
	private RemoteCallbackList<HealthSensorManagerHeartRateCallback> HealthSensorManagerHeartRateCallback;
	private RemoteCallbackList<HealthSensorManagerStressCallback> HealthSensorManagerStressCallback;
	private RemoteCallbackList<HealthSensorManagerGSRCallback> HealthSensorManagerGSRCallback;
	private RemoteCallbackList<HealthSensorManagerHRVCallback> HealthSensorManagerHRVCallback;
	private RemoteCallbackList<HealthSensorManagerTemperatureCallback> HealthSensorManagerTemperatureCallback;
	private RemoteCallbackList<HealthSensorManagerMotionCallback> HealthSensorManagerMotionCallback;
	private RemoteCallbackList<HealthSensorManagerMotionCounterCallback> HealthSensorManagerMotionCounterCallback;
	private RemoteCallbackList<HealthSensorManagerEventCallback> HealthSensorManagerEventCallback;
	private RemoteCallbackList<HealthSensorManagerPPGCallback> HealthSensorManagerPPGCallback;
	private RemoteCallbackList<HealthSensorManagerBloodGlucoseCallback> HealthSensorManagerBloodGlucoseCallback;
	private RemoteCallbackList<HealthSensorManagerBloodPressureCallback> HealthSensorManagerBloodPressureCallback;
	private RemoteCallbackList<HealthSensorManagerECGCallback> HealthSensorManagerECGCallback;
	private RemoteCallbackList<HealthSensorManagerBodyCompositionCallback> HealthSensorManagerBodyCompositionCallback;
	private RemoteCallbackList<HealthSensorManagerPulseOximeterCallback> HealthSensorManagerPulseOximeterCallback;

	private RemoteCallbackList<HealthSensorManagerUserInfoCallback> HealthSensorManagerUserInfoCallback;
	private RemoteCallbackList<HealthSensorManagerDisplayUnitCallback> HealthSensorManagerDisplayUnitCallback;
	private RemoteCallbackList<HealthSensorManagerSyncOptionCallback> HealthSensorManagerSyncOptionCallback;

	private SharedPreferences.OnSharedPreferenceChangeListener mPrefChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreference,
		                                      String key) {
		}
	};

	private enum PlatformState {
		ENABLING, // 0
		ENABLED, // 1
		DISABLING, // 2
		DISABLED, // 3
	}

	private static PlatformState mPlatformState = PlatformState.DISABLED;

	@Override
	public void onCreate() {
		DataLogger.debug(TAG + "[onCreate]");

		synchronized (sSyncAdapterLock) {
			if (sSyncAdapter == null) {
				sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
			}
		}

		mPackageManager = new ArrayList<String>();
		mPackageName = null;

		mContext = this;
		mPlatformState = PlatformState.DISABLED;

		mBluetooth = Bluetooth.getInstance(this);

		mJNI = JNI.getInstance(this); // JNI
		mJNI.registerListener(this);

		mWatchManager = WearableMessageManager.getInstance(this); // WearableDevice
		mWatchManager.registerListener(mWatchManagerListener);
		mWatchManager.registerReceiver();

		mDB = Database.getInstance(this); // Database
		mHandler = new Handler(Looper.getMainLooper());
		mAndroidSensorManager = AndroidSensorManager.getInstance(this);
		IntentFilter btfilter = new IntentFilter();
		btfilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		btfilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		btfilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		btfilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		btfilter.addAction(BluetoothDevice.ACTION_FOUND);
		registerReceiver(bluetoothReceiver, btfilter);

		HealthServerManagerCallback = new RemoteCallbackList<>();
		HealthSensorManagerCallback = new RemoteCallbackList<>();

		HealthSensorManagerActivityCallback = new RemoteCallbackList<>();
		HealthSensorManagerActivityAlarmCallback = new RemoteCallbackList<>();
		HealthSensorManagerSleepCallback = new RemoteCallbackList<>();
		HealthSensorManagerHeartRateCallback = new RemoteCallbackList<>();
		HealthSensorManagerStressCallback = new RemoteCallbackList<>();
		HealthSensorManagerGSRCallback = new RemoteCallbackList<>();
		HealthSensorManagerHRVCallback = new RemoteCallbackList<>();
		HealthSensorManagerTemperatureCallback = new RemoteCallbackList<>();
		HealthSensorManagerMotionCallback = new RemoteCallbackList<>();
		HealthSensorManagerMotionCounterCallback = new RemoteCallbackList<>();
		HealthSensorManagerEventCallback = new RemoteCallbackList<>();
		HealthSensorManagerPPGCallback = new RemoteCallbackList<>();
		HealthSensorManagerBloodGlucoseCallback = new RemoteCallbackList<>();
		HealthSensorManagerBloodPressureCallback = new RemoteCallbackList<>();
		HealthSensorManagerECGCallback = new RemoteCallbackList<>();
		HealthSensorManagerBodyCompositionCallback = new RemoteCallbackList<>();
		HealthSensorManagerPulseOximeterCallback = new RemoteCallbackList<>();

		HealthSensorManagerUserInfoCallback = new RemoteCallbackList<>();
		HealthSensorManagerDisplayUnitCallback = new RemoteCallbackList<>();
		HealthSensorManagerSyncOptionCallback = new RemoteCallbackList<>();

		mAndroidSensorManager.registerListener(mAndroidSensorManagerListener);

		SharedPreferences mSharePreference = getSharedPreferences("com.lge.bioitplatform.sdservice_preferences", MODE_PRIVATE);
		mSharePreference.registerOnSharedPreferenceChangeListener(mPrefChangeListener);

		SyncResult.registerReceiver(mContext, mSyncResultReceiver);
		SDServiceAlarmManager.registerReceiver(mContext, mSDServiceAlarmReceiver);
		SDServiceRestoreAlarm.registerReceiver(mContext, mSDServiceRestoreAlarmReceiver);
		GoogleFitAlarm.registerReceiver(mContext, mGoogleFitAlarmReceiver);

		IntentFilter intentPackage = new IntentFilter();
		intentPackage.addAction("com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REMOVED");
		intentPackage.addAction("com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REPLACED");
		intentPackage.addAction("com.lge.bioitplatform.intent.STOP_SERVICE");
		mContext.registerReceiver(mPackageReceiver, intentPackage);

		IntentFilter intentLGAccount = new IntentFilter();
		intentLGAccount.addAction("com.lge.lgaccount.action.ACCOUNT_ADDED");
		intentLGAccount.addAction("com.lge.lgaccount.action.ACCOUNT_REMOVED");
		intentLGAccount.addAction("com.lge.lgaccount.action.TOKEN_UPDATED");
		intentLGAccount.addAction("com.lge.lgaccount.action.TOS_UPDATED");
		intentLGAccount.addAction("com.lge.wlgaccount.action.ACCOUNT_ADDED");
		intentLGAccount.addAction("com.lge.wlgaccount.action.ACCOUNT_REMOVED");
		intentLGAccount.addAction("com.lge.wlgaccount.action.TOKEN_UPDATED");
		intentLGAccount.addAction("com.lge.wlgaccount.action.TOS_UPDATED");
		intentLGAccount.addAction("com.lge.agentaccount.action.ACCOUNT_REMOVED");
		mContext.registerReceiver(mLGAccountReceiver, intentLGAccount);

		IntentFilter intentServerSync = new IntentFilter();
		intentServerSync.addAction("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON");
		intentServerSync.addAction("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_OFF");
		intentServerSync.addAction("com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE");
		intentServerSync.addAction("com.lge.bioitplatform.sdservice.intent.WATCH_TOKEN_EXPIRE");
		intentServerSync.addAction("com.lge.bioitplatform.sdservice.intent.PHONE_AGREEMENT");
		intentServerSync.addAction("com.lge.bioitplatform.sdservice.intent.WATCH_AGREEMENT");
		mContext.registerReceiver(mServerSyncReceiver, intentServerSync);

		IntentFilter intentMigration = new IntentFilter();
		intentMigration.addAction("com.lge.bioitplatform.sdservice.intent.FORCE_DISABLE");
		intentMigration.addAction("com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION");
		mContext.registerReceiver(mMigrationReceiver, intentMigration);

		Intent notifyIntent = new Intent();
		notifyIntent.setAction("com.lge.bioitplatform.sdservice.SERVICE_READY");
		mContext.sendBroadcast(notifyIntent);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL");
		mContext.registerReceiver(mMemoryFullReceiver, filter);

		IntentFilter intentPermission = new IntentFilter();
		intentPermission.addAction("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_GRANTED");
		intentPermission.addAction("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED");
		intentPermission.addAction("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED_FIXED");
		mContext.registerReceiver(mPermissionReceiver, intentPermission);

		Preference.putBoolean(mContext, "restore_now",  false );
		Preference.putBoolean(mContext, "delete_now", false );
		Preference.putBoolean(mContext, "backup_now",  false );

		IntentFilter gfFilter = new IntentFilter();
		gfFilter.addAction("com.lge.bioitplatform.action.google_fit_connect");
		gfFilter.addAction("com.lge.bioitplatform.action.google_fit_disconnect");
		gfFilter.addAction("com.lge.bioitplatform.action.google_fit_backup");
		registerReceiver(mGoogleFitReceiver, gfFilter);


		if (Preference.getBoolean(mContext, "google_fit_connected", false)) {
			DataLogger.debug(TAG + "[onCreate] Google Fit Setting is ON! try connect!");
			mGoogleFitManager = GoogleFitManager.getInstance(mContext);
			mGoogleFitManager.connect(this, 1);
		}

		/* When the lifetracker update flag is set, stop and undo the registrations made above */
		if (Preference.getBoolean(mContext,"lifetracker_updated", false)) {
			DataLogger.debug(TAG + "[onCreate] LifeTrack_Updated : "+ Preference.getBoolean(mContext,"lifetracker_updated", false));
			stop(mPackageName);
			SDServiceAlarmManager.unregisterReceiver(mContext, mSDServiceAlarmReceiver);
			mWatchManager.unregisterReceiver();
			mWatchManager.unregisterListener();
			SyncResult.unregisterReceiver(mContext, mSyncResultReceiver);
			SDServiceRestoreAlarm.unregisterReceiver(mContext, mSDServiceRestoreAlarmReceiver);
			GoogleFitAlarm.unregisterReceiver(mContext, mGoogleFitAlarmReceiver);
			mContext.unregisterReceiver(mPackageReceiver);
			mContext.unregisterReceiver(mServerSyncReceiver);
			mContext.unregisterReceiver(mMigrationReceiver);
			mContext.unregisterReceiver(mLGAccountReceiver);
			mContext.unregisterReceiver(bluetoothReceiver);
			mContext.unregisterReceiver(mMemoryFullReceiver);
			mContext.unregisterReceiver(mGoogleFitReceiver);
			mContext.unregisterReceiver(mPermissionReceiver);
		}else {
			DataLogger.debug(TAG + "[onCreate] LifeTrack_No");
		}

		DataLogger.debug(TAG + "[onCreate] End ");
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DataLogger.debug(TAG + "[onStartCommand]");
	/********** start sim test config **********/
		boolean mIsSimTestMode = Preference.getBoolean(mContext, "sim_test_mode", true);
		boolean mIsFakeSimTestMode = Preference.getBoolean(mContext, "fake_sim_test_mode", false);
		
		if (mIsSimTestMode != Config.SIM_TEST_MODE) {
			sendSimTestMode(mIsSimTestMode);
		}
		if (mIsFakeSimTestMode != Config.FAKE_SIM_TEST_MODE) {
			sendFakeSimTestMode(mIsFakeSimTestMode);
			if(Config.FAKE_SIM_TEST_MODE){
				sendFakeSimCardNumber(Preference.getString(mContext, "fake_sim_number", ""));
			}
		}
		/********** end sim test config **********/


		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		DataLogger.debug(TAG + "[onDestroy]");


		Preference.putBoolean(mContext, "restore_now",  false );
		Preference.putBoolean(mContext, "delete_now", false );
		Preference.putBoolean(mContext, "backup_now",  false );

		super.onDestroy();

		stop(mPackageName);

		try {
			SDServiceAlarmManager.unregisterReceiver(mContext, mSDServiceAlarmReceiver);
			mWatchManager.unregisterReceiver();
			mWatchManager.unregisterListener();
			SyncResult.unregisterReceiver(mContext, mSyncResultReceiver);
			SDServiceRestoreAlarm.unregisterReceiver(mContext, mSDServiceRestoreAlarmReceiver);
			GoogleFitAlarm.unregisterReceiver(mContext, mGoogleFitAlarmReceiver);
			mContext.unregisterReceiver(mPackageReceiver);
			mContext.unregisterReceiver(mServerSyncReceiver);
			mContext.unregisterReceiver(mMigrationReceiver);
			mContext.unregisterReceiver(mLGAccountReceiver);
			mContext.unregisterReceiver(bluetoothReceiver);
			mContext.unregisterReceiver(mMemoryFullReceiver);
			mContext.unregisterReceiver(mGoogleFitReceiver);
			mContext.unregisterReceiver(mPermissionReceiver);
		} catch (Exception e) {
			DataLogger.error(TAG + "[onDestroy] " + e.toString());
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		DataLogger.debug(TAG + "[onBind] " + intent.getAction());

		if (intent.getAction() == null) {
			return mBinder;
		}
		if (intent.getAction().equals("android.content.SyncAdapter")) {
			return sSyncAdapter.getSyncAdapterBinder();
		}

		return mBinder;
	}

	@Override
	public void onResponseUpdated(int type, int response) {
		DataLogger.debug(TAG + "[onResponseUpdated] type: " + type + ", response: " + response);

		/** Sensor Manager Response Update **/
		if (type >= 200001 && type < 200054) {
			switch (type) {
			case 200001: // SDK Platform Enable
				if (response == 0) { // Success
					if (mIsEnableAPI) {
						mPackageManager.add(mPackageName);
						mIsEnableAPI = false;
					} else if (mPlatformState == PlatformState.ENABLED) {
						if (mDB.isRegisteredSensor(10104) ||
								mDB.isRegisteredSensor(10103)) {
							DataLogger.debug(TAG+"[onResponseUpdated] enabled, google sensor registered");
							return;
						}
						if(mReqTurnOnBluetooth || mDB.isRegisterBluetoothSensor()) {
							mReqTurnOnBluetooth = false;
							DataLogger.debug(TAG+"[onResponseUpdated] enabled, internal Bluetooth Turnning On");
							return;
						}
					}

					if (mPackageManager.size() == 1) {
						SDServiceAlarmManager.startExerciseAlarm(mContext);
					}

					mPlatformState = PlatformState.ENABLED;
					DataLogger.debug(TAG + "[onResponseUpdated] platform state: "+ STR_PLATFORM_STATE[mPlatformState.ordinal()]);
				}
				break;
			case 200002: // SDK Platform Disable
				if (response == 0) { // Success
					if (mPlatformState == PlatformState.ENABLED && !mIsDisableAPI && (mDB.isRegisteredSensor(10104) || mDB.isRegisteredSensor(10103))) {
						return;
					}

					int index = getPackage(mPackageName);
					if (index >= 0 && mIsDisableAPI) {
						mPackageManager.remove(index);
						mIsDisableAPI = false;
					}

					if (mPackageManager.size() == 0) {
						SDServiceAlarmManager.stopExerciseAlarm(mContext);
						mPlatformState = PlatformState.DISABLED;
					}
					DataLogger.debug(TAG + "[onResponseUpdated] platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
				}
				break;
			default:
				break;
			}

			for (int i = HealthSensorManagerCallback.beginBroadcast() - 1; i >= 0; i--) {
				try {
					HealthSensorManagerCallback.getBroadcastItem(i).callbackResponse(type, response);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			HealthSensorManagerCallback.finishBroadcast();
		} else { // Server Manager Response Update
			DataLogger.debug(TAG + "[onResponseUpdated] HealthServerManager ResponseUpdated type: " + type + " response: " + response);

			for (int i = HealthServerManagerCallback.beginBroadcast() - 1; i >= 0; i--) {
				try {
					HealthServerManagerCallback.getBroadcastItem(i).callbackResponse(type, response);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			HealthServerManagerCallback.finishBroadcast();
		}
	}


}
