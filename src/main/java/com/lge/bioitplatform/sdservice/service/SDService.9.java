package com.lge.bioitplatform.sdservice.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lge.bioitplatform.sdservice.R;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorList;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.service.jni.JNI;
import com.lge.bioitplatform.sdservice.service.jni.JNIResponseListener;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;
import java.util.Calendar;

public class SDService extends Service implements JNIResponseListener {
	private static final String TAG = SDService.class.getSimpleName() + "::";
	private enum PlatformState {
		ENABLING, ENABLED, DISABLING, DISABLED;
	};
	private static final String[] STR_PLATFORM_STATE = { "ENABLING",
			"ENABLED", "DISABLING", "DISABLED" };
	/**
	 * Static, so the platform state outlives a single instance of the service.
	 */
	private static PlatformState mPlatformState = PlatformState.DISABLED; 

	private JNI mJNI;
	private ArrayList<String> mPackageManager;
	private WearableMessageManager mWatchManager;
	private boolean mIsEnableAPI = false;
	private boolean mIsDisableAPI = false;
	private boolean mIsActivateServerBySyncMenu = false;
	private boolean mIsContactObserverRegistered = false;
	private boolean mIsRestoreFlagSet = false;
	private boolean mIsRestoreProcessing = false;
	private boolean mIsMigrationProcessing = false;
	private AndroidSensorManager mAndroidSensorManager;

	private String mPackageName;

	private Handler mHandler;
	private Context mContext;

	private Database mDB;

	private void setNotification(Context context, String msg, String action) {
		Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.indi_noti_mywellness_dafault);
		builder.setContentTitle(context.getString(R.string.service_name));
		builder.setContentText(msg);
		builder.setOnlyAlertOnce(true);

		Notification notification = builder.build();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(action);
		PendingIntent pintent = PendingIntent.getBroadcast(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.contentIntent = pintent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notificationManager.notify(1, notification);
	}

	private void notifyWatchSync(Context context, int synceventtyp,
			int syncservice) {
		DataLogger.debug("SDService - notifyWatchSync");

		// The watch sync starts only once, on the first event of type 0 for service 0 after
		// enableServerService set the flag, and only if the sync_service preference is still on.
		if (this.mIsActivateServerBySyncMenu) {
			int syncEventType = synceventtyp;

			if ((syncEventType == 0) && (syncservice == 0)) {
				this.mIsActivateServerBySyncMenu = false;
				DataLogger.debug("SDService - enableServerService : mIsActivateServerBySyncMenu");

				if (Preference.getBoolean(context, "sync_service", false)) {
					WatchSyncOn();
				}
			}
		}
	}

	/**
	 * Posts to mHandler, so onResponseUpdated runs on the handler's thread and never inline with
	 * the caller.
	 */
	private void notifyStub(final int event, final int response) {
		DataLogger.debug(TAG + "[notifyStub] type: " + event + " response: "
				+ response);
		this.mHandler.post(new Runnable() {
			public void run() {
				onResponseUpdated(event, response);
			}
		});
	}

	private void notifyStub(final int event, final Bundle msg) {
		DataLogger.debug(TAG + "[notifyStub] type: " + event + " Bundle");
		this.mHandler.post(new Runnable() {
			public void run() {
				onResponseUpdated(event, msg);
			}
		});
	}

	private int getPackage(String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return -1;
		}

		for (int i = 0; i < this.mPackageManager.size(); i++) {
			// Compares each entry with the mPackageName field, not with the packageName argument,
			// so callers set mPackageName to the same value before calling this.
			if ((this.mPackageManager.get(i))
					.equalsIgnoreCase(this.mPackageName)) {
				return i;
			}

		}

		return -1;
	}

	private void stopSDService() {
		stopSelf();
	}

	/**
	 * Maps the sync service and action to an event code. Service 1 gives 200065, 3 gives 200066, 2
	 * gives 200064 unless the action is -1, in which case it gives 200054; anything else gives
	 * 200069.
	 */
	private int getSyncEventType(int action, int syncservice) {
		if (syncservice == 1)
			return 200065;

		if (syncservice == 3)
			return 200066;

		if ((syncservice == 2) && (action != -1)) {
			return 200064;
		}

		if ((syncservice == 2) && (action == -1)) {
			return 200054;
		}

		return 200069;
	}

	/**
	 * Keeps every stored sensor ID but resets its interval to 0 and its timestamp to now. A failed
	 * write is only printed and the loop goes on.
	 */
	private void initializeSyncOption() {

		SyncOption[] option = this.mDB.getAllSyncOption();
		if (option != null) {
			for (int i = 0; i < option.length; ++i) {
				int id = option[i].getSensorID();

				SyncOption so = new SyncOption();
				so.setTimestamp(Calendar.getInstance().getTimeInMillis());
				so.setInterval(0);
				so.setSensorID(id);
				try {
					this.mDB.setSyncOption(so, 0);
				} catch (MemoryException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A missing SIM or network is only logged and does not stop the account from being created;
	 * isReadyToSync is the check that rejects.
	 */
	private void enableServerService() {
		DataLogger.debug(TAG + "[enableServerService]");
		if (!SyncUtils.isSimInserted(mContext)) {
			DataLogger.error(TAG + "[enableServerService:: CreateSyncAccount] SIM NOT INSERTED");
		}
		
		if (!SyncUtils.isNetworkAvailable(this.mContext)) {
			DataLogger.error(TAG + "[enableServerService:: startSync] NETWORK NOT AVAILABLE");
		}
		
		this.mIsActivateServerBySyncMenu = true;
		DataLogger.debug(TAG + "[enableServerService] flag "+this.mIsActivateServerBySyncMenu);
		SyncUtils.createSyncAccount(this.mContext);
		Preference.putBoolean(this.mContext, "sync_service", true);
	}

    /**
     * Sets an interval of 30 for sensor 11401 and then restarts the backup periodic sync. An
     * existing backup sync is removed first, using its stored data type, and its interval is kept.
     */
    private void WatchSyncOn()
    {
        Calendar.getInstance();

        SyncOption so = new SyncOption();
        so.setTimestamp(Calendar.getInstance().getTimeInMillis());
        so.setInterval(30);
        so.setSensorID(11401);
        DataLogger.info(TAG + "[WatchSyncOn] SYNC ON Timestamp = "+so.getTimestamp());
        try {
            this.mDB.setSyncOption(so, 0);
        } catch (MemoryException e) {
            e.printStackTrace();
        }

        int syncFrequency = 0;
        if (Preference.getBoolean(this.mContext, "backup_service", false)) {
            DataLogger.info(TAG + "[WatchSyncOn] Already Backup Status");
            syncFrequency = Preference.getInt(this.mContext, "sync_interval", 0);

            int type = Preference.getInt(this.mContext, "sync_data", Config.getBackupData());

            SyncUtils.removePeriodicSync(this.mContext, false, type, 2);
        }

        DataLogger.info(TAG + "[WatchSyncOn] start Backup Service");
        Preference.putInt(this.mContext, "sync_data", Config.getBackupData());
        Preference.putInt(this.mContext, "sync_interval", syncFrequency);
        Preference.putBoolean(this.mContext, "backup_service", true);

        SyncUtils.resetPeriodicSyncFrequency(this.mContext, Config.getBackupData());

        DataLogger.info(TAG + "[WatchSyncOn] mIsRestoreFlagSet:" +this.mIsRestoreFlagSet+ " mIsRestoreProcessing:"+this.mIsRestoreProcessing);
        // mIsRestoreProcessing guards against a second restore starting while one is still
        // running.
        if((this.mIsRestoreFlagSet) && (!this.mIsRestoreProcessing)){
            this.mIsRestoreProcessing = true;
            DataLogger.info(TAG + "[WatchSyncOn] #################### START RESTORE NOW #########################");
            SyncUtils.triggerRefresh(this.mContext, Config.getBackupData(), 1);
        }
    }

	private void WatchSyncOff()
	{
		DataLogger.info(TAG + "[WatchSyncOff] SYNC OFF Timestamp = "+Calendar.getInstance().getTimeInMillis());

		SyncOption so = new SyncOption();
		so.setTimestamp(Calendar.getInstance().getTimeInMillis());
		so.setInterval(0);
		so.setSensorID(11401);
		try {
			this.mDB.setSyncOption(so, 0);
		} catch (MemoryException e) {
			e.printStackTrace();
		}

		SyncOption[] option = this.mDB.getSyncOption(0);
		// The watch backup sync is switched off only when the phone's option 0 has no positive
		// interval.
		if ((option != null) && (option.length > 0) && (option[0].getInterval() > 0))
		{
			DataLogger.info(TAG + "[WatchSyncOff] Phone Sync should be run");
		}
		else {
			DataLogger.info(TAG + "[WatchSyncOff] No Phone Sync. disable Watch Sync Service. ");

			int syncData = Preference.getInt(this.mContext, "sync_data", Config.getBackupData());
			SyncUtils.removePeriodicSync(this.mContext, false, syncData, 2);

			Preference.putBoolean(this.mContext, "backup_service", false); 
		}
	}

	/**
	 * Checks run in order and only the first failure is reported: no SIM gives 25, no account in
	 * either slot gives 26, no network gives 18, and, when needlg is set, service unavailable
	 * gives 27.
	 */
	private boolean isReadyToSync(boolean needlg, int event)
	{
		boolean result = false;

		if (!SyncUtils.isSimInserted(this.mContext)){
			notifyStub(event, 25);
			DataLogger.info(TAG + "[isReadyToSync] SIM NOT INSERTED");
		}
		else if(!LGAccountInterface.isLGAccountSignedIn(this.mContext, 0)&&(!LGAccountInterface.isLGAccountSignedIn(this.mContext, 1))){
			DataLogger.info(TAG + "[isReadyToSync] ACCOUNT NOT FOUND");
			notifyStub(event, 26);
		}
		else if (!SyncUtils.isNetworkAvailable(this.mContext)) {
			DataLogger.info(TAG + "[isReadyToSync] NETWORK NOT AVAILABLE");
			notifyStub(event, 18);
		}
		else if ((needlg) && (!SyncUtils.isServiceAvailable(this.mContext))){
			DataLogger.info(TAG + "[isReadyToSync] SERVICE NOT AVAILABLE");
			notifyStub(event, 27);
		} else {
			result = true;
		}

		return result;
	}

	public void startByForce(){
		this.mWatchManager = WearableMessageManager.getInstance(this);
		this.mWatchManager.registerListener(this.mWatchManagerListener);
		this.mWatchManager.registerReceiver();
	}

	/**
	 * Must follow startByForce, since mWatchManager is only assigned there.
	 */
	public void stopByForce() {
		this.mWatchManager.unregisterReceiver();
		this.mWatchManager.unregisterListener();
		
		if (Preference.getBoolean(this.mContext, "sync_service", false)) {
			stopFIMSync();
		}
		
		// stop() can remove entries from mPackageManager while this loop runs, so the indexes move
		// and some packages may be skipped.
		for (int i = 0; i < this.mPackageManager.size(); ++i) {		
			stop(this.mPackageManager.get(i));
		}
	}

	public int startFIMSync() {
		int res = 1;

		// Returns -1 and leaves the preferences unchanged when the readiness checks fail;
		// otherwise returns 1.
		if (!isReadyToSync(false, 200069)) {
			res = -1;
		} else {
			this.mIsActivateServerBySyncMenu = false;
			SyncUtils.createSyncAccount(this.mContext);
			Preference.putBoolean(this.mContext, "sync_service", true);
		}

		return res;
	}

	public int stopFIMSync() {
		// The arguments true, 0, 0 are passed as they stand; afterwards sync_service is cleared.
		SyncUtils.removePeriodicSync(this.mContext, true, 0, 0);
		Preference.putBoolean(this.mContext, "sync_service", false);
		return 0;
	}

	private int start(String packageName) {
		int res = 1;

		if ((packageName == null) || (packageName.length() == 0)) {
			notifyStub(200001, 6);
		} else if (this.mIsMigrationProcessing) {
			DataLogger.debug(TAG + "[start] enable-> migration is processing");
			notifyStub(200001, 20);
		} else {
			DataLogger.debug(TAG + "[start] enable-> packageName: " + packageName);

			this.mIsEnableAPI = true;
			this.mPackageName = packageName;

			// A name is added only when the list already holds an entry; on an empty list the name
			// is never recorded here.
			if (this.mPackageManager.size() > 0 && getPackage(packageName) < 0)
				this.mPackageManager.add(packageName);

			// ENABLED returns early after restarting the Android sensors. ENABLING and DISABLING
			// return early only when Bluetooth is used and the JNI layer is already enabled;
			// otherwise they fall through and enabling starts again.
			switch (mPlatformState) {
				case ENABLED:
					DataLogger.debug(TAG + "[start] enable -> platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
					ArrayList<SensorData> androidList = this.mDB.getRegisteredAndroidSensorList();
					for (SensorData data : androidList) {
						this.mAndroidSensorManager.start(data.id, false);
					}
					notifyStub(200001, 0);
					return res;
				case DISABLING:
				case ENABLING:
					if (Config.turnOnBT() && this.mJNI.isEnabled()) {
						DataLogger.debug(TAG + "[start] try to bt enable, but platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
						notifyStub(200001, 7);
						return res;
					}
			}

			if (Config.isUnsupportedOS()) {
				notifyStub(200001, 2);
			} else {
				mPlatformState = PlatformState.ENABLING;
				DataLogger.debug(TAG + "[start] enable -> platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
				ArrayList<SensorData> androidList = this.mDB.getRegisteredAndroidSensorList();
				for (SensorData data : androidList) {
					this.mAndroidSensorManager.start(data.id, false);
				}
				// When Bluetooth is off, enable() only requests that it be turned on and no
				// response is posted here; otherwise mJNI.enable() is called and its value is
				// returned.
				if (Config.turnOnBT() && this.mDB.isRegisterBluetoothSensor()) {
					BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (!mBluetoothAdapter.isEnabled()) {
						mBluetoothAdapter.enable();
					} else {
						res = this.mJNI.enable();
					}
				} else {
					notifyStub(200001, 0);
				}
			}

		}

		return res;
	}

	private int stop(String packageName) {
		int res = 1;

		if ((packageName == null) || (packageName.length() == 0)) {
			notifyStub(200002, 6);
			// During migration, every stop result is also sent as event 200029 with the same
			// response code.
			if (this.mIsMigrationProcessing) {
				notifyStub(200029, 6);
			}
		} else {
			this.mIsDisableAPI = true;
			this.mPackageName = packageName;

			DataLogger.debug(TAG + "[stop] disable-> packageName: " + packageName);

			// With more than one client registered, stopping one only drops it from the list and
			// leaves the platform running; only the last client brings the platform down.
			if (this.mPackageManager.size() > 1) {
				// This package also stops the Android sensors, even while other clients stay
				// registered.
				if(packageName.equalsIgnoreCase("com.lge.lifetracker")){
					ArrayList<SensorData> androidList = this.mDB.getRegisteredAndroidSensorList();
					for (SensorData data : androidList) {
							this.mAndroidSensorManager.stop(data.id);
					}
				}
				int index = getPackage(packageName);
				if (index >= 0) {
					this.mPackageManager.remove(index);
				}
				notifyStub(200002, 0);
				if (this.mIsMigrationProcessing) {
					notifyStub(200029, 0);
				}
			} else {
				// DISABLED reports success without doing anything. ENABLING and DISABLING refuse
				// with response 7 only when Bluetooth is used and the JNI layer is enabled;
				// otherwise they fall through and disabling starts again.
				switch (mPlatformState) {
					case DISABLED:
						notifyStub(200002, 0);
						if (this.mIsMigrationProcessing) {
							notifyStub(200029, 0);
						}

						return res;
					case ENABLING:
					case DISABLING:
						if (Config.turnOnBT() && this.mJNI.isEnabled()) {
							DataLogger.debug(TAG + "[start] try to bt disable, but platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
							notifyStub(200002, 7);
							if (this.mIsMigrationProcessing) {
								notifyStub(200029, 7);
							}
							return res;
						}
				}

				ArrayList<SensorData> androidList = this.mDB.getRegisteredAndroidSensorList();
				for (SensorData data : androidList) {
					this.mAndroidSensorManager.stop(data.id);
				}
				
				// The state becomes DISABLING before mJNI.disable(), so a start or stop that comes
				// in before the JNI reply sees the transition.
				mPlatformState = PlatformState.DISABLING;
				DataLogger.debug(TAG + "[stop] disable -> platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
				
				if (this.mIsContactObserverRegistered){
					this.mContext.getContentResolver().unregisterContentObserver(this.contactUpdateObserver);
				}

				// Without the Bluetooth path nothing is waited for, so success is posted at once;
				// on the JNI path the reply comes back through the listener.
				if (Config.turnOnBT() && this.mJNI.isEnabled()) {
					res = this.mJNI.disable();
					DataLogger.debug(TAG + "[stop] disable-> return value: " + res);
				} else {
					notifyStub(200002, 0);
					if (this.mIsMigrationProcessing){
						notifyStub(200029, 0);
					}
				}
			}
		}
		return res;
	}

	/**
	 * Does nothing if the address is already registered. Otherwise it adds one entry for each
	 * supported sensor whose name appears inside sensorName, and posts 200015 only if at least one
	 * entry matched.
	 */
	private void checkPairedDevice(String sensorName, String sensorAddress) {		
		if ((this.mDB == null) || (sensorName == null) || (sensorAddress == null)){
			return;
		}

		DataLogger.debug(TAG + "[checkPairedDevice] sensorName = " + sensorName + " sensorAddress = " + sensorAddress);
		
		SensorData[] sd = mDB.getRegisterSensorList();

		boolean hasSensor = false;
		if (sd != null){
			for (SensorData d : sd){
				if (d.addr != null && sensorAddress.equals(d.addr)){
					hasSensor = true;
					break;
				}
			}
		}
		
		if(hasSensor == false){
			SensorData[] sensorData = this.mDB.getSupportSensorList();	

			ArrayList<Sensor> list = new ArrayList<Sensor>();
			for (SensorData aSensorData : sensorData) {
				if ((aSensorData.name == null) || (!sensorName.contains(aSensorData.name))){
					continue;
				}
				Sensor newSensor = new Sensor();
				newSensor.setID(aSensorData.id);
				newSensor.setName(sensorName);
				newSensor.setDescription(aSensorData.desc);
				newSensor.setAddress(sensorAddress);
	
				list.add(newSensor);
	
				DataLogger.debug(TAG + "[checkPairedDevice] sensorName = " + sensorName + " sensorAddress = " + sensorAddress);

				// Names containing "Tai" are reported without being written to the register table,
				// so their handle is left unset.
				if (sensorName.contains("Tai") == false) {
					SensorData toRegisterSensor = new SensorData();
					toRegisterSensor.id = newSensor.getID();
					toRegisterSensor.addr = newSensor.getAddress();
	
					// The value stored by setRegisterSensor is cast to int to be used as the
					// sensor handle.
					newSensor.setHandle((int)this.mDB.setRegisterSensor(toRegisterSensor));
				}
			}

			if (list.size() > 0){
				Sensor[] array = new Sensor[list.size()];
				for (int i=0; i<list.size(); ++i){
					array[i] = (Sensor)list.get(i);
				}
	
				SensorList arraySensor = new SensorList();
				arraySensor.setSize(list.size());
				arraySensor.setSensorList(array);
	
				Bundle bundle = new Bundle();
				bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 0);
				bundle.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", arraySensor);
	
				notifyStub(200015, bundle);
			}
		}		
	}

}
