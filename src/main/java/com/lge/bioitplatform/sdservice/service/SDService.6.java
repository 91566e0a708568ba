package com.lge.bioitplatform.sdservice.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.jni.JNI;
import com.lge.bioitplatform.sdservice.service.jni.JNIResponseListener;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleApiClientManager;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitAlarm;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitManager;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.service.trp.bluetooth.Bluetooth;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;

/**
 * Bound service that routes Bluetooth adapter and bond events to the native layer and Google Fit
 * results to the stub, and holds the SIM test-mode toggles.
 */
public class SDService extends Service implements JNIResponseListener {

    private static final String TAG = SDService.class.getSimpleName() + "::";

    private Context mContext;
    private Bluetooth mBluetooth;
    private JNI mJNI;
    private Database mDB;

    // for Bluetooth
    private boolean mIsEnableAPI = false;
    private boolean mIsDisableAPI = false;
    private boolean mIsReset = false;
    private boolean mReqTurnOnBluetooth = false;

    private boolean mIsMigrationProcessing = false;

    private ArrayList<String> mPackageManager;

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This check comes before the null and action checks, so every Bluetooth event that
            // arrives during migration is dropped. Nothing in this receiver replays it afterwards.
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

            // Only these five actions are handled. Adapter state and bond changes are handled
            // inline, and scan mode, discovery finished and device found go to the Bluetooth
            // singleton.
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)
                    || intent.getAction().equals(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)
                    || intent.getAction().equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
                    || intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    || intent.getAction().equals(BluetoothDevice.ACTION_FOUND)) {

                if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) { // BLUETOOTH STATE CHANGED
                    // With the -1 default, an intent without the state extra matches no branch and
                    // is ignored.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    DataLogger.info(TAG + "[bluetoothReceiver:: onReceive] BluetoothAdapter state change: " + state);

                    if (state == BluetoothAdapter.STATE_ON) {
                        if (Config.turnOnBT()) {
                            // The native layer is enabled only if a Bluetooth sensor is registered
                            // or a turn-on was requested. The API flag is cleared first, so this
                            // enable is not treated as API-initiated.
                            if (mDB.isRegisterBluetoothSensor() ||
                                    mReqTurnOnBluetooth) {
                                mIsEnableAPI = false;
                                mJNI.enable();
                            }
                        }
                    } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                        if (Config.turnOnBT()) {
                            // This acts while the adapter is still turning off, not once it is
                            // off. It runs only when mPackageManager has entries, and it calls
                            // disable only if the native side reports itself enabled.
                            if(mPackageManager.size() > 0) {
                                mIsDisableAPI = false;
                                if (mJNI.isEnabled()) {
                                    mJNI.disable();
                                }
                            }
                        }
                    } else if (state == BluetoothAdapter.STATE_OFF ) {
                        // On STATE_OFF the reset flag is consumed and logged, and nothing else
                        // happens here.
                        if (mIsReset) {
                            mIsReset = false;
                            DataLogger.info(TAG + "[bluetoothReceiver:: onReceive] BT is DISABLED. TURNING ON BT from Broadcast Receiver");
                        }
                    }
                } else if (intent.getAction().equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                    // Bonding case
                    int currState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    // A missing extra reads as -1, which is below every bond constant. With that
                    // default, a missing previous state still counts as a rise into bonded.
                    int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
                    DataLogger.info(TAG + "[bluetoothReceiver:: onReceive] BT BOND STATE previous state: " + prevState + ", current state: " + currState);

                    // BOND_BONDED is the highest bond constant, so this passes for any rise into
                    // bonded, such as 11 to 12 or 10 to 12. A repeated 12 to 12 broadcast is
                    // dropped, so checkPairedDevice runs once per pairing.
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
                    // The singleton is fetched again on every forwarded event, which overwrites
                    // the mBluetooth field.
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

            // Both extras default to 0 when absent, so an intent without google_fit_result takes
            // the success branch of whichever action it carries.
            int ResultCode = intent.getIntExtra("google_fit_result", 0);
            int ErrorCode = intent.getIntExtra("ERROR_CODE", 0);
            DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] action = " + action + ", ResultCode:" + ResultCode);

            if ("com.lge.bioitplatform.action.google_fit_connect".equals(action)) {
                GoogleApiClientManager.getInstance();
                switch (ResultCode) {
                    case 0:
                        // Each handled connect result resets the client status to 0. A result code
                        // not listed leaves status and preference unchanged and sends no
                        // notification.
                        GoogleApiClientManager.mClientStatus = 0;
                        // Only a connect success sets the connected flag and starts the backup
                        // alarm. The isConnectedGoogle check relies on this flag.
                        Preference.putBoolean(mContext, "google_fit_connected", true);
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] SUCCESS - Start Google Fit Backup Alarm");
                        GoogleFitAlarm.startGoogleFitAlarm(mContext);
                        notifyStub(200101, 0);
                        break;

                    case 1:
                        GoogleApiClientManager.mClientStatus = 0;
                        Preference.putBoolean(mContext, "google_fit_connected", false);
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] PERMISSION ERROR");
                        notifyStub(200101, 51);
                        break;

                    case 2:
                        GoogleApiClientManager.mClientStatus = 0;
                        Preference.putBoolean(mContext, "google_fit_connected", false);
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] CONNECTION ERROR");
                        notifyStub(200101, 53);
                        break;
                }

            } else if ("com.lge.bioitplatform.action.google_fit_disconnect".equals(action)) {
                GoogleApiClientManager.getInstance();
                switch (ResultCode) {
                    case 0:
                        GoogleApiClientManager.mClientStatus = 0;
                        Preference.putBoolean(mContext, "google_fit_connected", false);
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] SUCCESS");
                        notifyStub(200102, 0);
                        break;

                    // A disconnect connection error leaves the connected flag as it was.
                    case 2:
                        GoogleApiClientManager.mClientStatus = 0;
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] CONNECTION ERROR");
                        notifyStub(200102, 53);
                        break;

                    case 3:  /* Unknown Error */
                        GoogleApiClientManager.mClientStatus = 0;
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] Unknown Error!");

                        // Among unknown-error disconnects, only ErrorCode 5010 clears the
                        // connected flag. Any other code is reported with 24 and the flag is kept.
                        if (ErrorCode == 5010) {
                            Preference.putBoolean(mContext, "google_fit_connected", false);
                            notifyStub(200102, 53);
                            DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] Not in the permitted app list!");
                        } else {
                            notifyStub(200102, 24);
                        }
                        break;

                    // When the client reports it is not connected, the stored flag is left
                    // untouched, even though 53 is sent.
                    case 5: /* GoogleApiClient is not connected */
                        GoogleApiClientManager.mClientStatus = 0;
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] GOOGLE ApiClient is not connected! Already disconnected");
                        notifyStub(200102, 53);
                        break;
                }
            } else if ("com.lge.bioitplatform.action.google_fit_backup".equals(action)) {
                // Backup results never change the client status. Only ErrorCode 5000 under result
                // 4 clears the connected flag.
                switch (ResultCode) {
                    case 0:
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] BACKUP SUCCESS!");
                        notifyStub(200103, 0);
                        break;

                    case 4:
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] GOOGLE API ERROR");
                        if(ErrorCode == 5000) {
                            Preference.putBoolean(mContext, "google_fit_connected", false);
                            notifyStub(200103, 54);
                            DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] GOOGLE API ERROR-NEED_USER_PERMISSION");
                        } else {
                            notifyStub(200103, 52);
                        }
                        break;

                    case 5:
                        DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] GOOGLE ApiClient is not connected");
                        notifyStub(200103, 53);
                        break;
                }
            }
        }
    };

    private BroadcastReceiver mGoogleFitAlarmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // As with Bluetooth, an alarm that fires during migration is dropped rather than
            // deferred, so that backup cycle is skipped.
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
                // This is gated on the stored preference only, not on the live client state. A
                // stale true flag still starts a backup.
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
        // The preference defaults to false when it has never been written.
        boolean bConnected = Preference.getBoolean(mContext, "google_fit_connected", false);
        DataLogger.info(TAG + "[isConnectedGoogle] Preference : " + bConnected);
        return bConnected;
    }

    /**
     * Returns 17 when the sync_service preference is off and 0 otherwise. The static config, the
     * broadcast and the stored preference are updated in that order, so listeners get the
     * broadcast before the value is persisted.
     */
    private int sendSimTestMode(boolean value) {
        DataLogger.debug(TAG + "[sendSimTestMode]: " + value);
        int res = 17;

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

    /**
     * Same contract as sendSimTestMode, but for the fake-SIM mode. Config.FAKE_SIM_TEST_MODE set
     * here decides whether sendFakeSimCardNumber clears the sync metadata.
     */
    private int sendFakeSimTestMode(boolean value) {
        DataLogger.debug(TAG + "[sendFakeSimTestMode]: " + value);
        int res = 17;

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

    /**
     * Returns 17 when sync_service is off and 0 otherwise. The number is broadcast and stored
     * whether or not fake mode is on.
     */
    private int sendFakeSimCardNumber(String phoneNumber) {
        DataLogger.debug(TAG + "[sendFakeSimCardNumber]: " + phoneNumber);
        int res = 17;

        if (Preference.getBoolean(mContext, "sync_service", false)) {
            Config.FAKE_SIM_CARD_NUMBER = phoneNumber;

            Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_NUMBER");
            intent.putExtra("extra_fake_sim_number", phoneNumber);
            mContext.sendBroadcast(intent);

            // Only in fake mode are the stored phone and serial numbers replaced with empty
            // strings.
            if (Config.FAKE_SIM_TEST_MODE) {
                SyncMetaDataUtils.setPhoneNumber(mContext, "");
                SyncMetaDataUtils.setSerialNumber(mContext, "");
            }
            Preference.putString(mContext, "fake_sim_number", phoneNumber);

            res = 0;
        }

        return res;
    }
}
