package com.lge.bioitplatform.sdservice.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Trace;
import android.provider.ContactsContract;
import com.lge.bioitplatform.sdservice.R;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmList;
import com.lge.bioitplatform.sdservice.data.bio.ActivityList;
import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseList;
import com.lge.bioitplatform.sdservice.data.bio.BloodPressureList;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionList;
import com.lge.bioitplatform.sdservice.data.bio.ECGList;
import com.lge.bioitplatform.sdservice.data.bio.EventList;
import com.lge.bioitplatform.sdservice.data.bio.GSRList;
import com.lge.bioitplatform.sdservice.data.bio.HRVList;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateList;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterList;
import com.lge.bioitplatform.sdservice.data.bio.MotionList;
import com.lge.bioitplatform.sdservice.data.bio.PPGList;
import com.lge.bioitplatform.sdservice.data.bio.PulseOximeterList;
import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.data.bio.RankingList;
import com.lge.bioitplatform.sdservice.data.bio.SleepList;
import com.lge.bioitplatform.sdservice.data.bio.StressList;
import com.lge.bioitplatform.sdservice.data.bio.TemperatureList;
import com.lge.bioitplatform.sdservice.data.common.Battery;
import com.lge.bioitplatform.sdservice.data.common.Connect;
import com.lge.bioitplatform.sdservice.data.common.Disconnect;
import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorList;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DBDumper;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;
import com.lge.bioitplatform.sdservice.service.jni.JNI;
import com.lge.bioitplatform.sdservice.service.jni.JNIResponseListener;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.account.LGAccountUtils;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleApiClientManager;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitAlarm;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitManager;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncAdapter;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncResult;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncHandler;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncInterface;
import com.lge.bioitplatform.sdservice.service.trp.bluetooth.Bluetooth;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorProviderUtils;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.ActivitySensorPreferenceUtils;
import com.lge.bioitplatform.sdservice.util.PhoneNumberUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.RankingPreferenceUtils;
import com.lge.bioitplatform.sdservice.util.SysUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

public class SDService extends Service implements JNIResponseListener {
    /**
     * Lifecycle of the native platform shared by all clients. start moves DISABLED to ENABLING,
     * and a successful EVENT_ENABLE response moves it to ENABLED. stop moves to DISABLING, and a
     * successful EVENT_DISABLE that leaves no client package moves it to DISABLED. While in a
     * transitional state, start and stop answer with code 7 if the native side already reports
     * itself enabled.
     */
    private enum PlatformState {
        ENABLING,
        ENABLED,
        DISABLING,
        DISABLED,
    };

    private static final String TAG = SDService.class.getSimpleName() + "::";

    /**
     * One RemoteCallbackList per result category; onResponseUpdated picks the list by event type,
     * and every binder register call adds to one of them. They are only assigned in onCreate, so
     * onCreate must have run before any register call or response dispatch. RemoteCallbackList
     * drops an entry when the client process holding that callback dies.
     */
    private RemoteCallbackList<HealthServerManagerCallback> HealthServerManagerCallback;
    private RemoteCallbackList<HealthSensorManagerCallback> HealthSensorManagerCallback;
    private RemoteCallbackList<HealthSensorManagerActivityCallback> HealthSensorManagerActivityCallback;
    private RemoteCallbackList<HealthSensorManagerActivityAlarmCallback> HealthSensorManagerActivityAlarmCallback;
    private RemoteCallbackList<HealthSensorManagerHeartRateCallback> HealthSensorManagerHeartRateCallback;
    private RemoteCallbackList<HealthSensorManagerSleepCallback> HealthSensorManagerSleepCallback;
    private RemoteCallbackList<HealthSensorManagerBloodGlucoseCallback> HealthSensorManagerBloodGlucoseCallback;
    private RemoteCallbackList<HealthSensorManagerBloodPressureCallback> HealthSensorManagerBloodPressureCallback;
    private RemoteCallbackList<HealthSensorManagerTemperatureCallback> HealthSensorManagerTemperatureCallback;
    private RemoteCallbackList<HealthSensorManagerBodyCompositionCallback> HealthSensorManagerBodyCompositionCallback;
    private RemoteCallbackList<HealthSensorManagerUserInfoCallback> HealthSensorManagerUserInfoCallback;
    private RemoteCallbackList<HealthSensorManagerEventCallback> HealthSensorManagerEventCallback;
    private RemoteCallbackList<HealthSensorManagerDisplayUnitCallback> HealthSensorManagerDisplayUnitCallback;
    private RemoteCallbackList<HealthSensorManagerMotionCallback> HealthSensorManagerMotionCallback;
    private RemoteCallbackList<HealthSensorManagerECGCallback> HealthSensorManagerECGCallback;
    private RemoteCallbackList<HealthSensorManagerPPGCallback> HealthSensorManagerPPGCallback;
    private RemoteCallbackList<HealthSensorManagerHRVCallback> HealthSensorManagerHRVCallback;
    private RemoteCallbackList<HealthSensorManagerPulseOximeterCallback> HealthSensorManagerPulseOximeterCallback;
    private RemoteCallbackList<HealthSensorManagerGSRCallback> HealthSensorManagerGSRCallback;
    private RemoteCallbackList<HealthSensorManagerStressCallback> HealthSensorManagerStressCallback;
    private RemoteCallbackList<HealthSensorManagerMotionCounterCallback> HealthSensorManagerMotionCounterCallback;
    private RemoteCallbackList<HealthSensorManagerSyncOptionCallback> HealthSensorManagerSyncOptionCallback;

    /**
     * Packages that have enabled the platform through start. start does not add the first package;
     * onResponseUpdated adds it on a successful EVENT_ENABLE while mIsEnableAPI is set, and start
     * adds the later ones itself. stop and the disable response remove entries, and the platform
     * is marked DISABLED only when the list becomes empty.
     */
    private ArrayList<String> mClientPackages;

    /**
     * Process-wide sync adapter, created once under sSyncAdapterLock in onCreate so every instance
     * of this service in the process shares one adapter. onBind hands out its binder for the
     * sync-adapter action.
     */
    private static final Object sSyncAdapterLock = new Object();
    private static SyncAdapter sSyncAdapter = null;

    /**
     * Printable names indexed by PlatformState.ordinal() in the log calls. The order must match
     * the enum declaration or the logged names are wrong, and a new state without an entry here
     * raises ArrayIndexOutOfBoundsException at the first log of that state.
     */
    private static final String[] STR_PLATFORM_STATE =
            new String[] { "ENABLING", "ENABLED", "DISABLING", "DISABLED" };
    /**
     * Static, so the value is shared by every instance in the process, but onCreate resets it to
     * DISABLED each time a service instance is created.
     */
    private static PlatformState mPlatformState = PlatformState.DISABLED;

    /**
     * Bound to the main looper, so notifyStub runnables and the delayed pairing checks all run on
     * the main thread, in the order they were posted.
     */
    private Handler mHandler;
    private Context mContext;
    /**
     * mPackageName holds the package of the most recent start or stop call; getPackage and
     * onResponseUpdated read it. mEmail and mCommand keep the dumpDBFile arguments across a
     * permission request.
     */
    private String mPackageName, mEmail;
    private int mCommand;

    private JNI mJNI;
    private Database mDB;
    private GoogleFitManager mGoogleFitManager;

    private AndroidSensorManager mAndroidSensorManager;
    private Bluetooth mBluetooth;
    private WearableMessageManager mWatchManager;

    /**
     * mIsEnableAPI and mIsDisableAPI mark that the next EVENT_ENABLE or EVENT_DISABLE response
     * comes from a client start or stop rather than from a Bluetooth state change;
     * onResponseUpdated adds or removes client packages only while the matching flag is set.
     * mIsReset is set by resetBT so the STATE_OFF broadcast turns the adapter back on.
     */
    private boolean mIsEnableAPI = false;
    private boolean mIsDisableAPI = false;
    private boolean mIsReset = false;

    /**
     * Set when this service turns the adapter on for a pending operation. The STATE_ON handler
     * then enables the native layer, and the next successful EVENT_ENABLE seen in the ENABLED
     * state clears it.
     */
    private boolean mReqTurnOnBluetooth = false;

    /**
     * Set when a watch sync-on request arrives; a successful restore result then asks the watch
     * manager to restore and clears it again.
     */
    private boolean mIsWatchManagerCall = false;

    /**
     * The first flag gates the extra sync setup run when a watch account is added, and launchLogIn
     * clears it. The second is set by enableServerService and consumed by notifyWatchSync after
     * the first successful sync result with option 0 and data 0.
     */
    private boolean mIsLGAccountRequestBySyncMenu = false;
    private boolean mIsActivateServerBySyncMenu = false;

    /**
     * The first flag keeps the contacts observer registered at most once and tells stop to
     * unregister it. mIsRestoreFlagSet comes from the watch sync-on message; mIsRestoreProcessing
     * keeps WatchSyncOn from starting a second restore until a watch-triggered restore result
     * clears it. mIsMigrationProcessing makes several receivers ignore broadcasts between
     * FORCE_DISABLE and FINISH_DB_MIGRATION.
     */
    private boolean mIsContactObserverRegistered = false;
    private boolean mIsRestoreFlagSet = false;
    private boolean mIsRestoreProcessing = false;
    private boolean mIsMigrationProcessing = false;

    /**
     * Binder that onBind hands to clients. Many of these calls return 1 to mean the request was
     * accepted; the outcome reaches the client later through the registered callbacks, posted by
     * notifyStub or reported by the native layer.
     */
    public final SDServiceInterface.Stub mBinder = new SDServiceInterface.Stub() {
        // Each register method below ignores a null callback; the unregister methods pass their
        // argument to RemoteCallbackList without checking it.
        public void registerHealthSensorManagerCallback(HealthSensorManagerCallback callback) throws RemoteException {
            if (null != callback) {
                HealthSensorManagerCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerCallback(HealthSensorManagerCallback callback) throws RemoteException {
            HealthSensorManagerCallback.unregister(callback);
        }

        public void registerHealthSensorManagerActivityCallback(HealthSensorManagerActivityCallback callback) throws RemoteException {
            if (null != callback) {
                HealthSensorManagerActivityCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerActivityCallback(HealthSensorManagerActivityCallback callback) throws RemoteException {
            HealthSensorManagerActivityCallback.unregister(callback);
        }

        public void registerHealthSensorManagerActivityAlarmCallback(HealthSensorManagerActivityAlarmCallback callback) throws RemoteException {
            if (null != callback) {
                HealthSensorManagerActivityAlarmCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerActivityAlarmCallback(HealthSensorManagerActivityAlarmCallback callback) throws RemoteException {
            HealthSensorManagerActivityAlarmCallback.unregister(callback);
        }

        public void registerHealthSensorManagerSleepCallback(HealthSensorManagerSleepCallback callback) throws RemoteException {
            if (null != callback) {
                HealthSensorManagerSleepCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerSleepCallback(HealthSensorManagerSleepCallback callback) throws RemoteException {
            HealthSensorManagerSleepCallback.unregister(callback);
        }

        public void registerHealthSensorManagerHeartRateCallback(HealthSensorManagerHeartRateCallback callback) throws RemoteException {
            if (null != callback) {
                HealthSensorManagerHeartRateCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerHeartRateCallback(HealthSensorManagerHeartRateCallback callback) throws RemoteException {
            HealthSensorManagerHeartRateCallback.unregister(callback);
        }

        public void registerHealthSensorManagerStressCallback(HealthSensorManagerStressCallback callback) throws RemoteException {
            if (null != callback) {
                HealthSensorManagerStressCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerStressCallback(HealthSensorManagerStressCallback callback) throws RemoteException {
            HealthSensorManagerStressCallback.unregister(callback);
        }

        public void registerHealthSensorManagerGSRCallback(HealthSensorManagerGSRCallback callback) throws RemoteException {
            if (null != callback) {
                HealthSensorManagerGSRCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerGSRCallback(HealthSensorManagerGSRCallback callback) throws RemoteException {
            HealthSensorManagerGSRCallback.unregister(callback);
        }

        public void registerHealthSensorManagerHRVCallback(HealthSensorManagerHRVCallback callback) throws RemoteException {
            if (null != callback) {
                HealthSensorManagerHRVCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerHRVCallback(HealthSensorManagerHRVCallback callback) throws RemoteException {
            HealthSensorManagerHRVCallback.unregister(callback);
        }

        public void registerHealthSensorManagerTemperatureCallback(HealthSensorManagerTemperatureCallback callback)
                throws RemoteException {
            if (null != callback) {
                HealthSensorManagerTemperatureCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerTemperatureCallback(HealthSensorManagerTemperatureCallback callback)
                throws RemoteException {
            HealthSensorManagerTemperatureCallback.unregister(callback);
        }

        public void registerHealthSensorManagerMotionCallback(HealthSensorManagerMotionCallback callback) throws RemoteException {
            if (null != callback) {
                HealthSensorManagerMotionCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerMotionCallback(HealthSensorManagerMotionCallback callback) throws RemoteException {
            HealthSensorManagerMotionCallback.unregister(callback);
        }

        public void registerHealthSensorManagerMotionCounterCallback(HealthSensorManagerMotionCounterCallback callback)
                throws RemoteException {
            if (null != callback) {
                HealthSensorManagerMotionCounterCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerMotionCounterCallback(HealthSensorManagerMotionCounterCallback callback)
                throws RemoteException {
            HealthSensorManagerMotionCounterCallback.unregister(callback);
        }

        public void registerHealthSensorManagerEventCallback(HealthSensorManagerEventCallback callback) throws RemoteException {
            if (null != callback) {
                HealthSensorManagerEventCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerEventCallback(HealthSensorManagerEventCallback callback) throws RemoteException {
            HealthSensorManagerEventCallback.unregister(callback);
        }

        public void registerHealthSensorManagerPPGCallback(HealthSensorManagerPPGCallback callback) throws RemoteException {
            if (null != callback) {
                HealthSensorManagerPPGCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerPPGCallback(HealthSensorManagerPPGCallback callback) throws RemoteException {
            HealthSensorManagerPPGCallback.unregister(callback);
        }

        public void registerHealthSensorManagerBloodGlucoseCallback(HealthSensorManagerBloodGlucoseCallback callback)
                throws RemoteException {
            if (null != callback) {
                HealthSensorManagerBloodGlucoseCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerBloodGlucoseCallback(HealthSensorManagerBloodGlucoseCallback callback)
                throws RemoteException {
            HealthSensorManagerBloodGlucoseCallback.unregister(callback);
        }

        public void registerHealthSensorManagerBloodPressureCallback(HealthSensorManagerBloodPressureCallback callback)
                throws RemoteException {
            if (null != callback) {
                HealthSensorManagerBloodPressureCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerBloodPressureCallback(HealthSensorManagerBloodPressureCallback callback)
                throws RemoteException {
            HealthSensorManagerBloodPressureCallback.unregister(callback);
        }

        public void registerHealthSensorManagerECGCallback(HealthSensorManagerECGCallback callback) throws RemoteException {
            if (null != callback) {
                HealthSensorManagerECGCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerECGCallback(HealthSensorManagerECGCallback callback) throws RemoteException {
            HealthSensorManagerECGCallback.unregister(callback);
        }

        public void registerHealthSensorManagerBodyCompositionCallback(HealthSensorManagerBodyCompositionCallback callback)
                throws RemoteException {
            if (null != callback) {
                HealthSensorManagerBodyCompositionCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerBodyCompositionCallback(HealthSensorManagerBodyCompositionCallback callback)
                throws RemoteException {
            HealthSensorManagerBodyCompositionCallback.unregister(callback);
        }

        public void registerHealthSensorManagerPulseOximeterCallback(HealthSensorManagerPulseOximeterCallback callback)
                throws RemoteException {
            if (null != callback) {
                HealthSensorManagerPulseOximeterCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerPulseOximeterCallback(HealthSensorManagerPulseOximeterCallback callback)
                throws RemoteException {
            HealthSensorManagerPulseOximeterCallback.unregister(callback);
        }

        public void registerHealthSensorManagerUserInfoCallback(HealthSensorManagerUserInfoCallback callback)
                throws RemoteException {
            if (null != callback) {
                HealthSensorManagerUserInfoCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerUserInfoCallback(HealthSensorManagerUserInfoCallback callback)
                throws RemoteException {
            HealthSensorManagerUserInfoCallback.unregister(callback);
        }

        public void registerHealthSensorManagerDisplayUnitCallback(HealthSensorManagerDisplayUnitCallback callback)
                throws RemoteException {
            if (null != callback) {
                HealthSensorManagerDisplayUnitCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerDisplayUnitCallback(HealthSensorManagerDisplayUnitCallback callback)
                throws RemoteException {
            HealthSensorManagerDisplayUnitCallback.unregister(callback);
        }

        public void registerHealthSensorManagerSyncOptionCallback(HealthSensorManagerSyncOptionCallback callback)
                throws RemoteException {
            if (null != callback) {
                HealthSensorManagerSyncOptionCallback.register(callback);
            }
        }

        public void unregisterHealthSensorManagerSyncOptionCallback(HealthSensorManagerSyncOptionCallback callback)
                throws RemoteException {
            HealthSensorManagerSyncOptionCallback.unregister(callback);
        }

        public void registerHealthServerManagerCallback(HealthServerManagerCallback callback) throws RemoteException {
            if (null != callback) {
                HealthServerManagerCallback.register(callback);
            }
        }

        public void unregisterHealthServerManagerCallback(HealthServerManagerCallback callback) throws RemoteException {
            HealthServerManagerCallback.unregister(callback);
        }

        @Override
        public int enable(String packageName) throws RemoteException {
            return start(packageName);
        }

        @Override
        public int disable(String packageName) throws RemoteException {
            return stop(packageName);
        }

        @Override
        public int resetBT() throws RemoteException {
            // Turning the adapter off with mIsReset set makes bluetoothReceiver turn it back on at
            // STATE_OFF, so the reset finishes asynchronously after this returns. If the adapter
            // is already off nothing happens. Both paths return 0, so the caller cannot tell them
            // apart.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            int error;

            if (mBluetoothAdapter.isEnabled()) {
                DataLogger.debug(TAG + "[resetBT] Resetting BT");

                mIsReset = true;
                mBluetoothAdapter.disable();
                error = 0;
            } else {
                error = 0;
            }

            return error;
        }


        @Override
        public SensorList getSupportSensorList() throws RemoteException {
            int devCnt = 0;
            SensorData[] devList;

            // Builds one Sensor per supported-sensor row in the database, copying the descriptive
            // fields. Handle and address are not copied from these rows.
            devList = mDB.getSupportSensorList();
            Sensor[] sensors = new Sensor[devList.length];
            devCnt = devList.length;

            for (int i = 0; i < devCnt; i++) {
                if (devList[i].reg == 0) {
                    devList[i].reg = -1;
                }

                sensors[i] = new Sensor();
                sensors[i].setID(devList[i].id);
                sensors[i].setName(devList[i].name);
                sensors[i].setDescription(devList[i].desc);
                sensors[i].setType(devList[i].type);
                // The database keeps the retrieval flag as an int; any nonzero value becomes true.
                sensors[i].setRetrievalFlag(devList[i].retFlag != 0);
                sensors[i].setUrl(devList[i].url);
                sensors[i].setUrlKr(devList[i].url_kr);
                sensors[i].setExcludeCountry(devList[i].excludeCountry);
                sensors[i].setManufacturer(devList[i].manufacturer);
            }

            SensorList list = new SensorList();
            list.setSize(sensors.length);
            list.setSensorList(sensors);

            return list;
        }

        @Override
        public SensorList getRegisterSensorList() throws RemoteException {
            SensorData dev;
            // Registration rows supply only handle, address and sensor ID. The other fields come
            // from getSensorInfo, which costs one extra database lookup per registered sensor.
            SensorData[] regDevList = mDB.getRegisterSensorList();
            int num = regDevList.length;

            Sensor[] sensors = new Sensor[regDevList.length];

            for (int i = 0; i < num; i++) {
                sensors[i] = new Sensor();
                sensors[i].setHandle(regDevList[i].handle);
                sensors[i].setAddress(regDevList[i].addr);

                dev = mDB.getSensorInfo(regDevList[i].id);

                sensors[i].setID(dev.id);
                sensors[i].setName(dev.name);
                sensors[i].setType(dev.type);
                sensors[i].setDescription(dev.desc);
                sensors[i].setRetrievalFlag(dev.retFlag != 0);
                sensors[i].setUrl(dev.url);
                sensors[i].setUrlKr(dev.url_kr);
                sensors[i].setExcludeCountry(dev.excludeCountry);
                sensors[i].setManufacturer(dev.manufacturer);

                DataLogger.printSensor(sensors[i]);
            }

            SensorList list = new SensorList();
            list.setSize(sensors.length);
            list.setSensorList(sensors);

            return list;
        }

        @Override
        public int setPersonInfo(Person psn) throws RemoteException {
            int error = 0;
            long rowID = 0;

            try {
                // Passes 0 as the second argument. If a MemoryException is thrown, rowID keeps its
                // initial 0 and the event reports 0, the same value a successful insert gives;
                // only a returned -1 produces error -1.
                rowID = mDB.setPersonInfo(psn, 0);
            } catch (MemoryException e) {
                e.printStackTrace();
            }

            if (rowID == -1)
                error = -1;
            else
                error = 0;

            notifyStub(Constant.EVENT_SET_PERSON_INFO, error);

            // The return value is 1 whatever happened; the client learns the outcome only from
            // EVENT_SET_PERSON_INFO.
            return 1;
        }

        @Override
        public int startDiscovery(int sensorID) throws RemoteException {
            int error = 0;

            // A negative ID is rejected with an EVENT_START_DISCOVERY that carries
            // ERROR_INVALID_PARAM and a Sensor with empty name and address, and no discovery
            // starts.
            if (sensorID < 0) {
                Sensor device = new Sensor();
                device.setAddress("");
                device.setName("");
                error = Constant.ERROR_INVALID_PARAM;

                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.DISCOVER", device);

                notifyStub(Constant.EVENT_START_DISCOVERY, bundle);

            } else {

                // IDs 11401 and 10000 discover through the wearable message manager. 11401 stops
                // after this block; 10000 continues into the Android sensor block below and then
                // into the Bluetooth path, so one call with 10000 can post two
                // EVENT_START_DISCOVERY results before any Bluetooth result arrives.
                if (sensorID == 11401 || sensorID == 10000) {
                    Sensor device = new Sensor();

                    SensorData deviceData = mDB.getSensorInfo(sensorID);
                    if (deviceData != null) {
                        device.setID(deviceData.id);
                        device.setDescription(deviceData.desc);
                        device.setRetrievalFlag(deviceData.retFlag != 0);
                        device.setName(deviceData.name);
                        device.setAddress("");
                        device.setUrl(deviceData.url);
                        device.setUrlKr(deviceData.url_kr);
                        device.setExcludeCountry(deviceData.excludeCountry);
                        device.setManufacturer(deviceData.manufacturer);
                    } else {
                        device.setAddress("");
                    }

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.lge.bioitplatform.sdservice.DISCOVER", device);

                    // A false result from discover is reported as ERROR_UNINSTALLED_APP. Either
                    // way the event carries the Sensor filled from the database row, or one with
                    // only an empty address when the row is missing.
                    if (!mWatchManager.discover()) {
                        error = Constant.ERROR_UNINSTALLED_APP;
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        notifyStub(Constant.EVENT_START_DISCOVERY, bundle);
                    } else {
                        error = 0;
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        notifyStub(Constant.EVENT_START_DISCOVERY, bundle);
                    }

                    if (sensorID == 11401)
                        return 1;
                }

                // IDs 10103, 10104 and 10000 discover through the Android sensor manager, and its
                // int result is sent unchanged as the RESPONSE. Here the Sensor address is the
                // phone's own Bluetooth address rather than an empty string.
                if (sensorID == 10103 || sensorID == 10104 || sensorID == 10000) {
                    Sensor device = new Sensor();

                    SensorData deviceData = mDB.getSensorInfo(sensorID);
                    if (deviceData != null) {
                        device.setID(deviceData.id);
                        device.setDescription(deviceData.desc);
                        device.setRetrievalFlag(deviceData.retFlag != 0);
                        device.setName(deviceData.name);
                        device.setAddress(mBluetooth.getLocalAddress());
                        device.setUrl(deviceData.url);
                        device.setUrlKr(deviceData.url_kr);
                        device.setExcludeCountry(deviceData.excludeCountry);
                        device.setManufacturer(deviceData.manufacturer);
                    } else {
                        device.setAddress("");
                    }

                    error = mAndroidSensorManager.discover(sensorID);

                    Bundle bundle = new Bundle();
                    bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                    bundle.putParcelable("com.lge.bioitplatform.sdservice.DISCOVER", device);

                    notifyStub(Constant.EVENT_START_DISCOVERY, bundle);

                    // When discovery through the sensor manager fails for 10103 or 10104, an
                    // EVENT_STOP_DISCOVERY with 0 is also posted so the client sees discovery end.
                    // For 10000 nothing extra is posted and the call goes on to the Bluetooth
                    // path.
                    if (error != 0)
                        if (sensorID == 10103 || sensorID == 10104)
                            notifyStub(Constant.EVENT_STOP_DISCOVERY, 0);

                    if (sensorID == 10103 || sensorID == 10104)
                        return 1;
                }

                // Remaining IDs, and 10000, use Bluetooth discovery when Config.turnOnBT() allows
                // it. If permissions must be requested first, the call returns 1 now and
                // mPermissionReceiver later runs startDiscoverAfterPermission with the sensor ID
                // as the api code, which that receiver routes to discovery only when it is above
                // 1000. Without Bluetooth support an EVENT_STOP_DISCOVERY with 0 is posted at
                // once.
                if (Config.turnOnBT()) {
                    if (!requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS_FOR_BT, RequestPermissionsActivity.class,
                            sensorID)) {
                        return startDiscoverAfterPermission(sensorID);
                    }
                } else {
                    notifyStub(Constant.EVENT_STOP_DISCOVERY, 0);
                }
            }

            return 1;
        }

        @Override
        public int stopDiscovery(int sensorID) throws RemoteException {
            // IDs served by the wearable and Android sensor managers have nothing to stop in the
            // native layer, so only the event is posted. Other IDs go to mJNI.stopDiscovery and
            // its return value is passed back; without Bluetooth support the return stays 1 and
            // the event is posted instead.
            int error = 1;

            if (sensorID == 11401 || sensorID == 10103 || sensorID == 10104) {
                notifyStub(Constant.EVENT_STOP_DISCOVERY, 0);
            } else {
                if (Config.turnOnBT()) {
                    error = mJNI.stopDiscovery(sensorID);
                } else {
                    notifyStub(Constant.EVENT_STOP_DISCOVERY, 0);
                }
            }

            return error;
        }

        @Override
        public int register(int sensorID,
                            String sensorAddr) throws RemoteException {
            // Starts from a placeholder Sensor with handle -1 and the caller's ID and address. The
            // error events carry it as is; it is filled from the registration row only on the
            // wearable and sensor-manager success paths.
            int error = 0;
            Sensor device = new Sensor();
            device.setHandle(-1);
            device.setID(sensorID);
            device.setName("");
            device.setAddress(sensorAddr);
            device.setDescription("");
            device.setRetrievalFlag(false);

            if (sensorID < 0) {
                error = Constant.ERROR_INVALID_PARAM;
                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                notifyStub(Constant.EVENT_REGISTER, bundle);
            } else {
                // The lookup uses both ID and address. It runs before the address check, but its
                // result is only read on the success paths and by the final registerBySpec call.
                SensorData deviceData = mDB.getSensorInfo(sensorID, sensorAddr);
                // Only 11401, 10103 and 10104 may register without an address; every other ID
                // needs a non-empty sensorAddr or gets ERROR_INVALID_PARAM. Example:
                // register(10102, "") fails here, before the package check below is reached.
                if ( (sensorID != 11401 && sensorID != 10103 && sensorID != 10104) && (sensorAddr == null || sensorAddr.length() == 0) ) {
                    error = Constant.ERROR_INVALID_PARAM;
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                    bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                    notifyStub(Constant.EVENT_REGISTER, bundle);
                    return 1;
                }

                // For 10102 the only extra step is checking that a required companion package is
                // installed; if it is, the call continues to registerBySpec like any other
                // Bluetooth sensor.
                if (sensorID == 10102) {
                    boolean bExist = SysUtil.checkAppInstalled(mContext, "com.fusion.fitness");
                    if (!bExist) {
                        error = Constant.ERROR_UNINSTALLED_APP;
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                        notifyStub(Constant.EVENT_REGISTER, bundle);
                        return 1;
                    }
                } else if (sensorID == 11401) {
                    // The wearable manager handles 11401. On success the row is stored and then
                    // read back by sensor ID, so the callback carries the handle that
                    // setRegisterSensor assigned.
                    if (!mWatchManager.register()) {
                        error = Constant.ERROR_UNINSTALLED_APP;
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                        notifyStub(Constant.EVENT_REGISTER, bundle);
                        return 1;
                    } else {
                        mDB.setRegisterSensor(deviceData);

                        SensorData gaDev = mDB.getRegisterSensorBySensorID(sensorID);
                        if (gaDev != null) {
                            device.setHandle(gaDev.handle);
                            device.setID(gaDev.id);
                            device.setName(gaDev.name);
                            device.setAddress(gaDev.addr);
                            device.setDescription(gaDev.desc);
                            device.setRetrievalFlag(gaDev.retFlag != 0);
                            device.setType(gaDev.type);
                            device.setUrl(gaDev.url);
                            device.setUrlKr(gaDev.url_kr);
                            device.setExcludeCountry(gaDev.excludeCountry);
                            device.setManufacturer(gaDev.manufacturer);
                        }

                        error = 0;
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                        notifyStub(Constant.EVENT_REGISTER, bundle);
                        return 1;
                    }
                } else if (sensorID == 10103 || sensorID == 10104 || sensorID == 10701) {
                    // For 10103, 10104 and 10701 the Android sensor manager is started with
                    // tracking off (false). A nonzero start result is reported as ERROR_SENSOR and
                    // no row is stored.
                    int ret = 0;
                    ret = mAndroidSensorManager.start(sensorID, false);
                    if (ret != 0) {
                        error = Constant.ERROR_SENSOR;
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                        notifyStub(Constant.EVENT_REGISTER, bundle);
                        return 1;
                    } else {
                        mDB.setRegisterSensor(deviceData);

                        SensorData gaDev = mDB.getRegisterSensorBySensorID(sensorID);
                        if (gaDev != null) {
                            device.setHandle(gaDev.handle);
                            device.setID(gaDev.id);
                            device.setName(gaDev.name);
                            device.setAddress(gaDev.addr);
                            device.setDescription(gaDev.desc);
                            device.setRetrievalFlag(gaDev.retFlag != 0);
                            device.setType(gaDev.type);
                            device.setUrl(gaDev.url);
                            device.setUrlKr(gaDev.url_kr);
                            device.setExcludeCountry(gaDev.excludeCountry);
                            device.setManufacturer(gaDev.manufacturer);
                        }

                        error = 0;
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                        notifyStub(Constant.EVENT_REGISTER, bundle);
                        return 1;
                    }
                }

                // Everything else registers over Bluetooth using the ID, address and spec stored
                // in the database row rather than the caller's raw arguments.
                return registerBySpec(deviceData.id, deviceData.addr, deviceData.spec);
            }

            return 1;
        }

        @Override
        public int registerBySpec(int sensorID, String sensorAddr, int sensorSpec)
                throws RemoteException {
            int error = 0;
            Sensor device = new Sensor();
            device.setHandle(-1);
            device.setID(sensorID);
            device.setName("");
            device.setAddress(sensorAddr);
            device.setDescription("");
            device.setRetrievalFlag(false);

            // A spec of 0 is treated as invalid and reported through EVENT_REGISTER without
            // touching Bluetooth.
            if (sensorSpec == 0) {
                error = Constant.ERROR_INVALID_PARAM;
                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                notifyStub(Constant.EVENT_REGISTER, bundle);
            } else {
                // Three-way readiness check also used by unregister, startSync, retrieveData and
                // startDiscoverAfterPermission: adapter off means turn it on and queue the
                // operation, native layer off means enable it and queue, and both ready means call
                // JNI now. Queued operation 2 reads back the sensorID, sensorAddr and sensorSpec
                // keys, so the key names here must match postExecuteBluetoothOperation.
                if (Config.turnOnBT()) {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (!mBluetoothAdapter.isEnabled()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("sensorID", sensorID);
                        bundle.putString("sensorAddr", sensorAddr);
                        bundle.putInt("sensorSpec", sensorSpec);
                        turnOnBTandPostExecute(2, bundle);
                    } else if (!mJNI.isEnabled()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("sensorID", sensorID);
                        bundle.putString("sensorAddr", sensorAddr);
                        bundle.putInt("sensorSpec", sensorSpec);
                        enableBTandPostExecute(2, bundle);
                    } else {
                        // Only this branch returns the JNI result. The queued branches return 1
                        // and the outcome arrives later as a native response; without Bluetooth
                        // support ERROR_INVALID_STATE is posted and 1 returned.
                        return mJNI.registerSensorBySpec(sensorID, sensorAddr, sensorSpec);
                    }
                } else {
                    error = Constant.ERROR_INVALID_STATE;
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                    bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                    notifyStub(Constant.EVENT_REGISTER, bundle);
                }
            }

            return 1;
        }

        @Override
        public int unregister(int handle) throws RemoteException {
            int error = 1;

            // A negative handle, or a handle with no registration row, posts EVENT_UNREGISTER with
            // code 6 and returns 1.
            if (handle < 0) {
                notifyStub(Constant.EVENT_UNREGISTER, 6);
            } else {
                SensorData deviceData = mDB.getRegisterSensor(handle);
                if (deviceData == null) {
                    notifyStub(Constant.EVENT_UNREGISTER, 6);
                } else {
                    DataLogger.debug(TAG + "[unregister] id: " + deviceData.id);
                    // Registrations handled by the wearable manager (11401) or the Android sensor
                    // manager (10103, 10104) are torn down locally, the row deleted at once and
                    // success posted; no Bluetooth work is involved.
                    if (deviceData.id == 11401) {
                        mWatchManager.unregister();
                        mDB.deleteRegisterSensor(handle);
                        notifyStub(Constant.EVENT_UNREGISTER, 0);
                        return 1;
                    } else if (deviceData.id == 10103 || deviceData.id == 10104) {
                        mAndroidSensorManager.stop(deviceData.id);
                        mDB.deleteRegisterSensor(handle);
                        notifyStub(Constant.EVENT_UNREGISTER, 0);
                        return 1;
                    }

                    // Bluetooth sensors go through the native layer, queued as post-operation 3
                    // while Bluetooth or the native side is not ready. Without Bluetooth support
                    // the method returns ERROR_INVALID_STATE directly and posts no event.
                    if (Config.turnOnBT()) {
                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                                .getDefaultAdapter();
                        if (!mBluetoothAdapter.isEnabled()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("handle", deviceData.handle);
                            turnOnBTandPostExecute(3, bundle);
                        } else if (!mJNI.isEnabled()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("handle", deviceData.handle);
                            enableBTandPostExecute(3, bundle);
                        } else {
                            error = mJNI.unregisterDevice(handle);
                        }
                    } else {
                        error = Constant.ERROR_INVALID_STATE;
                    }
                }
            }

            return error;
        }

        @Override
        public int startSync(int handle) throws RemoteException {
            int error = 1;

            // Unknown handles post code 6. For the wearable sensor, the int from
            // mWatchManager.startSync is forwarded as the event response. Bluetooth sensors use
            // native sync, queued as operation 5 when not ready; without Bluetooth support code 7
            // is posted. The return is 1 except when JNI is called directly.
            SensorData deviceData = mDB.getRegisterSensor(handle);
            if (deviceData == null) {
                notifyStub(Constant.EVENT_START_SYNC, 6);
            } else if (deviceData.id == 11401) {
                notifyStub(Constant.EVENT_START_SYNC, mWatchManager.startSync());
            } else if (Config.turnOnBT()) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                        .getDefaultAdapter();
                if (!mBluetoothAdapter.isEnabled()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("handle", handle);
                    turnOnBTandPostExecute(5, bundle);
                } else if (!mJNI.isEnabled()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("handle", handle);
                    enableBTandPostExecute(5, bundle);
                } else {
                    error = mJNI.startSync(handle);
                }
            } else {
                notifyStub(Constant.EVENT_START_SYNC, 7);
            }

            return error;
        }

        @Override
        public int stopSync() throws RemoteException {
            int error = 1;
            // Only the native layer is asked to stop. Without Bluetooth support EVENT_STOP_SYNC
            // gets code 7 and the return stays 1.
            if (Config.turnOnBT()) {
                error = mJNI.stopSync();
            } else {
                notifyStub(Constant.EVENT_STOP_SYNC, 7);
            }

            return error;
        }

        @Override
        public int retrieveData(int handle) throws RemoteException {
            int error = 1;
            DataLogger.debug(TAG + "[retrieveData] handle -> " + handle);
            // Unlike startSync, no registration lookup happens here; the handle goes straight to
            // the native layer, or is queued as post-operation 4 while Bluetooth or the native
            // side comes up.
            if (Config.turnOnBT()) {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (!mBluetoothAdapter.isEnabled()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("handle", handle);
                    turnOnBTandPostExecute(4, bundle);
                } else if (!mJNI.isEnabled()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("handle", handle);
                    enableBTandPostExecute(4, bundle);
                } else {
                    error = mJNI.retrieveData(handle);
                }
            } else {
                notifyStub(Constant.EVENT_RETRIEVE_DATA, 7);
            }

            return error;
        }

        @Override
        public int checkUnpairedDevList() throws RemoteException {
            // Passes true, so removed registrations are reported through EVENT_UNPAIRED_SENSOR and
            // the return value is 1.
            return checkUnpairedSensorList(true);
        }

        @Override
        public int checkPairedDevList() throws RemoteException {
            return checkPairedSensorList();
        }

        @Override
        public int checkUnpairedDev(BluetoothDevice dev) throws RemoteException {
            //check a unpaired dev
            SensorList unPairedDevList = new SensorList();

            // Without a database an empty SensorList is posted at once with response -1. Otherwise
            // name and address are read into final locals now and the check runs 3000 ms later on
            // the main handler, after this method has returned 1.
            if (mDB == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", -1);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", unPairedDevList);
                notifyStub(Constant.EVENT_UNPAIRED_SENSOR, bundle);
            } else {
                final String devName = dev.getName();
                final String devAddr = dev.getAddress();

                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        checkUnpairedDevice(devName, devAddr);
                    }
                }, 3000);
            }

            return 1;
        }

        @Override
        public int checkPairedDev(BluetoothDevice dev) throws RemoteException {
            SensorList pairedDevList = new SensorList();

            // Same delayed pattern as checkUnpairedDev, ending in checkPairedDevice, which may
            // register the device and posts EVENT_PAIRED_SENSOR only when a supported sensor name
            // matches.
            if (mDB == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", -1);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", pairedDevList);
                notifyStub(Constant.EVENT_PAIRED_SENSOR, bundle);
            } else {
                final String devName = dev.getName();
                final String devAddr = dev.getAddress();

                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        checkPairedDevice(devName, devAddr);
                    }
                }, 3000);
            }

            return 1;
        }

        @Override
        public void launchLogIn(int accountType) {
            // Account type 0 opens the phone login and 1 the watch login; other values do nothing.
            // Clearing the flag first means a watch account added after this login does not run
            // the sync-menu setup in the account receiver.
            mIsLGAccountRequestBySyncMenu = false;
            if (accountType == 0) {
                LGAccountUtils.launchLoginPhone(mContext);
            } else if (accountType == 1) {
                LGAccountUtils.launchLoginWatch(mContext);
            }
        }

        @Override
        public void launchTokenUpdate(int accountType) {
            // Same mapping as launchLogIn: 0 for the phone account, 1 for the watch account,
            // anything else ignored. launchAgreementTerms below follows the same rule.
            if (accountType == 0) {
                LGAccountUtils.launchTokenUpdatePhone(mContext);
            } else if (accountType == 1) {
                LGAccountUtils.launchTokenUpdateWatch(mContext);
            }
        }

        @Override
        public void launchAgreementTerms(int accountType) {
            if (accountType == 0) {
                LGAccountUtils.launchAgreementPhone(mContext);
            } else if (accountType == 1) {
                LGAccountUtils.launchAgreementWatch(mContext);
            }
        }

        @Override
        public int activateSync() throws RemoteException {
            // Returns 1 when sync is switched on and -1 when isReadyToSync fails; the failure code
            // is posted on event 200069.
            return startFIMSync();
        }

        @Override
        public int deactivateSync() throws RemoteException {
            // Removes every periodic sync and clears sync_service; the return is always 0.
            return stopFIMSync();
        }

        @Override
        public boolean isEnabled() throws RemoteException {
            // Reports the persisted sync_service flag, which startFIMSync, enableServerService,
            // stopFIMSync and the account-removal paths write.
            return Preference.getBoolean(mContext, "sync_service",
                    false);
        }

        @Override
        public boolean isSimInserted() throws RemoteException {
            return SyncUtils.isSimInserted(mContext);
        }

        @Override
        public int activateBackup(int backupData) throws RemoteException {
            DataLogger.info(TAG + "[activateBackup]");

            // Permission-gated with api code 5. If the request is launched the call returns 1, and
            // mPermissionReceiver later runs activateBackupAfterPermission with
            // Config.getBackupData() rather than this backupData argument.
            if(requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS, RequestPermissionsActivity.class, 5)) {
                return 1;
            } else {
                return activateBackupAfterPermission(backupData);
            }

        }

        @Override
        public int deactivateBackup() throws RemoteException {
            // Writes interval 0 for sensor IDs 0 and 11403, then inspects the 11401 option.
            // Example: if the 11401 option has interval 30, the periodic sync and backup_service
            // are kept and 1 is returned; if it is missing or 0, the periodic backup sync for the
            // stored sync_data is removed, backup_service cleared and 0 returned.
            int freq = 0;

            SyncOption option = new SyncOption();
            option.setTimestamp(Calendar.getInstance().getTimeInMillis());
            option.setInterval(0);
            option.setSensorID(0);
            try {
                // A MemoryException is only logged; the method carries on with the next option
                // either way.
                mDB.setSyncOption(option, 0);
                DataLogger.info("[deactivateBackup] SensorID : 0");
            } catch (MemoryException e) {
                DataLogger.info("[deactivateBackup] " + e.toString());
                e.printStackTrace();
            }

            option = new SyncOption();
            option.setTimestamp(Calendar.getInstance().getTimeInMillis());
            option.setInterval(0);
            option.setSensorID(11403);
            try {
                mDB.setSyncOption(option, 0);
                DataLogger.info("[deactivateBackup] SensorID : 11403");
            } catch (MemoryException e) {
                DataLogger.info("[deactivateBackup] " + e.toString());
                e.printStackTrace();
            }

            SyncOption[] optionList = mDB.getSyncOption(11401);

            // if Watch sync is activated.
            if (optionList != null && optionList.length > 0 && optionList[0].getInterval() > 0) {
                freq = 1;
                DataLogger.info(TAG + "[deactivateBackup] Watch Sync should be run");
            } else {
                int syncData = Preference.getInt(mContext, "sync_data", Config.getBackupData());

                DataLogger.info(TAG + "[deactivateBackup] Backup service is terminated. data :" + syncData);
                SyncUtils.removePeriodicSync(mContext, false, syncData, 2);
                Preference.putBoolean(mContext, "backup_service", false);
            }

            return freq;
        }

        @Override
        public boolean isBackupActive() throws RemoteException {
            SyncOption[] optionList = mDB.getSyncOption(0);

            // Active only when the backup_service preference is true and the phone option (sensor
            // ID 0) has a positive interval; a missing option row counts as inactive.
            return (Preference.getBoolean(mContext,
                    "backup_service", false)
                    && optionList != null && optionList.length > 0 && optionList[0]
                    .getInterval() > 0);
        }

        @Override
        public int resetBackupPeriod(int period) throws RemoteException {
            int error = 1;

            // Needs the server service to be available; otherwise code 27 is posted and -1
            // returned. The old periodic sync for the stored sync_data is removed before the new
            // period is saved and the schedule rebuilt; then EVENT_BACKUP_SERVER 0 is posted and 1
            // returned.
            if (!SyncUtils.isServiceAvailable(mContext)) {
                DataLogger.info(TAG + "[resetBackupPeriod] SERVICE NOT AVAILABLE");
                notifyStub(Constant.EVENT_BACKUP_SERVER, 27);
                error = -1;
            } else {

                int syncData = Preference.getInt(mContext, "sync_data", Config.getBackupData());

                SyncUtils.removePeriodicSync(mContext, false, syncData, 2);

                Preference.putInt(mContext, "sync_interval", period);
                Preference.putBoolean(mContext, "backup_service", true);
                SyncUtils.resetPeriodicSyncFrequency(mContext, syncData);
                notifyStub(Constant.EVENT_BACKUP_SERVER, 0);
            }

            return error;
        }

        @Override
        public int getBackupPeriod() throws RemoteException {
            // Returns the stored period, or 0 when none has been set.
            return Preference.getInt(mContext, "sync_interval", 0);
        }

        @Override
        public int activateRanking() throws RemoteException {
            DataLogger.info(TAG + "[activateRanking]");

            // Permission-gated with api code 6; after a later grant mPermissionReceiver calls
            // activateRankingAfterPermission.
            if(requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS, RequestPermissionsActivity.class, 6)) {
                return 1;
            } else {
                return activateRankingAfterPermission();
            }
        }

        @Override
        public int deactivateRanking() throws RemoteException {
            // syncData -1 with option 2 is how this class identifies ranking sync throughout;
            // getSyncEventType maps that pair to 200054.
            SyncUtils.removePeriodicSync(mContext, false, -1, 2);
            Preference.putBoolean(mContext, "ranking_service", false);

            return 0;
        }

        @Override
        public RankingData getMyRanking() {
            RankingData ranking = null;

            // On Android M and later without the required permissions this returns null. Otherwise
            // it returns the stored ranking, or an empty RankingData when there is none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !hasPermissions(mContext, CommonConstant.REQUIRED_PERMISSIONS)) {
                DataLogger.error(TAG + "[getMyRanking] No Permissions!");
            } else {
                ranking = mDB.getMyRanking();
                if (ranking == null)
                    ranking = new RankingData();
            }

            return ranking;
        }

        @Override
        public RankingList getRanking() {
            RankingList rankingList = null;
            int size = 0;

            // Same permission rule as getMyRanking: null without permissions, otherwise a
            // RankingList whose size is 0 and whose array is empty when the database has no
            // ranking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !hasPermissions(mContext, CommonConstant.REQUIRED_PERMISSIONS)) {
                DataLogger.error(TAG + "[getRanking] No Permissions!");
            } else {
                RankingData[] ranking = mDB.getRanking();
                if (ranking == null)
                    ranking = new RankingData[0];
                else
                    size = ranking.length;

                DataLogger.debug(TAG + "[getRanking] size = " + size);

                rankingList = new RankingList();
                rankingList.setSize(size);
                rankingList.setRankingList(ranking);
            }

            return rankingList;
        }

        @Override
        public boolean isPhoneNumberValid() {
            // Reads the SIM number, or the fake number when fake-SIM test mode is on, and
            // validates it.
            String simPhoneNumber = PhoneNumberUtils.getPhoneNumberInSimCard(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER);
            return PhoneNumberUtils.checkValidNumber(mContext, simPhoneNumber);
        }

        @Override
        public int setPhoneNumber(String number) {
            // A manual number is only stored when the SIM number is not valid. Example: null or
            // empty input posts 28; a valid SIM number posts 29 and ignores the input; otherwise a
            // valid input is stored together with the current SIM serial and posts 0, and an
            // invalid one posts 28. The return is 1 in every case.
            if (number == null) {
                notifyStub(Constant.EVENT_SET_PHONE_NUMBER, 28);
                return 1;
            } else if (number.length() <= 0) {
                notifyStub(Constant.EVENT_SET_PHONE_NUMBER, 28);
                return 1;
            }

            String simPhoneNumber = PhoneNumberUtils.getPhoneNumberInSimCard(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER);
            boolean availableSimPhonNumber = PhoneNumberUtils.checkValidNumber(mContext, simPhoneNumber);
            if (availableSimPhonNumber) {
                notifyStub(Constant.EVENT_SET_PHONE_NUMBER, 29);
                return 1;
            } else if (PhoneNumberUtils.checkValidNumber(mContext, number)) {
                String serialNumber = PhoneNumberUtils.getSerialNumberInSimCard(mContext);
                SyncMetaDataUtils.setPhoneNumber(mContext, number);
                SyncMetaDataUtils.setSerialNumber(mContext, serialNumber);
                notifyStub(Constant.EVENT_SET_PHONE_NUMBER, 0);
                return 1;
            } else {
                notifyStub(Constant.EVENT_SET_PHONE_NUMBER, 28);
                return 1;
            }
        }

        @Override
        public int resetRankingPeriod(int rankingPeriod) throws RemoteException {
            int error = 0;

            // Mirror of resetBackupPeriod for ranking (syncData -1), except that success returns 0
            // rather than 1 and ranking_service is set after the schedule is rebuilt.
            if (!SyncUtils.isServiceAvailable(mContext)) {
                DataLogger.info(TAG + "[resetRankingPeriod] SERVICE NOT AVAILABLE");
                notifyStub(Constant.EVENT_RANKING_SERVER, 27);
                error = -1;
            } else {
                SyncUtils.removePeriodicSync(mContext, false, -1, 2);
                Preference.putInt(mContext, "ranking_interval", rankingPeriod);
                SyncUtils.resetPeriodicSyncFrequency(mContext, -1);
                Preference.putBoolean(mContext, "ranking_service", true);
                notifyStub(Constant.EVENT_RANKING_SERVER, 0);
            }

            return error;
        }

        @Override
        public int getRankingPeriod() throws RemoteException {
            return Preference.getInt(mContext, "ranking_interval", 0);
        }

        @Override
        public boolean isRankingActive() throws RemoteException {
            return Preference.getBoolean(mContext, "ranking_service", false);
        }

        @Override
        public int getServiceVersionCode() throws RemoteException {
            return SysUtil.getVersionCode(mContext);
        }

        @Override
        public int getTargetSDKVersion() {
            DataLogger.info("[getTargetSDKVersion] getTargetSDKVersion : " + SysUtil.getTargetSDKVersion());
            return SysUtil.getTargetSDKVersion();
        }

        @Override
        public int syncNow(int syncData, int syncOption) throws RemoteException {
            int eventCommand = 0;

            // eventCommand is only logged here; the event used for readiness failures is computed
            // again in syncNowAfterPermission.
            eventCommand = getSyncEventType(syncData, syncOption);

            DataLogger.info("[syncNow] syncData : " + syncData + ", syncOption : " + syncOption + ", event : " + eventCommand);
            // api_num encodes the pair so mPermissionReceiver can replay it after a grant: 1, 2
            // and 3 are option 2, 1 and 3 for Config.getBackupData(), and 4 is the ranking pair
            // (-1, 2). Any other pair gets 0, which the receiver's grant branch does not act on,
            // so that sync is not resumed after a permission prompt.
            int api_num = 0;
            // To check the permission of each API
            if (syncData == Config.getBackupData() && syncOption == 2) {
                api_num = 1;
            } else if (syncData == Config.getBackupData() && syncOption == 1) {
                api_num = 2;
            } else if (syncData == Config.getBackupData() && syncOption == 3) {
                api_num = 3;
            } else if (syncData == -1 && syncOption == 2) {
                api_num = 4;
            }

            if (requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS, RequestPermissionsActivity.class, api_num)) {
                return 1;
            } else {
                return syncNowAfterPermission(syncData, syncOption);
            }
        }

        @Override
        public int cancelSync() throws RemoteException {
            // Cancels only while one of restore_now, backup_now or delete_now is set; otherwise
            // EVENT_CANCEL_SYNC_SERVER gets code 7. The sync result receiver posts
            // EVENT_CANCEL_SYNC_SERVER 0 when it receives the interrupted action.
            if (!SyncUtils.isServiceAvailable(mContext)) {
                DataLogger.info(TAG + "[isReadyToSync] SERVICE NOT AVAILABLE");
                notifyStub(Constant.EVENT_CANCEL_SYNC_SERVER, 27);
            } else {
                if (Preference.getBoolean(mContext, "delete_now", false) ||
                        Preference.getBoolean(mContext, "backup_now", false) ||
                        Preference.getBoolean(mContext, "restore_now", false)) {
                    SyncUtils.cancelSync();
                } else {
                    notifyStub(Constant.EVENT_CANCEL_SYNC_SERVER, 7);
                }
            }

            return 1;
        }

        @Override
        public long getLastBackupTime() throws RemoteException {
            // These four timestamps are written by the sync result receiver when a result is not
            // one of its listed failure actions; 0 means none has been recorded yet.
            return Preference.getLong(mContext, "last_backup_time", 0);
        }
        @Override
        public long getLastRestoreTime() throws RemoteException {
            return Preference.getLong(mContext, "last_restore_time", 0);
        }
        @Override
        public long getLastDeleteTime() throws RemoteException {
            return Preference.getLong(mContext, "last_delete_time", 0);
        }
        @Override
        public long getLastRankingTime() throws RemoteException {
            return Preference.getLong(mContext, "last_ranking_time", 0);
        }

        @Override
        public int setRankingComment(String s) throws RemoteException {
            SyncMetaDataUtils.setRankingComment(mContext, s);
            return 0;
        }
        @Override
        public int setRankingOrderType(String s) throws RemoteException {
            SyncMetaDataUtils.setRankingOrderType(mContext, s);
            return 0;
        }

        @Override
        public int setPhoneSleepMode(boolean isSleepOn) throws RemoteException {
            DataLogger.debug(TAG + "[setPhoneSleepMode]: " + isSleepOn);
            // Rejected with code 7 unless the activity recognizer is running. The new period is
            // stored before the recognizer alarm action is broadcast, so whatever handles that
            // alarm reads the updated period.
            if (!ActivitySensorPreferenceUtils.isRunningRecognizer(mContext)) {
                notifyStub(Constant.EVENT_SET_PHONE_SLEEP_MODE, 7);
            } else {
                ActivitySensorPreferenceUtils.setActivityRecognizerPeriod(mContext, isSleepOn);

                Intent intent = new Intent();
                intent.setAction("com.lge.bioitplatform.sdservice.intent.ACTIVITY_RECOGNIZER_ALARM_RECEIVER");
                sendBroadcast(intent);

                notifyStub(Constant.EVENT_SET_PHONE_SLEEP_MODE, 0);
            }

            return 1;
        }

        @Override
        public int setActivityPatternType(int activityPatternType) throws RemoteException {
            // Creates a pattern record at the current time with the fixed value 100;
            // setActivityPatternTimestampAndType below does the same for a caller-given time. Both
            // always post EVENT_SET_ACTIVITY_PATTERN_TYPE with 0 and return 1.
            AndroidSensorProviderUtils.createPatternData(mContext, Calendar.getInstance().getTimeInMillis(),  activityPatternType,  100);
            notifyStub(Constant.EVENT_SET_ACTIVITY_PATTERN_TYPE, 0);
            return 1;
        }

        @Override
        public int setActivityPatternTimestampAndType(long timeStamp,
                                                      int activityPatternType) throws RemoteException {
            AndroidSensorProviderUtils.createPatternData(mContext, timeStamp, activityPatternType,  100);
            notifyStub(Constant.EVENT_SET_ACTIVITY_PATTERN_TYPE, 0);
            return 1;
        }

        @Override
        public int putPreferenceString(String key, String value) {
            Preference.getInstance(mContext);
            // Gives clients direct string access to this service's preference store; any key can
            // be written or read, including the ones this class uses for its own state.
            Preference.putString(mContext, key, value);
            return 0;
        }

        @Override
        public String getPreferenceString(String key, String defVal) {
            Preference.getInstance(mContext);
            return Preference.getString(mContext, key, defVal);
        }

        @Override
        public int dumpDBFile(int command, String email) {
            DataLogger.info(TAG + "[dumpDBFile]");

            int error = 0;

            // command and email are kept in fields because a permission grant resumes through
            // mPermissionReceiver with api code 101 and no arguments. The call returns 1 when a
            // prompt is shown, else the result of dumpDBFileAfterPermission, which is 0.
            mCommand = command;
            mEmail = email;

            if(requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS_FOR_DB_EXTRACT, RequestPermissionsActivity.class, 101)) {
                error = 1;
            } else {
                error = dumpDBFileAfterPermission();
            }

            return error;
        }

        @Override
        public int setActivityDebugMode(boolean enable) {
            // These debug setters change static Config values for the whole process; unlike the
            // SIM setters below they work whether or not sync_service is on.
            SysUtil.setActivityDebugMode(enable);
            return 0;
        }

        @Override
        public int setBikePatternThreshold(int bikeConfidence) {
            SysUtil.setBikePatternThreshold(bikeConfidence);
            // The logged value is read back from Config after SysUtil has set it.
            DataLogger.debug("bike pattern threshold: " + Config.SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD);
            return 0;
        }

        @Override
        public int setFakeSimTestMode(boolean fakeSimTestMode) {
            // Both fake-SIM setters return ERROR_SERVICE_UNAVAILABLE and change nothing unless
            // sync_service is on.
            return sendFakeSimTestMode(fakeSimTestMode);
        }

        @Override
        public int setFakeSimCardNumber(String fakeSimNumber) {
            return sendFakeSimCardNumber(fakeSimNumber);
        }

        @Override
        public boolean getActivityDebugMode() {
            return Config.ACTIVITY_TEST_MODE;
        }

        @Override
        public int getBikePatternThreshold() {
            return Config.SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD;
        }

        @Override
        public boolean getFakeSimTestMode() {
            return Config.FAKE_SIM_TEST_MODE;
        }

        @Override
        public String getFakeSimCardNumber() {
            return Config.FAKE_SIM_CARD_NUMBER;
        }

        @Override
        public int setSimTestMode(boolean simTestMode) {
            return sendSimTestMode(simTestMode);
        }

        @Override
        public boolean getSimTestMode() {
            return Config.SIM_TEST_MODE;
        }

        @Override
        public int setNegotiatedVersion(int version) {
            // Kept in a static Config field, so the last client to call this sets the version seen
            // by every client in the process.
            Config.SDK_NEGOTIATED_VERSION = version;
            return 0;
        }

        @Override
        public int getNegotiatedVersion() {
            return Config.SDK_NEGOTIATED_VERSION;
        }

        @Override
        public boolean isRestoreProcessing() {
            // restore_now is set by syncNowAfterPermission for a restore and cleared by the sync
            // result receiver and in onCreate and onDestroy.
            return Preference.getBoolean(mContext, "restore_now", false);
        }

        @Override
        public int setBackupStartTimestamp(long timeStamp) throws RemoteException {
            int error = 0;

            // Rewrites every stored sync option with the new timestamp, keeping its interval and
            // sensor ID, through the three-argument setSyncOption. A null list returns -1; an
            // empty list returns 0 with no change. Null entries are skipped, and a MemoryException
            // skips only that entry.
            SyncOption[] optionList = mDB.getAllSyncOption();

            if (optionList != null) {
                for (int index = 0; index < optionList.length; index++) {
                    if (optionList[index] != null) {

                        SyncOption option = new SyncOption();
                        option.setTimestamp(timeStamp);
                        option.setInterval(optionList[index].getInterval());
                        option.setSensorID(optionList[index].getSensorID());
                        try {
                            mDB.setSyncOption(option, 0, 1);
                        } catch (MemoryException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                error = -1;
                DataLogger.info(TAG + "[setBackupStartTimestamp] There is no activated Backup. Watch and Phone both");
            }

            return error;
        }


        @Override
        public long getBackupStartTimestamp() {
            long startTimestamp;

            // Reads only the phone option (sensor ID 0); -1 when it is missing.
            SyncOption[] optionList = mDB.getSyncOption(0);

            if (optionList != null && optionList.length > 0) {
                long timestamp = optionList[0].getTimestamp();
                DataLogger.info(TAG + "[getBackupStartTimestamp] timestamp : " + timestamp);
                startTimestamp = timestamp;
            } else {
                DataLogger.info(TAG + "[getBackupStartTimestamp] There is no activated Backup. ");
                startTimestamp = -1;
            }

            return startTimestamp;
        }

        @Override
        public int setSecurityLogging(boolean enable) {
            // Takes effect only while sync_service is on: then Config.SECURITY changes and the new
            // mode is broadcast. Otherwise the flag is only logged. Both paths return 0.
            if (Preference.getBoolean(mContext, "sync_service",
                    false)) {
                Config.SECURITY = enable;
                Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.INTENT_SECURITY_LOGGING_MODE");
                intent.putExtra("extra_security_logging_mode", enable);
                mContext.sendBroadcast(intent);
            } else {
                DataLogger.debug(TAG + "[setSecurityLogging] flag: " + enable);
            }
            return 0;
        }

        @Override
        public boolean isSecurityLogging() {
            return Config.SECURITY;
        }

        @Override
        public int registerAfterTrack(int sensorID, String sensorAddr, boolean isTrack) throws RemoteException {
            int error = 0;
            Sensor device = new Sensor();
            device.setHandle(-1);
            device.setID(sensorID);
            device.setName("");
            device.setAddress(sensorAddr);
            device.setDescription("");
            device.setRetrievalFlag(false);

            // Only sensor 10103 is supported: it is started with the isTrack flag and, on success,
            // stored and reported like register. Any other non-negative ID returns -1 with no
            // event, and a negative ID posts ERROR_INVALID_PARAM and returns 1.
            if (sensorID < 0) {
                error = Constant.ERROR_INVALID_PARAM;
                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                notifyStub(Constant.EVENT_REGISTER, bundle);
            } else {
                SensorData deviceData = mDB.getSensorInfo(sensorID, sensorAddr);
                if (sensorID == 10103) {
                    int ret = mAndroidSensorManager.start(sensorID, isTrack);
                    if (ret != 0) {
                        error = Constant.ERROR_SENSOR;
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                        notifyStub(Constant.EVENT_REGISTER, bundle);
                    } else {
                        mDB.setRegisterSensor(deviceData);

                        SensorData gaDev = mDB.getRegisterSensorBySensorID(sensorID);
                        if (gaDev != null) {
                            device.setHandle(gaDev.handle);
                            device.setID(gaDev.id);
                            device.setName(gaDev.name);
                            device.setAddress(gaDev.addr);
                            device.setDescription(gaDev.desc);
                            device.setRetrievalFlag(gaDev.retFlag != 0);
                            device.setType(gaDev.type);
                            device.setUrl(gaDev.url);
                            device.setUrlKr(gaDev.url_kr);
                            device.setExcludeCountry(gaDev.excludeCountry);
                            device.setManufacturer(gaDev.manufacturer);
                        }

                        error = 0;
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                        notifyStub(Constant.EVENT_REGISTER, bundle);
                    }
                } else {
                    return -1;
                }
            }

            return 1;
        }

        @Override
        public int connectGoogleFit() throws RemoteException {
            // Each Google Fit call fetches the manager singleton again. connect gets 2 here while
            // onCreate passes 1; the outcome arrives as a broadcast that mGoogleFitReceiver turns
            // into the connected preference and EVENT_GOOGLE_FIT_CONNECT.
            mGoogleFitManager = GoogleFitManager.getInstance(mContext);
            return mGoogleFitManager.connect(SDService.this, 2);
        }

        @Override
        public int disconnectGoogleFit() throws RemoteException {
            mGoogleFitManager = GoogleFitManager.getInstance(mContext);
            return mGoogleFitManager.disconnect();
        }

        @Override
        public int backupGoogleFitNow() throws RemoteException {
            // Backup, get and delete return 1 at once; backup outcomes come back through
            // mGoogleFitReceiver as EVENT_GOOGLE_FIT_BACKUP.
            mGoogleFitManager = GoogleFitManager.getInstance(mContext);
            mGoogleFitManager.backup();

            return 1;
        }

        @Override
        public boolean isConnectedGoogleFit() throws RemoteException {
            // Reflects the stored preference, which mGoogleFitReceiver updates, rather than the
            // live client connection.
            return isConnectedGoogle();
        }

        @Override
        public int getGoogleFit(int sports_type) throws RemoteException {
            mGoogleFitManager = GoogleFitManager.getInstance(mContext);
            mGoogleFitManager.get(sports_type);
            return 1;
        }

        @Override
        public int deleteGoogleFit() throws RemoteException {
            mGoogleFitManager = GoogleFitManager.getInstance(mContext);
            mGoogleFitManager.delete();

            return 1;
        }

        @Override
        public int setGoogleFitBackupPeriod(int period) throws RemoteException {
            // The period is stored by GoogleFitManager; this always returns 0.
            mGoogleFitManager = GoogleFitManager.getInstance(mContext);
            mGoogleFitManager.setGoogleFitBackupPeriod(period);
            return 0;
        }

        @Override
        public int getGoogleFitBackupPeriod() throws RemoteException {
            mGoogleFitManager = GoogleFitManager.getInstance(mContext);
            return mGoogleFitManager.getGoogleFitBackupPeriod();
        }

    };

    // The package, memory-full and permission broadcast receivers react to package changes,
    // memory warnings and permission results by starting, stopping or re-syncing sensors and
    // notifying the stub.


	private BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Ignored during migration. Handles three actions: a companion package removed, a
			// package replaced, and a request to stop the service.
			if (mIsMigrationProcessing) {
				DataLogger.info(TAG + "[mPackageReceiver:: onReceive] but migration is processing");
				return;
			} else if (intent == null) {
				return;
			} else {

				String action = intent.getAction();

				if (action == null || action.length() == 0) {
					return;
				}

				// Three companion packages are watched. When one is removed and at least one of
				// the other two is still installed, only the state tied to the removed one is
				// dropped; when neither remains, the service stops itself.
				if (action.equals("com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REMOVED")) {
					String packageName = intent.getStringExtra("extra_removed_package_name");
					DataLogger.debug(TAG + "[mPackageReceiver] package " + packageName + " is removed");

					// For this package the registered Android sensors are stopped, but their
					// registrations stay in the database.
					if (packageName.equalsIgnoreCase("com.lge.lifetracker")) {
						if (SysUtil.checkAppInstalled(context, "com.lge.wman")
								|| SysUtil.checkAppInstalled(context, "com.google.android.wearable.app")) {
							DataLogger.debug(TAG + "[mPackageReceiver] android sensors are stopped");

							ArrayList<SensorData> tempAndroidSensorList = mDB.getRegisteredAndroidSensorList();
							for(SensorData sensorData : tempAndroidSensorList) {
								mAndroidSensorManager.stop(sensorData.id);
							}

						} else {
							DataLogger.info(TAG + "[mPackageReceiver] sdservice stop");
							stopSDService();
						}
					} else if (packageName.equalsIgnoreCase("com.lge.wman")) {
						// For this package every registration with sensor ID 11401 is deleted.
						if (SysUtil.checkAppInstalled(context, "com.lge.lifetracker")
								|| SysUtil.checkAppInstalled(context, "com.google.android.wearable.app")) {
							SensorData[] registerList = mDB.getRegisterSensorList();

							if (registerList != null) {
								for (int i = 0; i < registerList.length; i++) {
									if (registerList[i].id == 11401) {
										mDB.deleteRegisterSensor(registerList[i].handle);
									}
								}
							}
						} else {
							DataLogger.info(TAG + "[onReceive] sdservice stop");
							stopSDService();
						}
					} else if (packageName.equalsIgnoreCase("com.google.android.wearable.app")) {
						// For this package every registration with sensor ID 11402 is deleted.
						if (SysUtil.checkAppInstalled(context, "com.lge.lifetracker")
								|| SysUtil.checkAppInstalled(context, "com.lge.wman")) {
							SensorData[] registerList = mDB.getRegisterSensorList();

							if (registerList != null) {
								for (int i = 0; i < registerList.length; i++) {
									if (registerList[i].id == 11402) {
										mDB.deleteRegisterSensor(registerList[i].handle);
									}
								}
							}
						}
						else {
							DataLogger.info(TAG + "[onReceive] sdservice stop");
							stopSDService();
						}
					}

				} else if (action.equals("com.lge.bioitplatform.sdservice.intent.INTENT_PACKAGE_REPLACED")) {
                    String packageName = intent.getStringExtra("extra_replaced_package_name");
                    DataLogger.debug(TAG + "[mPackageReceiver] package " + packageName + " is replaced");

                    // Replacing that companion package or this service itself restarts the
                    // platform for the companion package through start, provided it is still
                    // installed.
                    if (packageName.equalsIgnoreCase("com.lge.lifetracker")
                            || packageName.equalsIgnoreCase("com.lge.bioitplatform.sdservice.service")) {
                        if (SysUtil.checkAppInstalled(context, "com.lge.lifetracker")) {
                            if (!mIsMigrationProcessing) {
                                start("com.lge.lifetracker");
                            }
                        }
                    }
                } else if (action.equals("com.lge.bioitplatform.intent.STOP_SERVICE")) {
                    // Disables for the last recorded package, then unregisters every receiver and
                    // listener that onCreate registered, including this receiver. onDestroy later
                    // repeats these calls inside a try block, where unregistering a receiver that
                    // is no longer registered throws IllegalArgumentException and is caught.
                    DataLogger.debug(TAG + "[mPackageReceiver] called stopService");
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
                }
			}
		}
	};

	private BroadcastReceiver mMemoryFullReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			} else {

				String action = intent.getAction();

				if (action == null || action.length() == 0) {
					return;
				}

				// A memory-full broadcast resets the detected activity pattern type to 0; nothing
				// else changes.
				if (intent.getAction().equals("com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL")) {
					DataLogger.debug(TAG + "[mMemoryFullReceiver] memory full");
					ActivitySensorPreferenceUtils.setDetectedPatternType(context, 0);
				}
			}
		}
	};

	private BroadcastReceiver mPermissionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			else {
				String action = intent.getAction();

				if (action == null || action.length() == 0) {
					return;
				}

				// The api codes come from the requestPermissionsIfNeeded callers: 6 ranking, 5
				// backup, 1 to 4 the syncNow pairs, values above 1000 a discovery sensor ID, and
				// 101 the database dump. A grant replays the operation with fixed arguments, not
				// the caller's original ones.
				if (action.equals("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_GRANTED")) {
					int api = intent.getIntExtra("extra_api", 0);
					DataLogger.debug(TAG + "[mPermissionReceiver] INTENT_PERMISSION_GRANTED : " + api);

					if (api == 6) {
						activateRankingAfterPermission();
					} else if (api == 5) {
						activateBackupAfterPermission(Config.getBackupData());
					} else if (api == 1) {
						syncNowAfterPermission(Config.getBackupData(), 2);
					} else if (api == 2) {
						syncNowAfterPermission(Config.getBackupData(), 1);
					} else if (api == 3) {
						syncNowAfterPermission(Config.getBackupData(), 3);
					} else if (api == 4) {
						syncNowAfterPermission(-1, 2); //backupData is set as -1
					} else if (api > 1000) {
						startDiscoverAfterPermission(api);
					} else if (api == 101) {
						dumpDBFileAfterPermission();
					}

				} else if (action.equals("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED")) {
					// A denial posts -3 on the event matching the api code, and the _FIXED denial
					// posts -4. Code 101 has no entry in these tables, so its denial goes out on
					// event 0.
					int api = intent.getIntExtra("extra_api", 0);
					int event = 0;

					if (api == 6) {
						event = Constant.EVENT_RANKING_SERVER;
					} else if (api == 5) {
						event = Constant.EVENT_BACKUP_SERVER;
					} else if (api == 1) {
						event = Constant.EVENT_BACKUP_SERVER;
					} else if (api == 2) {
						event = Constant.EVENT_RESTORE_SERVER;
					} else if (api == 3) {
						event = Constant.EVENT_DELETE_SERVER;
					} else if (api == 4) {
						event = Constant.EVENT_RANKING_SERVER;
					} else if (api > 1000) {
						event = Constant.EVENT_START_DISCOVERY;
					}

					DataLogger.debug(TAG + "[mPermissionReceiver] INTENT_PERMISSION_NOT_GRANTED - event : " + event + ", api : " + api);
					notifyStub(event, -3);
				} else if (action.equals("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED_FIXED")) {
					int api = intent.getIntExtra("extra_api", 0);
					int event = 0;

					if (api == 6) {
						event = Constant.EVENT_RANKING_SERVER;
					} else if (api == 5) {
						event = Constant.EVENT_BACKUP_SERVER;
					} else if (api == 1) {
						event = Constant.EVENT_BACKUP_SERVER;
					} else if (api == 2) {
						event = Constant.EVENT_RESTORE_SERVER;
					} else if (api == 3) {
						event = Constant.EVENT_DELETE_SERVER;
					} else if (api == 4) {
						event = Constant.EVENT_RANKING_SERVER;
					} else if (api > 1000) {
						event = Constant.EVENT_START_DISCOVERY;
					}

					DataLogger.debug(TAG + "[mPermissionReceiver] INTENT_PERMISSION_NOT_GRANTED_FIXED - event : " + event + ", api : " + api);
					notifyStub(event, -4);
				}
			}
		}
	};

	private BroadcastReceiver mLGAccountReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Ignored during migration and for intents without an action.
        if(mIsMigrationProcessing){      
            DataLogger.info(TAG + "[mLGAccountReceiver:: onReceive] but migraion is processing");
            return;
        }
        
        if(intent == null)
            return;

        String action = intent.getAction();
        
        if(action == null || action.length() == 0)
            return;
        
        // Returns early when the app's version code exceeds 2000000000, so no account broadcast is
        // handled then.
        int versionCode = SysUtil.getAppVersioncode(mContext);
        DataLogger.info(TAG + "[Version] " + versionCode);

        if(versionCode > 2000000000)
            return;
        
        // Phone-account actions count only if the result extra is true and the app ID list
        // contains this app's phone ID; any other broadcast in this group is ignored.
        if(action.equals("com.lge.lgaccount.action.ACCOUNT_ADDED") 
            || action.equals("com.lge.lgaccount.action.ACCOUNT_REMOVED")
            || action.equals("com.lge.lgaccount.action.TOKEN_UPDATED")
            || action.equals("com.lge.lgaccount.action.TOS_UPDATED")) {
        
          boolean result = intent.getBooleanExtra("com.lge.lgaccount.extra.result", false);
          DataLogger.info(TAG + "[onReceive]  result = " + result);
  
          String[] appIds = intent.getStringArrayExtra("com.lge.lgaccount.extra.app_ids");
          if(result == true && appIds != null) {
  
              boolean findAppId = false;
  
              for(int i = 0; i < appIds.length; i++) {
                  if(Config.SECURITY)
                      DataLogger.info(TAG + "[onReceive]  app ids  = " + appIds[i]);
                  if(appIds[i].equals(LGAccountIF.getPhoneAppId())) {
                      findAppId = true;
                      break;
                  }
              }
  
              if(findAppId == true) {
                  // Account added: the sync handler is reinitialized before the event is posted;
                  // an exception from it is only logged, so EVENT_LGACCOUNT_PHONE_ADD is still
                  // sent.
                  if(action.equals("com.lge.lgaccount.action.ACCOUNT_ADDED")) {
                      DataLogger.info(TAG + "[onReceive]  LG Account for LG Health is added");
                      try {
                          SyncInterface sif = SyncHandler.getInstance(mContext);
                          sif.initialize();
                      }
                      catch(Exception e) {
                          e.printStackTrace();
                      }
                      notifyStub(Constant.EVENT_LGACCOUNT_PHONE_ADD, 0);
                  }
                  else if(action.equals("com.lge.lgaccount.action.ACCOUNT_REMOVED")) {
                      DataLogger.info(TAG + "[onReceive]  LG Account for LG Health is removed");
                    
                      // Phone account removed: ranking data, the user-registered mark and the
                      // ranking periodic sync are cleared in every case; the shared sync is then
                      // handled depending on the watch account.
                      notifyStub(Constant.EVENT_LGACCOUNT_PHONE_REMOVED, 0);
       
                      mDB.deleteRanking();
       
                      RankingPreferenceUtils.setUserRegistered(context, false);
       
                      SyncUtils.removePeriodicSync(mContext, false, -1, 2);
                      Preference.putBoolean(mContext, "ranking_service", false);
       
                      // Sync stays only while the watch account is still signed in
                      if(LGAccountInterface.isLGAccountSignedIn(mContext, 1) == false) {
                          SyncUtils.removePeriodicSync(mContext, true, 0, 0);
                          Preference.putBoolean(mContext, "sync_service", false);
                          Preference.putBoolean(mContext, "backup_service", false);
  
                          initializeSyncOption();
                      }
                      else if(Preference.getBoolean(mContext, "backup_service", false) == true) {
                          // Watch account still signed in with backup on: only the phone option
                          // (sensor ID 0) is set to interval 0, leaving the watch option and
                          // sync_service as they were.
                          SyncOption mSyncOption = new SyncOption();
                          mSyncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                          mSyncOption.setInterval(0);
                          mSyncOption.setSensorID(0);
  
                          try {
                              mDB.setSyncOption(mSyncOption, 0);
                          }
                          catch(MemoryException e) {
                              e.printStackTrace();
                          }
  
                      }
  
                  }
                  else if(action.equals("com.lge.lgaccount.action.TOS_UPDATED")) {
                      DataLogger.info(TAG + "[onReceive]  LG Account for LG Health is agreed to terms.");
  
                  }
                  else if(action.equals("com.lge.lgaccount.action.TOKEN_UPDATED")) {
                      // Token update reinitializes the sync handler the same way as an added
                      // account, but posts no event.
                      try {
                          SyncInterface sif = SyncHandler.getInstance(mContext);
                          sif.initialize();
                      }
                      catch(Exception e) {
                          e.printStackTrace();
                      }
  
                      DataLogger.info(TAG + "[onReceive]  LG Account for LG Health is token updated.");
  
                  }
              }
          }
        }
        else if(action.equals("com.lge.wlgaccount.action.ACCOUNT_ADDED") 
            || action.equals("com.lge.wlgaccount.action.ACCOUNT_REMOVED") 
            || action.equals("com.lge.wlgaccount.action.TOKEN_UPDATED") 
            || action.equals("com.lge.wlgaccount.action.TOS_UPDATED")) {
        
        // Watch-account actions use their own result and app-ID extras and match against the watch
        // app ID.
        boolean result = intent.getBooleanExtra("com.lge.wlgaccount.extra.result", false);
        DataLogger.info(TAG + "[onReceive]  result = " + result);

        String[] appIds = intent.getStringArrayExtra("com.lge.wlgaccount.extra.app_ids");
        if(result == true && appIds != null) {

            boolean findAppId = false;

            for(int i = 0; i < appIds.length; i++) {
                if(Config.SECURITY)
                    DataLogger.info(TAG + "[onReceive]  app ids  = " + appIds[i]);
                if(appIds[i].equals(WLGAccountIF.getWatchAppId())) {
                    findAppId = true;
                    break;
                }
            }

            if(findAppId == true) {
                if(action.equals("com.lge.wlgaccount.action.ACCOUNT_ADDED")) {
                    DataLogger.debug(TAG + "[onReceive] - LG Account for LG Health Watch is added");

                    notifyStub(Constant.EVENT_LGACCOUNT_WATCH_ADD, 0);

                    // The extra setup runs only when the add came from the sync menu. With
                    // sync_service off, the watch option is stored with interval 30 and the server
                    // service enabled; with it on, watch sync is switched on directly. The flag is
                    // cleared afterwards so the setup runs once per request.
                    if(mIsLGAccountRequestBySyncMenu == true) {

                        if(Preference.getBoolean(mContext, "sync_service", false) == false) {
                            DataLogger.debug(TAG + "[onReceive] - Account Added - enableServer Service");

                            SyncOption mSyncOption = new SyncOption();
                            mSyncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                            mSyncOption.setInterval(30);
                            mSyncOption.setSensorID(11401);

                            try {
                                mDB.setSyncOption(mSyncOption, 0);
                            }
                            catch(MemoryException e) {
                                e.printStackTrace();
                            }

                            enableServerService();
                        }
                        else {
                            DataLogger.debug(TAG + "[onReceive] - Account Added - start Watch Sync On");
                            WatchSyncOn();
                        }

                        mIsLGAccountRequestBySyncMenu = false;
                    }

                }
                else if(action.equals("com.lge.wlgaccount.action.ACCOUNT_REMOVED")) {
                    DataLogger.debug(TAG + "[onReceive] - LG Account for LG Health Watch is removed.");

                    notifyStub(Constant.EVENT_LGACCOUNT_WATCH_REMOVED, 0);

                    // Unlike the phone case, ranking data and the ranking periodic sync are kept;
                    // only the user-registered mark is cleared.
                    RankingPreferenceUtils.setUserRegistered(context, false);

                    // Sync stays only while the phone account is still signed in
                    if(LGAccountInterface.isLGAccountSignedIn(mContext, 0) == false) {
                        SyncUtils.removePeriodicSync(mContext, true, 0, 0);
                        Preference.putBoolean(mContext, "sync_service", false);
                        Preference.putBoolean(mContext, "backup_service", false);

                        initializeSyncOption();
                    }
                    else if(Preference.getBoolean(mContext, "backup_service", false) == true) {
                        // With the phone account still signed in and backup on, only the watch
                        // option (11401) is set to interval 0.
                        SyncOption mSyncOption = new SyncOption();
                        mSyncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                        mSyncOption.setInterval(0);
                        mSyncOption.setSensorID(11401);

                        try {
                            mDB.setSyncOption(mSyncOption, 0);
                        }
                        catch(MemoryException e) {
                            e.printStackTrace();
                        }

                    }
                }
                else if(action.equals("com.lge.wlgaccount.action.TOS_UPDATED")) {
                    DataLogger.info(TAG + "[onReceive]  LG Account for LG Health Watch is agreed to terms.");
                }
                else if(action.equals("com.lge.wlgaccount.action.TOKEN_UPDATED")) {
                    DataLogger.info(TAG + "[onReceive]  LG Account for LG Health Watch is token updated.");
                }

            }
        }
        }
        else if(action.equals("com.lge.agentaccount.action.ACCOUNT_REMOVED")) {
            // Agent account removal clears ranking, every periodic sync and all sync options
            // without checking which other accounts remain.
            mDB.deleteRanking();

            SyncUtils.removePeriodicSync(mContext, false, -1, 2);
            Preference.putBoolean(mContext, "ranking_service", false);

            SyncUtils.removePeriodicSync(mContext, true, 0, 0);
            Preference.putBoolean(mContext, "sync_service", false);
            Preference.putBoolean(mContext, "backup_service", false);

            initializeSyncOption();
        }
        
    }
};

private BroadcastReceiver mServerSyncReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {

        if(mIsMigrationProcessing){      
            DataLogger.info(TAG + "[mServerSyncReceiver:: onReceive] but migraion is processing");
            return;
        }

        if(intent == null)
            return;

        String action = intent.getAction();
        
        if(action == null || action.length() == 0)
            return;
        
        DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive]");

        // Same version-code guard as the account receiver.
        int versionCode = SysUtil.getAppVersioncode(mContext);
        DataLogger.info(TAG + "[Version] " + versionCode);

        if(versionCode > 2000000000)
            return;
        
        // The token-expiry and agreement actions are the ones attached to the notifications built
        // by setNotification; each opens the matching screen only if that account type is enabled.
        if (action.equals("com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE")) {
            
            DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  Phone Token is expired ");

            if(LGAccountInterface.isLGAccountEnabled(mContext, 0) == true) {
                LGAccountUtils.launchTokenUpdatePhone(mContext);
            }
            
        } 
        else if (action.equals("com.lge.bioitplatform.sdservice.intent.WATCH_TOKEN_EXPIRE")) {

            DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  Watch Token is expired ");

            if(LGAccountInterface.isLGAccountEnabled(mContext, 1) == true) {
                LGAccountUtils.launchTokenUpdateWatch(mContext);
            }
            
        } 
        else if (action.equals("com.lge.bioitplatform.sdservice.intent.PHONE_AGREEMENT")) {
            
            DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  Phone user needs to agree to latest terms. ");

            if(LGAccountInterface.isLGAccountEnabled(mContext, 0) == true) {
                LGAccountUtils.launchAgreementPhone(mContext);
            }
            
        }
        else if (action.equals("com.lge.bioitplatform.sdservice.intent.WATCH_AGREEMENT")) {

            DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  Phone user needs to agree to latest terms. ");

            if(LGAccountInterface.isLGAccountEnabled(mContext, 1) == true) {
                LGAccountUtils.launchAgreementWatch(mContext);
            }
            
        }
        else if (action.equals("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON")) {
            DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - INTENT_WATCH_SYNC_ON ");

            // mIsWatchManagerCall is set so that the next successful restore result asks the watch
            // to restore. The restore flag sits in a nested bundle stored under the same action
            // string as its key.
            mIsWatchManagerCall = true;

            Bundle b = intent.getExtras();
            Bundle message = b.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON");
            
            int restore_flag = message.getInt("restoreFlag");
            DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - MSG_SYNC_RESTORE_FLAG :" + restore_flag);

            if(restore_flag == 1)
                mIsRestoreFlagSet = true;
            else
                mIsRestoreFlagSet = false;

            if(LGAccountInterface.isLGAccountSignedIn(mContext, 1) == false) {
                // Watch account not signed in: store the sync option, report no authority and open the watch login
                SyncOption mSyncOption = new SyncOption();
                mSyncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                mSyncOption.setInterval(0);
                mSyncOption.setSensorID(11401);

                try {
                    mDB.setSyncOption(mSyncOption, 0);
                }
                catch(MemoryException e) {
                    e.printStackTrace();
                }

                mWatchManager.sendSyncAck(b.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON"), "NO_AUTHORITY");
                LGAccountUtils.launchLoginWatch(mContext);
                DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - launch Login Watch ");

            } else {
                // Signed in: the server service is enabled only if sync_service is still off.
                // WatchSyncOn then runs either way and may start a restore, and the
                // acknowledgement with no error string is sent after it.
                if(Preference.getBoolean(mContext, "sync_service", false) == false) {
                    SyncOption mSyncOption = new SyncOption();
                    mSyncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                    mSyncOption.setInterval(30);
                    mSyncOption.setSensorID(11401);

                    try {
                        mDB.setSyncOption(mSyncOption, 0);
                    }
                    catch(MemoryException e) {
                        e.printStackTrace();
                    }
                    DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - Enable Server Service ");
                    enableServerService();
                }
                else {
                    DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - Server Service is already ready");
                }
                WatchSyncOn();
                mWatchManager.sendSyncAck(b.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON"), null);

            }
        }
        else if (action.equals("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_OFF")) {
            // Sync off is applied before the acknowledgement is sent.
            WatchSyncOff();
            
            Bundle b = intent.getExtras(); 
            mWatchManager.sendSyncAck(b.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_OFF"), null);
        }

    }
};

private BroadcastReceiver mMigrationReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        
        if(intent == null)
            return;
            
        String action = intent.getAction();
        
        if(action == null || action.length() == 0)
            return;
        
        // FORCE_DISABLE sets mIsMigrationProcessing before stopByForce, so each stop call also
        // posts EVENT_DISABLE_BY_FORCE and the guarded receivers start ignoring broadcasts.
        // FINISH_DB_MIGRATION clears the flag and only re-attaches the wearable manager; client
        // packages are not re-enabled here.
        if(action.equals("com.lge.bioitplatform.sdservice.intent.FORCE_DISABLE")) {
            
                DataLogger.debug(TAG + "[mMigrationReceiver:: intent_force_disable]");
            mIsMigrationProcessing = true;
            stopByForce();                                      
        }
        else if(action.equals("com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION")){
            DataLogger.debug(TAG + "[mMigrationReceiver:: INTENT_FINISH_DB_MIGRATION]");
            mIsMigrationProcessing = false;
            startByForce();
        }            
    }		
};

private BroadcastReceiver mSDServiceAlarmReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(mIsMigrationProcessing){      
            DataLogger.info(TAG + "[mSDServiceAlarmReceiver:: onReceive] but migration is processing");
            return;
        }
        
        if(intent == null)
            return;
            
        String action = intent.getAction();
        
        if(action == null || action.length() == 0)
            return;
        
        // Each exercise alarm broadcast calls startExerciseAlarm again, unless a migration is
        // running.
        if(action.equals("com.lge.bioitplatform.sdservice.intent.EXERCISE_ALARM_RECEIVER")) {
            SDServiceAlarmManager.startExerciseAlarm(mContext);
        }            
    }		
};

private BroadcastReceiver mSDServiceRestoreAlarmReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(mIsMigrationProcessing){      
            DataLogger.info(TAG + "[mSDServiceRestoreAlarmReceiver:: onReceive] but migration is processing");
            return;
        }
        
        if(intent == null)
            return;
            
        String action = intent.getAction();
        
        if(action == null || action.length() == 0)
            return;
        
        // Retries a restore for the stored to_restore_data. A negative triggerRefresh result
        // schedules the restore alarm again, so the retry repeats until a refresh is accepted or a
        // migration starts.
        if(action.equals("com.lge.bioitplatform.sdservice.intent.RESTORE_ALARM_RECEIVER")) {
            int toRestore = Preference.getInt(mContext, "to_restore_data", Config.getBackupData());
            
            DataLogger.info(TAG + "[mSDServiceRestoreAlarmReceiver:: OnReceive] RETRY RESTORE toRestore : " + toRestore);
            int ret = SyncUtils.triggerRefresh(mContext, toRestore, 1);
            if(ret < 0) {
                DataLogger.info(TAG + "[mSDServiceRestoreAlarmReceiver:: OnReceive] RETRY RESTORE FAIL - Another Sync is Processing");
                SDServiceRestoreAlarm.startRestoreAlarm(mContext);
            }
        }            
    }		
};

private SharedPreferences.OnSharedPreferenceChangeListener mPrefChangeListener  = new SharedPreferences.OnSharedPreferenceChangeListener() {
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
    }
};

/**
 * Holds the action of the most recent sync result broadcast; it starts as the done action.
 */
private String mSyncResult = "com.lge.bioitplatform.action.sync_result_done";

	private BroadcastReceiver mSyncResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();

				if (action != null && action.length() != 0) {
					DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] action = " + action);
					mSyncResult = action;

					// Missing extras default to 0xFFFF, 2 and 0. An intent carrying neither
					// sync_data nor sync_option therefore reads as (0xFFFF, 2) and is only logged
					// as an unknown request, without even the is_canceled reset at the end.
					int syncData = intent.getIntExtra("sync_data", 0xFFFF);
					int syncOption = intent.getIntExtra("sync_option", 2);
					int syncAccount = intent.getIntExtra("sync_account", 0);

					if (syncData == 0xFFFF && syncOption == 2) {
						DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] unknown request");
					} else {

						DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] ==================SYNC OPTION!!==================");
						DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncData : " + syncData);
						DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncOption : " + syncOption);
						DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncAccount : " + syncAccount);
						// Results for options 1 and 3 first remove the matching periodic sync for
						// that data, whatever the action.
						if (syncOption == 1) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] ==================SYNC OPTION GET RECEIVED!!==================");
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncData : " + syncData);
							SyncUtils.removePeriodicSync(mContext, false, syncData, 1);
						} else if (syncOption == 3) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] ==================SYNC OPTION DELETE RECEIVED!!==================");
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncData : " + syncData);
							SyncUtils.removePeriodicSync(mContext, false, syncData, 3);
						}

						// Each failure action below follows one pattern: clear the in-progress
						// flag for the option (restore_now for 1, delete_now for 3, backup_now for
						// 2 unless syncData is -1), then post the error code on the event from
						// getSyncEventType. Example: an auth failure for (-1, 2) clears no flag
						// and posts 32 on event 200054.
						if ("com.lge.bioitplatform.action.sync_result_auth_fail".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] OAUTH FAIL");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption),
									32);
						} else if ("com.lge.bioitplatform.action.sync_result_token_update".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] NEED TOKEN UPDATE");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption),
									21);
							// Token and agreement failures also post a notification for account 1
							// or 2; tapping it broadcasts the matching phone or watch action that
							// mServerSyncReceiver handles. Account values other than 1 and 2 only
							// log.
							if (syncAccount == 1) {
								DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] Phone ACCOUNT");
								setNotification(
										context,
										context.getResources().getString(
												R.string.bio_server_error_token),
										"com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE");
							} else if (syncAccount == 2) {
								DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] Watch ACCOUNT");
								setNotification(
										context,
										context.getResources().getString(
												R.string.bio_server_error_token),
										"com.lge.bioitplatform.sdservice.intent.WATCH_TOKEN_EXPIRE");

							} else {
								DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] UNKNOWN ACCOUNT");
							}
						} else if ("com.lge.bioitplatform.action.sync_result_need_agreement".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] NEED Agreement to the latest terms");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption),
									30);
							if (syncAccount == 1) {
								DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] Phone ACCOUNT");
								setNotification(
										context,
										context.getResources().getString(
												R.string.bio_server_error_agreement),
										"com.lge.bioitplatform.sdservice.intent.PHONE_AGREEMENT");
							} else if (syncAccount == 2) {
								DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] Watch ACCOUNT");
								setNotification(
										context,
										context.getResources().getString(
												R.string.bio_server_error_agreement),
										"com.lge.bioitplatform.sdservice.intent.WATCH_AGREEMENT");
							} else {
								DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] UNKNOWN ACCOUNT");
							}
						} else if ("com.lge.bioitplatform.sdservice.action.sync_result_conn_exception".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] CONNECTION FAIL");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption),
									31);
						} else if ("com.lge.bioitplatform.action.sync_result_unknown_error".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] UNKNOWN FAIL");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption), 24);
						} else if ("com.lge.bioitplatform.action.sync_result_memory_exception".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] MEMORY EXCEPTION");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption), 34);
						} else if ("com.lge.bioitplatform.action.sync_result_sign_in".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] NEED SING IN");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption), 22);
						} else if ("com.lge.bioitplatform.action.sync_result_interrupted".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] INTERRUPED");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							// An interrupted sync is reported on the cancel event with 0 rather
							// than on the event of the sync itself.
							notifyStub(Constant.EVENT_CANCEL_SYNC_SERVER, 0);
						} else if ("com.lge.bioitplatform.action.sync_result_no_permission".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] NO Permission");
							if (syncOption == 1) {
								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
								Preference.putBoolean(mContext,
										"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption), -3);
						} else if ("com.lge.bioitplatform.action.sync_result_invalid_phone_num".equals(action)) {
							DataLogger.debug(TAG + "[SyncReceiver] INVALID PHONE NUMBER");
							// An invalid phone number also switches ranking off entirely, whatever
							// the option of the failed sync.
							SyncUtils.removePeriodicSync(mContext, false, -1, 2);

							Preference.putBoolean(mContext, "ranking_service", false);

							if (syncOption == 1) {
									Preference.putBoolean(mContext,
											"restore_now", false);
							} else if (syncOption == 3) {
									Preference.putBoolean(mContext,
											"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption),
									33);
						} else if ("com.lge.bioitplatform.action.sync_result_user_not_found".equals(action)) {
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] USER NOT FOUND");
							if (syncOption == 1) {
									Preference.putBoolean(mContext,
											"restore_now", false);
							} else if (syncOption == 3) {
									Preference.putBoolean(mContext,
											"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData != -1) {
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}
							notifyStub(getSyncEventType(syncData, syncOption),
									35);
						} else {
							// Any action not matched above, including the done action, is treated
							// as success.
							DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] OTHER ACTION: " + action);

							long currentTimeMillis = System.currentTimeMillis();

							// Success stamps the matching time. Example: (-1, 2) writes
							// last_ranking_time and leaves backup_now alone; (data, 2) for any
							// other data writes last_backup_time and clears backup_now; option 1
							// writes last_restore_time and clears restore_now.
							if (syncOption == 1) {
								Preference.putLong(mContext,
										"last_restore_time",
										currentTimeMillis);

								//request restore to watch
								if (mIsWatchManagerCall) {
									// Runs only for a restore requested through the watch sync-on
									// path; it clears both mIsWatchManagerCall and
									// mIsRestoreProcessing so a later sync-on can start another
									// restore.
									if (mWatchManager != null) {
										mIsWatchManagerCall = false;
										mWatchManager.restore(11401);
										mIsRestoreProcessing = false;
									}
								}

								Preference.putBoolean(mContext,
										"restore_now", false);
							} else if (syncOption == 3) {
									Preference.putLong(mContext,
											"last_delete_time", currentTimeMillis);
									Preference.putBoolean(mContext,
											"delete_now", false);
							} else if (syncOption == 2) {
								if (syncData == -1) {
									Preference.putLong(mContext,
											"last_ranking_time", currentTimeMillis);
								} else {
									Preference.putLong(mContext,
											"last_backup_time", currentTimeMillis);
									Preference.putBoolean(mContext,
											"backup_now", false);
								}
							}

							// Only the pair (0, 0), which getSyncEventType maps to 200069,
							// completes the sync-menu activation started by enableServerService.
							if (mIsActivateServerBySyncMenu && syncOption == 0 && syncData == 0) {
								notifyWatchSync(context, syncOption, syncData);
							}
							notifyStub(getSyncEventType(syncData, syncOption), 0);
						}

						// is_canceled
						DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] set PREFERENCE_IS_CANCELED to false");
						// Reset after every handled result, success or failure.
						Preference.putBoolean(context, "is_canceled", false);
					}
				}
			}
		}
	};

	public WearableMessageManager.WearableDeviceListener mWatchManagerListener = new WearableMessageManager.WearableDeviceListener() {
		public void onCallbackStartSync(int Response) {
			DataLogger.debug(TAG + "[mWatchManagerListener:: onCallbackStartSync]");
			// Results from the wearable manager are forwarded to clients through notifyStub
			// unchanged.
			notifyStub(Constant.EVENT_START_SYNC, Response);
		}

		public void onCallbackStopSync(int Response) {
			DataLogger.debug(TAG + "[mWatchManagerListener:: onCallbackStopSync]");
			notifyStub(Constant.EVENT_STOP_SYNC, Response);
		}

		public void onCallbackReceived(int type, Bundle message) {
			DataLogger.debug(TAG + "[mWatchManagerListener:: onCallbackReceived]");
			notifyStub(type, message);
		}

		public void onCallbackRegistered(int Response, int sensorID) {
			DataLogger.debug(TAG + "[mWatchManagerListener:: onCallbackRegistered]");
			Sensor device = new Sensor();
			device.setHandle(-1);
			device.setID(sensorID);
			device.setName("");
			device.setAddress("");
			device.setDescription("");
			device.setRetrievalFlag(false);

			SensorData sensorData = null;

			// Records the registration in the database from the sensor row for sensorID with an
			// empty address; no client callback is posted from here.
			sensorData = mDB.getSensorInfo(sensorID, "");

			mDB.setRegisterSensor(sensorData);
		}
	};
	public AndroidSensorManager.AndroidSensorManagerListener mAndroidSensorManagerListener = new AndroidSensorManager.AndroidSensorManagerListener() {

		@Override
		public void onCallbackReceived(int type, Bundle bundle) {
			DataLogger.debug(TAG + "[mAndroidSensorManagerListener:: onCallbackReceived]");
			// Results from the Android sensor manager are forwarded through notifyStub with their
			// type and bundle unchanged.
			notifyStub(type, bundle);
		}
	};

	/**
	 * The Handler is created when the service object is constructed, on the main thread, so
	 * onChange runs there. It is registered by the ranking activation paths and unregistered in
	 * stop.
	 */
	private ContentObserver contactUpdateObserver = new ContentObserver(new Handler()) {
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

			if (mIsMigrationProcessing) {
				DataLogger.info(TAG + "[contactUpdateObserver:: onReceive] but migration is processing");
				return;
			}

			DataLogger.info(TAG + " contact update observer is called");

			// Each contacts change marks buddy data as changed in the sync metadata; nothing is
			// synced from here.
			SyncMetaDataUtils.setBuddyChanged(mContext, true);
		}
	};

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored during migration and for intents without an action.
            if (mIsMigrationProcessing) {
                DataLogger.info(TAG + "[bluetoothReceiver:: onReceive] but migration is processing");
                return;
            }

            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (action == null || action.length() == 0) {
                return;
            }
            DataLogger.info(TAG + "[bluetoothReceiver:: onReceive] action: " + intent.getAction());

            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)
                    || intent.getAction().equals(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)
                    || intent.getAction().equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
                    || intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    || intent.getAction().equals(BluetoothDevice.ACTION_FOUND)) {

                if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) { // BLUETOOTH STATE CHANGED
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    DataLogger.info(TAG + "[bluetoothReceiver:: onReceive] BluetoothAdapter state change: " + state);

                    // Adapter on: the native layer is enabled when a Bluetooth sensor is
                    // registered or this service asked for the adapter. mIsEnableAPI is cleared
                    // first so the resulting EVENT_ENABLE is not counted as a client start.
                    if (state == BluetoothAdapter.STATE_ON) {
                        if (Config.turnOnBT()) {
                            if (mDB.isRegisterBluetoothSensor() ||
                                    mReqTurnOnBluetooth) {
                                mIsEnableAPI = false;
                                mJNI.enable();
                            }
                        }
                    } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                        if (Config.turnOnBT()) {
                            // This acts while the adapter is still turning off, not once it is
                            // off. It runs only when mClientPackages has entries, and it calls
                            // disable only if the native side reports itself enabled.
                            if(mClientPackages.size() > 0) {
                                // mIsDisableAPI is cleared so the resulting EVENT_DISABLE does not
                                // remove a client package.
                                mIsDisableAPI = false;
                                if (mJNI.isEnabled()) {
                                    mJNI.disable();
                                }
                            }
                        }
                    } else if (state == BluetoothAdapter.STATE_OFF ) {
                        // On STATE_OFF the reset flag is consumed and logged, and the adapter is
                        // turned on again.
                        if (mIsReset) {
                            mIsReset = false;
                            DataLogger.info(TAG + "[bluetoothReceiver:: onReceive] BT is DISABLED. TURNING ON BT from Broadcast Receiver");
                            BluetoothAdapter.getDefaultAdapter().enable();
                        }
                    }
                } else if (intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                    // Bonding case
                    int currState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
                    DataLogger.info(TAG + "[bluetoothReceiver:: onReceive] BT BOND STATE previous state: " + prevState + ", current state: " + currState);

                    // Android bond states rise from BOND_NONE through BOND_BONDING to BOND_BONDED,
                    // so BONDED above the previous state is a new pairing and NONE below it an
                    // unpairing; other transitions are ignored.
                    if (currState == BluetoothDevice.BOND_BONDED && currState > prevState) {
                        final BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                        DataLogger.debug(TAG + "[bluetoothReceiver:: onReceive] BT BOND STATE Paired device name: " + dev.getName() + " device address: " + dev.getAddress());
                        checkPairedDevice(dev.getName(), dev.getAddress());

                    } else if (currState == BluetoothDevice.BOND_NONE && currState < prevState) {
                        final BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                        DataLogger.debug(TAG + "[bluetoothReceiver:: onReceive] BT BOND STATE UnPaired device name: " + dev.getName() + " device address: " + dev.getAddress());
                        checkUnpairedDevice(dev.getName(), dev.getAddress());
                    }
                } else {
                    // Scan-mode, discovery-finished and device-found broadcasts go to the
                    // Bluetooth singleton, which is fetched again and stored in mBluetooth.
                    mBluetooth = Bluetooth.getInstance(context);
                    mBluetooth.eventCallbackByService(intent);
                }
            }
        }
    };

    /* Google Fit */
    private BroadcastReceiver mGoogleFitReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (action == null || action.length() == 0) {
                return;
            }

            // ResultCode defaults to 0 when the extra is missing, which the connect and backup
            // branches treat as success. Result codes without a case below post no event.
            int ResultCode = intent.getIntExtra("google_fit_result", 0);
            int ErrorCode = intent.getIntExtra("ERROR_CODE", 0);
            DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] action = " + action + ", ResultCode:" + ResultCode);

            if ("com.lge.bioitplatform.action.google_fit_connect".equals(action)) {
                GoogleApiClientManager.getInstance();
                // Every handled case resets the shared client status to normal. Connect success
                // stores the connected flag and starts the backup alarm before notifying.
                switch (ResultCode) {
                    case 0:
                        GoogleApiClientManager.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
                        Preference.putBoolean(mContext, "google_fit_connected", true);
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] SUCCESS - Start Google Fit Backup Alarm");
                        GoogleFitAlarm.startGoogleFitAlarm(mContext);
                        notifyStub(Constant.EVENT_GOOGLE_FIT_CONNECT, 0);
                        break;

                    case 1:
                        GoogleApiClientManager.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
                        Preference.putBoolean(mContext, "google_fit_connected", false);
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] PERMISSION ERROR");
                        notifyStub(Constant.EVENT_GOOGLE_FIT_CONNECT, 51);
                        break;

                    case 2:
                        GoogleApiClientManager.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
                        Preference.putBoolean(mContext, "google_fit_connected", false);
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] CONNECTION ERROR");
                        notifyStub(Constant.EVENT_GOOGLE_FIT_CONNECT, 53);
                        break;
                }

            } else if ("com.lge.bioitplatform.action.google_fit_disconnect".equals(action)) {
                GoogleApiClientManager.getInstance();
                switch (ResultCode) {
                    case 0:
                        GoogleApiClientManager.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
                        Preference.putBoolean(mContext, "google_fit_connected", false);
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] SUCCESS");
                        notifyStub(Constant.EVENT_GOOGLE_FIT_DISCONNECT, 0);
                        break;

                    case 2:
                        GoogleApiClientManager.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] CONNECTION ERROR");
                        notifyStub(Constant.EVENT_GOOGLE_FIT_DISCONNECT, 53);
                        break;

                    case 3:  /* Unknown Error */
                        GoogleApiClientManager.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] Unknown Error!");

                        // For ErrorCode 5010 the connected flag is cleared and 53 posted; other
                        // errors post 24 and keep the flag as it was.
                        if (ErrorCode == 5010) {
                            Preference.putBoolean(mContext, "google_fit_connected", false);
                            notifyStub(Constant.EVENT_GOOGLE_FIT_DISCONNECT, 53);
                            DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] Not in the permitted app list!");
                        } else {
                            notifyStub(Constant.EVENT_GOOGLE_FIT_DISCONNECT, 24);
                        }
                        break;

                    case 5: /* GoogleApiClient is not connected */
                        GoogleApiClientManager.mClientStatus = GoogleApiClientManager.CLIENT_STATUS_NORMAL;
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] GOOGLE ApiClient is not connected! Already disconnected");
                        notifyStub(Constant.EVENT_GOOGLE_FIT_DISCONNECT, 53);
                        break;
                }
            } else if ("com.lge.bioitplatform.action.google_fit_backup".equals(action)) {
                switch (ResultCode) {
                    case 0:
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] BACKUP SUCCESS!");
                        notifyStub(Constant.EVENT_GOOGLE_FIT_BACKUP, 0);
                        break;

                    case 4:
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] GOOGLE API ERROR");
                        // ErrorCode 5000 clears the connected flag and posts 54; any other API
                        // error posts 52 and keeps the flag.
                        if(ErrorCode == 5000) {
                            Preference.putBoolean(mContext, "google_fit_connected", false);
                            notifyStub(Constant.EVENT_GOOGLE_FIT_BACKUP, 54);
                            DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] GOOGLE API ERROR-NEED_USER_PERMISSION");
                        } else {
                            notifyStub(Constant.EVENT_GOOGLE_FIT_BACKUP, 52);
                        }
                        break;

                    case 5:
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] GOOGLE ApiClient is not connected");
                        notifyStub(Constant.EVENT_GOOGLE_FIT_BACKUP, 53);
                        break;
                }
            }
        }
    };

    private BroadcastReceiver mGoogleFitAlarmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored during migration. On each alarm a backup runs only while the connected
            // preference is true.
            if (mIsMigrationProcessing) {
                DataLogger.info(TAG + "[mGoogleFitAlarmReceiver:: onReceive] but migration is processing");
                return;
            }

            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (action == null || action.length() == 0) {
                return;
            }
            DataLogger.info(TAG + "[mGoogleFitAlarmReceiver:: OnReceive] action :" + action);

            if (action.equals("com.lge.bioitplatform.sdservice.intent.GOOGLEFIT_ALARM_RECEIVER")) {    // It's time to backup with Google Fit
                if (isConnectedGoogle()) {
                    DataLogger.info(TAG + "[mGoogleFitAlarmReceiver:: OnReceive] Time for Google Fit Backup");

                    GoogleFitManager mGoogleFit = GoogleFitManager.getInstance(context);
                    mGoogleFit.backup();
                }
            }
        }
    };

    /* Google fit */
    private boolean isConnectedGoogle() {
        // Reflects the stored preference only, not the live client.
        boolean bConnected = Preference.getBoolean(mContext, "google_fit_connected", false);
        DataLogger.info(TAG + "[isConnectedGoogle] Preference : " + bConnected);
        return bConnected;
    }

    /**
     * The three test-mode senders share one rule: only while sync_service is on do they update the
     * static Config value, broadcast it and persist it; otherwise they return
     * ERROR_SERVICE_UNAVAILABLE and change nothing. onStartCommand compares the persisted values
     * with Config, so a value that could not be applied is tried again on every start command.
     */
    private int sendSimTestMode(boolean value) {
        DataLogger.debug(TAG + "[sendSimTestMode]: " + value);
        int res = Constant.ERROR_SERVICE_UNAVAILABLE;

        if (Preference.getBoolean(mContext, "sync_service", false)) {
            Config.SIM_TEST_MODE = value;

            Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.SIM_TEST_MODE");
            intent.putExtra("extra_sim_test_mode", value);

            mContext.sendBroadcast(intent);
            Preference.putBoolean(mContext, "sim_test_mode", value);

            res = 0;
        }

        return res;
    }

    private int sendFakeSimTestMode(boolean value) {
        DataLogger.debug(TAG + "[sendFakeSimTestMode]: " + value);
        int res = Constant.ERROR_SERVICE_UNAVAILABLE;

        if (Preference.getBoolean(mContext, "sync_service", false)) {
            Config.FAKE_SIM_TEST_MODE = value;

            Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_TEST_MODE");
            intent.putExtra("extra_fake_sim_test_mode", value);

            mContext.sendBroadcast(intent);
            Preference.putBoolean(mContext, "fake_sim_test_mode", value);

            res = 0;
        }

        return res;
    }

    private int sendFakeSimCardNumber(String phoneNumber) {
        DataLogger.debug(TAG + "[sendFakeSimCardNumber]: " + phoneNumber);
        int res = Constant.ERROR_SERVICE_UNAVAILABLE;

        if (Preference.getBoolean(mContext, "sync_service", false)) {
            Config.FAKE_SIM_CARD_NUMBER = phoneNumber;

            Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_NUMBER");
            intent.putExtra("extra_fake_sim_number", phoneNumber);
            mContext.sendBroadcast(intent);

            // With fake-SIM mode on, a new fake number also clears the stored phone number and
            // serial.
            if (Config.FAKE_SIM_TEST_MODE) {
                SyncMetaDataUtils.setPhoneNumber(mContext, "");
                SyncMetaDataUtils.setSerialNumber(mContext, "");
            }
            Preference.putString(mContext, "fake_sim_number", phoneNumber);

            res = 0;
        }

        return res;
    }

	@Override
	public void onCreate() {
		DataLogger.debug(TAG + "[onCreate]");

		// The static lock keeps a second service instance in the process from creating another
		// adapter.
		synchronized (sSyncAdapterLock) {
			if (sSyncAdapter == null) {
				sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
			}
		}

		// The client list and package name start empty, and the static platform state is reset on
		// every create.
		mClientPackages = new ArrayList<String>();
		mPackageName = null;

		mContext = this;
		mPlatformState = PlatformState.DISABLED;

		mBluetooth = Bluetooth.getInstance(this);

		// The service itself is the JNI listener, so native responses enter through the
		// onResponseUpdated overloads.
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

		// All callback lists are created here; binder register calls and response dispatch rely on
		// them being non-null.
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

		// Receivers registered through these helper classes must be removed through the matching
		// unregister helpers, as onDestroy and the stop paths do.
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

		// SERVICE_READY is broadcast after the package, account, sync and migration receivers are
		// in place, but before the memory-full, permission and Google Fit receivers are
		// registered.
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

		// The in-progress sync flags are reset so a value persisted before this create does not
		// make cancelSync or isRestoreProcessing see a running sync.
		Preference.putBoolean(mContext, "restore_now",  false );
		Preference.putBoolean(mContext, "delete_now", false );
		Preference.putBoolean(mContext, "backup_now",  false );

		IntentFilter gfFilter = new IntentFilter();
		gfFilter.addAction("com.lge.bioitplatform.action.google_fit_connect");
		gfFilter.addAction("com.lge.bioitplatform.action.google_fit_disconnect");
		gfFilter.addAction("com.lge.bioitplatform.action.google_fit_backup");
		registerReceiver(mGoogleFitReceiver, gfFilter);


		// If Google Fit was connected before, connect is called again, with argument 1.
		if (Preference.getBoolean(mContext, "google_fit_connected", false)) {
			DataLogger.debug(TAG + "[onCreate] Google Fit Setting is ON! try connect!");
			mGoogleFitManager = GoogleFitManager.getInstance(mContext);
			mGoogleFitManager.connect(this, 1);
		}

		/* When the lifetracker update flag is set, stop and undo the registrations made above */
		if (Preference.getBoolean(mContext,"lifetracker_updated", false)) {
			DataLogger.debug(TAG + "[onCreate] LifeTrack_Updated : "+ Preference.getBoolean(mContext,"lifetracker_updated", false));
			// mPackageName is still null here, so stop posts EVENT_DISABLE with code 6 and changes
			// no state; the unregistrations that follow are what take effect.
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
			// The fake number is re-sent only if fake mode is on after the call above, which
			// happens only when sync_service allowed the change.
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


		// The in-progress flags are cleared so later reads do not report a sync as still running.
		Preference.putBoolean(mContext, "restore_now",  false );
		Preference.putBoolean(mContext, "delete_now", false );
		Preference.putBoolean(mContext, "backup_now",  false );

		super.onDestroy();

		// Disables for the last recorded package; if no start or stop was ever called,
		// mPackageName is null and only code 6 is posted.
		stop(mPackageName);

		// Wrapped because the STOP_SERVICE branch or the update-flag path in onCreate may already
		// have unregistered these receivers, and unregisterReceiver throws
		// IllegalArgumentException for one that is not registered.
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

		// Intents without an action get the client binder; the sync-adapter action gets the shared
		// adapter's binder; every other action also gets the client binder.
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
		if (type >= Constant.EVENT_ENABLE && type < Constant.EVENT_RANKING_SERVER) {
			switch (type) {
			case Constant.EVENT_ENABLE: // SDK Platform Enable
				if (response == 0) { // Success
					// An enable response counts as a client start only while mIsEnableAPI is set.
					// Example: the first start call finds mClientPackages empty and does not add
					// itself, so the package is added here, the list size becomes 1 and the
					// exercise alarm starts.
					if (mIsEnableAPI) {
						mClientPackages.add(mPackageName);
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

					if (mClientPackages.size() == 1) {
						SDServiceAlarmManager.startExerciseAlarm(mContext);
					}

					mPlatformState = PlatformState.ENABLED;
					DataLogger.debug(TAG + "[onResponseUpdated] platform state: "+ STR_PLATFORM_STATE[mPlatformState.ordinal()]);
				}
				break;
			case Constant.EVENT_DISABLE: // SDK Platform Disable
				if (response == 0) { // Success
					// A disable not caused by stop, while ENABLED with Android sensors registered,
					// returns early so the platform stays ENABLED and no callback fires.
					if (mPlatformState == PlatformState.ENABLED && !mIsDisableAPI && (mDB.isRegisteredSensor(10104) || mDB.isRegisteredSensor(10103))) {
						return;
					}

					// Only a stop-driven disable removes the package. The exercise alarm stops and
					// the platform becomes DISABLED only once no client package remains.
					int index = getPackage(mPackageName);
					if (index >= 0 && mIsDisableAPI) {
						mClientPackages.remove(index);
						mIsDisableAPI = false;
					}

					if (mClientPackages.size() == 0) {
						SDServiceAlarmManager.stopExerciseAlarm(mContext);
						mPlatformState = PlatformState.DISABLED;
					}
					DataLogger.debug(TAG + "[onResponseUpdated] platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
				}
				break;
			default:
				break;
			}

			// beginBroadcast returns the callback count and must be paired with finishBroadcast; a
			// RemoteException from one client is logged and the loop goes on to the others.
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

    /*
     * Dispatches a native response, by its result type, to the registered
     * callbacks of the matching category.
     */
    @Override
    public void onResponseUpdated(int cmd, Bundle resultBundle) {
        DataLogger.debug(TAG + "[onResponseUpdated]" + " ResponseUpdated type: "
                + cmd + " Bundle" );

        int size = 0;
        // Each case reads the RESPONSE int plus a parcelable stored under a key specific to the
        // event, so senders must use the same key; for example startDiscovery stores the Sensor
        // under DISCOVER. Unknown commands are ignored.
        switch (cmd) {

            case Constant.EVENT_START_DISCOVERY: { // discover result
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Sensor obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.DISCOVER");

                size = HealthSensorManagerCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerCallback.getBroadcastItem(i)
                                .callbackDiscover(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
            }
                break;
            case Constant.EVENT_REGISTER: { // register result
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Sensor obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.REGISTER");

                size = HealthSensorManagerCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerCallback.getBroadcastItem(i)
                        .callbackRegister(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
            }
            break;
            case Constant.EVENT_CONNECT: { // connect result
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Connect obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.CONNECT");

                size = HealthSensorManagerCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerCallback.getBroadcastItem(i)
                                .callbackConnect(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
            }
                break;
            case Constant.EVENT_DISCONNECT: { // disconnect result
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Disconnect obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.DISCONNECT");

                size = HealthSensorManagerCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerCallback.getBroadcastItem(i)
                        .callbackDisconnect(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
            }
            break;
            // both sensor check results share one callback that gets the type
            case Constant.EVENT_UNPAIRED_SENSOR:
            case Constant.EVENT_PAIRED_SENSOR: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                SensorList obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.SENSOR");

                size = HealthSensorManagerCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerCallback.getBroadcastItem(i)
                                .callbackCheckSensor(cmd, response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
            }
                break;
            case Constant.EVENT_BATTERY: { // battery result
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Battery obj = (Battery) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.BATTERY");

                size = HealthSensorManagerCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerCallback.getBroadcastItem(i)
                                .callbackBattery(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
            }
                break;

            // Measurement events go to the callback list of their own data type rather than to the
            // general sensor list.
            case Constant.EVENT_MEASURE_GLUCOSE: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                BloodGlucoseList bloodGlucoseList = (BloodGlucoseList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_BG");

                size = HealthSensorManagerBloodGlucoseCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerBloodGlucoseCallback.getBroadcastItem(i)
                                .callbackBloodGlucoseList(response, bloodGlucoseList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerBloodGlucoseCallback.finishBroadcast();
            }
                break;
            case Constant.EVENT_MEASURE_PRESSURE: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                BloodPressureList bpList = (BloodPressureList) resultBundle
                         .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_BP");

                size = HealthSensorManagerBloodPressureCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerBloodPressureCallback.getBroadcastItem(i)
                                .callbackBloodPressureList(response, bpList);
                    } catch (RemoteException e){
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerBloodPressureCallback.finishBroadcast();
            }
                break;
            case Constant.EVENT_MEASURE_BODY_COMPOSITION: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                BodyCompositionList comList = (BodyCompositionList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_BC");

                size = HealthSensorManagerBodyCompositionCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerBodyCompositionCallback.getBroadcastItem(i)
                                .callbackBodyCompositionList(response, comList);
                    } catch (RemoteException e){
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerBodyCompositionCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_MEASURE_OXIMETER: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                PulseOximeterList poList = (PulseOximeterList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_PO");

                size = HealthSensorManagerPulseOximeterCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerPulseOximeterCallback.getBroadcastItem(i)
                                .callbackPulseOximeterList(response, poList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerPulseOximeterCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_MEASURE_ACTIVITY: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                ActivityList activityList = (ActivityList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_AM");

                size = HealthSensorManagerActivityCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerActivityCallback.getBroadcastItem(i)
                                .callbackActivityList(response, activityList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerActivityCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_MEASURE_SLEEP: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                SleepList slList = (SleepList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_SLEEP");

                size = HealthSensorManagerSleepCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerSleepCallback.getBroadcastItem(i)
                        .callbackSleepList(response, slList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerSleepCallback.finishBroadcast();
            }
            break;

            case Constant.EVENT_MEASURE_HEART_RATE: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                HeartRateList hrList = (HeartRateList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_HR");

                size = HealthSensorManagerHeartRateCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerHeartRateCallback.getBroadcastItem(i)
                                .callbackHeartRateList(response, hrList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerHeartRateCallback.finishBroadcast();

            }
                break;

            case Constant.EVENT_MEASURE_STRESS: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                StressList stressList = (StressList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_STRESS");

                size = HealthSensorManagerStressCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerStressCallback.getBroadcastItem(i)
                                .callbackStressList(response, stressList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerStressCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_MEASURE_GSR: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                GSRList gsrList = (GSRList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_GSR");

                size = HealthSensorManagerGSRCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerGSRCallback.getBroadcastItem(i)
                                .callbackGSRList(response, gsrList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerGSRCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_MEASURE_HRV: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                HRVList hrvList = (HRVList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_HRV");

                size = HealthSensorManagerHRVCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerHRVCallback.getBroadcastItem(i)
                                .callbackHRVList(response, hrvList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerHRVCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_MEASURE_TEMPERATURE: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                TemperatureList thList = (TemperatureList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_TH");

                size = HealthSensorManagerTemperatureCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerTemperatureCallback.getBroadcastItem(i)
                                .callbackTemperatureList(response, thList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerTemperatureCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_MEASURE_ECG: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                ECGList ecgList = (ECGList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_ECG");

                size = HealthSensorManagerECGCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerECGCallback.getBroadcastItem(i)
                                .callbackECGList(response, ecgList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerECGCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_MEASURE_MOTION: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                MotionList mList = (MotionList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_MOTION");

                size = HealthSensorManagerMotionCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerMotionCallback.getBroadcastItem(i)
                                .callbackMotionList(response, mList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerMotionCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_MEASURE_PPG: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                PPGList ppgList = (PPGList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_PPG");

                size = HealthSensorManagerPPGCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerPPGCallback.getBroadcastItem(i)
                                .callbackPPGList(response, ppgList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerPPGCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_MEASURE_EVENT: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                EventList evtList = (EventList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_EVENT");

                size = HealthSensorManagerEventCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerEventCallback.getBroadcastItem(i)
                                .callbackEventList(response, evtList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerEventCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_MEASURE_MOTION_COUNTER: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                MotionCounterList counterList = (MotionCounterList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_MOTION_COUNTER");

                size = HealthSensorManagerMotionCounterCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerMotionCounterCallback.getBroadcastItem(i)
                                .callbackMotionCounterList(response, counterList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerMotionCounterCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_MEASURE_ACTIVITY_ALARM: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                ActivityAlarmList amAlarmList = (ActivityAlarmList) resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.MEASURE_ACTIVITY_ALARM");

                size = HealthSensorManagerActivityAlarmCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerActivityAlarmCallback.getBroadcastItem(i)
                                .callbackActivityAlarmList(response, amAlarmList);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerActivityAlarmCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_SYNC_DISPLAY_UNIT: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                DisplayUnit obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.SYNC_DISPLAY_UNIT");

                size = HealthSensorManagerDisplayUnitCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerDisplayUnitCallback.getBroadcastItem(i)
                                .callbackDisplayUnit(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerDisplayUnitCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_SYNC_OPTION_INFO: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                SyncOption obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.SYNC_OPTION");

                size = HealthSensorManagerSyncOptionCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerSyncOptionCallback.getBroadcastItem(i)
                                .callbackSyncOption(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerSyncOptionCallback.finishBroadcast();
            }
                break;

            case Constant.EVENT_SYNC_USER_INFO: {
                int response = resultBundle
                        .getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Person obj = resultBundle
                        .getParcelable("com.lge.bioitplatform.sdservice.SYNC_USER_INFO");

                size = HealthSensorManagerUserInfoCallback.beginBroadcast();
                for (int i = size - 1; i >= 0; i--) {
                    try {
                        HealthSensorManagerUserInfoCallback.getBroadcastItem(i)
                                .callbackUserInfo(response, obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerUserInfoCallback.finishBroadcast();
            }
                break;
            default:
                break;
        }
    }

	private void setNotification(Context context, String msg, String action) {
		// Always uses notification ID 1, so a new token or agreement notice replaces the previous
		// one. The content intent broadcasts action for mServerSyncReceiver; PendingIntents with
		// different actions are distinct, and FLAG_UPDATE_CURRENT refreshes an existing one for
		// the same action.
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
		// Auto-cancel removes the notification on tap; sound and vibration defaults are added to
		// the built notification.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notificationManager.notify(1, notification);
	}

	private void notifyWatchSync(Context context, int synceventtyp,
			int syncservice) {
		DataLogger.debug("SDService - notifyWatchSync");

		// Called only from the success branch with option 0 and data 0, and it rechecks that pair.
		// It consumes mIsActivateServerBySyncMenu, so watch sync is switched on at most once per
		// enableServerService call, and only while sync_service is still on.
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

	private void notifyStub(final int event, final int response) {
		DataLogger.debug(TAG + "[notifyStub] type: " + event + " response: "
				+ response);
		// Posting defers the callback until after the current binder call or receiver returns and
		// keeps every callback on the main thread in posting order.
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
		// Matches entries case-insensitively against the mPackageName field; start and stop assign
		// mPackageName to their argument just before calling, so both hold the same value there.
		// Null or empty input returns -1.
		if (packageName == null || packageName.length() == 0) {
			return -1;
		}

		for (int i = 0; i < this.mClientPackages.size(); i++) {
			if ((this.mClientPackages.get(i))
					.equalsIgnoreCase(this.mPackageName)) {
				return i;
			}

		}

		return -1;
	}

	private void stopSDService() {
		// onDestroy performs the teardown once the service stops.
		stopSelf();
	}

	private int getSyncEventType(int action, int syncservice) {
		// Maps (data, option) to an event: option 1 gives 200065, option 3 gives 200066, option 2
		// gives 200064 for any data except -1, which gives 200054; anything else, such as (0, 0),
		// gives 200069. The option is tested first, so (-1, 1) still gives 200065.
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

	private void initializeSyncOption() {

		// Sets every stored option to interval 0 with the current timestamp, keeping its sensor
		// ID; a null list does nothing.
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

	private void enableServerService() {
		DataLogger.debug(TAG + "[enableServerService]");
		// The SIM and network checks only log and the service is enabled anyway. The flag set
		// below makes the first successful (0, 0) sync result call notifyWatchSync.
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

    private void WatchSyncOn()
    {
        Calendar.getInstance();

        // Stores the watch option (11401) with interval 30, then restarts the periodic backup. If
        // backup was already on, its sync_interval is kept and the old periodic sync removed;
        // otherwise sync_interval becomes 0. Example: with backup off, sync_data becomes
        // Config.getBackupData(), sync_interval 0 and backup_service true.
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
        // A restore starts only when the watch asked for one and none is running;
        // mIsRestoreProcessing stays true until the watch-triggered restore result clears it.
        if((this.mIsRestoreFlagSet) && (!this.mIsRestoreProcessing)){
            this.mIsRestoreProcessing = true;
            DataLogger.info(TAG + "[WatchSyncOn] #################### START RESTORE NOW #########################");
            SyncUtils.triggerRefresh(this.mContext, Config.getBackupData(), 1);
        }
    }

	private void WatchSyncOff()
	{
		DataLogger.info(TAG + "[WatchSyncOff] SYNC OFF Timestamp = "+Calendar.getInstance().getTimeInMillis());

		// Writes interval 0 for 11401. Backup continues while the phone option (0) still has a
		// positive interval; otherwise the periodic backup sync for the stored sync_data is
		// removed and backup_service cleared.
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

	private boolean isReadyToSync(boolean needlg, int event)
	{
		boolean result = false;

		// Checks in a fixed order and posts only the first failure on the given event: no SIM 25,
		// neither phone nor watch account signed in 26, no network 18, and, when needlg is true,
		// service unavailable 27. Example: with no SIM and no network only 25 is posted.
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
		// Re-attaches the wearable manager after migration; client packages are not re-enabled
		// here.
		this.mWatchManager = WearableMessageManager.getInstance(this);
		this.mWatchManager.registerListener(this.mWatchManagerListener);
		this.mWatchManager.registerReceiver();
	}

	public void stopByForce() {
		// Detaches the wearable manager and turns sync off if it was on before stopping the client
		// packages.
		this.mWatchManager.unregisterReceiver();
		this.mWatchManager.unregisterListener();
		
		if (Preference.getBoolean(this.mContext, "sync_service", false)) {
			stopFIMSync();
		}
		
		// stop() can remove entries from mClientPackages while this loop runs, so the loop walks
		// from the last index down.
		for (int i = this.mClientPackages.size() - 1; i >= 0; --i) {
			stop(this.mClientPackages.get(i));
		}
	}

	public int startFIMSync() {
		int res = 1;

		// Uses isReadyToSync without the service check; on success it clears the sync-menu flag,
		// creates the sync account, sets sync_service and returns 1.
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
		// Removes every periodic sync and clears sync_service; always 0.
		SyncUtils.removePeriodicSync(this.mContext, true, 0, 0);
		Preference.putBoolean(this.mContext, "sync_service", false);
		return 0;
	}

	private int start(String packageName) {
		int res = 1;

		// Returns 1 unless the native enable is called directly, in which case its result is
		// returned; the client's real answer always arrives as EVENT_ENABLE. Null or empty input
		// posts 6 and a running migration posts 20.
		if ((packageName == null) || (packageName.length() == 0)) {
			notifyStub(Constant.EVENT_ENABLE, 6);
		} else if (this.mIsMigrationProcessing) {
			DataLogger.debug(TAG + "[start] enable-> migration is processing");
			notifyStub(Constant.EVENT_ENABLE, 20);
		} else {
			DataLogger.debug(TAG + "[start] enable-> packageName: " + packageName);

			this.mIsEnableAPI = true;
			this.mPackageName = packageName;

			// The first package is added later by onResponseUpdated; later packages are added here
			// if not already listed.
			if (this.mClientPackages.size() > 0 && getPackage(packageName) < 0)
				this.mClientPackages.add(packageName);

			// ENABLED restarts the registered Android sensors and answers at once. ENABLING or
			// DISABLING answers 7 when the native side is already enabled; otherwise, like
			// DISABLED, it falls through to a fresh enable.
			switch (mPlatformState) {
				case ENABLED:
					DataLogger.debug(TAG + "[start] enable -> platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
					ArrayList<SensorData> androidList = this.mDB.getRegisteredAndroidSensorList();
					for (SensorData data : androidList) {
						this.mAndroidSensorManager.start(data.id, false);
					}
					notifyStub(Constant.EVENT_ENABLE, 0);
					return res;
				case DISABLING:
				case ENABLING:
					if (Config.turnOnBT() && this.mJNI.isEnabled()) {
						DataLogger.debug(TAG + "[start] try to bt enable, but platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
						notifyStub(Constant.EVENT_ENABLE, 7);
						return res;
					}
			}

			// An unsupported OS posts code 2 and leaves the state as it was.
			if (Config.isUnsupportedOS()) {
				notifyStub(Constant.EVENT_ENABLE, 2);
			} else {
				mPlatformState = PlatformState.ENABLING;
				DataLogger.debug(TAG + "[start] enable -> platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
				ArrayList<SensorData> androidList = this.mDB.getRegisteredAndroidSensorList();
				for (SensorData data : androidList) {
					this.mAndroidSensorManager.start(data.id, false);
				}
				// Without a registered Bluetooth sensor, success is posted at once. With one, an
				// off adapter is turned on and the native enable is left to the STATE_ON handler
				// of bluetoothReceiver; an on adapter enables the native layer now.
				if (Config.turnOnBT() && this.mDB.isRegisterBluetoothSensor()) {
					BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (!mBluetoothAdapter.isEnabled()) {
						mBluetoothAdapter.enable();
					} else {
						res = this.mJNI.enable();
					}
				} else {
					notifyStub(Constant.EVENT_ENABLE, 0);
				}
			}

		}

		return res;
	}

	private int stop(String packageName) {
		int res = 1;

		// Null or empty package posts code 6. During migration every answer here is mirrored on
		// EVENT_DISABLE_BY_FORCE.
		if ((packageName == null) || (packageName.length() == 0)) {
			notifyStub(Constant.EVENT_DISABLE, 6);
			if (this.mIsMigrationProcessing) {
				notifyStub(Constant.EVENT_DISABLE_BY_FORCE, 6);
			}
		} else {
			this.mIsDisableAPI = true;
			this.mPackageName = packageName;

			DataLogger.debug(TAG + "[stop] disable-> packageName: " + packageName);

			// With more than one client only this package is dropped and success posted; the
			// native layer stays up. Stopping one particular companion package also stops the
			// Android sensors here.
			if (this.mClientPackages.size() > 1) {
				if(packageName.equalsIgnoreCase("com.lge.lifetracker")){
					ArrayList<SensorData> androidList = this.mDB.getRegisteredAndroidSensorList();
					for (SensorData data : androidList) {
							this.mAndroidSensorManager.stop(data.id);
					}
				}
				int index = getPackage(packageName);
				if (index >= 0) {
					this.mClientPackages.remove(index);
				}
				notifyStub(Constant.EVENT_DISABLE, 0);
				if (this.mIsMigrationProcessing) {
					notifyStub(Constant.EVENT_DISABLE_BY_FORCE, 0);
				}
			} else {
				// Last or only client: DISABLED answers 0 at once, and ENABLING or DISABLING
				// answers 7 while the native side is enabled. ENABLED, or a transitional state
				// with native disabled, goes on to a full disable.
				switch (mPlatformState) {
					case DISABLED:
						notifyStub(Constant.EVENT_DISABLE, 0);
						if (this.mIsMigrationProcessing) {
							notifyStub(Constant.EVENT_DISABLE_BY_FORCE, 0);
						}

						return res;
					case ENABLING:
					case DISABLING:
						if (Config.turnOnBT() && this.mJNI.isEnabled()) {
							DataLogger.debug(TAG + "[start] try to bt disable, but platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
							notifyStub(Constant.EVENT_DISABLE, 7);
							if (this.mIsMigrationProcessing) {
								notifyStub(Constant.EVENT_DISABLE_BY_FORCE, 7);
							}
							return res;
						}
				}

				ArrayList<SensorData> androidList = this.mDB.getRegisteredAndroidSensorList();
				for (SensorData data : androidList) {
					this.mAndroidSensorManager.stop(data.id);
				}
				
				mPlatformState = PlatformState.DISABLING;
				DataLogger.debug(TAG + "[stop] disable -> platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
				
				// The contacts observer added by the ranking activation is removed and the flag
				// reset, so a later activation registers it again.
				if (this.mIsContactObserverRegistered){
					this.mContext.getContentResolver().unregisterContentObserver(this.contactUpdateObserver);
					this.mIsContactObserverRegistered = false;
				}

				// With the native layer enabled its disable result is returned and EVENT_DISABLE
				// comes from the native response; otherwise success is posted here.
				if (Config.turnOnBT() && this.mJNI.isEnabled()) {
					res = this.mJNI.disable();
					DataLogger.debug(TAG + "[stop] disable-> return value: " + res);
				} else {
					notifyStub(Constant.EVENT_DISABLE, 0);
					if (this.mIsMigrationProcessing){
						notifyStub(Constant.EVENT_DISABLE_BY_FORCE, 0);
					}
				}
			}
		}
		return res;
	}

	private void checkPairedDevice(String sensorName, String sensorAddress) {		
		// Ignores a device whose address is already registered. Otherwise each supported sensor
		// whose name occurs in the device name yields a Sensor, registered unless the device name
		// contains "Tai". Example: device "AB12 X" with supported names "AB12" and "AB" yields and
		// registers two sensors. EVENT_PAIRED_SENSOR is posted only when at least one matches.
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

				if (sensorName.contains("Tai") == false) {
					SensorData toRegisterSensor = new SensorData();
					toRegisterSensor.id = newSensor.getID();
					toRegisterSensor.addr = newSensor.getAddress();
	
					// The row ID returned by setRegisterSensor is cast to int and sent to clients
					// as the handle.
					newSensor.setHandle((int)this.mDB.setRegisterSensor(toRegisterSensor));
				}
			}

			if (list.size() > 0){
				Sensor[] array = new Sensor[list.size()];
				for (int i=0; i<list.size(); ++i){
					array[i] = list.get(i);
				}
	
				SensorList arraySensor = new SensorList();
				arraySensor.setSize(list.size());
				arraySensor.setSensorList(array);
	
				Bundle bundle = new Bundle();
				bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 0);
				bundle.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", arraySensor);
	
				notifyStub(Constant.EVENT_PAIRED_SENSOR, bundle);
			}
		}		
	}

    /**
     *  Check paired sensor list at DB. <br>
     *  Bonded devices that are supported but not registered are sent through the callback listener.
     *
     *  @return 1
     */
    private int checkPairedSensorList() {
        Set<BluetoothDevice> devices;
        SensorList pairedDevList = new SensorList();

        if (mDB == null) {
            Bundle args = new Bundle();
            args.putInt("com.lge.bioitplatform.sdservice.RESPONSE", -1);
            args.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", pairedDevList);

            notifyStub(Constant.EVENT_PAIRED_SENSOR, args);
        } else {
            // A null bonded set is reported with code 5 and an empty SensorList.
            devices = mBluetooth.getBondedDevices();
            if (devices != null) {
                SensorData[] regDevList = mDB.getRegisterSensorList();
                SensorData[] suppSensorList;
                int pairedDevNum = 0;
                boolean check;
                // Sized to the bonded count, but only the first pairedDevNum slots are filled and
                // the list size carries that count.
                Sensor[] devList = new Sensor[devices.size()];

                for (BluetoothDevice bonded : devices) {
                    // A bonded entry without an address ends the scan; entries found before it are
                    // still reported.
                    if (bonded != null && bonded.getAddress() != null) {
                        DataLogger.debug(TAG + "[checkPairedSensorList] bonded device: " + bonded.getName());

                        check = false;
                        for (SensorData mDBdevice : regDevList) {
                            if (bonded.getAddress().equals(mDBdevice.addr)) {
                                check = true;
                                break;
                            }
                        }

                        if (check == false) {
                            suppSensorList = mDB.getSupportSensorList();
                            for (SensorData aSuppSensorList : suppSensorList) {
                                // The first supported name contained in the bonded name wins. For
                                // names containing "Tai" the Sensor gets name and address but no
                                // ID or description. Unlike checkPairedDevice, nothing is
                                // registered here.
                                if (bonded.getName().contains(aSuppSensorList.name)) {
                                    devList[pairedDevNum] = new Sensor();
                                    devList[pairedDevNum].setName(bonded.getName());
                                    devList[pairedDevNum].setAddress(bonded.getAddress());

                                    if (bonded.getName().contains("Tai") == false) {
                                        devList[pairedDevNum].setID(aSuppSensorList.id);
                                        devList[pairedDevNum].setDescription(aSuppSensorList.desc);
                                    }
                                    pairedDevNum++;
                                    break;
                                }
                            }
                        }
                    } else {
                        DataLogger.debug(TAG + "[checkPairedSensorList] no bonded device");
                        break;
                    }
                }
                pairedDevList.setSize(pairedDevNum);
                pairedDevList.setSensorList(devList);
                Bundle args = new Bundle();
                args.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 0);
                args.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", pairedDevList);

                notifyStub(Constant.EVENT_PAIRED_SENSOR, args);
            } else {
                Bundle args = new Bundle();
                args.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 5);
                args.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", pairedDevList);

                notifyStub(Constant.EVENT_PAIRED_SENSOR, args);
            }
        }
        return 1;
    }

    /**
     * Check unpaired sensor list at DB.<br>
     * Registered sensors whose Bluetooth bond is gone are removed from the DB
     * and, if isNotify is set, sent through the callback listener as a SensorList.
     *
     *  @param isNotify
     *  @return 1 if notified, otherwise 0 on success or -1 without a DB
     */
    public int checkUnpairedSensorList(boolean isNotify) {
        int index = 0;
        int result = 1;

        SensorList unPairedDevList = new SensorList();

        if (mDB == null) {
            if (isNotify) {
                Bundle args = new Bundle();
                args.putInt("com.lge.bioitplatform.sdservice.RESPONSE", -1);
                args.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", unPairedDevList);

                notifyStub(Constant.EVENT_UNPAIRED_SENSOR, args);
            } else {
                result = -1;
            }
        } else {
            SensorData[] regDevList = mDB.getRegisterSensorList();
            // Sized to the registration count; only the first index slots are filled and the list
            // size is set to index. Deleting rows inside the loop does not change regDevList,
            // which was read before it.
            Sensor[] devList = new Sensor[regDevList.length];

            for (SensorData aRegDevList : regDevList) {
                SensorData dev = mDB.getSensorInfo(aRegDevList.id);
                // Each row's name is refreshed from the sensor table before it is checked and
                // reported.
                aRegDevList.name = dev.name;

                DataLogger.debug(TAG + "[checkUnpairedSensorList] name = " + aRegDevList.name + " handle = " + aRegDevList.handle + " addr = " + aRegDevList.addr);
                //unregister unpaired sensors, except for some fixed sensor IDs and sensors without an address
                if (aRegDevList.id != 10103 && aRegDevList.id != 10104 && aRegDevList.id != 11401) {
                    if (aRegDevList.addr != null && aRegDevList.addr.length() > 0) {
                        // Only registrations whose address now has bond state BOND_NONE are
                        // deleted and reported.
                        if (mBluetooth.getBondState(aRegDevList.addr) == BluetoothDevice.BOND_NONE) {
                            devList[index] = new Sensor();
                            devList[index].setName(aRegDevList.name);
                            devList[index].setHandle(aRegDevList.handle);
                            devList[index].setID(aRegDevList.id);
                            devList[index].setDescription(dev.desc);
                            devList[index].setAddress(aRegDevList.addr);

                            mDB.deleteRegisterSensor(devList[index].getHandle());
                            index++;
                        }
                    }
                }
            }

            unPairedDevList.setSize(index);
            unPairedDevList.setSensorList(devList);

            if (isNotify) {
                Bundle args = new Bundle();
                args.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 0);
                args.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", unPairedDevList);

                notifyStub(Constant.EVENT_UNPAIRED_SENSOR, args);
            } else {
                result = 0;
            }
        }
        return result;
    }

    private void checkUnpairedDevice(String sensorName, String sensorAddress){
        DataLogger.debug(TAG + "[checkUnpairedDevice] sensorName = " + sensorName +", sensorAddress = " + sensorAddress);
        // Deletes registrations whose sensor name occurs in sensorName and whose address equals
        // sensorAddress, then posts them in one EVENT_UNPAIRED_SENSOR; nothing is posted when none
        // match.
        if( mDB == null || sensorName == null || sensorAddress == null) return;

        SensorData[] regDevList = mDB.getRegisterSensorList();
        ArrayList<Sensor> sensorList = new ArrayList<Sensor>();

        for (SensorData aRegDevList : regDevList) {
            SensorData dev = mDB.getSensorInfo(aRegDevList.id);
            aRegDevList.name = dev.name;
            if(aRegDevList.name == null || aRegDevList.addr == null) continue;
            if(sensorName.contains(aRegDevList.name) == false || sensorAddress.equals(aRegDevList.addr) == false) continue; 
            Sensor sensor = new Sensor();
            sensor.setHandle(aRegDevList.handle);

            sensor.setID(aRegDevList.id);
            sensor.setName(sensorName);
            sensor.setDescription(dev.desc);
            sensor.setAddress(sensorAddress);

            sensorList.add(sensor);
            mDB.deleteRegisterSensor(sensor.getHandle());      
        }
        if(sensorList.size() > 0){
            Sensor[] devList = new Sensor[sensorList.size()];

            for(int index=0; index < sensorList.size(); index++){
                devList[index] = sensorList.get(index);
            }

            SensorList unPairedDevList = new SensorList();
            unPairedDevList.setSize(sensorList.size());
            unPairedDevList.setSensorList(devList);

            Bundle args = new Bundle();
            args.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 0);
            args.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", unPairedDevList);

            notifyStub(Constant.EVENT_UNPAIRED_SENSOR, args);
        }
    }

    public void turnOnBTandPostExecute(int postOperation, Bundle postOperationData) {
        // Sets mReqTurnOnBluetooth so the STATE_ON handler enables the native layer, then starts a
        // task that waits for it and runs postOperation.
        mReqTurnOnBluetooth = true;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();

        BluetoothEnableTask asyncTask = new BluetoothEnableTask();
        asyncTask.setPostOperation(postOperation, postOperationData);
        asyncTask.execute(0);
    }

    public void enableBTandPostExecute(int postOperation, Bundle postOperationData) {
        // Used when the adapter is already on but the native layer is not; the same waiting task
        // runs the operation afterwards.
        mJNI.enable();

        BluetoothEnableTask asyncTask = new BluetoothEnableTask();
        asyncTask.setPostOperation(postOperation, postOperationData);
        asyncTask.execute(0);
    }

    /**
     * Waits off the main thread for the native layer, then runs the queued operation on the main
     * thread in onPostExecute.
     */
    public class BluetoothEnableTask extends AsyncTask<Integer, Integer, Integer> {
        private int mPostOperation = 0;
        private Bundle mPostOperationBundle = null;

        public void setPostOperation(int postOperation, Bundle postOperationData) {
            mPostOperation = postOperation;
            mPostOperationBundle = postOperationData;
        }

        @Override
        protected Integer doInBackground(Integer... arg) {
            DataLogger.debug(TAG + "[doInBackground]");
            // Polls every 500 ms until isEnabled returns true, then waits 100 ms more before
            // returning.
            while (!mJNI.isEnabled()) {
                SystemClock.sleep(500);
            }
            SystemClock.sleep(100);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            DataLogger.debug(TAG + "[onPostExecute]");
            postExecuteBluetoothOperation();
        }

        private void postExecuteBluetoothOperation() {
            // Codes 1 to 5 are queued by startDiscoverAfterPermission, registerBySpec, unregister,
            // retrieveData and startSync, and the bundle keys read here must match those they
            // store. The JNI return values are dropped; clients hear through native responses.
            switch (mPostOperation) {
                case 1:
                    mJNI.startDiscovery(mPostOperationBundle.getInt("sensorID"));
                    break;
                case 2:
                    mJNI.registerSensorBySpec(mPostOperationBundle.getInt("sensorID"), mPostOperationBundle.getString("sensorAddr"), mPostOperationBundle.getInt("sensorSpec"));
                    break;
                case 3:
                    mJNI.unregisterDevice(mPostOperationBundle.getInt("handle"));
                    break;
                case 4:
                    mJNI.retrieveData(mPostOperationBundle.getInt("handle"));
                    break;
                case 5:
                    mJNI.startSync(mPostOperationBundle.getInt("handle"));
                    break;
                case 6:
                    mJNI.stopSync();
                    break;
                case 7:
                    mJNI.setSleepStart();
                    break;
                case 8:
                    mJNI.setSleepStop();
                    break;
                default:
                    break;
            }
        }
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Returns false at the first permission not granted and true for an empty array.
        // checkSelfPermission needs API 23, and each caller in this class tests SDK_INT >= M
        // first.
        Trace.beginSection("hasPermission");
        try {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } finally {
            Trace.endSection();
        }
    }

    public boolean requestPermissionsIfNeeded(String[] permissions,
                                           Class<? extends RequestPermissionsActivity> requestPermissionsActivity, int api) {

        // Returns true when it launched the permission activity; the caller then returns and the
        // operation resumes from mPermissionReceiver with the same api code. Below Android M it
        // always returns false.
        boolean shouldRequest = false;
        // If Marshmallow, request runtime permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions(mContext, permissions)) {
            DataLogger.info(TAG + "[requestPermissionsIfNeeded] No Permission! Request Permission");
            RequestPermissionsActivity.startForService(this, permissions, requestPermissionsActivity, api);
            shouldRequest = true;
        } else {
            DataLogger.info(TAG + "[requestPermissionsIfNeeded] Have Permission!");
        }

        return shouldRequest;
    }

    public int activateRankingAfterPermission() {
        // Returns 0 when ranking is switched on and -1 on any failure, including a readiness
        // failure posted on 200054 and the SIM-test phone check, which posts 28.
        int result = -1;

        if(isReadyToSync(true, 200054)) {
            if ( Config.SIM_TEST_MODE && !PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
                DataLogger.info("[activateRanking] has invalid phone number");
                notifyStub(Constant.EVENT_RANKING_SERVER, 28);
            } else {
                // The contacts observer is registered only once, and buddy data is marked changed
                // at the same time.
                if(mIsContactObserverRegistered == false){
                    mIsContactObserverRegistered = true;
                    SyncMetaDataUtils.setBuddyChanged(mContext, true);
                    mContext.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactUpdateObserver);
                }
                SyncUtils.removePeriodicSync(mContext, false, -1, 2);
                SyncUtils.resetPeriodicSyncFrequency(mContext, -1);
                Preference.putBoolean(mContext, "ranking_service", true);

                notifyStub(Constant.EVENT_RANKING_SERVER, 0);
                result = 0;
            }
        }

        return result;
    }

    public int activateBackupAfterPermission(int backupData) {
        // Both the phone option (0) and option 11403 get the stored sync_interval converted to
        // minutes. Returns 1 on success and -1 otherwise.
        int result = -1;

        if(isReadyToSync(true, 200064)) {
            if ( Config.SIM_TEST_MODE && !PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
                DataLogger.info("[activateBackupAfterPermission] has invalid phone number");
                notifyStub(Constant.EVENT_BACKUP_SERVER, 28);
            } else {
                Calendar calc = Calendar.getInstance();

                SyncOption syncOption = new SyncOption();

                syncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                syncOption.setInterval(SyncUtils.convertIntervalToMinutes(Preference.getInt(mContext, "sync_interval", 0)));
                syncOption.setSensorID(0);
                try {
                    mDB.setSyncOption(syncOption,0);
                    DataLogger.info("[activateBackupAfterPermission] add syncOption DB SensorID : 0");
                } catch (MemoryException e) {
                    DataLogger.info("[activateBackupAfterPermission] " + e.toString());
                    e.printStackTrace();
                }

                syncOption = new SyncOption();
                syncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                syncOption.setInterval(SyncUtils.convertIntervalToMinutes(Preference.getInt(mContext, "sync_interval", 0)));
                syncOption.setSensorID(11403);
                try {
                    mDB.setSyncOption(syncOption,0);
                    DataLogger.info("[activateBackupAfterPermission] add syncOption DB SensorID : 11403");
                } catch (MemoryException e) {
                    DataLogger.info("[activateBackupAfterPermission] " + e.toString());
                    e.printStackTrace();
                }

                // A running backup's periodic sync is removed before resetPeriodicSyncFrequency
                // sets up the new one.
                if(Preference.getBoolean(mContext, "backup_service", false) == true) {
                    int prevSyncData = Preference.getInt(mContext, "sync_data", Config.getBackupData());
                    SyncUtils.removePeriodicSync(mContext, false, prevSyncData, 2);
                }

                Preference.putInt(mContext, "sync_data", Config.getBackupData());
                Preference.putInt(mContext, "sync_interval", Preference.getInt(mContext, "sync_interval", 0));
                Preference.putBoolean(mContext, "backup_service", true);

                // The schedule uses the backupData argument, while sync_data is stored as
                // Config.getBackupData().
                SyncUtils.resetPeriodicSyncFrequency(mContext, backupData);

                notifyStub(Constant.EVENT_BACKUP_SERVER, 0);

                result = 1;
            }
        }

        return result;
    }

    public int syncNowAfterPermission(int syncData, int syncOption) {
        // Returns 1 when a sync was triggered or a backup was refused with code 7, -1 otherwise.
        // Readiness failures are posted on the event for the pair.
        int result = -1;
        int event = getSyncEventType(syncData, syncOption);

        DataLogger.info("[syncNowAfterPermission] syncData : " + syncData + ", syncOption : " + syncOption + ", event : " + event);

        if(isReadyToSync(true, event)) {
            // Ranking: after the SIM-test phone check, the contacts observer is registered once.
            if(syncData == -1) {
                if (syncOption == 2) {
                    if ( Config.SIM_TEST_MODE && !PhoneNumberUtils.checkPhoneNumber( mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
                        DataLogger.info("[syncNowAfterPermission] has invalid phone number");
                        notifyStub(Constant.EVENT_RANKING_SERVER, 28);
                        return result;
                    }
                    if(mIsContactObserverRegistered == false) {
                        mIsContactObserverRegistered = true;
                        SyncMetaDataUtils.setBuddyChanged( mContext, true);
                        mContext.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactUpdateObserver);
                    }
                }
            }
            // Restore: restore_now is set after the phone check.
            if( syncData == Config.getBackupData() ) {
                if ( syncOption == 1 ) {
                    if (Config.SIM_TEST_MODE && !PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
                        DataLogger.info("[syncNowAfterPermission] has invalid phone number");
                        notifyStub(Constant.EVENT_RESTORE_SERVER, 28);
                        return result;
                    }
                    Preference.putBoolean( mContext, "restore_now", true );
                }
            }
            if ( syncData == Config.getBackupData() ) {
                if ( syncOption == 2 ) {
                    if (Config.SIM_TEST_MODE && !PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
                        DataLogger.info("[syncNowAfterPermission] has invalid phone number");
                        notifyStub(Constant.EVENT_BACKUP_SERVER, 28);
                        return result;
                    }
                    // Backup now needs backup_service on and an active phone option; otherwise
                    // code 7 is posted and 1 returned without a trigger.
                    if(Preference.getBoolean(mContext, "backup_service", false) == true) {
                        SyncOption[] syncOptions = mDB.getSyncOption(0);
                        if(syncOptions != null && syncOptions.length > 0 && syncOptions[0].getInterval() > 0) {
                            DataLogger.info(TAG + "[syncNowAfterPermission] Phone Sync is running.");
                            Preference.putBoolean(mContext, "backup_now", true);
                        } else {
                            DataLogger.info(TAG + "[syncNowAfterPermission] Phone Sync is not running.");
                            notifyStub(event, 7);
                            return 1;
                        }
                    } else {
                        notifyStub(Constant.EVENT_BACKUP_SERVER, 7);
                        return 1;
                    }
                }
            }
            if ( syncData == Config.getBackupData() ) {
                if ( syncOption == 3 ) {
                    if ( Config.SIM_TEST_MODE && !PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
                        DataLogger.info("[syncNowAfterPermissionw] has invalid phone number");
                        notifyStub(Constant.EVENT_DELETE_SERVER, 28);
                        return result;
                    }
                    Preference.putBoolean(mContext, "delete_now", true );
                }
            }

            // A negative triggerRefresh result is reported on EVENT_SERVER_SYNC_IN_PROGRESS with
            // -1, and the call returns -1.
            if (SyncUtils.triggerRefresh(mContext, syncData, syncOption) < 0) {
                notifyStub(Constant.EVENT_SERVER_SYNC_IN_PROGRESS, -1);
            } else {
                result = 1;
            }

        }

        return result;
    }

    public int startDiscoverAfterPermission(int sensorID) {
        // Returns 1 while the start is queued, or the native startDiscovery result when Bluetooth
        // and the native layer are both ready.
        DataLogger.debug(TAG + "[startDiscoverAfterPermission] sensorID:" + sensorID);
        int result = 1;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter.isEnabled() == false){
            Bundle postOperationBundle = new Bundle();
            postOperationBundle.putInt("sensorID", sensorID);
            turnOnBTandPostExecute(1, postOperationBundle);
        } else if (mJNI.isEnabled() == false) {
            Bundle postOperationBundle = new Bundle();
            postOperationBundle.putInt("sensorID", sensorID);
            enableBTandPostExecute(1, postOperationBundle);
        } else {
            result = mJNI.startDiscovery(sensorID);
        }
        return result;
    }

    public int dumpDBFileAfterPermission() {
        // Reads the command and email kept by dumpDBFile; 1 runs the dump with the email, anything
        // else deletes the dump files.
        int command = mCommand;
        String authMsg = mEmail;
        DBDumper dbDumper = new DBDumper(mContext);

        if (command == 1) {
            dbDumper.execute(authMsg);
        } else {// delete files
            dbDumper.cleanup();
        }

        return 0;
    }
}
