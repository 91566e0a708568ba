/*
 * Connects a native sensor library with the app's Bluetooth layer, its sensor database and a
 * service listener for health sensors. Public calls such as enable, startDiscovery,
 * registerSensorBySpec and retrieveData invoke native C* methods, and the BT_* methods carry out
 * RFCOMM, HDP and GATT work through Bluetooth. Bluetooth events return through
 * eventCallbackByBluetooth, which stages data in shared fields and relays each event to
 * CEventCallback. Native completions arrive in eventCallbackbyCLib, which pulls details through
 * CEventGet* calls, stores measurements and posts results to the listener on the main thread.
 * Shared flags such as mPlatformUseFlag, mIsConnected, mIsRegStatus, isReadingMsr and mIsRegStop
 * link connect, register, read and disconnect events into one sequence.
 */
package com.lge.bioitplatform.sdservice.service.jni;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.ActivityList;
import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseData;
import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseList;
import com.lge.bioitplatform.sdservice.data.bio.BloodPressureData;
import com.lge.bioitplatform.sdservice.data.bio.BloodPressureList;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionList;
import com.lge.bioitplatform.sdservice.data.bio.ECGData;
import com.lge.bioitplatform.sdservice.data.bio.ECGList;
import com.lge.bioitplatform.sdservice.data.bio.EventData;
import com.lge.bioitplatform.sdservice.data.bio.EventList;
import com.lge.bioitplatform.sdservice.data.bio.GSRData;
import com.lge.bioitplatform.sdservice.data.bio.GSRList;
import com.lge.bioitplatform.sdservice.data.bio.HRVData;
import com.lge.bioitplatform.sdservice.data.bio.HRVList;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateList;
import com.lge.bioitplatform.sdservice.data.bio.MotionData;
import com.lge.bioitplatform.sdservice.data.bio.MotionList;
import com.lge.bioitplatform.sdservice.data.bio.PPGData;
import com.lge.bioitplatform.sdservice.data.bio.PPGList;
import com.lge.bioitplatform.sdservice.data.bio.PulseOximeterData;
import com.lge.bioitplatform.sdservice.data.bio.PulseOximeterList;
import com.lge.bioitplatform.sdservice.data.bio.SleepData;
import com.lge.bioitplatform.sdservice.data.bio.SleepList;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.data.bio.StressList;
import com.lge.bioitplatform.sdservice.data.bio.TemperatureData;
import com.lge.bioitplatform.sdservice.data.bio.TemperatureList;
import com.lge.bioitplatform.sdservice.data.common.Battery;
import com.lge.bioitplatform.sdservice.data.common.Connect;
import com.lge.bioitplatform.sdservice.data.common.Disconnect;
import com.lge.bioitplatform.sdservice.data.common.GattRead;
import com.lge.bioitplatform.sdservice.data.common.GattWrite;
import com.lge.bioitplatform.sdservice.data.common.PairingComplete;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.Response;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.trp.bluetooth.Bluetooth;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.SysFileManager;
import com.lge.bioitplatform.sdservice.util.SysGMT;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * getInstance creates one object per process, and the constructor passes it to
 * Bluetooth.registerJNI before anything else. Most state is held in plain fields that are filled
 * on one call and read on a later one. For example, CEventGet* calls are followed by reads of
 * mEvent and mMsrDat, and DB_GetRegDevList must run before disconnect events look up handles.
 */
public class JNI {
    private static final String TAG = JNI.class.getSimpleName() + "::";
    
    /**
     * Created by startRegisterTimer and cancelled by stopRegisterTimer. Every call to
     * stopRegisterTimer is guarded by isRegisterTimerRunning, so the task always exists when it is
     * cancelled.
     */
    private TimerTask mRegisterTimerTask;

    private Context mContext;
    private Bluetooth mBluetooth;
    private Database mDB;
    private BluetoothAdapter mBluetoothAdapter = null;

    private JNIResponseListener mListener;

    /**
     * Holds the name and address bytes from the latest Bluetooth discover, connect or pairing
     * event. The send and receive branches rebuild a String from addr to find the registered
     * sensor when a registration stop is pending.
     */
    private SDServiceJNIDevAddr mDevice;
    /**
     * Receive buffer filled by BT_RFC_Recv and BT_HDP_Recv. buf and len are always set together,
     * and len is 0 when HDP returns no data.
     */
    private SDServiceJNIPacket mPacket;
    /**
     * Holds the latest GATT read: value bytes and length, UUID bytes and length, notification flag
     * and the channel from the last connect. The GATT_READ branch fills it before the event is
     * relayed to CEventCallback.
     */
    private SDServiceJNIReadDat mReadDat;
    /**
     * Event details that eventCallbackbyCLib reads after each CEventGet* call, one sub-structure
     * per event kind. startDiscovery and registerSensorBySpec also write an id or address here
     * before dispatching an error, so the callback can name the sensor.
     */
    private SDServiceJNIEvent mEvent;
    /**
     * A single measurement record. Each CEventGetMeasureDat(i, type) call reloads it, so every
     * loop iteration in the measure branch must read it before the next call overwrites it.
     */
    private SDServiceJNIMsrDat mMsrDat;
    private SDServiceJNIDev mDev;

    /**
     * Single-sensor exchange buffer. DB_GetDev fills it from a registered sensor, and DB_InsertDev
     * copies it into a new database registration.
     */
    private JNISensorData mDBdev;
    private JNISensorData[] mDBdevList;
    /**
     * Snapshot of registered sensors built by DB_GetRegDevList. The RFC, HDP and GATT disconnect
     * branches read its length and entries to turn an address into a handle, so it must be built
     * before any disconnect arrives.
     */
    private JNISensorData[] mDBRegDevList;
    /**
     * Person record exchanged field by field by DB_InsertPsn and DB_GetPsn.
     */
    private JNIPersonData mDBpsn;

    /**
     * Channel of the latest HDP_CONNECT or GATT_CONNECT. BT_HDP_Disconnect, BT_HDP_Recv and
     * BT_HDP_Send use it in place of the chl argument they receive.
     */
    private static int mTestChannel;

    /**
     * Channel of the latest RFC, HDP or GATT connection. The registration timer and the mIsRegStop
     * branches use it to drop the link, and GATT_READ copies it into mReadDat.
     */
    private int mChannel;
    /**
     * The measure branch reads these three header values right after CEventGetMeasure. In Java,
     * only the constructor and refreshGlobalVariable write mMsrDevId and mMsrDatNum, and they set
     * both to 0.
     */
    private int mMsrDevId;
    private int mMsrDatNum;
    private int mMsrDatType;
    private int mDevNum;

    private SysGMT mGMTTime;
    /**
     * Gate for eventCallbackByBluetooth: while it is 0, every Bluetooth event is dropped,
     * including the relay to the native side. enable() and a successful UH_EV_ENABLE set it to 1,
     * and a successful UH_EV_DISABLE sets it to 0. It is static, so it is shared across the class.
     */
    private static int mPlatformUseFlag;
    /**
     * True from a successful RFC or HDP connect until the next disconnect. While it is true,
     * native register and read results are held back and reported by the RFC_DISCONNECT branch
     * instead, and disable() refuses with code 7.
     */
    private static boolean mIsConnected = false;
    /**
     * Set by HDP_DISABLE and cleared by HDP_ENABLE. While it is set, HDP and GATT disconnect
     * events return early, so neither the service nor CEventCallback sees them.
     */
    private static boolean mIsDisable;

    /**
     * Value returned by isEnabled. It is set only when UH_EV_ENABLE succeeds and is cleared on
     * every UH_EV_DISABLE, whatever that event's result.
     */
    private static boolean mBluetoothEnabled;
    public boolean mIsRegStatus;    // true while a sensor registration is in progress
    
    /**
     * Scratch text for one backup-file line, rebuilt per record in the measure branch when
     * Config.BACKUP_DATA_FILE_LOGGING is on.
     */
    private String backupData = "";

    static {
        // Runs when the class initializes, so the library is loaded before any native C* method
        // can be called. The literal is the same string as LIB_NAME.
        System.loadLibrary("lgebioit");
    }

    /**
     * Singleton created lazily by getInstance and never cleared in this class.
     */
    private static JNI instance = null;
    private static final String LIB_NAME = "lgebioit";

    /**
     * Time limit for a registration or measurement read once its RFCOMM link is up: 15 * 1000 =
     * 15000 ms from the RFC connect until the timer task runs.
     */
    private static final int REGISTER_TIMER_DELAY = 15 * 1000;

    private Timer mRegisterTimer = null;
    /**
     * isRegisterTimerRunning guards each stopRegisterTimer call. isRegisterTimerTimeout is set by
     * the timer task and cleared when a new timer starts. While it is set, the RFC_DISCONNECT
     * branch reports code 10 instead of the stored register result or 0.
     */
    private boolean isRegisterTimerRunning = false;
    private boolean isRegisterTimerTimeout = false;

    /**
     * When set, the next RFC or HDP connect, send or receive event drops the link, unregisters the
     * sensor at the current address and clears the flag. PAIR_COMPLETE, enable, startSync,
     * registerSensorBySpec and the enable and disable callbacks also clear it.
     */
    public boolean mIsRegStop;
    /**
     * Native register result parked by UH_EV_REGISTER while a link is up, then reported by the
     * RFC_DISCONNECT branch. It stays -1 until that event arrives.
     */
    public int mRegResult;

    /**
     * Set by retrieveData and cleared when the read result is reported or an RFC connect fails.
     * While it is set, another retrieveData gets code 16, and a successful RFC connect starts the
     * timer.
     */
    private boolean isReadingMsr;
    
    /**
     * Sensor of the registration in progress or the last one attempted. sendResult and the
     * RFC_DISCONNECT branch report from it when the database has no registered entry for its
     * address. unregisterDevice clears it.
     */
    public SensorData mRegisteringSensor;
    /**
     * True only after startDiscovery(10000). While it is true, UH_EV_DISCOVER forwards only
     * devices whose names contain a supported sensor's name.
     */
    private boolean mDiscoverAll = false;
    /**
     * Service name that BT_RFC_Disable passes to rfcommDisableService. disable() sets it and
     * refreshGlobalVariable clears it to null.
     */
    private String mDsbSvc;
    /**
     * Flag passed to rfcommEnableService by BT_RFC_Enable. It is cleared on reset and after a
     * successful UH_EV_REGISTER that is reported directly.
     */
    private boolean mIsANDReg;
    /**
     * Last UUID string given to BT_RFC_Enable, which BT_RFC_Disable uses when it re-enables the
     * service.
     */
    private String mUUID;
    
    /**
     * Sensor built by UH_EV_REGISTER while a link is up and kept here. The RFC_DISCONNECT branch
     * builds its own Sensor from the database or mRegisteringSensor rather than reading this one.
     */
    private Sensor mRegister;
    private SysFileManager fileManager;
    
    /**
     * Bound to the main looper. notifyService posts through it, so listener callbacks run on the
     * main thread whatever thread delivered the Bluetooth, native or timer event.
     */
    private Handler mHandler;

    // Event
    public static final int DISCOVER = 1;
    public static final int DISCOVER_STOP = 2;
    public static final int REGISTER = 3;
    public static final int RFC_ENABLE = 4;
    public static final int RFC_DISABLE = 5;
    public static final int RFC_CONNECT = 6;
    public static final int RFC_DISCONNECT = 7;
    public static final int RFC_SEND = 8;
    public static final int RFC_RECV = 9;
    public static final int HDP_ENABLE = 10;
    public static final int HDP_DISABLE = 11;
    public static final int HDP_CONNECT = 12;
    public static final int HDP_DISCONNECT = 13;
    public static final int HDP_SEND = 14;
    public static final int HDP_RECV = 15;
    public static final int PAIR_COMPLETE = 16;
    public static final int GATT_CONNECT = 17;
    public static final int GATT_DISCONNECT = 18;
    public static final int GATT_WRITE = 19;
    public static final int GATT_READ = 20;
    public static final int GATT_SET_NOTI = 21;
    /**
     * Log names indexed by the event constants above: JNI_EV_NAME[DISCOVER] is "DISCOVER" and
     * index 0 is "None". The 22 entries cover values 0 to 21, and eventCallbackByBluetooth indexes
     * this array with its ev argument.
     */
    public static final String[] JNI_EV_NAME = { "None", "DISCOVER",
            "DISCOVER_STOP", "REGISTER", "RFC_ENABLE", "RFC_DISABLE",
            "RFC_CONNECT", "RFC_DISCONNECT", "RFC_SEND", "RFC_RECV",
            "HDP_ENABLE", "HDP_DISABLE", "HDP_CONNECT", "HDP_DISCONNECT",
            "HDP_SEND", "HDP_RECV", "PAIR_COMPLETE", "GATT_CONNECT",
            "GATT_DISCONNECT", "GATT_WRITE", "GATT_READ" , "GATT_SET_NOTI" };
    
    /** CLib Event */
    public static final String[] JNI_CLIB_EV_NAME = { "None", "ENABLE", "DISABLE", 
            "DISCOVER_DEV", "DISCOVER_DEV_STOP", 
            "REGISTER_DEV", "CONNECT_DEV", "DISCONNECT_DEV", 
            "CLEAR_DATA", "CONFIGURE_TIME", "CONFIGURE_SYNC", "CONFIGURE_PSN", 
            "MEASURE_LATEST", "MEASURE_ACCUM", "MEASURE_ACCUM_LAST", "REAL_START", "REAL_END", 
            "BATTERY", 
            "FAIL", "INVALID", "NOT_SUPPORT", 
            "READ_MSR", "GET_REGISTER_SENSOR_LIST", "SET_PERSON_INFO", "UNREGISTER_DEV", 
            "GET_BOND_STATE", "REGISTER_DEV_STOP", "CHECK_UNPAIRED_DEV_LIST", "CHECK_PAIRED_DEV_LIST", 
            "START_SYNC", "STOP_SYNC", "GET_SUPPORT_SENSOR_LIST" };

    /**
     * Synchronized, so concurrent first calls still create only one instance. The Context from the
     * first call is kept for the life of the process, and later contexts are ignored.
     */
    public static synchronized JNI getInstance(Context context) {
        if (instance == null) {
            instance = new JNI(context);
        }
        return instance;
    }

    /**
     * Wires up the Bluetooth and database singletons, allocates the native exchange buffers and
     * zeroes every flag. The handler uses the main looper, so this can run on a thread without its
     * own looper.
     */
    private JNI(Context context) {
        mContext = context;

        mBluetooth = Bluetooth.getInstance(mContext);
        mBluetooth.registerJNI(this);

        mDB = Database.getInstance(mContext);

        mDevice = new SDServiceJNIDevAddr();
        mPacket = new SDServiceJNIPacket();
        mReadDat = new SDServiceJNIReadDat();

        mChannel = 0;

        mEvent = new SDServiceJNIEvent();
        mMsrDat = new SDServiceJNIMsrDat();
        mMsrDevId = 0;
        mMsrDatNum = 0;

        mDBdev = new JNISensorData();
        mDBpsn = new JNIPersonData();
        mDev = new SDServiceJNIDev();

        mDevNum = 0;
        mGMTTime = new SysGMT();

        mPlatformUseFlag = 0;
        mIsDisable = false;

        mBluetoothEnabled = false;

        isRegisterTimerRunning = false;
        isRegisterTimerTimeout = false;

        mIsRegStop = false;
        mIsRegStatus = false;
        mRegResult = -1;

        isReadingMsr = false;
        
        mRegisteringSensor = null;
        mDiscoverAll = false;
        mDsbSvc = null;
        mIsANDReg = false;
        mUUID = null;
        
        mRegister = new Sensor();
        fileManager = SysFileManager.getInstance();
        
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only one listener is held; a second call replaces the first.
     */
    public void registerListener(JNIResponseListener callback) {
        mListener = callback;
    }

    /**
     * Events already posted but not yet run are then dropped, because each posted Runnable reads
     * mListener when it runs, not when it is posted.
     */
    public void unregisterListener() {
        if (mListener != null)
            mListener = null;
    }

    /**
     * Clear & Init global variable in case of BT Enable.
     * 
     * */
    private void refreshGlobalVariable() {
        // Resets session counters and flags but leaves mChannel, mDiscoverAll, the exchange
        // buffers and mDBRegDevList untouched. Its caller, the UH_EV_ENABLE case, sets
        // mPlatformUseFlag and mBluetoothEnabled again right after this clears them.
        mMsrDevId = 0;
        mMsrDatNum = 0;
        mDevNum = 0;
        
        mPlatformUseFlag = 0;
        mIsDisable = false;

        mBluetoothEnabled = false;

        isRegisterTimerRunning = false;
        isRegisterTimerTimeout = false;

        mIsRegStop = false;
        mIsRegStatus = false;
        mRegResult = -1;

        isReadingMsr = false;
        
        mRegisteringSensor = null;
        mDsbSvc = null;
        mIsANDReg = false;
        mUUID = null;
    }

    public boolean isEnabled() {
        return mBluetoothEnabled;
    }

    /**
     * Opens the Bluetooth event gate before the native call, so events raised while enabling are
     * not dropped. The native result goes through setResult as event 1, which is ENABLE in
     * JNI_CLIB_EV_NAME: a result of 1 is not dispatched here, and any other value reaches
     * eventCallbackbyCLib at once.
     */
    public int enable() {
        mIsRegStop = false;
        mPlatformUseFlag = 1;
        // The service name is sent as its default-charset bytes together with the byte count, not
        // the character count.
        byte[] b_svcname = "LGE uHealth".getBytes();
        int b_svcname_len = b_svcname.length;
        return setResult(1, CEnable(15, 63, b_svcname, b_svcname_len, 1));
    }

    public int disable() {
        // A live link blocks disabling: code 7 is dispatched as event 2 (DISABLE in the native
        // name table) and nothing is torn down.
        if (mIsConnected) {
            DataLogger.error(TAG + "[disable] Device is still connected");
            return setResult(2, 7);
        }

        // BT_RFC_Disable later closes the RFCOMM service under this name, and it calls equals on
        // mDsbSvc, so the name has to be set before the native side disables RFCOMM.
        mDsbSvc = "LGE uHealth";
        return setResult(2, CDisable(15));
    }

    /**
     * Handles three cases. A negative id is rejected with code 6 after being stored in
     * mEvent.disc_dev.id for the callback. 10000 builds a request without a catalog lookup and
     * turns on name filtering. Any other id is looked up in the sensor catalog and sent unchanged.
     * mDiscoverAll is cleared first, so only the 10000 case leaves filtering on.
     */
    public int startDiscovery(int sensorID) {
        mDiscoverAll = false;
        if (sensorID < 0) {
            mEvent.disc_dev.id = sensorID;
            return setResult(3, 6);
        } else if (sensorID == 10000) {
            // Example: startDiscovery(10000) sends id 10000, trp 1 and name "Sensor All" with
            // nameLen 10, and stopDiscovery(10000) later stops on that same trp 1.
            SensorData devData = new SensorData();
            devData.id = 10000;
            devData.trp = 1;
            devData.name = "Sensor All";
            devData.nameLen = devData.name.length();
            mDiscoverAll = true;
            return setResult(3, CStartDiscovery(devData));
        } else {
            // The catalog entry goes straight to the native call, so the id is expected to exist
            // in the catalog.
            SensorData devData = mDB.getSensorInfo(sensorID);
            return setResult(3, CStartDiscovery(devData));
        }
    }

    /**
     * Stops discovery on the transport it used: 10000 maps to trp 1 as in startDiscovery, and any
     * other id uses its catalog entry's trp. Results other than 1 are dispatched as event 4.
     */
    public int stopDiscovery(int sensorID) {
        if (sensorID == 10000) {
            return setResult(4, CStopDiscovery(1));
        } else {
            SensorData devData = mDB.getSensorInfo(sensorID);
            return setResult(4, CStopDiscovery(devData.trp));
        }
    }

    /**
     * Order matters: an address that is already registered wins over spec 0, which in turn wins
     * over a registration that is already running. Each early exit reports through sendResult and
     * returns 1. The normal path returns CRegisterDevice's value directly, without setResult.
     */
    public int registerSensorBySpec(int sensorID, String macAddr, int spec) {
        // Already registered: mRegisteringSensor is pointed at this sensor so that sendResult
        // finds its database entry and reports code 15 with its real handle.
        if (mDB.getRegisterSensorByAddr(macAddr) != null) {
            mRegisteringSensor = mDB.getSensorInfo(sensorID, macAddr);
            return sendResult(Constant.EVENT_REGISTER, 15);
        } else if (spec == 0) {
            // The id and address are stored before spec 0 is rejected with code 6. sendResult
            // itself reports from mRegisteringSensor, which still refers to the previous attempt
            // if there was one.
            mEvent.reg_dev.dev.id = sensorID;
            mEvent.reg_dev.dev.addr = macAddr;
            return sendResult(Constant.EVENT_REGISTER, 6);
        } else if (mIsRegStatus) {
            // A registration is already running, so sendResult reports code 16 and clears
            // mIsRegStatus.
            return sendResult(Constant.EVENT_REGISTER, 16);
        } else {
            SensorData devData = mDB.getSensorInfo(sensorID, macAddr);
            devData.spec = spec;

            // The registration state is set before CRegisterDevice runs, so an RFC connect raised
            // during the native call already sees mIsRegStatus and starts the 15 s timer.
            // mRegResult is reset so the disconnect branch cannot report a stale result.
            mIsRegStop = false;
            mIsRegStatus = true;
            mRegResult = -1;
            mRegisteringSensor = devData;
            
            return CRegisterDevice(devData);
        }
    }

    /**
     * Negative or unknown handles get code 6 as event 24 (UNREGISTER_DEV). Otherwise the Bluetooth
     * bond is removed first, then mRegisteringSensor is cleared and the native side unregisters by
     * address bytes. The mIsRegStop branches of eventCallbackByBluetooth also call this, so it can
     * re-enter eventCallbackbyCLib on the Bluetooth event thread.
     */
    public int unregisterDevice(int handle) {

        if (handle < 0) {
            return setResult(24, 6);
        }

        SensorData devData = mDB.getRegisterSensor(handle);
        if (devData == null) {
            return setResult(24, 6);
        }
        
        unpair(devData.addr);

        byte[] b_addr = devData.addr.getBytes();
        int b_addr_len = b_addr.length;
        mRegisteringSensor = null;
        return setResult(24, CUnregisterDevice(b_addr, b_addr_len));
    }

    /**
     * Finds the registered sensor by handle and starts a native sync by its address bytes. Handle
     * errors are dispatched as event 29 with code 6. mIsRegStop is cleared so that a leftover stop
     * request does not tear down the link the sync opens.
     */
    public int startSync(int handle) {

        if (handle < 0) {
            return setResult(29, 6);
        }

        SensorData devData = mDB.getRegisterSensor(handle);
        if (devData == null) {
            return setResult(29, 6);
        }

        byte[] b_addr = devData.addr.getBytes();
        int b_addr_len = b_addr.length;
        mIsRegStop = false;
        return setResult(30, CSyncDev(b_addr, b_addr_len));
    }

    public int stopSync() {
        return setResult(30, CSyncDevStop());
    }

    /**
     * Bad handles get code 6 and overlapping reads get code 16, both as event 21 (READ_MSR in the
     * native name table). isReadingMsr is set before CReadMsr, so the RFC connect it triggers
     * starts the 15 s timer. The flag is cleared when UH_EV_READ_MSR reports while disconnected,
     * or by the RFC_DISCONNECT branch.
     */
    public int retrieveData(int handle) {

        if (handle < 0) {
            return setResult(21, 6);
        }

        SensorData devData = mDB.getRegisterSensor(handle);

        if (devData == null) {
            return setResult(21, 6);
        } else {
            if(isReadingMsr)
                return setResult(21, 16);
            byte[] b_addr = devData.addr.getBytes();
            int b_addr_len = b_addr.length;
            isReadingMsr = true;
            return setResult(21, CReadMsr(b_addr, b_addr_len));
        }

    }

    /**
     * setSleepStart and setSleepStop return the native result as is, without going through
     * setResult, so no listener event is produced here.
     */
    public int setSleepStart() {
        return CSleepStart();
    }

    public int setSleepStop() {
        return CSleepStop();
    }
    
    /**
     * Hands the response code to the native side. The measure branch calls this with 0 after every
     * batch.
     */
    public int ackDev(Response rsp){
        return CSendResponse(rsp.getResponse());
    }

    public void pair(String macAddr) {
        if(macAddr == null || macAddr.length() == 0)
            setResult(28, 6);
        
        mBluetooth.pairDevice(macAddr);
    }

    public void unpair(String macAddr) {
        mBluetooth.unpairDevice(macAddr);
    }

    /**
     * GetMsrAccum through GetDevInfo are thin wrappers that return the native result unchanged,
     * with no setResult dispatch.
     */
    public int GetMsrAccum(int id, int spec) {
        return CGetMsrAccum(id, spec);
    }

    public int GetMsrReal(int id) {
        return CGetMsrReal(id);
    }

    public int GetMsrUnit(int id) {
        return CGetMsrUnit(id);
    }

    public int GetDevSpec(int id) {
        return CGetDevSpec(id);
    }

    public int GetDevInfo(int id) {
        return CGetDevInfo(id);
    }
    
    /**
     * Send Response, without extra Data to SDService
     * Use mHandler in order to work on UI Thread.
     * */
    private void notifyService(final int type, final int response){
        // Posting means the listener runs later on the main thread, after the caller has returned.
        // Both overloads share one handler, so events reach the listener in the order they were
        // posted.
        mHandler.post(new Runnable(){
            @Override
            public void run() {
                // Read once when the Runnable runs, so an unregister between posting and running
                // drops the event.
                JNIResponseListener listener = mListener;
                if (listener != null)
                    listener.onResponseUpdated(type, response);
            }
         });
    }
    
    /**
     * Send Response, with Extra Data to SDService.
     * Use mHandler in order to work on UI Thread.
     * */
    private void notifyService(final int type, final Bundle bundle){
        // The Bundle is passed by reference. Every caller builds a new Bundle per event, so an
        // event that has already been posted is not changed by later events.
        mHandler.post(new Runnable(){
            @Override
            public void run() {
                JNIResponseListener listener = mListener;
                if (listener != null)
                    listener.onResponseUpdated(type, bundle);
            }
         });
    }

    /**
     * Entry point for Bluetooth events. Each branch copies the event object into shared buffers or
     * flags, some branches notify the service, and at the end ev and its result go to
     * CEventCallback. Some paths return early and skip that relay: HDP_CONNECT, HDP_SEND and
     * HDP_RECV while a stop is pending, and HDP and GATT disconnects while mIsDisable is set. obj
     * must be the type the branch casts it to.
     */
    public void eventCallbackByBluetooth(int ev, int bt_ev_res, Object obj) {

        // Until enable() runs or UH_EV_ENABLE succeeds, events are dropped without reaching the
        // native side.
        if (mPlatformUseFlag == 0) {
            return;
        }
        
        switch (ev) {
            case DISCOVER:
                Sensor discover = (Sensor) obj;
                // DISCOVER only stages the name and address bytes. No service notification is made
                // here; the event goes to CEventCallback at the end.
                mDevice.name = discover.getName().getBytes();
                mDevice.addr = discover.getAddress().getBytes();
                mDevice.name_len = mDevice.name.length;
                mDevice.addr_len = mDevice.addr.length;

                DataLogger.debug(TAG + "[eventCallbackByBluetooth] Discover (name: " + discover.getName()
                        + ", sensor flag: " + mDiscoverAll + ")");
                break;
                
            case RFC_CONNECT:
                Connect con = (Connect) obj;

                mDevice.name = con.getName().getBytes();
                mDevice.addr = con.getAddress().getBytes();
                mDevice.name_len = mDevice.name.length;
                mDevice.addr_len = mDevice.addr.length;
                mChannel = con.getChannel();

                // The lookup result is used both for the stop cleanup and for the handle sent to
                // the service. A handle of -1 marks an address that is not registered.
                SensorData devData = mDB.getRegisterSensorByAddr(con.getAddress());

                // With a stop pending, the link is dropped and the sensor is unregistered, but the
                // connect is still reported below with the original result.
                if (mIsRegStop) {
                    mBluetooth.rfcommDisconnect(con.getChannel());
                    if (devData != null) {
                        unregisterDevice(devData.handle);
                    }
                    mIsRegStop = false;
                }
                
                if(devData != null)
                    con.setHandle(devData.handle);
                else
                    con.setHandle(-1);
                
                // Only a successful connect marks the link as up and, while a registration or read
                // is pending, starts the 15 s timer. A failed connect ends the read so that
                // retrieveData can be called again.
                if (bt_ev_res == 0) {
                    mIsConnected = true;

                    if (mIsRegStatus || isReadingMsr) {
                        startRegisterTimer();
                    }
                } else {
                    isReadingMsr = false;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", bt_ev_res);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.CONNECT", con);
                notifyService(Constant.EVENT_CONNECT, bundle);
                break;

            case RFC_DISCONNECT:
                // The RFCOMM side is closed first and the disconnect is then reported.
                // mIsConnected is cleared only at the end of this branch, so the deferred register
                // and read checks below still see the link as it was.
                mBluetooth.rfcommDisconnect();
                Disconnect discon = (Disconnect) obj;
                // The handle defaults to 0, and each registered entry with the same address
                // overwrites it, so the last match wins. mDBRegDevList must already exist because
                // its length is read.
                discon.setHandle(0);

                for (int i = 0; i < mDBRegDevList.length; i++) {
                    // I have address but no handle. So must check list and
                    // check address and mapping.
                    if (discon.getAddress().equals(mDBRegDevList[i].addr)) {
                        discon.setHandle(mDBRegDevList[i].handle);
                    }
                }
                
                bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", bt_ev_res);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.DISCONNECT", discon);
                notifyService(Constant.EVENT_DISCONNECT, bundle);

                DataLogger.debug(TAG + "[eventCallbackByBluetooth] DISCONNECT (mIsConnected:" + mIsConnected + ", mIsRegStatus: " + mIsRegStatus + ")");
                // Reports the deferred registration, whose result UH_EV_REGISTER parked in
                // mRegResult while the link was up. Example: if the timer fired, the service gets
                // 10; otherwise it gets the stored native result, or -1 if none arrived.
                if (mIsConnected && mIsRegStatus) {
                    Sensor dev = new Sensor();
                    // Checking for that whether register timer is expired or not
                    if(isRegisterTimerTimeout)
                        bt_ev_res = 10;
                    else
                        bt_ev_res = mRegResult;

                    // mRegisteringSensor is read here. registerSensorBySpec sets it together with
                    // mIsRegStatus, and the sensor is taken from the database if its address is
                    // now registered, otherwise from mRegisteringSensor with handle -1.
                    devData = mDB.getRegisterSensorByAddr(mRegisteringSensor.addr);

                    if (devData == null) {
                        dev.setHandle(-1);
                        dev.setID(mRegisteringSensor.id);
                        dev.setName(mRegisteringSensor.name);
                        dev.setAddress(mRegisteringSensor.addr);
                        dev.setDescription(mRegisteringSensor.desc);
                        dev.setRetrievalFlag(mRegisteringSensor.retFlag != 0 ? true : false);
                        dev.setType(mRegisteringSensor.type);
                        dev.setUrl(mRegisteringSensor.url);
                        dev.setUrlKr(mRegisteringSensor.url_kr);
                        dev.setExcludeCountry(mRegisteringSensor.excludeCountry);
                        dev.setManufacturer(mRegisteringSensor.manufacturer);
                    } else {
                        dev.setHandle(devData.handle);
                        dev.setID(devData.id);
                        dev.setName(devData.name);
                        dev.setAddress(devData.addr);
                        dev.setDescription(devData.desc);
                        dev.setRetrievalFlag(devData.retFlag != 0 ? true : false);
                        dev.setType(devData.type);
                        dev.setUrl(devData.url);
                        dev.setUrlKr(devData.url_kr);
                        dev.setExcludeCountry(devData.excludeCountry);
                        dev.setManufacturer(devData.manufacturer);
                    }

                    DataLogger.debug(TAG + "[eventCallbackByBluetooth] dev_handle: " + dev.getHandle());
                    DataLogger.debug(TAG + "[eventCallbackByBluetooth] dev_name: " + mEvent.reg_dev.dev.name);
                    DataLogger.debug(TAG + "[eventCallbackByBluetooth] dev_addr: " + mEvent.reg_dev.dev.addr);
                    DataLogger.debug(TAG + "[eventCallbackByBluetooth] " + "res: " + bt_ev_res);
                    
                    Bundle regBundle = new Bundle();
                    regBundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", bt_ev_res);
                    regBundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", dev);
                    notifyService(Constant.EVENT_REGISTER, regBundle);
                    
                    // The registration ends here whatever the result, and a pending timer is
                    // cancelled.
                    mIsRegStatus = false;

                    if (isRegisterTimerRunning) {
                        stopRegisterTimer();
                    }
                }

                DataLogger.debug(TAG + "[eventCallbackByBluetooth] ReadMsr status: " + isReadingMsr);
                // Reports the deferred read result: 0, or 10 when the timer expired. The
                // UH_EV_READ_MSR case returned early while connected, which leaves the reporting
                // to this branch.
                if(mIsConnected && isReadingMsr){
                    int res = 0;
                    if(isRegisterTimerTimeout)
                        res = 10;
                    notifyService(Constant.EVENT_RETRIEVE_DATA, res);
                    isReadingMsr = false;

                    if (isRegisterTimerRunning) {
                        stopRegisterTimer();
                    }
                }
                mIsConnected = false;
                break;

            // RFC_SEND uses the same stop cleanup as RFC_CONNECT but sends no service
            // notification. It breaks rather than returns, so the event still reaches
            // CEventCallback with its original result; otherwise the result is forced to 0.
            case RFC_SEND:
                if (mIsRegStop) {

                    mBluetooth.rfcommDisconnect(mChannel);
                    devData = mDB.getRegisterSensorByAddr(new String(mDevice.addr));
                    if (devData != null) {
                        unregisterDevice(devData.handle);
                    }
                    mIsRegStop = false;
                    break;
                }
                bt_ev_res = 0;
                break;

            // RFC_RECV mirrors RFC_SEND: on a pending stop it does the cleanup and relays the
            // original result, and otherwise it forces the result to 0.
            case RFC_RECV:
                if (mIsRegStop) {

                    mBluetooth.rfcommDisconnect(mChannel);
                    devData = mDB.getRegisterSensorByAddr(new String(mDevice.addr));
                    if (devData != null) {
                        unregisterDevice(devData.handle);
                    }
                    mIsRegStop = false;
                    break;
                }
                bt_ev_res = 0;
                break;
                
            case HDP_ENABLE:
                DataLogger.debug(TAG + "[eventCallbackByBluetooth] " + "HDP_ENABLE-> ev: " + ev + " bt_ev_res: "
                        + bt_ev_res);
                mIsDisable = false;
                break;
                
            case HDP_DISABLE:
                DataLogger.debug(TAG + "[eventCallbackByBluetooth] " + "HDP_DISABLE -> ev: " + ev);
                mIsDisable = true;
                break;

            // mTestChannel is set before the stop check, so later BT_HDP_* calls target this link
            // even if it is being torn down. On a pending stop the method returns without
            // notifying the service or relaying to the native side.
            case HDP_CONNECT:
                DataLogger.debug(TAG + "[eventCallbackByBluetooth] " + "HDP_CONNECT-> ev: " + ev);

                Connect hdp_con = (Connect) obj;
                mTestChannel = hdp_con.getChannel();
                if (mIsRegStop) {

                    mBluetooth.hdpDisconnect(hdp_con.getChannel());

                    SensorData devData1 = mDB.getRegisterSensorByAddr(hdp_con.getAddress());

                    if(devData1 != null){
                        unregisterDevice(devData1.handle);
                    }
                    mIsRegStop = false;
                    return;
                }
                
                // Unlike RFC_CONNECT, this branch starts no timer, and a failure leaves
                // isReadingMsr unchanged.
                if (bt_ev_res == 0) {
                    mIsConnected = true;
                }

                mDevice.name = hdp_con.getName().getBytes();
                mDevice.addr = hdp_con.getAddress().getBytes();
                mDevice.name_len = mDevice.name.length;
                mDevice.addr_len = mDevice.addr.length;
                mChannel = hdp_con.getChannel();

                bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", bt_ev_res);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.CONNECT", hdp_con);
                notifyService(Constant.EVENT_CONNECT, bundle);
                break;

            case HDP_DISCONNECT:
                DataLogger.debug(TAG + "[eventCallbackByBluetooth] " + "HDP_DISCONNECT-> ev: " + ev);

                // mIsConnected is cleared before the mIsDisable check, so it resets even when the
                // event is swallowed.
                mIsConnected = false;
                if (mIsDisable)
                    return;
                Disconnect hdp_discon = (Disconnect) obj;
                hdp_discon.setHandle(0);
                
                // Uses the same last-match address lookup as the RFC branch, with handle 0 when no
                // entry matches.
                for (int i = 0; i < mDBRegDevList.length; i++) {
                    // I have address but no handle. So must check list and
                    // check address and mapping.
                    if (hdp_discon.getAddress().equals(mDBRegDevList[i].addr)) {
                        hdp_discon.setHandle(mDBRegDevList[i].handle);
                    }
                }
                
                bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", bt_ev_res);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.DISCONNECT", hdp_discon);
                notifyService(Constant.EVENT_DISCONNECT, bundle);
                break;

            case HDP_SEND:
                DataLogger.debug(TAG + "[eventCallbackByBluetooth] " + "HDP_SEND-> ev: " + ev);

                // On a pending stop this branch returns and skips the native relay, while RFC_SEND
                // breaks and still relays.
                if (mIsRegStop) {

                    mBluetooth.hdpDisconnect(mChannel);
                    devData = mDB.getRegisterSensorByAddr(new String(mDevice.addr));
                    if (devData != null) {
                        unregisterDevice(devData.handle);
                    }
                    mIsRegStop = false;
                    return;
                }
                bt_ev_res = 0;
                break;

            case HDP_RECV:
                DataLogger.debug(TAG + "[eventCallbackByBluetooth] " + "HDP_RECV-> ev: " + ev);
                // Same pattern as HDP_SEND: a pending stop ends the method early, and otherwise
                // the result is forced to 0 before the relay.
                if (mIsRegStop) {

                    mBluetooth.hdpDisconnect(mChannel);
                    devData = mDB.getRegisterSensorByAddr(new String(mDevice.addr));
                    if (devData != null) {
                        unregisterDevice(devData.handle);
                    }
                    mIsRegStop = false;
                    return;
                }
                bt_ev_res = 0;
                break;
    
            case PAIR_COMPLETE:
                PairingComplete pair = (PairingComplete) obj;
                // A null name keeps the previous name bytes, and name_len is recomputed from
                // whichever bytes are held. A pending stop is cleared without tearing anything
                // down.
                if (pair.getName() != null)
                    mDevice.name = pair.getName().getBytes();
                mDevice.addr = pair.getAddress().getBytes();
                mDevice.name_len = mDevice.name.length;
                mDevice.addr_len = mDevice.addr.length;

                if (mIsRegStop) {
                    mIsRegStop = false;
                }
                break;
    
            case GATT_CONNECT:
                DataLogger.debug(TAG + "[eventCallbackByBluetooth] BLE_CONNECT -> ev: " + ev);

                // Updates mTestChannel and mChannel but not mIsConnected, so GATT links never
                // defer register or read results. An empty name keeps the previous name bytes.
                con = (Connect) obj;
                mTestChannel = con.getChannel();

                if (con.getName().length() > 0) {
                    mDevice.name = con.getName().getBytes();
                    mDevice.name_len = con.getName().length();
                }
                mDevice.addr = con.getAddress().getBytes();
                mDevice.addr_len = mDevice.addr.length;
                mChannel = con.getChannel();
                
                DataLogger.debug(TAG + "[eventCallbackByBluetooth] Notify Connect -> res: " + bt_ev_res);
                bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", bt_ev_res);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.CONNECT", con);
                notifyService(Constant.EVENT_CONNECT, bundle);
                break;

            case GATT_DISCONNECT:
                DataLogger.debug(TAG + "[eventCallbackByBluetooth] BLE_DISCONNECT-> ev: " + ev);

                // Handled like HDP_DISCONNECT: the link flag is cleared first, the event is
                // swallowed while mIsDisable is set, and the handle is looked up by address in
                // mDBRegDevList.
                mIsConnected = false;
                if (mIsDisable)
                    return;
                Disconnect gatt_discon = (Disconnect) obj;
                gatt_discon.setHandle(0);
                
                for (int i = 0; i < mDBRegDevList.length; i++) {
                    // I have address but no handle. So must check list and
                    // check address and mapping.
                    if (gatt_discon.getAddress().equals(mDBRegDevList[i].addr)) {
                        gatt_discon.setHandle(mDBRegDevList[i].handle);
                    }
                }
                
                bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", bt_ev_res);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.DISCONNECT", gatt_discon);
                notifyService(Constant.EVENT_DISCONNECT, bundle);
                break;
            
            case GATT_WRITE:
                DataLogger.debug(TAG + "[eventCallbackByBluetooth] GATT_WRITE-> ev: " + ev);

                // The result relayed to the native side comes from the write object, replacing the
                // bt_ev_res argument.
                GattWrite write = (GattWrite) obj;
                bt_ev_res = write.getResponse();
                break;
                
            case GATT_READ:
                DataLogger.debug(TAG + "[eventCallbackByBluetooth] GATT_READ-> ev: " + ev);
                GattRead read_dat = (GattRead) obj;

                DataLogger.debug(TAG + "[eventCallbackByBluetooth] res: " + bt_ev_res);
                DataLogger.debug(TAG + "[eventCallbackByBluetooth] noti: " + read_dat.getNotification());
                DataLogger.debug(TAG + "[eventCallbackByBluetooth] ch: " + mChannel);
                // Stages the read in mReadDat before the relay. A null value gives val_len 0, the
                // UUID must be non-null, and the channel comes from the last connect rather than
                // from the read object.
                mReadDat.val = read_dat.getValue();
                mReadDat.val_len = read_dat.getValue() != null ? read_dat.getValue().length : 0;
                mReadDat.uuid = read_dat.getUUID().getBytes();
                mReadDat.uuid_len = read_dat.getUUID().getBytes().length;
                mReadDat.notification = read_dat.getNotification();
                mReadDat.chl = mChannel;
                break;
                
            case GATT_SET_NOTI:
                DataLogger.debug(TAG + "[eventCallbackByBluetooth] " + "GATT_SET_NOTI-> ev: " + ev);
                // GATT_SET_NOTI takes its relayed result from the GattWrite object in the same way
                // as GATT_WRITE.
                write = (GattWrite) obj;
                bt_ev_res = write.getResponse();
                break;
        }
        
        // The log indexes JNI_EV_NAME by ev and ERROR_STRING by bt_ev_res + 1, so ev must be 0 to
        // 21 and the result must be at least -1.
        DataLogger.debug(TAG + "[eventCallbackByBluetooth] " + "ev: " + ev + "-" + JNI_EV_NAME[ev] + " res: "
                + CommonConstant.ERROR_STRING[bt_ev_res + 1]);
        // Only -1 is remapped, and only after logging. Example: a result of -1 is logged via
        // ERROR_STRING[0] and relayed to CEventCallback as 1.
        if(bt_ev_res == -1)
            bt_ev_res = 1;
        CEventCallback(ev, bt_ev_res);
    }

    /**
     * Currently, Define for processing Response after calling JNI
     * Method(ex. enable, disable, startDiscovery, ...)
     */
    public void eventCallbackbyCLib(int ev, int res) {
        // ev must index JNI_CLIB_EV_NAME, so it must be 0 to 31. setResult also calls this method
        // synchronously on the caller's thread. cres only collects CEventGet* results for the
        // final log, and the early returns (deferred register, read while connected, disconnect,
        // discovery filtered out, unknown event) skip that log.
        DataLogger.debug(TAG + "[eventCallbackbyCLib] ev: " + JNI_CLIB_EV_NAME[ev] + "(" + ev + "), res: " + res);
        int cres = 0;
        int response = res;
        switch (ev) {

            case SDServiceJNIEvType.UH_EV_ENABLE:
                // A successful enable resets the session state, then reopens the Bluetooth event
                // gate and marks the platform as enabled. The service is told the result either
                // way.
                if (response == 0) {
                    mIsRegStop = false;
                    refreshGlobalVariable();
                    mPlatformUseFlag = 1;
                    mBluetoothEnabled = true;
                }
                notifyService(Constant.EVENT_ENABLE, response);
                break;

            case SDServiceJNIEvType.UH_EV_DISABLE:
                // CDeinit runs before the response is examined, so native teardown happens even
                // when disabling failed. mPlatformUseFlag is lowered only on success, while
                // mBluetoothEnabled is cleared regardless.
                CDeinit();
                if (response == 0) {
                    mIsRegStop = false;
                    mPlatformUseFlag = 0;
                }
                mBluetoothEnabled = false;    // This flag shows SENSOR is Enable or not.
                notifyService(Constant.EVENT_DISABLE, response);
                break;

            case SDServiceJNIEvType.UH_EV_DISCOVER:
                // 1. Get Discovered Result from BIC
                if (response == 0) {
                    cres = CEventGetDiscoverDev();
                }
                
                // Below DiscoveredFlag checks whether DiscoverAll or not.
                if (mDiscoverAll) {
                    // In discover-all mode, the first supported sensor whose name appears inside
                    // the discovered name supplies the id. Example: a discovered "ABC-100 7F"
                    // contains the supported name "ABC-100", so that entry's id is used. A name
                    // that matches no entry is dropped without notifying the service.
                    String sensorName = mEvent.disc_dev.name;
                    boolean isHit = false;
                    // Check whether Discovered sensor is in support sensor list or not.
                    SensorData[] supportSensorList = mDB.getSupportSensorList();
                    for(int i=0; i<supportSensorList.length; i++) {
                        if(sensorName.contains(supportSensorList[i].name)) {
                            mEvent.disc_dev.id = supportSensorList[i].id;
                            isHit = true;
                            break;
                        }
                    }

                    if (!isHit) {
                        return;
                    }
                }
                    
                Sensor dev = new Sensor();
                
                // 2. Now, let's find the proper device data from DB according to id.
                // In case of DiscoverAll, device Id which is assigned from DB.
                // By using device id, find device data from DB.
                SensorData devData = mDB.getSensorInfo(mEvent.disc_dev.id);
                
                // When the id is not in the catalog, only the name and address reach the service,
                // with no catalog details.
                if (devData != null) {
                    dev.setID(devData.id);
                    dev.setDescription(devData.desc);
                    dev.setRetrievalFlag(devData.retFlag != 0 ? true : false);
                    dev.setType(devData.type);
                    dev.setUrl(devData.url);
                    dev.setUrlKr(devData.url_kr);
                    dev.setExcludeCountry(devData.excludeCountry);
                    dev.setManufacturer(devData.manufacturer);
                } else {
                    dev.setAddress("");    // Set it empty.
                }

                dev.setName(mEvent.disc_dev.name);
                dev.setAddress(mEvent.disc_dev.addr);
                
                DataLogger.debug(TAG + "[eventCallbackbyCLib] dev_name: " + mEvent.disc_dev.name + "("
                        + mEvent.disc_dev.addr + ") result: " + response);
                
                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.DISCOVER", dev);
                notifyService(Constant.EVENT_START_DISCOVERY, bundle);
                
                break;

            case SDServiceJNIEvType.UH_EV_STOP_DISCOVER:
                // Stop details are fetched whatever the response, and then the bare response is
                // reported.
                cres = CEventGetDiscoverDevStop();
                DataLogger.debug(TAG + "[eventCallbackbyCLib] " + "trp: " + mEvent.disc_dev_stop.trp + " mEvent.res: "
                        + mEvent.res);
                notifyService(Constant.EVENT_STOP_DISCOVERY, response);
                break;

            case SDServiceJNIEvType.UH_EV_REGISTER:
                // Details are fetched only on success, but the timer is stopped either way. The
                // sensor is taken from the registered list by address, falling back to the catalog
                // by id, so mEvent.reg_dev must identify a sensor in one of them.
                if (res == 0) {
                    cres = CEventGetRegisterDev();
                }

                if (isRegisterTimerRunning) {
                    stopRegisterTimer();
                }

                dev = new Sensor();
                devData = mDB.getRegisterSensorByAddr(mEvent.reg_dev.dev.addr);
                if (devData == null) {
                    devData = mDB.getSensorInfo(mEvent.reg_dev.dev.id);
                }
                dev.setHandle(devData.handle);
                dev.setID(devData.id);
                dev.setName(devData.name);
                dev.setAddress(devData.addr);
                dev.setDescription(devData.desc);
                dev.setRetrievalFlag(devData.retFlag != 0 ? true : false);
                dev.setType(devData.type);
                dev.setUrl(devData.url);
                dev.setUrlKr(devData.url_kr);
                dev.setExcludeCountry(devData.excludeCountry);
                dev.setManufacturer(devData.manufacturer);

                dev.setType(devData.type);
                DataLogger.debug(TAG + "[eventCallbackbyCLib] dev_name: " + mEvent.reg_dev.dev.name);
                DataLogger.debug(TAG + "[eventCallbackbyCLib] dev_addr: " + mEvent.reg_dev.dev.addr);
                DataLogger.debug(TAG + "[eventCallbackbyCLib] dev_handle: " + dev.getHandle());

                // While a link is up, the result and sensor are parked and the RFC_DISCONNECT
                // branch reports them. When disconnected, code 16 keeps mIsRegStatus set and any
                // other result ends the registration.
                if (mIsConnected) {
                    mRegResult = res;
                    mRegister = dev;
                    return;
                } else {
                    if (res != 16)
                        mIsRegStatus = false;
                }

                bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", dev);
                notifyService(Constant.EVENT_REGISTER, bundle);
                
                // After a successful registration that is reported directly, the flag passed to
                // rfcommEnableService by BT_RFC_Enable is cleared.
                if(res == 0)
                    mIsANDReg = false;
                break;

            case SDServiceJNIEvType.UH_EV_CONNECT:
                // A native-side connect: the Connect object is built from mEvent.con_dev after
                // CEventGetConnectDev, and the event id serves as the handle.
                cres = CEventGetConnectDev();
                Connect con = new Connect();
                con.setHandle(mEvent.con_dev.id);
                con.setChannel(mEvent.con_dev.chl);
                con.setName(mEvent.con_dev.name);
                con.setAddress(mEvent.con_dev.addr);

                DataLogger.debug(TAG + "[eventCallbackbyCLib] " + "connectdev_handle: " + con.getHandle()
                        + ", dev_name: " + con.getName() + "(" + con.getAddress() + ")");
                
                bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.CONNECT", con);
                notifyService(Constant.EVENT_CONNECT, bundle);
                break;

            case SDServiceJNIEvType.UH_EV_DISCONNECT:
                // A native-side disconnect clears mIsConnected and returns after notifying, so the
                // cres log is skipped.
                CEventGetDisconnectDev();
                Disconnect discon = new Disconnect();
                discon.setHandle(mEvent.discon_dev.id);
                discon.setChannel(mEvent.discon_dev.chl);
                discon.setName(mEvent.discon_dev.name);
                discon.setAddress(mEvent.discon_dev.addr);

                DataLogger.debug(TAG + "[eventCallbackbyCLib] " + "disconnectdev_id: " + discon.getHandle()
                        + ", dev_name: " + discon.getName() + "(" + discon.getAddress() + ")");

                mIsConnected = false;
                bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.DISCONNECT", discon);
                notifyService(Constant.EVENT_DISCONNECT, bundle);
                return;

            // These native events are accepted without notifying the service; they only reach the
            // cres log.
            case SDServiceJNIEvType.UH_EV_CLEAR_DATA:
            case SDServiceJNIEvType.UH_EV_CONFIGURE_TIME:
            case SDServiceJNIEvType.UH_EV_CONFIGURE_SYNC:
            case SDServiceJNIEvType.UH_EV_CONFIGURE_PSN:
            case SDServiceJNIEvType.UH_EV_MEASURE_REAL_START:
            case SDServiceJNIEvType.UH_EV_MEASURE_REAL_END:
                break;

            case SDServiceJNIEvType.UH_EV_MEASURE_LATEST:
            case SDServiceJNIEvType.UH_EV_MEASURE_ACCUM:
            case SDServiceJNIEvType.UH_EV_MEASURE_ACCUM_LAST:
                // Reads the batch header, then for each record i calls CEventGetMeasureDat(i,
                // type) to reload mMsrDat, converts the record, stores it and collects it in an
                // array sized to the record count. The whole list goes to the service as one
                // event, and the device is acknowledged afterwards.
                cres = CEventGetMeasure();
                DataLogger.debug(TAG + "[eventCallbackbyCLib] (EV_MEASURE) msr_id: " + mMsrDevId + ", msr_num: "
                        + mMsrDatNum);
                // mEvent.msr mirrors the header. Its dat array is allocated but left empty,
                // because each branch fills its own typed array.
                mEvent.msr.id = mMsrDevId;
                mEvent.msr.msr.num = mMsrDatNum;
                mEvent.msr.msr.dat_type = mMsrDatType;
                mEvent.msr.msr.dat = new SDServiceJNIMsrDat[mMsrDatNum];

                // regDevHandle is set from sensor.id of the registered entry looked up by
                // mMsrDevId, or -1 when there is none. Every record in the batch takes it as its
                // sensor ID.
                int regDevHandle = -1;
                SensorData sensor = mDB.getRegisterSensor(mMsrDevId);
                if(sensor != null)
                    regDevHandle = sensor.id;
                
                // Data types 1 to 16 select the record class, and 12 and 16 share the motion
                // branch. Any other type stores and notifies nothing but is still acknowledged.
                switch (mEvent.msr.msr.dat_type) {

                    case 1: {
                        // Every glucose record is placed in the list before its insert. A
                        // MemoryException is printed and the loop continues, so the service still
                        // receives the record.
                        BloodGlucoseList bgList = new BloodGlucoseList();
                        BloodGlucoseData[] bgDat = new BloodGlucoseData[mMsrDatNum];
                        bgList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            BloodGlucoseData bg = new BloodGlucoseData();
                            bg.setGlucose(mMsrDat.bg.gluc);
                            bg.setCondition(mMsrDat.bg.cond);
                            bg.setSensorID(regDevHandle);
                            bg.setmeasureType((byte)mMsrDat.msr_type);
                            // The timestamp is built from the seven time fields through a
                            // Gregorian calendar. Every branch repeats the same conversion.
                            bg.setTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils.getGregorianCalendar(
                                    mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day,
                                    mMsrDat.time.hour, mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));
                            bgDat[i] = bg;
                            try {
                                mDB.setBloodGlucose(bg, 0);
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] [" + i + "] gluco: " + bg.getGlucose()
                                    + ", cond: " + bg.getCondition());

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] timeoffset: " + bg.getTimestamp()
                                    + ", msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                    + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                    + mMsrDat.time.sec);
                        }

                        bgList.setBloodGlucoseList(bgDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_BG", bgList);
                        notifyService(Constant.EVENT_MEASURE_GLUCOSE, bundle);
                        
                        break;
                    }

                    case 2: {
                        // Records missing systolic, diastolic or heart rate are not stored and
                        // leave a null slot, while the list size stays at the record count.
                        // Example: for 3 records where the second is all zeros, the list is [bp0,
                        // null, bp2] with size 3. Stored records get their database row id.
                        BloodPressureList bpList = new BloodPressureList();
                        BloodPressureData[] bpDat = new BloodPressureData[mMsrDatNum];
                        bpList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            BloodPressureData bp = new BloodPressureData();
                            bp.setSystolic(mMsrDat.bp.syst);
                            bp.setDiastolic(mMsrDat.bp.diast);
                            bp.setMean(mMsrDat.bp.mean);
                            bp.setHeartBeat(mMsrDat.bp.heart);
                            bp.setSensorID(regDevHandle);
                            bp.setmeasureType((byte)mMsrDat.msr_type);

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] syst: " + bp.getSystolic() + ", diast: "
                                    + bp.getDiastolic() + ", mean: " + bp.getMean() + ", heart: " + bp.getHeartBeat());

                            bp.setTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils.getGregorianCalendar(
                                    mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day,
                                    mMsrDat.time.hour, mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));

                            /*
                             * Ignoring BloodPressure Data (in case of Zero
                             * Data)
                             */
                            if (bp.getSystolic() > 0 && bp.getDiastolic() > 0 && bp.getHeartBeat() > 0) {
                                try {
                                    long rowId = mDB.setBloodPressure(bp, 0);
                                    bp.setID(rowId);
                                } catch (MemoryException e) {
                                    e.printStackTrace();
                                }
                                bpDat[i] = bp;

                                DataLogger.debug(TAG + "[eventCallbackbyCLib] timeoffset: " + bp.getTimestamp()
                                        + ", msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                        + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                        + mMsrDat.time.sec);
                            }

                        }

                        bpList.setBloodPressureList(bpDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_BP", bpList);
                        notifyService(Constant.EVENT_MEASURE_PRESSURE, bundle);
                        
                        break;
                    }

                    case 3: {
                        // Weight is stored in the unit set as 1: unit 1 is kept, and units 2 and 3
                        // are converted. Any other unit leaves the weight unset. Records whose
                        // weight is not above 0 leave a null slot, as in the blood-pressure
                        // branch, and stored ones get their row id.
                        BodyCompositionList bcList = new BodyCompositionList();
                        BodyCompositionData[] bcDat = new BodyCompositionData[mMsrDatNum];
                        bcList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            BodyCompositionData bc = new BodyCompositionData();

                            bc.setWeightUnit(1);
                            /*
                             * check whether weight unit is KG, LB or ST
                             */
                            if (mMsrDat.bc.wgt_unit == 1) {
                                bc.setWeight((float) mMsrDat.bc.wgt);
                            } else if (mMsrDat.bc.wgt_unit == 2) {
                                bc.setWeight(UnitUtils.convertLBtoKG((float) mMsrDat.bc.wgt));
                            } else if (mMsrDat.bc.wgt_unit == 3) {
                                bc.setWeight(UnitUtils.convertSTtoKG((float) mMsrDat.bc.wgt));
                            }

                            bc.setWeightStandard((float) mMsrDat.bc.wgt_std);
                            bc.setWeightPercentage((float) mMsrDat.bc.wgt_pct);
                            bc.setBodyFat((float) mMsrDat.bc.bod_fat);
                            bc.setBodyFatStandard((float) mMsrDat.bc.bod_fat_std);
                            bc.setMuscleMass((float) mMsrDat.bc.mus_mas);
                            bc.setMuscleMassPercentage((float) mMsrDat.bc.mus_mas_pct);
                            bc.setSkeletalMuscleMass((float) mMsrDat.bc.ske_mus);
                            bc.setSkeletalMuscleMassPercentage((float) mMsrDat.bc.ske_mus_pct);
                            bc.setBMI((float) mMsrDat.bc.bmi);
                            bc.setBMILowerLimit((float) mMsrDat.bc.bmi_low);
                            bc.setBMIUpperLimit((float) mMsrDat.bc.bmi_up);
                            bc.setMineralLevel((float) mMsrDat.bc.min);
                            bc.setMineralLevelStandard((float) mMsrDat.bc.min_std);
                            bc.setSensorID(regDevHandle);
                            bc.setmeasureType((byte)mMsrDat.msr_type);
                            bc.setTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils.getGregorianCalendar(
                                    mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day,
                                    mMsrDat.time.hour, mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));

                            /***
                             * Ignoring BodyComposition Data (in case of Zero
                             * Data)
                             */
                            if (bc.getWeight() <= 0) {

                            } else {
                                try {
                                    long rowId = mDB.setComposition(bc, 0);
                                    bc.setID(rowId);
                                } catch (MemoryException e) {
                                    e.printStackTrace();
                                }
                                bcDat[i] = bc;

                                DataLogger.debug(TAG + "[eventCallbackbyCLib] wgt: " + mMsrDat.bc.wgt + ", wgt_unit: "
                                        + mMsrDat.bc.wgt_unit + ", wgt_std: " + mMsrDat.bc.wgt_std + ", wgt_pct: "
                                        + mMsrDat.bc.wgt_pct);
                                DataLogger.debug(TAG + "[eventCallbackbyCLib] bod_fat: " + mMsrDat.bc.bod_fat
                                        + ", bod_fat_std: " + mMsrDat.bc.bod_fat_std);
                                DataLogger.debug(TAG + "[eventCallbackbyCLib] mus_mas: " + mMsrDat.bc.mus_mas
                                        + ", mus_mas_pct: " + mMsrDat.bc.mus_mas_pct);
                                DataLogger.debug(TAG + "[eventCallbackbyCLib] ske_mus: " + mMsrDat.bc.ske_mus
                                        + ", ske_mus_pct: " + mMsrDat.bc.ske_mus_pct);
                                DataLogger.debug(TAG + "[eventCallbackbyCLib] bmi: " + mMsrDat.bc.wgt + ", bmi_low: "
                                        + mMsrDat.bc.bmi_low + ", bmi_up: " + mMsrDat.bc.bmi_up);
                                DataLogger.debug(TAG + "[eventCallbackbyCLib] min: " + mMsrDat.bc.min + ", min_std: "
                                        + mMsrDat.bc.min_std);
                                DataLogger.debug(TAG + "[eventCallbackbyCLib] timeoffset: " + bc.getTimestamp()
                                        + ", msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                        + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                        + mMsrDat.time.sec);
                            }
                        }

                        bcList.setBodyCompositionList(bcDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_BC", bcList);
                        notifyService(Constant.EVENT_MEASURE_BODY_COMPOSITION, bundle);
                        
                        break;
                    }
                    case 4: {
                        // All activity records are kept and stored. With backup logging on, each
                        // record is also written to backup type 0 before its insert.
                        ActivityList amList = new ActivityList();
                        ActivityData[] amDat = new ActivityData[mMsrDatNum];
                        amList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            ActivityData am = new ActivityData();
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            am.setCalories(mMsrDat.am.cal);
                            am.setStep(mMsrDat.am.step);
                            am.setDistance(mMsrDat.am.dist);
                            am.setDuration(mMsrDat.am.dur);
                            am.setPatternType(mMsrDat.am.type);
                            am.setSensorID(regDevHandle);
                            am.setMeasureType((byte)mMsrDat.msr_type);
                            am.setTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils.getGregorianCalendar(
                                    mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day,
                                    mMsrDat.time.hour, mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));
                            amDat[i] = am;

                            if(Config.BACKUP_DATA_FILE_LOGGING){
                                backupData = "Time: " + am.getTimestamp() + "\tSTEP: " + am.getStep() + "\tDISTANCE: "
                                        + am.getDistance() + "\tCALORIES: " + am.getCalories() + "\tPATTERN TYPE: "
                                        + am.getPatternType();
                                fileManager.setBackupType(0);
                                fileManager.writeToBackupFile(backupData);
                            }

                            try {
                                mDB.setActivity(am, 0);
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] type: " + am.getPatternType() + ", cal: "
                                    + am.getCalories() + ", step: " + am.getStep() + ", dist: " + am.getDistance()
                                    + ", dur : " + am.getDuration());

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] timeoffset: " + am.getTimestamp()
                                    + ", msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                    + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                    + mMsrDat.time.sec);
                        }
                        amList.setActivityList(amDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_AM", amList);
                        notifyService(Constant.EVENT_MEASURE_ACTIVITY, bundle);
                        
                        break;
                    }

                    case 5: {
                        // Oximeter readings are collected and sent to the service without a
                        // database insert or a backup line.
                        PulseOximeterList poList = new PulseOximeterList();
                        PulseOximeterData[] poDat = new PulseOximeterData[mMsrDatNum];
                        poList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            PulseOximeterData po = new PulseOximeterData();
                            po.setSP(mMsrDat.po.sp);
                            po.setPulse(mMsrDat.po.pulse);
                            po.setSensorID(regDevHandle);
                            po.setMeasureType((byte)mMsrDat.msr_type);
                            po.setTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils.getGregorianCalendar(
                                    mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day,
                                    mMsrDat.time.hour, mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));
                            poDat[i] = po;

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] spo2: " + po.getSP() + ", pulse rate: "
                                    + po.getPulse());

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] timeoffset: " + po.getTimestamp()
                                    + ", msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                    + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                    + mMsrDat.time.sec);
                        }
                        poList.setPulseOximeterList(poDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_PO", poList);
                        notifyService(Constant.EVENT_MEASURE_OXIMETER, bundle);
                        
                        break;
                    }

                    case 6: {
                        // Unit 1 is kept and unit 2 goes through convertToCelsius, so the
                        // temperature is stored in unit 1, and any other unit leaves it unset. The
                        // backup line is written before the zero check, so readings that are
                        // skipped still reach the backup file.
                        TemperatureList thList = new TemperatureList();
                        TemperatureData[] thDat = new TemperatureData[mMsrDatNum];
                        thList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            TemperatureData th = new TemperatureData();

                            th.setUnit(1);
                            /*
                             * check the unit of the received temperature
                             */
                            if (mMsrDat.th.th_unit == 1) {
                                th.setTemperature((float) mMsrDat.th.skin_th);
                            } else if (mMsrDat.th.th_unit == 2) {
                                th.setTemperature(th.convertToCelsius((float) mMsrDat.th.skin_th));
                            }

                            th.setSensorID(regDevHandle);
                            th.setMeasureType((byte)mMsrDat.msr_type);
                            th.setTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils.getGregorianCalendar(
                                    mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day,
                                    mMsrDat.time.hour, mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] skin_th: " + mMsrDat.th.skin_th
                                    + ", core_th: " + mMsrDat.th.core_th + ", unit: " + mMsrDat.th.th_unit);

                            if (Config.BACKUP_DATA_FILE_LOGGING) {
                                backupData = "TIME: " + th.getTimestamp() + "\t TEMPERATURE: " + th.getTemperature();
                                fileManager.setBackupType(6);
                                fileManager.writeToBackupFile(backupData);
                            }

                            /***
                             * Ignoring Temperature Data (in case of Zero Data)
                             */
                            if (th.getTemperature() <= 0) {

                            } else {
                                try {
                                    long rowId = mDB.setTemperature(th, 0);
                                    th.setID(rowId);
                                } catch (MemoryException e) {
                                    e.printStackTrace();
                                }
                                thDat[i] = th;

                                DataLogger.debug(TAG + "[eventCallbackbyCLib] timeoffset: " + th.getTimestamp()
                                        + ", msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                        + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                        + mMsrDat.time.sec);
                            }
                        }
                        thList.setTemperatureList(thDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_TH", thList);
                        notifyService(Constant.EVENT_MEASURE_TEMPERATURE, bundle);
                        
                        break;
                    }

                    case 7: {
                        // Every ECG sample is kept in the list, backed up as type 7 when logging
                        // is on, and stored.
                        ECGList ecgList = new ECGList();
                        ECGData[] ecgDat = new ECGData[mMsrDatNum];
                        ecgList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            ECGData ecg = new ECGData();
                            ecg.setECG((float) mMsrDat.ecg.ecg);
                            ecg.setSensorID(regDevHandle);
                            ecg.setMeasureType((byte)mMsrDat.msr_type);
                            ecg.setTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils.getGregorianCalendar(
                                    mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day, mMsrDat.time.hour,
                                    mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));
                            ecgDat[i] = ecg;

                            if (Config.BACKUP_DATA_FILE_LOGGING) {
                                backupData = "TIME: " + ecg.getTimestamp() + "\tECG: " + ecg.getECG();
                                fileManager.setBackupType(7);
                                fileManager.writeToBackupFile(backupData);
                            }

                            try {
                                mDB.setECG(ecg, 0);
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] [" + i + "] ecg: " + ecg.getECG());

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] timeoffset: " + ecg.getTimestamp()
                                    + ", msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                    + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                    + mMsrDat.time.sec);
                        }
                        ecgList.setECGList(ecgDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_ECG", ecgList);
                        notifyService(Constant.EVENT_MEASURE_ECG, bundle);
                        
                        break;
                    }

                    case 8: {
                        // Only the efficiency and start time go into the stored record. The sleep
                        // stage appears only in the backup line and the log.
                        SleepList sleepList = new SleepList();
                        SleepData[] sleepDat = new SleepData[mMsrDatNum];
                        sleepList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            SleepData sleep = new SleepData();
                            sleep.setSleepEfficiency(mMsrDat.sl.efficiency);
                            sleep.setSensorID(regDevHandle);
                            sleep.setMeasureType((byte)mMsrDat.msr_type);
                            sleep.setStartTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils
                                    .getGregorianCalendar(mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day,
                                            mMsrDat.time.hour, mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));
                            sleepDat[i] = sleep;

                            if (Config.BACKUP_DATA_FILE_LOGGING) {
                                backupData = "TIME: " + sleep.getStartTimestamp() + "\tEFFICIENCY: "
                                        + sleep.getSleepEfficiency() + "\tSTAGE: " + mMsrDat.sl.stage;
                                fileManager.setBackupType(1);
                                fileManager.writeToBackupFile(backupData);
                            }

                            try {
                                mDB.setSleep(sleep, 0);
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] [" + i + "] sleep stage: " + mMsrDat.sl.stage
                                    + ", qual: " + sleep.getSleepEfficiency());

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] timeoffset: " + sleep.getStartTimestamp()
                                    + ", msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                    + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                    + mMsrDat.time.sec);
                        }
                        sleepList.setSleepList(sleepDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_SLEEP", sleepList);
                        notifyService(Constant.EVENT_MEASURE_SLEEP, bundle);
                        
                        break;
                    }

                    case 9: {
                        // Every stress record is kept, backed up as type 3 when logging is on, and
                        // stored.
                        StressList stressList = new StressList();
                        StressData[] stressDat = new StressData[mMsrDatNum];
                        stressList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            StressData stress = new StressData();
                            stress.setStressIndex(mMsrDat.stress.stressInx);
                            stress.setSensorID(regDevHandle);
                            stress.setMeasureType((byte)mMsrDat.msr_type);
                            stress.setTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils
                                    .getGregorianCalendar(mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day,
                                            mMsrDat.time.hour, mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));
                            stressDat[i] = stress;

                            if (Config.BACKUP_DATA_FILE_LOGGING) {
                                backupData = "Time: " + stress.getTimestamp() + "\tSTRESS INDEX: "
                                        + stress.getStressIndex();
                                fileManager.setBackupType(3);
                                fileManager.writeToBackupFile(backupData);
                            }

                            try {
                                mDB.setStress(stress, 0);
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] [" + i + "]  stressInx:"
                                    + stress.getStressIndex());
                            DataLogger.debug(TAG + "[eventCallbackbyCLib] timeoffset: " + stress.getTimestamp()
                                    + "msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                    + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                    + mMsrDat.time.sec);
                        }
                        stressList.setStressList(stressDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_STRESS", stressList);
                        notifyService(Constant.EVENT_MEASURE_STRESS, bundle);
                        
                        break;
                    }
                    case 10: {
                        // HRV records carry the frequency ratio, TP and SDNN, and are backed up as
                        // type 5 and stored.
                        HRVList hrvList = new HRVList();
                        HRVData[] hrvDat = new HRVData[mMsrDatNum];
                        hrvList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            HRVData hrv = new HRVData();
                            hrv.setFreqRatio(mMsrDat.hrv.freqRatio);
                            hrv.setTP(mMsrDat.hrv.tp);
                            hrv.setSDNN(mMsrDat.hrv.sdnn);
                            hrv.setSensorID(regDevHandle);
                            hrv.setMeasureType((byte)mMsrDat.msr_type);
                            hrv.setTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils
                                    .getGregorianCalendar(mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day,
                                            mMsrDat.time.hour, mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));
                            hrvDat[i] = hrv;

                            if (Config.BACKUP_DATA_FILE_LOGGING) {
                                backupData = "Time: " + hrv.getTimestamp() + "\tFreqRatio: " + hrv.getFreqRatio()
                                        + "\tTP: " + hrv.getTP() + "\tSDNN: " + hrv.getSDNN();
                                fileManager.setBackupType(5);
                                fileManager.writeToBackupFile(backupData);
                            }

                            try {
                                mDB.setHRV(hrv, 0);
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] [" + i + "] hrv freqRatio: "
                                    + hrv.getFreqRatio());
                            DataLogger.debug(TAG + "[eventCallbackbyCLib] [" + i + "] hrv tp: " + hrv.getTP());
                            DataLogger.debug(TAG + "[eventCallbackbyCLib] [" + i + "] hrv sdnn: " + hrv.getSDNN());
                            DataLogger.debug(TAG + "[eventCallbackbyCLib] timeoffset: " + hrv.getTimestamp()
                                    + ", msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                    + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                    + mMsrDat.time.sec);
                        }
                        hrvList.setHRVList(hrvDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_HRV", hrvList);
                        notifyService(Constant.EVENT_MEASURE_HRV, bundle);
                        
                        break;
                    }
                    case 11: {
                        // Heart-rate records carry the rate and PPG interval, and are backed up as
                        // type 2 and stored.
                        HeartRateList hrList = new HeartRateList();
                        HeartRateData[] hrDat = new HeartRateData[mMsrDatNum];
                        hrList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            HeartRateData hr = new HeartRateData();
                            hr.setHeartRate(mMsrDat.hr.hr);
                            hr.setPPGInterval(mMsrDat.hr.interval);
                            hr.setSensorID(regDevHandle);
                            hr.setMeasureType((byte)mMsrDat.msr_type);
                            hr.setTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils.getGregorianCalendar(
                                    mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day, mMsrDat.time.hour,
                                    mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));
                            hrDat[i] = hr;

                            if (Config.BACKUP_DATA_FILE_LOGGING) {
                                backupData = "TIME: " + hr.getTimestamp() + "\tHEART RATE: " + hr.getHeartRate()
                                        + "\tPPG INTERVAL: " + hr.getPPGInterval();
                                fileManager.setBackupType(2);
                                fileManager.writeToBackupFile(backupData);
                            }

                            try {
                                mDB.setHeartRate(hr, 0);
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] [" + i + "] hr: " + hr.getHeartRate()
                                    + ", ppgInterval: " + hr.getPPGInterval());

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] timeoffset: " + hr.getTimestamp()
                                    + ", msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                    + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                    + mMsrDat.time.sec);

                        }

                        hrList.setHeartRateList(hrDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_HR", hrList);
                        notifyService(Constant.EVENT_MEASURE_HEART_RATE, bundle);
                        
                        break;
                    }
                    case 12:
                    case 16: {
                        // Data types 12 and 16 share this branch and differ in the type set on
                        // each record (256 or 1024), the backup type (8 or 11) and the axis
                        // labels. With backup logging on, each line starts with
                        // mRegisteringSensor's address, so a registering sensor must be set at
                        // that point.
                        MotionList motionList = new MotionList();
                        MotionData[] motionDat = new MotionData[mMsrDatNum];
                        motionList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            MotionData motion = new MotionData();
                            
                            if(mEvent.msr.msr.dat_type == 12) {
                                motion.setType(256);
                            }
                            else {
                                motion.setType(1024);
                            }
                            
                            motion.setAccX(mMsrDat.motion.x);
                            motion.setAccY(mMsrDat.motion.y);
                            motion.setAccZ(mMsrDat.motion.z);
                            motion.setSensorID(regDevHandle);
                            motion.setMeasureType((byte)mMsrDat.msr_type);
                            motion.setTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils.getGregorianCalendar(
                                    mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day, mMsrDat.time.hour,
                                    mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));
                            motionDat[i] = motion;

                            if (Config.BACKUP_DATA_FILE_LOGGING) {
                                if(mEvent.msr.msr.dat_type == 12) {
                                    backupData = mRegisteringSensor.addr.toString() + " TIME: " + motion.getTimestamp() + "\tAccX: " + motion.getAccX()
                                            + "\tAccY: " + motion.getAccY() + "\tAccZ: " + motion.getAccZ();
                                    fileManager.setBackupType(8);
                                    fileManager.writeToBackupFile(backupData);
                                }
                                else {
                                    backupData = mRegisteringSensor.addr.toString() + " TIME: " + motion.getTimestamp() + "\talpha: " + motion.getAccX()
                                            + "\tbeta: " + motion.getAccY() + "\tgamma: " + motion.getAccZ();
                                    fileManager.setBackupType(11);
                                    fileManager.writeToBackupFile(backupData);
                                }
                            }

                            try {
                                mDB.setMotion(motion, 0);
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] [" + i + "] x: " + motion.getAccX() + ", y: "
                                    + motion.getAccY() + ", z:" + motion.getAccZ());

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] timeoffset: " + motion.getTimestamp()
                                    + ", msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                    + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                    + mMsrDat.time.sec);
                        }
                        motionList.setMotionList(motionDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_MOTION", motionList);
                        notifyService(Constant.EVENT_MEASURE_MOTION, bundle);
                        
                        break;
                    }
                    case 13: {
                        // Every PPG record is kept, backed up as type 9 when logging is on, and
                        // stored.
                        PPGList ppgList = new PPGList();
                        PPGData[] ppgDat = new PPGData[mMsrDatNum];
                        ppgList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            PPGData ppg = new PPGData();
                            ppg.setPPG(mMsrDat.ppg.ppg);
                            ppg.setSensorID(regDevHandle);
                            ppg.setMeasureType((byte)mMsrDat.msr_type);
                            ppg.setTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils.getGregorianCalendar(
                                    mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day, mMsrDat.time.hour,
                                    mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));
                            ppgDat[i] = ppg;

                            if (Config.BACKUP_DATA_FILE_LOGGING) {
                                backupData = "TIME: " + ppg.getTimestamp() + "\tPPG: " + ppg.getPPG();
                                fileManager.setBackupType(9);
                                fileManager.writeToBackupFile(backupData);
                            }

                            try {
                                mDB.setPPG(ppg, 0);
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] timeoffset: " + ppg.getTimestamp()
                                    + ", msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                    + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                    + mMsrDat.time.sec);
                        }
                        ppgList.setPPGList(ppgDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_PPG", ppgList);
                        notifyService(Constant.EVENT_MEASURE_PPG, bundle);
                        
                        break;
                    }
                    case 14: {
                        // The extra log prints a freshly computed timestamp and the stored one
                        // converted back to a Date, next to the raw time fields.
                        GSRList gsrList = new GSRList();
                        GSRData[] gsrDat = new GSRData[mMsrDatNum];
                        gsrList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            GSRData gsr = new GSRData();
                            gsr.setGSR(mMsrDat.gsr.gsr);
                            gsr.setSensorID(regDevHandle);
                            gsr.setmeasureType((byte)mMsrDat.msr_type);
                            gsr.setTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils.getGregorianCalendar(
                                    mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day, mMsrDat.time.hour,
                                    mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));
                            gsrDat[i] = gsr;

                            if (Config.BACKUP_DATA_FILE_LOGGING) {
                                backupData = "Time: " + gsr.getTimestamp() + "\tGSR: " + gsr.getGSR();
                                fileManager.setBackupType(4);
                                fileManager.writeToBackupFile(backupData);
                            }

                            try {
                                mDB.setGSR(gsr, 0);
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] [" + i + "]  gsr:" + gsr.getGSR());
                            DataLogger.debug(TAG + "[eventCallbackbyCLib] " + "timeoffset: "
                                    + gsr.getTimestamp()
                                    + ", mMsrTimeOffset: "
                                    + CalendarUtils.covertGregorianToTimestamp(CalendarUtils.getGregorianCalendar(
                                            mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day, mMsrDat.time.hour,
                                            mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)) + ", date: "
                                    + CalendarUtils.convertTimestampToGregorian(gsr.getTimestamp()).getTime()
                                    + ", msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                    + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                    + mMsrDat.time.sec);
                        }
                        gsrList.setGSRList(gsrDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_GSR", gsrList);
                        notifyService(Constant.EVENT_MEASURE_GSR, bundle);
                        
                        break;
                    }
                    case 15: {
                        // Event records are backed up as type 10 when logging is on and stored one
                        // by one.
                        EventList evtList = new EventList();
                        EventData[] evtDat = new EventData[mMsrDatNum];
                        evtList.setSize(mMsrDatNum);
                        for (int i = 0; i < mMsrDatNum; i++) {
                            cres = CEventGetMeasureDat(i, mMsrDatType);
                            EventData evt = new EventData();
                            evt.setEvent(mMsrDat.evt.evt);
                            evt.setSensorID(regDevHandle);
                            evt.setMeasureType((byte)mMsrDat.msr_type);
                            evt.setTimestamp(CalendarUtils.covertGregorianToTimestamp(CalendarUtils.getGregorianCalendar(
                                    mMsrDat.time.year, mMsrDat.time.mon, mMsrDat.time.day, mMsrDat.time.hour,
                                    mMsrDat.time.min, mMsrDat.time.sec, mMsrDat.time.msec)));
                            evtDat[i] = evt;

                            if (Config.BACKUP_DATA_FILE_LOGGING) {
                                backupData = "TIME: " + evt.getTimestamp() + "\tEVENT: " + evt.getEvent();
                                fileManager.setBackupType(10);
                                fileManager.writeToBackupFile(backupData);
                            }

                            try {
                                mDB.setEvent(evt, 0);
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] [" + i + "] evt: " + evt.getEvent());

                            DataLogger.debug(TAG + "[eventCallbackbyCLib] timeoffset: " + evt.getTimestamp()
                                    + ", msr_time: " + mMsrDat.time.year + "-" + mMsrDat.time.mon + "-"
                                    + mMsrDat.time.day + " " + mMsrDat.time.hour + ":" + mMsrDat.time.min + ":"
                                    + mMsrDat.time.sec);
                        }
                        evtList.setEventList(evtDat);
                        
                        bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.MEASURE_EVENT", evtList);
                        notifyService(Constant.EVENT_MEASURE_EVENT, bundle);
                        
                        break;
                    }
                }

                // The device gets a 0 acknowledgement after every measure event, whatever the data
                // type and whether any inserts failed.
                Response ack = new Response();
                ack.setResponse(0);
                ackDev(ack);
                    
                break;

            case SDServiceJNIEvType.UH_EV_BATTERY:
                // The battery event identifies its sensor by spec rather than address, so the
                // handle comes from the registered sensor with that spec.
                cres = CEventGetBattery();
                Battery batt = new Battery();
                int handle = mDB.getRegisterSensorHandleBySpec(mEvent.battery.spec);
                batt.setHandle(handle);
                batt.setBattery(mEvent.battery.battery);

                DataLogger.debug(TAG + "[eventCallbackbyCLib] handle: " + batt.getHandle() + ", battery: "
                        + batt.getBattery());
                
                bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.BATTERY", batt);
                notifyService(Constant.EVENT_BATTERY, bundle);
                
                break;

            case SDServiceJNIEvType.UH_EV_READ_MSR:
                DataLogger.debug(TAG + "[eventCallbackbyCLib]ReadMsr res: " + res);
                // While connected, the result is left for the RFC_DISCONNECT branch. Otherwise
                // code 16 keeps the read marked as running, and any other result ends it.
                if (mIsConnected)
                    return;
                if (res != 16)
                    isReadingMsr = false;
                
                notifyService(Constant.EVENT_RETRIEVE_DATA, response);
                
                break;

            case SDServiceJNIEvType.UH_EV_SET_PSN_INFO:
                // These cases pass the native response straight to the matching service event.
                notifyService(Constant.EVENT_SET_PERSON_INFO, response);
                break;

            case SDServiceJNIEvType.UH_EV_UNREGISTER:
                notifyService(Constant.EVENT_UNREGISTER, response);
                break;

            case SDServiceJNIEvType.UH_EV_GET_BOND_STATE:
                notifyService(Constant.EVENT_GET_BOND_STATE, response);
                break;

            case SDServiceJNIEvType.UH_EV_STOP_REGISTER:
                notifyService(Constant.EVENT_STOP_REGISTER, response);
                break;

            case SDServiceJNIEvType.UH_EV_SYNC_START:
                notifyService(Constant.EVENT_START_SYNC, response);
                break;

            case SDServiceJNIEvType.UH_EV_SYNC_STOP:
                notifyService(Constant.EVENT_STOP_SYNC, response);
                break;

            default:
                // Unknown events are only logged, and the cres log is skipped.
                DataLogger.debug(TAG + "[eventCallbackbyCLib] unknown ev: " + ev);
                return;
        }

        DataLogger.debug(TAG + "[eventCallbackbyCLib] cres: " + cres);
    }

    public void BT_DiscoverBySpec(int spec) {
    }

    /**
     * The BT_Discover* methods forward to Bluetooth. name and uuid must be non-null here because
     * toString is called on them for the log.
     */
    public void BT_DiscoverByName(int mac, String name) {
        DataLogger.debug(TAG + "[BT_DiscoverByName] name: " + name.toString());
        mBluetooth.discoverByName(mac, name);
    }

    public void BT_DiscoverByUUID(int mac, String uuid) {
        DataLogger.debug(TAG + "[BT_DiscoverByUUID] uuid: " + uuid.toString());
        mBluetooth.discoverByUUID(mac, uuid);
    }

    public void BT_DiscoverByAddr(int mac, String addr) {
        DataLogger.debug(TAG + "[BT_DiscoverByAddr] addr: " + addr);
        mBluetooth.discoverByAddr(mac, addr);
    }

    public void BT_DiscoverStop(int mac) {

        DataLogger.debug(TAG + "[BT_DiscoverStop]");
        mBluetooth.discoverStop(mac);
    }

    public void BT_Register(String name, String addr, String spec) {
    }

    /**
     * Asks the system to make the adapter discoverable for 300 seconds. FLAG_ACTIVITY_NEW_TASK is
     * needed because the stored Context is not necessarily an Activity.
     */
    public void BT_RegisterSet() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Returns 1 when the RFCOMM service opened and -1 otherwise. The UUID is remembered even on
     * failure, so BT_RFC_Disable can reopen the same service. uuid must parse as a UUID string.
     */
    public int BT_RFC_Enable(String uuid, String name) {
        DataLogger.debug(TAG + "[BT_RFC_Enable] name: " + name + "(" + uuid + ")");
        int res = -1;
        if (mBluetooth.rfcommEnableService(UUID.fromString(uuid), name, mIsANDReg) == true) {
            res = 1;
        }
        mUUID = uuid;
        return res;
    }

    /**
     * Closes the service under mDsbSvc rather than the name passed in, and mDsbSvc must be
     * non-null because equals is called on it. When it is "PWAccessP", the service is reopened
     * with the remembered UUID and the name passed in.
     */
    public void BT_RFC_Disable(String uuid, String name) {
        DataLogger.debug(TAG + "[BT_RFC_Disable] mDsbSvc: " + mDsbSvc + " (" + uuid + ")");
        DataLogger.debug(TAG + "[BT_RFC_Disable] mIsANDReg: " + mIsANDReg);
        mBluetooth.rfcommDisableService(UUID.fromString(uuid), mDsbSvc);

        if (mDsbSvc.equals("PWAccessP")) {
            BT_RFC_Enable(mUUID, name);
        }
    }

    public void BT_RFC_Connect(String svc_uuid, String svc_name, String dev_name, String dev_addr, String spec) {
        DataLogger.debug(TAG + "[BT_RFC_Connect] dev_name: " + dev_name + " (" + dev_addr + ")");
        DataLogger.debug(TAG + "[BT_RFC_Connect] svc_name: " + svc_name + " (" + svc_uuid + ")");
        // Parses the service UUID and hands the device and service names and address to Bluetooth.
        mBluetooth.rfcommConnect(dev_name, dev_addr, UUID.fromString(svc_uuid), svc_name);
    }

    public void BT_RFC_Disconnect(int chl) {
        DataLogger.debug(TAG + "[BT_RFC_Disconnect] chl: " + chl);
        mBluetooth.rfcommDisconnect(chl);
    }

    /**
     * len is read from the returned array, so rfcommRecv has to return an array here. BT_HDP_Recv
     * instead maps a null buffer to length 0.
     */
    public void BT_RFC_Recv(int chl) {

        DataLogger.debug(TAG + "[BT_RFC_Recv] chl: " + chl);

        mPacket.buf = mBluetooth.rfcommRecv(chl);
        mPacket.len = mPacket.buf.length;

        DataLogger.debug(TAG + "[BT_RFC_Recv] len: " + mPacket.len);
    }

    public void BT_Pair(String dev_name, String dev_addr, String spec) {
        DataLogger.debug(TAG + "[BT_Pair] dev_name: " + dev_name + " (" + dev_addr + ")");
        
        // Only the address reaches Bluetooth; the name and spec appear only in the log.
        mBluetooth.pairDevice(dev_addr);
    }

    public void BT_RFC_Send(int chl, byte[] data) {

        DataLogger.debug(TAG + "[BT_RFC_Send] chl: " + chl);
        mBluetooth.rfcommSend(chl, data);
    }

    /**
     * Follows the same 1 or -1 convention as BT_RFC_Enable.
     */
    public int BT_HDP_Enable(int r_spec) {
        DataLogger.debug(TAG + "[BT_HDP_Enable] spec: " + r_spec);
        int res = -1;

        if (mBluetooth.hdpEnableService(r_spec) == true)
            res = 1;
        return res;
    }

    public void BT_HDP_Disable(int r_spec) {
        DataLogger.debug(TAG + "[BT_HDP_Disable] spec: " + r_spec);

        mBluetooth.hdpDisableService();
    }

    public void BT_HDP_Connect(String addr, int spec) {
        DataLogger.debug(TAG + "[BT_HDP_Connect] addr: " + addr + ", spec: " + spec);

        mBluetooth.hdpConnect(addr, spec);
    }

    public void BT_HDP_Disconnect(int chl) {
        // Uses mTestChannel, the channel of the latest HDP or GATT connect, in place of chl, and
        // logs it under the chl label.
        DataLogger.debug(TAG + "[BT_HDP_Disconnect] chl: " + mTestChannel);
        mBluetooth.hdpDisconnect(mTestChannel);

    }

    /**
     * As in BT_HDP_Disconnect, mTestChannel replaces chl. A null buffer becomes length 0.
     */
    public void BT_HDP_Recv(int chl) {
        DataLogger.debug(TAG + "[BT_HDP_Recv] chl: " + mTestChannel);

        mPacket.buf = mBluetooth.hdpRecv(mTestChannel);
        if (mPacket.buf == null)
            mPacket.len = 0;
        else
            mPacket.len = mPacket.buf.length;
    }

    public void BT_HDP_Send(int chl, byte[] data) {
        // data must be non-null because its length is logged. The payload goes to mTestChannel,
        // not to chl.
        DataLogger.debug(TAG + "[BT_HDP_Send] chl: " + mTestChannel + ", dat_len: " + data.length);

        mBluetooth.hdpSend(mTestChannel, data);
    }

    /**
     * Follows the same 1 or -1 convention as BT_RFC_Enable.
     */
    public int BT_GATT_Enable() {
        DataLogger.debug(TAG + "[BT_GATT_Enable] ");

        int res = -1;
        if (mBluetooth.gattEnableService() == true)
            res = 1;
        return res;
    }

    public void BT_GATT_Disable() {
        DataLogger.debug(TAG + "[BT_GATT_Disable] ");
        mBluetooth.gattDisableService();
    }

    public void BT_GATT_Connect(String dev_addr) {

        DataLogger.debug(TAG + "[BT_GATT_Connect] addr:" + dev_addr);

        mBluetooth.gattConnect(dev_addr);
    }

    public void BT_GATT_Disconnect(int chl) {
        DataLogger.debug(TAG + "[BT_GATT_Disconnect] chl: " + chl);
        mBluetooth.gattDisconnect(chl);
    }

    /**
     * Empty strings are passed on as null UUIDs, and non-empty ones must parse as UUIDs. None of
     * the three strings may be null, since length() is called on each.
     */
    public void BT_GATT_Read(int chl, String svc_uuid, String char_uuid, String desc_uuid) {
        DataLogger.debug(TAG + "[BT_GATT_READ] chl: " + chl);
        UUID s_uuid = null;
        UUID c_uuid = null;
        UUID d_uuid = null;

        if (svc_uuid.length() > 0)
            s_uuid = UUID.fromString(svc_uuid);
        if (char_uuid.length() > 0)
            c_uuid = UUID.fromString(char_uuid);
        if (desc_uuid.length() > 0)
            d_uuid = UUID.fromString(desc_uuid);

        mBluetooth.gattRead(chl, s_uuid, c_uuid, d_uuid);
    }

    /**
     * Follows the same empty-to-null UUID rule as BT_GATT_Read, for service and characteristic
     * only.
     */
    public void BT_GATT_Set(int chl, String svc_uuid, String char_uuid, boolean notiable) {
        DataLogger.debug(TAG + "[BT_GATT_Set] chl: " + chl + " noti: " + notiable);
        UUID s_uuid = null;
        UUID c_uuid = null;

        if (svc_uuid.length() > 0)
            s_uuid = UUID.fromString(svc_uuid);
        if (char_uuid.length() > 0)
            c_uuid = UUID.fromString(char_uuid);

        mBluetooth.gattSetNotification(chl, s_uuid, c_uuid, notiable);
    }

    /**
     * Follows the same UUID rules as BT_GATT_Read, and the data bytes are passed through
     * unchanged.
     */
    public void BT_GATT_Write(int chl, String svc_uuid, String char_uuid, String desc_uuid, byte[] data) {
        DataLogger.debug(TAG + "[BT_GATT_WRITE] chl: " + chl);
        UUID s_uuid = null;
        UUID c_uuid = null;
        UUID d_uuid = null;

        if (svc_uuid.length() > 0)
            s_uuid = UUID.fromString(svc_uuid);
        if (char_uuid.length() > 0)
            c_uuid = UUID.fromString(char_uuid);
        if (desc_uuid.length() > 0)
            d_uuid = UUID.fromString(desc_uuid);

        mBluetooth.gattWrite(chl, s_uuid, c_uuid, d_uuid, data);
    }

    // Insert devData into database
    public long DB_InsertDev() {

        // Copies mDBdev field by field, leaving type out, and returns whatever setRegisterSensor
        // returns.
        SensorData devData = new SensorData();
        devData.handle = mDBdev.handle;
        devData.id = mDBdev.id;
        devData.name = mDBdev.name;
        devData.addr = mDBdev.addr;
        devData.desc = mDBdev.desc;
        devData.trp = mDBdev.trp;
        devData.prot = mDBdev.prot;
        devData.spec = mDBdev.spec;
        devData.reg = mDBdev.reg;
        devData.sec = mDBdev.sec;
        devData.retFlag = mDBdev.retFlag;
        devData.nameLen = mDBdev.nameLen;
        devData.addrLen = mDBdev.addrLen;
        devData.descLen = mDBdev.descLen;
        devData.secLen = mDBdev.secLen;
        return mDB.setRegisterSensor(devData);
    }

    // Get devData from database
    public boolean DB_GetDev(int handle) {
        // On a miss, mDBdev is replaced with a fresh object so that no data from an earlier lookup
        // remains. On a hit, the existing object's fields are overwritten in place.
        SensorData devData = mDB.getRegisterSensor(handle);

        if (devData == null) {
            mDBdev = new JNISensorData();
            return false;
        } else {
            mDBdev.handle = devData.handle;
            mDBdev.id = devData.id;
            mDBdev.name = devData.name;
            mDBdev.addr = devData.addr;
            mDBdev.desc = devData.desc;
            mDBdev.trp = devData.trp;
            mDBdev.prot = devData.prot;
            mDBdev.spec = devData.spec;
            mDBdev.reg = devData.reg;
            mDBdev.sec = devData.sec;
            mDBdev.retFlag = devData.retFlag;

            mDBdev.nameLen = devData.nameLen;
            mDBdev.addrLen = devData.addrLen;
            mDBdev.descLen = devData.descLen;
            mDBdev.secLen = devData.secLen;

            DataLogger.debug(TAG + "[DB_GetDev] handle: " + mDBdev.handle + ", addr: " + mDBdev.addr);

            return true;
        }
    }

    // Delete devData from database
    public boolean DB_DeleteDev(int handle) {
        DataLogger.debug(TAG + "[DB_DeleteDev] handle: " + handle);
        return mDB.deleteRegisterSensor(handle);
    }

    // Get RegisterDeviceList from Database.
    // Initialize variable mDBRegDevList.
    public int DB_GetRegDevList() {
        // Each entry merges the handle and address from the registered list with catalog fields
        // from getSensorInfo(id), so every registered id must exist in the catalog. Lengths are
        // String lengths. An empty list returns 0 and leaves an empty array for the disconnect
        // lookups.
        SensorData[] devDataList = mDB.getRegisterSensorList();
        int num = devDataList.length;

        mDBRegDevList = new JNISensorData[num];
        for (int i = 0; i < num; i++) {

            SensorData dev = mDB.getSensorInfo(devDataList[i].id);
            mDBRegDevList[i] = new JNISensorData();
            
            mDBRegDevList[i].handle = devDataList[i].handle;
            mDBRegDevList[i].addr   = devDataList[i].addr;
            mDBRegDevList[i].id     = dev.id;
            mDBRegDevList[i].name   = dev.name;
            mDBRegDevList[i].desc   = dev.desc;
            mDBRegDevList[i].trp    = dev.trp;
            mDBRegDevList[i].prot   = dev.prot;
            mDBRegDevList[i].spec   = dev.spec;
            mDBRegDevList[i].reg    = dev.reg;
            mDBRegDevList[i].sec    = dev.sec;
            mDBRegDevList[i].retFlag = dev.retFlag;
            mDBRegDevList[i].type   = dev.type;
            
            mDBRegDevList[i].nameLen = mDBRegDevList[i].name.length();
            mDBRegDevList[i].addrLen = mDBRegDevList[i].addr.length();
            mDBRegDevList[i].descLen = mDBRegDevList[i].desc.length();
            mDBRegDevList[i].secLen = mDBRegDevList[i].sec.length();

            // Example: a catalog reg of 0 is stored as -1, and any other value is kept.
            if(mDBRegDevList[i].reg == 0) {
                mDBRegDevList[i].reg = -1;
            }

            DataLogger.debug(TAG + "[DB_GetRegDevList] handle: " + mDBRegDevList[i].handle);
            DataLogger.debug(TAG + "[DB_GetRegDevList] name: " + mDBRegDevList[i].name + " ("+ mDBRegDevList[i].nameLen + ")");
            DataLogger.debug(TAG + "[DB_GetRegDevList] addr: " + mDBRegDevList[i].addr + " ("+ mDBRegDevList[i].addrLen + ")");
            DataLogger.debug(TAG + "[DB_GetRegDevList] desc: " + mDBRegDevList[i].desc + " ("+ mDBRegDevList[i].descLen + ")");
            DataLogger.debug(TAG + "[DB_GetRegDevList] id: " + mDBRegDevList[i].id + ", trp: "+ mDBRegDevList[i].trp + ", prot: " + mDBRegDevList[i].prot);
            DataLogger.debug(TAG + "[DB_GetRegDevList] reg: " + mDBRegDevList[i].reg + ", spec: "+ mDBRegDevList[i].spec + ", retFlag: "+ mDBRegDevList[i].retFlag);
        }

        return num;
    }

    public boolean DB_InsertPsn() {
        // Returns false only when setPersonInfo returns a negative value. A MemoryException is
        // printed and true is still returned.
        Person psn = new Person();
        psn.setTimestamp(mDBpsn.timestamp);
        psn.setName(mDBpsn.name);
        psn.setHeight(mDBpsn.hgt);
        psn.setWeight(mDBpsn.wgt);
        psn.setGender(mDBpsn.gen);
        psn.setTimezone(mDBpsn.timezone);
        psn.setBirthYear(mDBpsn.byear);
        
        try {
            if(mDB.setPersonInfo(psn,0) < 0){
                return false;
            }
        } catch (MemoryException e) {
            e.printStackTrace();
        }
        
        return true;
    }

    public boolean DB_GetPsn(String timezone) {
        // As in DB_GetDev, a miss gives a fresh mDBpsn. On a hit, the timestamp goes into both
        // timestamp and timestampInC, and age is filled, while DB_InsertPsn writes a birth year.
        Person psn = mDB.getPersonInfo();

        if (psn == null) {
            mDBpsn = new JNIPersonData();
            return false;
        } else {
            // store data for native

            mDBpsn.timestamp = psn.getTimestamp();
            mDBpsn.timestampInC = psn.getTimestamp();
            mDBpsn.name = psn.getName();
            mDBpsn.nameLen = psn.getName().length();
            mDBpsn.hgt = psn.getHeight();
            mDBpsn.wgt = psn.getWeight();
            mDBpsn.age = psn.getAge();
            mDBpsn.gen = psn.getGender();
            mDBpsn.timezone = psn.getTimezone();
            mDBpsn.timezoneLen = psn.getTimezone().length();

            return true;
        }
    }

    public boolean DB_DeletePsn(String timezone) {
        mDB.deletePersonInfo();

        return true;
    }

    
    /**
     * Passes any result other than 1 on to eventCallbackbyCLib.
     * */
    public int setResult(int ev, int res) {
        // The caller always gets 1, so failures reach the service through the listener rather than
        // the return value. Example: retrieveData(-1) calls setResult(21, 6), which runs
        // eventCallbackbyCLib(21, 6) on the caller's thread and returns 1.
        int re = res;
        if (re != 1) {
            eventCallbackbyCLib(ev, res);
        }
        
        return 1;
    }
    
    /**
     * Reports registration outcomes without involving the native side. With a registering sensor,
     * its database entry is used when the address is registered; otherwise the sensor is reported
     * with handle -1 and type 0. In that case mIsRegStatus is cleared and the code goes out in a
     * bundle. With no registering sensor, or for other types, only the bare code is posted. Always
     * returns 1.
     */
    public int sendResult(int type, int response){
        
        switch(type){
        
            case Constant.EVENT_REGISTER: {
                Sensor dev = new Sensor();
                if(mRegisteringSensor == null){
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", -1);
                    bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", dev);
                    notifyService(type, response);
                    break;
                }
                SensorData devData = mDB.getRegisterSensorByAddr(mRegisteringSensor.addr);
                if (devData == null) {
                    dev.setHandle(-1);
                    dev.setID(mRegisteringSensor.id);
                    dev.setName(mRegisteringSensor.name);
                    dev.setAddress(mRegisteringSensor.addr);
                    dev.setDescription(mRegisteringSensor.desc);
                    dev.setRetrievalFlag(mRegisteringSensor.retFlag != 0 ? true : false);
                    dev.setType(0);
                } else {
                    dev.setHandle(devData.handle);
                    dev.setID(devData.id);
                    dev.setName(devData.name);
                    dev.setAddress(devData.addr);
                    dev.setDescription(devData.desc);
                    dev.setRetrievalFlag(devData.retFlag != 0 ? true : false);
                    dev.setType(devData.type);
                    dev.setUrl(devData.url);
                    dev.setUrlKr(devData.url_kr);
                    dev.setExcludeCountry(devData.excludeCountry);
                    dev.setManufacturer(devData.manufacturer);
                }
                
                mIsRegStatus = false;
                
                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", response);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", dev);
                notifyService(type, bundle);
                
                break;
            }
            default:
                notifyService(type, response);
                break;
        }
        return 1;
    }

    /**
     * Arms a one-shot 15000 ms task on a new Timer thread. On expiry it marks the timeout, drops
     * the RFCOMM link if one is up, and calls CStopRegisterDevice. The RFC_DISCONNECT branch then
     * reports code 10 for a pending registration or read.
     */
    private void startRegisterTimer() {
        mRegisterTimerTask = new TimerTask() {

            @Override
            public void run() {
                DataLogger.debug(TAG + "[startRegisterTimer] run");
                isRegisterTimerTimeout = true;
                if (mIsConnected) {
                    mBluetooth.rfcommDisconnect(mChannel);
                }
                
                CStopRegisterDevice();
            }
        };

        mRegisterTimer = new Timer();
        mRegisterTimer.schedule(mRegisterTimerTask, REGISTER_TIMER_DELAY);
        // Both flags are set after scheduling. The timeout flag is reset so that an expiry from an
        // earlier attempt does not mark this one.
        isRegisterTimerRunning = true;
        isRegisterTimerTimeout = false;
    }

    /**
     * TimerTask.cancel has no effect once the task has run, so isRegisterTimerTimeout may already
     * be true when this is called.
     */
    private void stopRegisterTimer() {
        mRegisterTimerTask.cancel();
        isRegisterTimerRunning = false;
    }

    /**
     * Native entry points provided by the loaded library. The public methods above pass most of
     * their int results through setResult.
     */
    public native int CEnable(int r_spec, int r_protocol, byte[] r_devSvc, int r_devSvcLen, int r_svcOption);

    public native int CDisable(int r_spec); 

    public native int CStartDiscovery(SensorData devData);

    public native int CStopDiscovery(int r_trp);

    public native int CGetMsrAccum(int id, int spec); /**< Get Msr Accum Data from Device */
    public native int CGetMsrReal(int id); /**< Get Msr Real Data from Device */  
    public native int CGetMsrUnit(int id); /**< Get Msr Data's unit from Device */
    public native int CGetDevSpec(int id);
    public native int CGetDevInfo(int id); /**< Get Dev Info from Device */
    public native int CRegisterDevice(SensorData devData);
    public native int CUnregisterDevice(byte[] addr, int addr_len);
    public native int CSyncDev(byte[] addr, int c_addr_len); /**< Sync with Device */
    public native int CReadMsr(byte[] addr, int addr_len); /**< Read Msr from Device */
    public native int CSyncDevStop();
    public native int CStopRegisterDevice();
    public native int CSendResponse(int rsp);
    public native int CSleepStart();
    public native int CSleepStop();
    public native int CDeinit();
    /**
     * Receives every Bluetooth event that eventCallbackByBluetooth relays, after -1 results have
     * been remapped to 1.
     */
    public native int CEventCallback(int ev, int result);

    /**
     * eventCallbackbyCLib calls these CEventGet* methods before it reads mEvent, mMsrDat and the
     * measurement header fields.
     */
    public native int CEventGetDiscoverDev();

    public native int CEventGetDiscoverDevStop();
    public native int CEventGetConnectDev();    
    public native int CEventGetDisconnectDev();
    public native int CEventGetRegisterDev();
    public native int CEventGetMeasure();
    public native int CEventGetBattery();
    public native int CEventGetMeasureDat(int r_index, int r_datType);
}
