package com.lge.bioitplatform.sdservice.service;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteCallbackList;

import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.service.jni.JNI;
import com.lge.bioitplatform.sdservice.service.jni.JNIResponseListener;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitManager;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncAdapter;
import com.lge.bioitplatform.sdservice.service.trp.bluetooth.Bluetooth;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;

import java.util.ArrayList;

/**
 * Bound Android service that also implements JNIResponseListener, so responses from the native
 * layer are delivered to this object.
 */
public class SDService extends Service implements JNIResponseListener {

    /**
     * Lifecycle of the platform. ENABLING and DISABLING are transitional states between the two
     * stable ones.
     */
    private enum PlatformState {
        ENABLING,
        ENABLED,
        DISABLING,
        DISABLED,
    };

    private static final String TAG = SDService.class.getSimpleName() + "::";

    /**
     * Each RemoteCallbackList holds the client callbacks for one category. RemoteCallbackList
     * drops a callback when its client process dies, so listeners do not need to be removed by
     * hand in that case.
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

    private ArrayList<String> mPackageManager;

    /**
     * Guards creation of the single static SyncAdapter. Because the adapter is static, the lock is
     * static too.
     */
    private static final Object sSyncAdapterLock = new Object();
    /**
     * Process-wide SyncAdapter instance. It stays null until it is first created under
     * sSyncAdapterLock.
     */
    private static SyncAdapter sSyncAdapter = null;

    /**
     * Labels indexed by PlatformState.ordinal(). The order must match the enum declaration, so
     * reordering or adding a state requires the same change here.
     */
    private static final String[] STR_PLATFORM_STATE =
            new String[] { "ENABLING", "ENABLED", "DISABLING", "DISABLED" };
    /**
     * Static, so the platform state is shared by every instance of this service in the process and
     * survives re-creation of the service object while the process lives. It starts as DISABLED.
     */
    private static PlatformState mPlatformState = PlatformState.DISABLED;

    private Handler mHandler;
    private Context mContext;
    private String mPackageName, mEmail;
    private int mCommand;

    private JNI mJNI;
    private Database mDB;
    private GoogleFitManager mGoogleFitManager;

    private AndroidSensorManager mAndroidSensorManager;
    private Bluetooth mBluetooth;
    private WearableMessageManager mWatchManager;

    private boolean mIsEnableAPI = false;
    private boolean mIsDisableAPI = false;
    private boolean mIsReset = false;

    private boolean mReqTurnOnBluetooth = false;

    private boolean mIsWatchManagerCall = false;

    private boolean mIsLGAccountRequestBySyncMenu = false;
    private boolean mIsActivateServerBySyncMenu = false;

    private boolean mIsContactObserverRegistered = false;
    private boolean mIsRestoreFlagSet = false;
    private boolean mIsRestoreProcessing = false;
    private boolean mIsMigrationProcessing = false;
}
