package com.lge.bioitplatform.sdservice.service;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Trace;
import android.provider.ContactsContract;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorList;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DBDumper;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.jni.JNI;
import com.lge.bioitplatform.sdservice.service.jni.JNIResponseListener;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.service.trp.bluetooth.Bluetooth;
import com.lge.bioitplatform.sdservice.util.PhoneNumberUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

public class SDService extends Service implements JNIResponseListener {
    private static final String TAG = SDService.class.getSimpleName() + "::";
    // variables for this class
    private Context mContext;
    private JNI mJNI;
    private Database mDB;
    private Bluetooth mBluetooth;

    private boolean mIsContactObserverRegistered = false;
    private boolean mReqTurnOnBluetooth = false;
    private int mCommand;
    private String mEmail;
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

            notifyStub(200015, args);
        } else {
            devices = mBluetooth.getBondedDevices();
            if (devices != null) {
                SensorData[] regDevList = mDB.getRegisterSensorList();
                SensorData[] suppSensorList;
                int pairedDevNum = 0;
                boolean check;
                // The array is sized to every bonded device, but only the first pairedDevNum slots
                // are filled; setSize tells readers how many entries are valid.
                Sensor[] devList = new Sensor[devices.size()];

                for (BluetoothDevice bonded : devices) {
                    if (bonded != null && bonded.getAddress() != null) {
                        DataLogger.debug(TAG + "[checkPairedSensorList] bonded device: " + bonded.getName());

                        check = false;
                        for (SensorData mDBdevice : regDevList) {
                            if (bonded.getAddress().equals(mDBdevice.addr)) {
                                check = true;
                                break;
                            }
                        }

                        // A bonded device that is already registered is skipped, so only new
                        // supported sensors reach the callback list.
                        if (check == false) {
                            suppSensorList = mDB.getSupportSensorList();
                            for (SensorData aSuppSensorList : suppSensorList) {
                                // A supported sensor matches when the bonded name contains its
                                // name; the first match in DB order wins and ends the search.
                                if (bonded.getName().contains(aSuppSensorList.name)) {
                                    devList[pairedDevNum] = new Sensor();
                                    devList[pairedDevNum].setName(bonded.getName());
                                    devList[pairedDevNum].setAddress(bonded.getAddress());

                                    // Names containing "Tai" get only a name and address, with no
                                    // ID or description copied from the support list.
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
                        // A null device or address stops the whole scan, so devices after it are
                        // not checked, while those already collected are still reported.
                        break;
                    }
                }
                pairedDevList.setSize(pairedDevNum);
                pairedDevList.setSensorList(devList);
                Bundle args = new Bundle();
                args.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 0);
                args.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", pairedDevList);

                notifyStub(200015, args);
            } else {
                Bundle args = new Bundle();
                args.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 5);
                args.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", pairedDevList);

                notifyStub(200015, args);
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

                notifyStub(200014, args);
            } else {
                result = -1;
            }
        } else {
            SensorData[] regDevList = mDB.getRegisterSensorList();
            // As in checkPairedSensorList, the array has one slot per registered sensor and index
            // counts the filled ones; for example, 5 registered with 2 unbonded gives size 2 and
            // three null slots.
            Sensor[] devList = new Sensor[regDevList.length];

            for (SensorData aRegDevList : regDevList) {
                SensorData dev = mDB.getSensorInfo(aRegDevList.id);
                aRegDevList.name = dev.name;

                DataLogger.debug(TAG + "[checkUnpairedSensorList] name = " + aRegDevList.name + " handle = " + aRegDevList.handle + " addr = " + aRegDevList.addr);
                //unregister unpaired sensors, except for some fixed sensor IDs and sensors without an address
                if (aRegDevList.id != 10103 && aRegDevList.id != 10104 && aRegDevList.id != 11401) {
                    if (aRegDevList.addr != null && aRegDevList.addr.length() > 0) {
                        // Only BOND_NONE counts as unpaired; a device still bonding keeps its
                        // registration.
                        if (mBluetooth.getBondState(aRegDevList.addr) == BluetoothDevice.BOND_NONE) {
                            devList[index] = new Sensor();
                            devList[index].setName(aRegDevList.name);
                            devList[index].setHandle(aRegDevList.handle);
                            devList[index].setID(aRegDevList.id);
                            devList[index].setDescription(dev.desc);
                            devList[index].setAddress(aRegDevList.addr);

                            // The registration is deleted while the list is built, so the DB
                            // already reflects the removal when the callback fires.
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

                notifyStub(200014, args);
            } else {
                // Without notification the caller learns the outcome only from the return value: 0
                // after the scan, -1 with no DB.
                result = 0;
            }
        }
        return result;
    }

    private void checkUnpairedDevice(String sensorName, String sensorAddress){
        DataLogger.debug(TAG + "[checkUnpairedDevice] sensorName = " + sensorName +", sensorAddress = " + sensorAddress);
        if( mDB == null || sensorName == null || sensorAddress == null) return;

        SensorData[] regDevList = mDB.getRegisterSensorList();
        ArrayList<Sensor> sensorList = new ArrayList<Sensor>();

        for (SensorData aRegDevList : regDevList) {
            SensorData dev = mDB.getSensorInfo(aRegDevList.id);
            aRegDevList.name = dev.name;
            if(aRegDevList.name == null || aRegDevList.addr == null) continue;
            // A registration matches only when the given name contains the DB name and the address
            // is exactly equal, so several registrations of one device are all removed.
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
        // No callback is sent when nothing matched, unlike checkUnpairedSensorList, which always
        // reports.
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

            notifyStub(200014, args);
        }
    }

    public void turnOnBTandPostExecute(int postOperation, Bundle postOperationData) {
        // The flag records that this service turned the adapter on itself.
        mReqTurnOnBluetooth = true;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // enable() only starts the switch-on; the task below waits until mJNI reports enabled
        // before running the post operation.
        adapter.enable();

        BluetoothEnableTask asyncTask = new BluetoothEnableTask();
        asyncTask.setPostOperation(postOperation, postOperationData);
        asyncTask.execute(0);
    }

    public void enableBTandPostExecute(int postOperation, Bundle postOperationData) {
        // Used when the adapter is already on but the JNI layer is not, so only the JNI side is
        // enabled before waiting.
        mJNI.enable();

        BluetoothEnableTask asyncTask = new BluetoothEnableTask();
        asyncTask.setPostOperation(postOperation, postOperationData);
        asyncTask.execute(0);
    }

    /**
     * Polls every 500 ms off the main thread until mJNI is enabled, then runs the stored operation
     * on the main thread; if enabling never completes, the loop never ends and the operation never
     * runs.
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
            while (!mJNI.isEnabled()) {
                SystemClock.sleep(500);
            }
            // A further 100 ms pause after mJNI reports enabled, before the post operation is
            // sent.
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
            // The operation codes match those passed by the callers; each case reads only the
            // Bundle keys its caller stored, and code 0 or an unknown code does nothing.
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

    /**
     * Returns true for an empty array, and stops at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // The trace section is closed in finally so every return path ends it.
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

    /**
     * Returns true when a request activity was started; the caller must then wait for the result
     * before doing the guarded work.
     */
    public boolean requestPermissionsIfNeeded(String[] permissions,
                                           Class<? extends RequestPermissionsActivity> requestPermissionsActivity, int api) {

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
        int result = -1;

        // When the service is not ready, the result stays -1 and no preference is changed.
        if(isReadyToSync(true, 200054)) {
            // In SIM test mode an invalid phone number is reported with code 28 and nothing is
            // activated.
            if ( Config.SIM_TEST_MODE && !PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
                DataLogger.info("[activateRanking] has invalid phone number");
                notifyStub(200054, 28);
            } else {
                // The flag keeps the contacts observer from being registered twice; setting
                // buddy-changed first makes the first sync treat contacts as changed.
                if(mIsContactObserverRegistered == false){
                    mIsContactObserverRegistered = true;
                    SyncMetaDataUtils.setBuddyChanged(mContext, true);
                    mContext.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactUpdateObserver);
                }
                SyncUtils.removePeriodicSync(mContext, false, -1, 2);
                SyncUtils.resetPeriodicSyncFrequency(mContext, -1);
                // The preference is written after the periodic sync is reset.
                Preference.putBoolean(mContext, "ranking_service", true);

                notifyStub(200054, 0);
                result = 0;
            }
        }

        return result;
    }

    public int activateBackupAfterPermission(int backupData) {
        int result = -1;

        if(isReadyToSync(true, 200064)) {
            if ( Config.SIM_TEST_MODE && !PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
                DataLogger.info("[activateBackupAfterPermission] has invalid phone number");
                notifyStub(200064, 28);
            } else {
                // calc is not read anywhere below.
                Calendar calc = Calendar.getInstance();

                SyncOption syncOption = new SyncOption();

                // Two sync options are stored, for sensor ID 0 and 11403, both with the current
                // time and the saved interval converted to minutes.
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

                // When backup was already on, the periodic sync for the previously saved data set
                // is removed before sync_data is overwritten.
                if(Preference.getBoolean(mContext, "backup_service", false) == true) {
                    int prevSyncData = Preference.getInt(mContext, "sync_data", Config.getBackupData());
                    SyncUtils.removePeriodicSync(mContext, false, prevSyncData, 2);
                }

                Preference.putInt(mContext, "sync_data", Config.getBackupData());
                // This writes back the value just read, or 0 when the key is missing, so the key
                // exists afterwards.
                Preference.putInt(mContext, "sync_interval", Preference.getInt(mContext, "sync_interval", 0));
                Preference.putBoolean(mContext, "backup_service", true);

                SyncUtils.resetPeriodicSyncFrequency(mContext, backupData);

                notifyStub(200064, 0);

                // Success here returns 1, while activateRankingAfterPermission returns 0 on
                // success.
                result = 1;
            }
        }

        return result;
    }

    public int syncNowAfterPermission(int syncData, int syncOption) {
        int result = -1;
        // The event code is worked out first so that readiness failures are reported under the
        // event for this data and option.
        int event = getSyncEventType(syncData, syncOption);

        DataLogger.info("[syncNowAfterPermission] syncData : " + syncData + ", syncOption : " + syncOption + ", event : " + event);

        if(isReadyToSync(true, event)) {
            // Data -1 with option 2 needs the contacts observer in place before the refresh, as in
            // activateRankingAfterPermission.
            if(syncData == -1) {
                if (syncOption == 2) {
                    if ( Config.SIM_TEST_MODE && !PhoneNumberUtils.checkPhoneNumber( mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
                        DataLogger.info("[syncNowAfterPermission] has invalid phone number");
                        notifyStub(200054, 28);
                        return result;
                    }
                    if(mIsContactObserverRegistered == false) {
                        mIsContactObserverRegistered = true;
                        SyncMetaDataUtils.setBuddyChanged( mContext, true);
                        mContext.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactUpdateObserver);
                    }
                }
            }
            if( syncData == Config.getBackupData() ) {
                if ( syncOption == 1 ) {
                    if (Config.SIM_TEST_MODE && !PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
                        DataLogger.info("[syncNowAfterPermission] has invalid phone number");
                        notifyStub(200065, 28);
                        return result;
                    }
                    // Options 1, 2 and 3 on backup data set restore_now, backup_now and delete_now
                    // before the refresh is triggered.
                    Preference.putBoolean( mContext, "restore_now", true );
                }
            }
            if ( syncData == Config.getBackupData() ) {
                if ( syncOption == 2 ) {
                    if (Config.SIM_TEST_MODE && !PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
                        DataLogger.info("[syncNowAfterPermission] has invalid phone number");
                        notifyStub(200064, 28);
                        return result;
                    }
                    if(Preference.getBoolean(mContext, "backup_service", false) == true) {
                        SyncOption[] syncOptions = mDB.getSyncOption(0);
                        // Backup-now needs an active phone sync, meaning a stored option for
                        // sensor 0 with an interval above 0; otherwise code 7 is sent and 1 is
                        // returned without a refresh.
                        if(syncOptions != null && syncOptions.length > 0 && syncOptions[0].getInterval() > 0) {
                            DataLogger.info(TAG + "[syncNowAfterPermission] Phone Sync is running.");
                            Preference.putBoolean(mContext, "backup_now", true);
                        } else {
                            DataLogger.info(TAG + "[syncNowAfterPermission] Phone Sync is not running.");
                            notifyStub(event, 7);
                            return 1;
                        }
                    } else {
                        // Backup not enabled is also reported with code 7 and returns 1, not -1.
                        notifyStub(200064, 7);
                        return 1;
                    }
                }
            }
            if ( syncData == Config.getBackupData() ) {
                if ( syncOption == 3 ) {
                    if ( Config.SIM_TEST_MODE && !PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
                        DataLogger.info("[syncNowAfterPermissionw] has invalid phone number");
                        notifyStub(200066, 28);
                        return result;
                    }
                    Preference.putBoolean(mContext, "delete_now", true );
                }
            }

            // A negative result from triggerRefresh is reported as event 200068 with -1, and the
            // result stays -1.
            if (SyncUtils.triggerRefresh(mContext, syncData, syncOption) < 0) {
                notifyStub(200068, -1);
            } else {
                result = 1;
            }

        }

        return result;
    }

    public int startDiscoverAfterPermission(int sensorID) {
        DataLogger.debug(TAG + "[startDiscoverAfterPermission] sensorID:" + sensorID);
        int result = 1;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter state is checked before the JNI state, because the JNI layer cannot be
        // enabled while the adapter is off.
        if(mBluetoothAdapter.isEnabled() == false){
            Bundle postOperationBundle = new Bundle();
            postOperationBundle.putInt("sensorID", sensorID);
            turnOnBTandPostExecute(1, postOperationBundle);
        } else if (mJNI.isEnabled() == false) {
            Bundle postOperationBundle = new Bundle();
            postOperationBundle.putInt("sensorID", sensorID);
            enableBTandPostExecute(1, postOperationBundle);
        } else {
            // Only here is discovery started at once and its result returned; the other branches
            // return 1 before discovery begins.
            result = mJNI.startDiscovery(sensorID);
        }
        return result;
    }

    public int dumpDBFileAfterPermission() {
        // The command and email are taken from fields set elsewhere; command 1 dumps with the
        // email as argument, and any other value deletes the dump files.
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

    private enum PlatformState {ENABLING, ENABLED, DISABLING, DISABLED}

}
