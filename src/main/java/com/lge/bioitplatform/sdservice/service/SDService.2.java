package com.lge.bioitplatform.sdservice.service;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.data.bio.RankingList;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorList;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.jni.JNI;
import com.lge.bioitplatform.sdservice.service.jni.JNIResponseListener;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.account.LGAccountUtils;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitManager;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.service.trp.bluetooth.Bluetooth;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorProviderUtils;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.ActivitySensorPreferenceUtils;
import com.lge.bioitplatform.sdservice.util.PhoneNumberUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysUtil;
import java.util.Calendar;

public class SDService extends Service implements JNIResponseListener {
    private static final String TAG = SDService.class.getSimpleName() + "::";

    // Access to DB
    private Database mDB;

    private int mCommand;
    private Context mContext;
    private RemoteCallbackList<HealthSensorManagerBodyCompositionCallback> HealthSensorManagerBodyCompositionCallback;
    private RemoteCallbackList<HealthSensorManagerBloodPressureCallback> HealthSensorManagerBloodPressureCallback;
    private RemoteCallbackList<HealthSensorManagerBloodGlucoseCallback> HealthSensorManagerBloodGlucoseCallback;
    private RemoteCallbackList<HealthSensorManagerGSRCallback> HealthSensorManagerGSRCallback;
    private RemoteCallbackList<HealthSensorManagerActivityAlarmCallback> HealthSensorManagerActivityAlarmCallback;
    private RemoteCallbackList<HealthSensorManagerActivityCallback> HealthSensorManagerActivityCallback;
    private RemoteCallbackList<HealthSensorManagerPPGCallback> HealthSensorManagerPPGCallback;
    private RemoteCallbackList<HealthSensorManagerDisplayUnitCallback> HealthSensorManagerDisplayUnitCallback;
    private RemoteCallbackList<HealthSensorManagerEventCallback> HealthSensorManagerEventCallback;
    private RemoteCallbackList<HealthSensorManagerHRVCallback> HealthSensorManagerHRVCallback;
    private RemoteCallbackList<HealthSensorManagerHeartRateCallback> HealthSensorManagerHeartRateCallback;
    private RemoteCallbackList<HealthSensorManagerCallback> HealthSensorManagerCallback;
    private RemoteCallbackList<HealthSensorManagerPulseOximeterCallback> HealthSensorManagerPulseOximeterCallback;
    private RemoteCallbackList<HealthSensorManagerSleepCallback> HealthSensorManagerSleepCallback;
    private RemoteCallbackList<HealthSensorManagerMotionCallback> HealthSensorManagerMotionCallback;
    private RemoteCallbackList<HealthSensorManagerMotionCounterCallback> HealthSensorManagerMotionCounterCallback;
    private RemoteCallbackList<HealthSensorManagerTemperatureCallback> HealthSensorManagerTemperatureCallback;
    private RemoteCallbackList<HealthSensorManagerStressCallback> HealthSensorManagerStressCallback;
    private RemoteCallbackList<HealthSensorManagerECGCallback> HealthSensorManagerECGCallback;
    private RemoteCallbackList<HealthSensorManagerUserInfoCallback> HealthSensorManagerUserInfoCallback;
    private RemoteCallbackList<HealthSensorManagerSyncOptionCallback> HealthSensorManagerSyncOptionCallback;
    private RemoteCallbackList<HealthServerManagerCallback> HealthServerManagerCallback;
    private String mEmail;

    private Bluetooth mBluetooth;
    private JNI mJNI;
    private WearableMessageManager mWatchManager;
    private AndroidSensorManager mAndroidSensorManager;
    private boolean mIsReset = false;

    private boolean mIsLGAccountRequestBySyncMenu = false;

    private GoogleFitManager mGoogleFitManager;

    public final SDServiceInterface.Stub mBinder = new SDServiceInterface.Stub() {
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
            mIsReset = true;
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            int error;

            if (mBluetoothAdapter.isEnabled()) {
                DataLogger.debug(TAG + "[resetBT] Resetting BT");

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
                rowID = mDB.setPersonInfo(psn, 0);
            } catch (MemoryException e) {
                e.printStackTrace();
            }

            if (rowID == -1)
                error = -1;
            else
                error = 0;

            notifyStub(200009, error);

            return 1;
        }

        @Override
        public int startDiscovery(int sensorID) throws RemoteException {
            int error = 0;

            if (sensorID < 0) {
                Sensor device = new Sensor();
                device.setAddress("");
                device.setName("");
                error = 6;

                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.DISCOVER", device);

                notifyStub(200003, bundle);

            } else {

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

                    if (!mWatchManager.discover()) {
                        error = 14;
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        notifyStub(200003, bundle);
                    } else {
                        error = 0;
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        notifyStub(200003, bundle);
                    }

                    if (sensorID == 11401)
                        return 1;
                }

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

                    notifyStub(200003, bundle);

                    if (error != 0)
                        if (sensorID == 10103 || sensorID == 10104)
                            notifyStub(200004, 0);

                    if (sensorID == 10103 || sensorID == 10104)
                        return 1;
                }

                if (Config.turnOnBT()) {
                    if (!requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS_FOR_BT, RequestPermissionsActivity.class,
                            sensorID)) {
                        return startDiscoverAfterPermission(sensorID);
                    }
                } else {
                    notifyStub(200004, 0);
                }
            }

            return 1;
        }

        @Override
        public int stopDiscovery(int sensorID) throws RemoteException {
            int error = 1;

            if (sensorID == 11401 || sensorID == 10103 || sensorID == 10104) {
                notifyStub(200004, 0);
            } else {
                if (Config.turnOnBT()) {
                    error = mJNI.stopDiscovery(sensorID);
                } else {
                    notifyStub(200004, 0);
                }
            }

            return error;
        }

        @Override
        public int register(int sensorID,
                            String sensorAddr) throws RemoteException {
            int error = 0;
            Sensor device = new Sensor();
            device.setHandle(-1);
            device.setID(sensorID);
            device.setName("");
            device.setAddress(sensorAddr);
            device.setDescription("");
            device.setRetrievalFlag(false);

            if (sensorID < 0) {
                error = 6;
                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                notifyStub(200006, bundle);
            } else {
                SensorData deviceData = mDB.getSensorInfo(sensorID, sensorAddr);
                if ( (sensorID != 11401 && sensorID != 10103 && sensorID != 10104) && (sensorAddr == null || sensorAddr.length() == 0) ) {
                    error = 6;
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                    bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                    notifyStub(200006, bundle);
                    return 1;
                }

                if (sensorID == 10102) {
                    boolean bExist = SysUtil.checkAppInstalled(mContext, "com.fusion.fitness");
                    if (!bExist) {
                        error = 14;
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                        notifyStub(200006, bundle);
                        return 1;
                    }
                } else if (sensorID == 11401) {
                    if (!mWatchManager.register()) {
                        error = 14;
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                        notifyStub(200006, bundle);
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

                        notifyStub(200006, bundle);
                        return 1;
                    }
                } else if (sensorID == 10103 || sensorID == 10104 || sensorID == 10701) {
                    int ret = 0;
                    ret = mAndroidSensorManager.start(sensorID, false);
                    if (ret != 0) {
                        error = 11;
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                        notifyStub(200006, bundle);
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

                        notifyStub(200006, bundle);
                        return 1;
                    }
                }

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

            if (sensorSpec == 0) {
                error = 6;
                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                notifyStub(200006, bundle);
            } else {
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
                        return mJNI.registerSensorBySpec(sensorID, sensorAddr, sensorSpec);
                    }
                } else {
                    error = 7;
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                    bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                    notifyStub(200006, bundle);
                }
            }

            return 1;
        }

        @Override
        public int unregister(int handle) throws RemoteException {
            int error = 1;

            if (handle < 0) {
                notifyStub(200007, 6);
            } else {
                SensorData deviceData = mDB.getRegisterSensor(handle);
                if (deviceData == null) {
                    notifyStub(200007, 6);
                } else {
                    DataLogger.debug(TAG + "[unregister] id: " + deviceData.id);
                    if (deviceData.id == 11401) {
                        mWatchManager.unregister();
                        mDB.deleteRegisterSensor(handle);
                        notifyStub(200007, 0);
                        return 1;
                    } else if (deviceData.id == 10103 || deviceData.id == 10104) {
                        mAndroidSensorManager.stop(deviceData.id);
                        mDB.deleteRegisterSensor(handle);
                        notifyStub(200007, 0);
                        return 1;
                    }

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
                        error = 7;
                    }
                }
            }

            return error;
        }

        @Override
        public int startSync(int handle) throws RemoteException {
            int error = 1;

            SensorData deviceData = mDB.getRegisterSensor(handle);
            if (deviceData == null) {
                notifyStub(200017, 6);
            } else if (deviceData.id == 11401) {
                notifyStub(200017, mWatchManager.startSync());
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
                notifyStub(200017, 7);
            }

            return error;
        }

        @Override
        public int stopSync() throws RemoteException {
            int error = 1;
            if (Config.turnOnBT()) {
                error = mJNI.stopSync();
            } else {
                notifyStub(200018, 7);
            }

            return error;
        }

        @Override
        public int retrieveData(int handle) throws RemoteException {
            int error = 1;
            DataLogger.debug(TAG + "[retrieveData] handle -> " + handle);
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
                notifyStub(200013, 7);
            }

            return error;
        }

        @Override
        public int checkUnpairedDevList() throws RemoteException {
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

            if (mDB == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", -1);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", unPairedDevList);
                notifyStub(200014, bundle);
            } else {
                final String devName = dev.getName();
                final String devAddr = dev.getAddress();

                new Handler().postDelayed(new Runnable() {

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

            if (mDB == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", -1);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", pairedDevList);
                notifyStub(200015, bundle);
            } else {
                final String devName = dev.getName();
                final String devAddr = dev.getAddress();

                new Handler().postDelayed(new Runnable() {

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
            mIsLGAccountRequestBySyncMenu = false;
            if (accountType == 0) {
                LGAccountUtils.launchLoginPhone(mContext);
            } else if (accountType == 1) {
                LGAccountUtils.launchLoginWatch(mContext);
            }
        }

        @Override
        public void launchTokenUpdate(int accountType) {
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
            return startFIMSync();
        }

        @Override
        public int deactivateSync() throws RemoteException {
            return stopFIMSync();
        }

        @Override
        public boolean isEnabled() throws RemoteException {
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

            if(requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS, RequestPermissionsActivity.class, 5)) {
                return 1;
            } else {
                return activateBackupAfterPermission(backupData);
            }

        }

        @Override
        public int deactivateBackup() throws RemoteException {
            int freq = 0;

            SyncOption option = new SyncOption();
            option.setTimestamp(Calendar.getInstance().getTimeInMillis());
            option.setInterval(0);
            option.setSensorID(0);
            try {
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

            return (Preference.getBoolean(mContext,
                    "backup_service", false)
                    && optionList != null && optionList.length > 0 && optionList[0]
                    .getInterval() > 0);
        }

        @Override
        public int resetBackupPeriod(int period) throws RemoteException {
            int error = 1;

            if (!SyncUtils.isServiceAvailable(mContext)) {
                DataLogger.info(TAG + "[resetBackupPeriod] SERVICE NOT AVAILABLE");
                notifyStub(200064, 27);
                error = -1;
            } else {

                int syncData = Preference.getInt(mContext, "sync_data", Config.getBackupData());

                SyncUtils.removePeriodicSync(mContext, false, syncData, 2);

                Preference.putInt(mContext, "sync_interval", period);
                Preference.putBoolean(mContext, "backup_service", true);
                SyncUtils.resetPeriodicSyncFrequency(mContext, syncData);
                notifyStub(200064, 0);
            }

            return error;
        }

        @Override
        public int getBackupPeriod() throws RemoteException {
            return Preference.getInt(mContext, "sync_interval", 0);
        }

        @Override
        public int activateRanking() throws RemoteException {
            DataLogger.info(TAG + "[activateRanking]");

            if(requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS, RequestPermissionsActivity.class, 6)) {
                return 1;
            } else {
                return activateRankingAfterPermission();
            }
        }

        @Override
        public int deactivateRanking() throws RemoteException {
            SyncUtils.removePeriodicSync(mContext, false, -1, 2);
            Preference.putBoolean(mContext, "ranking_service", false);

            return 0;
        }

        @Override
        public RankingData getMyRanking() {
            RankingData ranking = null;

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
            String simPhoneNumber = PhoneNumberUtils.getPhoneNumberInSimCard(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER);
            return PhoneNumberUtils.checkValidNumber(mContext, simPhoneNumber);
        }

        @Override
        public int setPhoneNumber(String number) {
            if (number == null) {
                notifyStub(200055, 28);
                return 1;
            } else if (number.length() <= 0) {
                notifyStub(200055, 28);
                return 1;
            }

            String simPhoneNumber = PhoneNumberUtils.getPhoneNumberInSimCard(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER);
            boolean availableSimPhonNumber = PhoneNumberUtils.checkValidNumber(mContext, simPhoneNumber);
            if (availableSimPhonNumber) {
                notifyStub(200055, 29);
                return 1;
            } else if (PhoneNumberUtils.checkValidNumber(mContext, number)) {
                String serialNumber = PhoneNumberUtils.getSerialNumberInSimCard(mContext);
                SyncMetaDataUtils.setPhoneNumber(mContext, number);
                SyncMetaDataUtils.setSerialNumber(mContext, serialNumber);
                notifyStub(200055, 0);
                return 1;
            } else {
                notifyStub(200055, 28);
                return 1;
            }
        }

        @Override
        public int resetRankingPeriod(int rankingPeriod) throws RemoteException {
            int error = 0;

            if (!SyncUtils.isServiceAvailable(mContext)) {
                DataLogger.info(TAG + "[resetRankingPeriod] SERVICE NOT AVAILABLE");
                notifyStub(200054, 27);
                error = -1;
            } else {
                SyncUtils.removePeriodicSync(mContext, false, -1, 2);
                Preference.putInt(mContext, "ranking_interval", rankingPeriod);
                SyncUtils.resetPeriodicSyncFrequency(mContext, -1);
                Preference.putBoolean(mContext, "ranking_service", true);
                notifyStub(200054, 0);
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

            eventCommand = getSyncEventType(syncData, syncOption);

            DataLogger.info("[syncNow] syncData : " + syncData + ", syncOption : " + syncOption + ", event : " + eventCommand);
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
            if (!SyncUtils.isServiceAvailable(mContext)) {
                DataLogger.info(TAG + "[isReadyToSync] SERVICE NOT AVAILABLE");
                notifyStub(200067, 27);
            } else {
                if (Preference.getBoolean(mContext, "delete_now", false) ||
                        Preference.getBoolean(mContext, "backup_now", false) ||
                        Preference.getBoolean(mContext, "restore_now", false)) {
                    SyncUtils.cancelSync();
                } else {
                    notifyStub(200067, 7);
                }
            }

            return 1;
        }

        @Override
        public long getLastBackupTime() throws RemoteException {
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
            if (!ActivitySensorPreferenceUtils.isRunningRecognizer(mContext)) {
                notifyStub(200023, 7);
            } else {
                ActivitySensorPreferenceUtils.setActivityRecognizerPeriod(mContext, isSleepOn);

                Intent intent = new Intent();
                intent.setAction("com.lge.bioitplatform.sdservice.intent.ACTIVITY_RECOGNIZER_ALARM_RECEIVER");
                sendBroadcast(intent);

                notifyStub(200023, 0);
            }

            return 1;
        }

        @Override
        public int setActivityPatternType(int activityPatternType) throws RemoteException {
            AndroidSensorProviderUtils.createPatternData(mContext, Calendar.getInstance().getTimeInMillis(),  activityPatternType,  100);
            notifyStub(200028, 0);
            return 1;
        }

        @Override
        public int setActivityPatternTimestampAndType(long timeStamp,
                                                      int activityPatternType) throws RemoteException {
            AndroidSensorProviderUtils.createPatternData(mContext, timeStamp, activityPatternType,  100);
            notifyStub(200028, 0);
            return 1;
        }

        @Override
        public int putPreferenceString(String key, String value) {
            Preference.getInstance(mContext);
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
            SysUtil.setActivityDebugMode(enable);
            return 0;
        }

        @Override
        public int setBikePatternThreshold(int bikeConfidence) {
            SysUtil.setBikePatternThreshold(bikeConfidence);
            DataLogger.debug("bike pattern threshold: " + Config.SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD);
            return 0;
        }

        @Override
        public int setFakeSimTestMode(boolean fakeSimTestMode) {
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
            Config.SDK_NEGOTIATED_VERSION = version;
            return 0;
        }

        @Override
        public int getNegotiatedVersion() {
            return Config.SDK_NEGOTIATED_VERSION;
        }

        @Override
        public boolean isRestoreProcessing() {
            return Preference.getBoolean(mContext, "restore_now", false);
        }

        @Override
        public int setBackupStartTimestamp(long timeStamp) throws RemoteException {
            int error = 0;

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

            if (sensorID < 0) {
                error = 6;
                Bundle bundle = new Bundle();
                bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                notifyStub(200006, bundle);
            } else {
                SensorData deviceData = mDB.getSensorInfo(sensorID, sensorAddr);
                if (sensorID == 10103) {
                    int ret = mAndroidSensorManager.start(sensorID, isTrack);
                    if (ret != 0) {
                        error = 11;
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.lge.bioitplatform.sdservice.RESPONSE", error);
                        bundle.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", device);

                        notifyStub(200006, bundle);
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

                        notifyStub(200006, bundle);
                    }
                } else {
                    return -1;
                }
            }

            return 1;
        }

        @Override
        public int connectGoogleFit() throws RemoteException {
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
            mGoogleFitManager = GoogleFitManager.getInstance(mContext);
            mGoogleFitManager.backup();

            return 1;
        }

        @Override
        public boolean isConnectedGoogleFit() throws RemoteException {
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

}
