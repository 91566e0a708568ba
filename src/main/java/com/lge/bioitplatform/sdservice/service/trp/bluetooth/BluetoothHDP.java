/*
 * Bridges the Android Bluetooth Health (HDP) profile to a native layer reached through JNI. It
 * obtains the health profile proxy, registers sink application configurations for the data types
 * chosen by a bit mask, opens and closes data channels to source devices, and buffers received
 * bytes per channel. Registration and unregistration are chained: the entry method issues the call
 * for the first configuration, and each asynchronous status callback advances mCurHdpConfIdx and
 * issues the next. The chain reports HDP_ENABLE or HDP_DISABLE to the JNI object with result 0 or
 * -1 when it ends or breaks. When a channel connects, a Session thread takes a free slot, reads
 * the channel descriptor into a lock-guarded buffer and signals HDP_RECV, while recv drains that
 * buffer and send writes through the session.
 */
package com.lge.bioitplatform.sdservice.service.trp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHealth;
import android.bluetooth.BluetoothHealthAppConfiguration;
import android.bluetooth.BluetoothHealthCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.lge.bioitplatform.sdservice.data.common.Connect;
import com.lge.bioitplatform.sdservice.data.common.Disable;
import com.lge.bioitplatform.sdservice.data.common.Disconnect;
import com.lge.bioitplatform.sdservice.data.common.Enable;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.jni.JNI;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BluetoothHDP {
    private static final String HDP_TAG = "UHealthHDPService";
    private static final String TAG = BluetoothHDP.class.getSimpleName() + "::";
    /**
     * Size in bytes of both each session's accumulation buffer and its per-read scratch buffer, so
     * a single read can never be larger than the accumulation buffer.
     */
    private static final int BUFFER_SIZE = 8200;
    /**
     * Number of session slots; once every slot is in use, startSession logs a failure and the
     * channel gets no session.
     */
    private static final int SESSION_NUM = 10;
    private static final int SERVER_NUM = 2;
    /**
     * setDeviceType tests eleven mask bits, so a mask with every bit set fills this array exactly
     * and cannot run past its end.
     */
    private static final int HDP_CONF_NUM = 11;
    /**
     * Thread name each Session gives itself at the start of run; all sessions share the same name.
     */
    private static final String SESSION_THREAD_NAME = "bt_hdp_session";
    /**
     * Data type codes passed to registerSinkAppConfiguration; setDeviceType and getDeviceType map
     * mask bits 0x1 through 0x400 onto them in this order.
     */
    private static final int hdp_dev_10404_po = 0x1004;
    private static final int hdp_dev_10406_ecg = 0x1006;
    private static final int hdp_dev_10407_bp = 0x1007;
    private static final int hdp_dev_10408_tm = 0x1008;
    private static final int hdp_dev_10415_ws = 0x100F;
    private static final int hdp_dev_10417_gm = 0x1011;
    private static final int hdp_dev_10420_bc = 0x1014;
    private static final int hdp_dev_10421_pf = 0x1015;
    private static final int hdp_dev_10441_cv = 0x1029;
    private static final int hdp_dev_10442_st = 0x102A;
    private static final int hdp_dev_10443_pam = 0x102B;

    /**
     * Receives every enable, disable, connect, receive, send and disconnect outcome, so
     * registerJNI must run before any of these can occur.
     */
    private JNI mJNI;
    private BluetoothAdapter mAdapter;
    private BluetoothHealth mHealth;
    private Context mContext;
    /**
     * Slots for live channels, where null marks a free slot; startSession fills slots and
     * stopSession clears them.
     */
    private Session[] mSession;
    /**
     * Index of the slot most recently filled by startSession.
     */
    private int mCurSessionIdx;
    /**
     * Count of valid leading entries in mHdpConf, set by setDeviceType; every loop over
     * configurations stops at this count rather than at the array length.
     */
    private int mCurHdpConfNum;
    /**
     * Cursor through mHdpConf during chained registration or unregistration; it is -1 before any
     * chain starts and after enableService fails to start one.
     */
    private int mCurHdpConfIdx;
    private SessionConfig[] mHdpConf;
    /**
     * Keeps mHealth in step with the health profile proxy. mHealth stays null until
     * onServiceConnected runs, which is why the register calls catch NullPointerException.
     */
    private final BluetoothProfile.ServiceListener mBluetoothServiceListener = new BluetoothProfile.ServiceListener() {

        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEALTH) {
                mHealth = (BluetoothHealth) proxy;
                DataLogger.debug(TAG + "[ServiceListener:: onServiceConnected] profile: " + profile);
            }
        }

        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEALTH) {
                mHealth = null;
                DataLogger.debug(TAG + "[ServiceListener:: onServiceDisconnected] profile: " + profile);
            }
        }
    };
    /**
     * Receives the asynchronous results of registration, unregistration and channel state changes,
     * and drives state held in the outer instance.
     */
    private final BluetoothHealthCallback mHealthCallback = new BluetoothHealthCallback() {
        // Each status callback answers the call issued for mHdpConf[mCurHdpConfIdx], so the
        // handler stores or clears that entry's config and post-increments the cursor before
        // deciding on the next call. For example, with three selected types, the successes at
        // index 0 and 1 register entries 1 and 2. The success at index 2 makes the cursor equal
        // mCurHdpConfNum, and HDP_ENABLE is then reported with 0.
        public void onHealthAppConfigurationStatusChange(BluetoothHealthAppConfiguration config, int status) {
            boolean config_res = false;

            if (status == BluetoothHealth.APP_CONFIG_REGISTRATION_SUCCESS) {
                DataLogger.debug(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                        + "APP_CONFIG_REGISTRATION_SUCCESS mCurHdpConfIdx :" + mCurHdpConfIdx);
                // The returned config is kept so that connect can open channels with it and
                // channel callbacks can match against it.
                mHdpConf[mCurHdpConfIdx++].mConfig = config;

                if (mCurHdpConfIdx < mCurHdpConfNum) {
                    DataLogger.debug(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                            + "APP_CONFIG_REGISTRATION_SUCCESS registerSinkAppConfiguration() mCurHdpConfIdx :"
                            + mCurHdpConfIdx);
                    // Register the next configured data type in the chain
                    try {
                        config_res = mHealth.registerSinkAppConfiguration("UHealthHDPService",
                                mHdpConf[mCurHdpConfIdx].dataType, mHealthCallback);
                    } catch (NullPointerException e) {
                        DataLogger.info(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                                + "NullPointException is occurred. ");
                        config_res = false;
                    }

                    // A rejected call ends the chain here and reports HDP_ENABLE with -1;
                    // configurations registered earlier stay stored in their entries.
                    if (config_res == false) {
                        DataLogger.debug(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                                + "APP_CONFIG_REGISTRATION_SUCCESS registerSinkAppConfiguration() fail");
                        Enable ena = new Enable();
                        ena.setProtocol(2);
                        ena.setTransportType(1);
                        mJNI.eventCallbackByBluetooth(JNI.HDP_ENABLE, -1, ena);
                    } else {
                        DataLogger.debug(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                                + "APP_CONFIG_REGISTRATION_SUCCESS registerSinkAppConfiguration() success");
                    }
                } else {
                    // Reached only after the last selected type has registered, so this is the
                    // single place where enable is reported as successful.
                    DataLogger.debug(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                            + "APP_CONFIG_REGISTRATION_SUCCESS registerSinkAppConfiguration() success");
                    DataLogger.debug(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                            + "APP_CONFIG_REGISTRATION_SUCCESS HDP ENABLE completed");
                    Enable ena = new Enable();
                    ena.setProtocol(2);
                    ena.setTransportType(1);
                    mJNI.eventCallbackByBluetooth(JNI.HDP_ENABLE, 0, ena);
                }
            } else if (status == BluetoothHealth.APP_CONFIG_REGISTRATION_FAILURE) {
                DataLogger.info(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                        + "APP_CONFIG_REGISTRATION_FAILURE");
                // The cursor still advances past the failed entry, and enable is reported as
                // failed with no further registrations attempted.
                mHdpConf[mCurHdpConfIdx++].mConfig = null;
                Enable ena = new Enable();
                ena.setProtocol(2);
                ena.setTransportType(1);
                mJNI.eventCallbackByBluetooth(JNI.HDP_ENABLE, -1, ena);
            } else if (status == BluetoothHealth.APP_CONFIG_UNREGISTRATION_SUCCESS) {
                DataLogger.debug(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                        + "APP_CONFIG_UNREGISTRATION_SUCCESS ");

                // Unregistration walks entries in the same index order as registration, starting
                // from the 0 set by disableService; each success clears the current entry and
                // moves on to the next.
                mHdpConf[mCurHdpConfIdx++].mConfig = null;
                if (mCurHdpConfIdx < mCurHdpConfNum) {
                    // An entry with no stored config ends the chain and is reported as a completed
                    // disable with result 0, not as a failure.
                    if (mHdpConf[mCurHdpConfIdx].mConfig != null) {
                        if (mHealth.unregisterAppConfiguration(mHdpConf[mCurHdpConfIdx].mConfig) == false) {
                            DataLogger.info(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                                    + "unregisterAppConfiguration() fail ");
                            Disable dna = new Disable();
                            dna.setTransportType(1);
                            mJNI.eventCallbackByBluetooth(JNI.HDP_DISABLE, -1, dna);
                        } else {
                            DataLogger.debug(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                                    + "unregisterAppConfiguration() success ");
                        }
                    } else {
                        DataLogger.info(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                                + "unregisterAppConfiguration() mConfig is null ");
                        Disable dna = new Disable();
                        dna.setTransportType(1);
                        mJNI.eventCallbackByBluetooth(JNI.HDP_DISABLE, 0, dna);
                    }
                } else {
                    DataLogger.debug(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                            + "unregisterAppConfiguration() success ");
                    DataLogger.debug(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                            + "HDP Disable completed");
                    Disable dna = new Disable();
                    dna.setTransportType(1);
                    mJNI.eventCallbackByBluetooth(JNI.HDP_DISABLE, 0, dna);
                }

            } else if (status == BluetoothHealth.APP_CONFIG_UNREGISTRATION_FAILURE) {
                // Unregistration failure stops the chain without moving the cursor, so the
                // remaining entries keep their configs.
                DataLogger.info(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                        + "APP_CONFIG_UNREGISTRATION_FAILURE ");
                Disable dna = new Disable();
                dna.setTransportType(1);
                mJNI.eventCallbackByBluetooth(JNI.HDP_DISABLE, -1, dna);

            } else {
                DataLogger.info(TAG + "[BluetoothHealthCallback:: onHealthAppConfigurationStatusChange] "
                        + "invalid status");
            }
        }

        // The pair of previous and new channel states decides the action. Reaching CONNECTED from
        // DISCONNECTED or CONNECTING starts a session, CONNECTING to DISCONNECTED reports a failed
        // connect, and any other move to DISCONNECTED stops the session for the channel id. The
        // config is first matched against the registered entries, so channels for an unknown
        // config are only logged.
        public void onHealthChannelStateChange(BluetoothHealthAppConfiguration config, BluetoothDevice device,
                int prevState, int newState, ParcelFileDescriptor fd, int channelId) {
            int i;
            DataLogger.debug(TAG + "[BluetoothHealthCallback:: onHealthChannelStateChange] prevState: " + prevState
                    + ", newState: " + newState);
            DataLogger.debug(TAG + "[BluetoothHealthCallback:: onHealthChannelStateChange] name " + device.getName()
                    + "addr " + device.getAddress() + ", channelId: " + channelId + ", fd: " + fd);

            if ((prevState == BluetoothHealth.STATE_CHANNEL_DISCONNECTED)
                    && (newState == BluetoothHealth.STATE_CHANNEL_CONNECTED)) {
                // The loop leaves i equal to mCurHdpConfNum only when no entry matched, which the
                // check after the loop uses to detect an unknown config.
                for (i = 0; i < mCurHdpConfNum; i++) {
                    if (mHdpConf[i].mConfig.equals(config)) {
                        startSession(fd, channelId, config, device);
                        break;
                    }
                }
                if (i == mCurHdpConfNum) {
                    DataLogger.error(TAG + "[BluetoothHealthCallback:: onHealthChannelStateChange]"
                            + " (Connected)-> invalid config");
                }
            } else if ((prevState == BluetoothHealth.STATE_CHANNEL_CONNECTING)
                    && (newState == BluetoothHealth.STATE_CHANNEL_CONNECTED)) {
                for (i = 0; i < mCurHdpConfNum; i++) {
                    if (mHdpConf[i].mConfig.equals(config)) {
                        startSession(fd, channelId, config, device);
                        break;
                    }
                }
                if (i == mCurHdpConfNum) {
                    DataLogger.error(TAG + "[BluetoothHealthCallback:: onHealthChannelStateChange]"
                            + " (Connected)-> invalid config");
                }

            } else if ((prevState == BluetoothHealth.STATE_CHANNEL_CONNECTING)
                    && (newState == BluetoothHealth.STATE_CHANNEL_DISCONNECTED)) {
                // Connection attempt failed
                Connect conn = new Connect();
                conn.setAddress(device.getAddress());
                conn.setName(device.getName());
                // No session exists yet for this attempt, so the failure is reported directly with
                // result -1 and the device's address and name.
                mJNI.eventCallbackByBluetooth(JNI.HDP_CONNECT, -1, conn);

            } else if (newState == BluetoothHealth.STATE_CHANNEL_DISCONNECTED) {
                for (i = 0; i < mCurHdpConfNum; i++) {
                    if (mHdpConf[i].mConfig.equals(config)) {
                        // The session is located by channel id alone; the fd argument plays no
                        // part in the lookup.
                        stopSession(fd, channelId);
                        break;
                    }
                }
                if (i == mCurHdpConfNum) {
                    DataLogger.error(TAG + "[BluetoothHealthCallback:: onHealthChannelStateChange]"
                            + " (Disconnected)-> invalid config");
                }
            }
        }
    };

    /**
     * Registration record for one data type: the code chosen by setDeviceType plus the app
     * configuration stored on successful registration, which is null before that and after
     * unregistration.
     */
    private class SessionConfig {
        private BluetoothHealthAppConfiguration mConfig;
        private int mChl;
        private int dataType;

        public SessionConfig() {
            mConfig = null;
            mChl = -1;
            dataType = 0;
        }
    }

    /**
     * Allocates every slot and record up front, so indexing mHdpConf never meets a null record.
     * The profile proxy arrives later through mBluetoothServiceListener, and an exception from the
     * request is only logged, leaving mHealth null.
     */
    public BluetoothHDP(BluetoothAdapter adpt, Context ctx) {
        mCurSessionIdx = -1;
        mCurHdpConfNum = 0;
        mCurHdpConfIdx = -1;

        mAdapter = adpt;
        mContext = ctx;
        // At most HDP_CONF_NUM (11) data types and SESSION_NUM (10) concurrent channels are held.
        mSession = new Session[BluetoothHDP.SESSION_NUM];
        mHdpConf = new SessionConfig[BluetoothHDP.HDP_CONF_NUM];
        for (int i = 0; i < BluetoothHDP.HDP_CONF_NUM; i++) {
            mHdpConf[i] = new SessionConfig();
        }
        try {
            mAdapter.getProfileProxy(mContext, mBluetoothServiceListener, BluetoothProfile.HEALTH);
        } catch (Exception e) {
            DataLogger.error(e.toString());
            e.printStackTrace();
        }
    }

    public void registerJNI(JNI jni) {
        mJNI = jni;
    }

    /**
     * Starts the registration chain: setDeviceType fills mHdpConf from the mask, then this method
     * registers only the first entry and the callback registers the rest. A true result means only
     * that the first request was accepted; the final outcome arrives as an HDP_ENABLE event. A
     * mask with none of the eleven bits set, such as 0 or 0x800, yields zero types and an
     * immediate failure event.
     */
    public boolean enableService(int data_type) {
        boolean config_res = false;
        boolean result = false;

        setDeviceType(data_type);

        if (mCurHdpConfNum <= 0) {
            Enable ena = new Enable();
            ena.setProtocol(2);
            ena.setTransportType(1);
            mJNI.eventCallbackByBluetooth(JNI.HDP_ENABLE, -1, ena);
        } else {
            mCurHdpConfIdx = 0;

            try {
                config_res = mHealth.registerSinkAppConfiguration("UHealthHDPService",
                        mHdpConf[mCurHdpConfIdx].dataType, mHealthCallback);
            } catch (NullPointerException e) {
                DataLogger.info(TAG + "[enableService] NullPointException is occurred.");
                config_res = false;
            }

            if (config_res == false) {
                Enable ena = new Enable();
                ena.setProtocol(2);
                ena.setTransportType(1);
                // The cursor is reset so that the chain counts as not started.
                mCurHdpConfIdx = -1;
                DataLogger.info(TAG + "[enableService] registerSinkAppConfiguration false");
                mJNI.eventCallbackByBluetooth(JNI.HDP_ENABLE, -1, ena);
            } else {
                DataLogger.debug(TAG + "[enableService] registerSinkAppConfiguration true : inx ->" + mCurHdpConfIdx);
                result = true;
            }
        }

        return result;
    }

    /**
     * Starts the unregistration chain from entry 0, and the callback continues through the rest.
     * If entry 0 holds no config, disable is reported as completed at once with result 0. An
     * exception from the call is only printed and leaves unregister true, so the method then
     * returns true with no failure event.
     */
    public boolean disableService() {
        boolean result = false;
        boolean unregister = true;

        mCurHdpConfIdx = 0;
        if (mHdpConf[mCurHdpConfIdx].mConfig != null) {
            try {
                if (mHealth.unregisterAppConfiguration(mHdpConf[mCurHdpConfIdx].mConfig) == false) {
                    unregister = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (unregister == false) {
                    Disable dna = new Disable();
                    dna.setTransportType(1);
                    mJNI.eventCallbackByBluetooth(JNI.HDP_DISABLE, -1, dna);
                }
            }
            result = unregister;
        } else {
            result = true;
            Disable dna = new Disable();
            dna.setTransportType(1);
            mJNI.eventCallbackByBluetooth(JNI.HDP_DISABLE, 0, dna);
        }

        return result;
    }

    /**
     * Maps the mask to one data type by its lowest set bit through getDeviceType, then looks that
     * type up among the selected entries; for example, a mask of 0x6 resolves to the 0x2 type
     * only. True means only that the request was accepted, and the channel is reported later by
     * onHealthChannelStateChange. A type that was not selected reports HDP_CONNECT with channel
     * -1.
     */
    public boolean connect(BluetoothDevice dev, int type) {
        boolean result = false;
        int i;
        int dataType;

        dataType = getDeviceType(type);
        for (i = 0; i < mCurHdpConfNum; i++) {
            if (mHdpConf[i].dataType == dataType) {
                break;
            }
        }

        if (i == mCurHdpConfNum) {
            Connect con = new Connect();
            con.setChannel(-1);
            mJNI.eventCallbackByBluetooth(JNI.HDP_CONNECT, -1, con);
        } else {
            if (mHealth.connectChannelToSource(dev, mHdpConf[i].mConfig) == false) {
                Connect con = new Connect();
                con.setChannel(-1);
                mJNI.eventCallbackByBluetooth(JNI.HDP_CONNECT, -1, con);
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Asks the stack to close the channel using the device and config stored in its session; the
     * slot itself is freed when the disconnected state callback arrives. Returns false when no
     * session has that channel id or the stack rejects the request.
     */
    public boolean disconnect(int chl) {
        boolean result = false;
        for (int i = 0; i < mSession.length; i++) {
            if (mSession[i] != null && mSession[i].mChl == chl) {
                if (mHealth.disconnectChannel(mSession[i].mDev, mSession[i].mConfig, chl) == true) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns every byte accumulated for the channel since the last call, or null when no session
     * has that id; an empty array means nothing is pending. The copy is made under the session's
     * buffer lock, so it cannot interleave with an append by the reader thread.
     */
    public byte[] recv(int chl) {
        byte[] data = null;

        for (int i = 0; i < mSession.length; i++) {
            if (mSession[i] != null && mSession[i].mChl == chl) {
                synchronized (mSession[i].mBufObj) {
                    DataLogger.debug(TAG + "[recv] " + "mRdOfs: " + mSession[i].mRdOfs + ", mRxLen: "
                            + mSession[i].mRxLen + "i:" + i);
                    // Pending bytes sit in mRxBuf from mRdOfs for mRxLen bytes, ending at mWtOfs.
                    // For example, after reads of 10 and 6 bytes the offsets are 0 and 16, and 16
                    // bytes are returned.
                    data = new byte[mSession[i].mRxLen];
                    System.arraycopy(mSession[i].mRxBuf, mSession[i].mRdOfs, data, 0, mSession[i].mRxLen);
                    mSession[i].mRdOfs += mSession[i].mRxLen;
                    mSession[i].mRxLen = 0;
                    // Once all written data is consumed, both offsets rewind to 0, so the next
                    // append starts at the front without a compaction copy.
                    if (mSession[i].mRdOfs == mSession[i].mWtOfs) {
                        mSession[i].mRdOfs = 0;
                        mSession[i].mWtOfs = 0;
                    }
                }
            }
        }
        return data;
    }

    /**
     * Writes synchronously on the caller's thread through the matching session. True means a
     * session was found, not that the write succeeded, because write failures are handled inside
     * Session.write.
     */
    public boolean send(int chl, byte[] data) {
        boolean result = false;
        for (int i = 0; i < mSession.length; i++) {
            if (mSession[i] != null && mSession[i].mChl == chl) {
                mSession[i].write(data);
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Takes the first free slot and starts its reader thread, which reports HDP_CONNECT itself.
     * When all SESSION_NUM slots are taken, the channel gets only a log line.
     */
    private boolean startSession(ParcelFileDescriptor fd, int chl, BluetoothHealthAppConfiguration config,
            BluetoothDevice device) {
        boolean result = false;

        for (int i = 0; i < mSession.length; i++) {
            if (mSession[i] == null) {
                mSession[i] = new Session(fd, chl, config, device);
                mSession[i].start();
                mCurSessionIdx = i;
                result = true;
                break;
            }
        }
        if (result == false) {
            DataLogger.debug(TAG + "[startSession] fail to start session");
        }
        return result;
    }

    /**
     * Frees the slot at once, while Session.close defers teardown until the reader thread has
     * ended, so a new channel can reuse the slot immediately.
     */
    private boolean stopSession(ParcelFileDescriptor fd, int chl) {
        boolean result = false;
        for (int i = 0; i < mSession.length; i++) {
            if (mSession[i] != null) {
                if (mSession[i].getCh() == chl) {
                    mSession[i].close();
                    mSession[i] = null;
                    result = true;
                    break;
                }
            }
        }
        if (result == false) {
            DataLogger.debug(TAG + "[stopSession] fail to stop session");
        }
        return result;
    }

    /**
     * One thread for each open data channel: it reads the channel descriptor into mRxBuf and
     * signals HDP_RECV, while recv consumes from the caller's thread, and mBufObj serializes the
     * two. Teardown needs both the end of the stream and close(). Whichever of mEndThread and
     * mPreDisconn is set second triggers deinitialize, which reports HDP_DISCONNECT.
     */
    private class Session extends Thread {
        private InputStream mInStream;
        private OutputStream mOutStream;
        private ParcelFileDescriptor mFd;
        private int mChl;
        private Object mBufObj;
        private byte[] mRxBuf;
        private int mRxLen;
        private int mRdOfs;
        private int mWtOfs;
        private BluetoothHealthAppConfiguration mConfig;
        private BluetoothDevice mDev;
        private boolean mPreDisconn;
        private boolean mEndThread;

        /**
         * The input and output streams share the single descriptor of the channel; nothing is read
         * until start() runs the thread.
         */
        public Session(ParcelFileDescriptor fd, int chl, BluetoothHealthAppConfiguration config, BluetoothDevice device) {
            mFd = fd;
            mBufObj = new Object();
            mRxBuf = new byte[BUFFER_SIZE];
            mRxLen = 0;
            mRdOfs = 0;
            mWtOfs = 0;
            mChl = chl;
            mConfig = config;
            mDev = device;
            mPreDisconn = false;
            mEndThread = false;

            mInStream = new FileInputStream(fd.getFileDescriptor());
            mOutStream = new FileOutputStream(fd.getFileDescriptor());
            mBufObj = new Object();
        }

        public void run() {
            setName(SESSION_THREAD_NAME);

            int len = 0;
            byte[] buf = new byte[BUFFER_SIZE];
            mPreDisconn = false;
            mEndThread = false;

            Connect con = new Connect();
            con.setAddress(mDev.getAddress());
            con.setName(mDev.getName());
            con.setChannel(mChl);
            // Success is reported from the thread itself, so the native side receives the channel
            // id before any HDP_RECV for that channel.
            mJNI.eventCallbackByBluetooth(JNI.HDP_CONNECT, 0, con);
            try {
                // read returns -1 at end of stream and throws when the descriptor fails; both
                // cases leave the loop and fall through to descriptor cleanup.
                while ((len = mInStream.read(buf)) > (-1)) {

                    DataLogger.debug(TAG + "[run] " + "read" + len);
                    if (len > 0) {
                        synchronized (mBufObj) {
                            // If appending would run past the end, the unread bytes are moved to
                            // offset 0. For example, with mRdOfs 8000, mRxLen 100 and a 200-byte
                            // read, mWtOfs is 8100, and 8100 plus 200 exceeds 8200. So the 100
                            // unread bytes move to the front and the new data lands at offset 100.
                            if (mWtOfs + len > mRxBuf.length) {
                                // Move unread data to the front of the buffer to make room
                                System.arraycopy(mRxBuf, mRdOfs, mRxBuf, 0, mRxLen);
                                mRdOfs = 0;
                                mWtOfs = mRxLen;
                            }
                            // If there is still no room after compaction, unread plus new bytes
                            // exceed BUFFER_SIZE; the whole new chunk is dropped and the earlier
                            // data is kept.
                            if (mWtOfs + len > mRxBuf.length) {
                                DataLogger.error(TAG + "[run] " + "rx buffer full, drop len: " + len
                                        + ", mHDPRxLen: " + mRxLen);
                                continue;
                            }
                            System.arraycopy(buf, 0, mRxBuf, mWtOfs, len);

                            mWtOfs += len;
                            mRxLen += len;

                            DataLogger.debug(TAG + "[run] " + "mHDPWtOfs: " + mWtOfs + ", mHDPRxLen: " + mRxLen
                                    + ", len: " + len);
                            // The event carries no payload; bytes are handed over only when recv
                            // is called for this channel.
                            mJNI.eventCallbackByBluetooth(JNI.HDP_RECV, 0, null);
                        }
                    }
                }
            } catch (IOException e) {
                DataLogger.error(TAG + "[run] " + "end input stream " + e.getMessage());
                e.printStackTrace();
            }

            if (mFd != null) {
                try {
                    mFd.close();
                } catch (IOException e) {
                    DataLogger.error(TAG + "[run] " + "fail to close mFd");
                    e.printStackTrace();
                }
            }

            // mEndThread is set before mPreDisconn is checked, mirroring close(), which sets its
            // own flag before checking this one.
            mEndThread = true;
            if (mPreDisconn == true) {
                deinitialize();
            }

        }

        /**
         * Any IOException calls close(), so a failed write also marks the session for teardown; on
         * success the whole array is logged byte by byte.
         */
        public void write(byte[] data) {
            try {
                mOutStream.write(data);
                DataLogger.debug(TAG + "[write] " + "(len: " + data.length + ")");
                if (data.length > 0) {
                    for (int i = 0; i < data.length; i++) {
                        DataLogger.debug(TAG + "[write] " + "data[" + i + "]: " + data[i]);
                    }
                }
                mJNI.eventCallbackByBluetooth(JNI.HDP_SEND, 0, null);
            } catch (IOException e) {
                DataLogger.error(TAG + "[write] " + "fail" + e.getMessage());
                e.printStackTrace();
                close();
            }
        }

        public int getCh() {
            return mChl;
        }

        /**
         * Closes both streams, drops the buffers and reports HDP_DISCONNECT with the device
         * address, name and channel; it runs from whichever of run or close completes the flag
         * handshake.
         */
        private void deinitialize() {
            try {
                if (mInStream != null) {
                    mInStream.close();
                    mInStream = null;
                }
                if (mOutStream != null) {
                    mOutStream.close();
                    mOutStream = null;
                }
                mBufObj = null;
                mRxBuf = null;
                mRxLen = 0;
                mRdOfs = 0;
                mWtOfs = 0;
            } catch (IOException e) {
                DataLogger.error(TAG + "[deinitialize] close fail " + e.getMessage());
                e.printStackTrace();
            }
            Disconnect discon = new Disconnect();
            discon.setAddress(mDev.getAddress());
            discon.setName(mDev.getName());
            discon.setChannel(mChl);
            mJNI.eventCallbackByBluetooth(JNI.HDP_DISCONNECT, 0, discon);
        }

        /**
         * While the reader thread is still running, only the flag is set, and teardown happens
         * when run ends.
         */
        public void close() {
            mPreDisconn = true;

            if (mEndThread) {
                deinitialize();
            }
        }
    }

    // Each bit of type selects one device specialization; 4095 selects all of them.
    private void setDeviceType(int type) {
        // Rebuilds the selected list from scratch on each call, filling entries in bit order, so a
        // mask of 0x14 puts the 0x4 type in entry 0 and the 0x10 type in entry 1. Entries past the
        // new count keep older values, but loops stop at mCurHdpConfNum.
        mCurHdpConfNum = 0;
        if (((type & 1) > 0) || (4095 == type)) {
            mHdpConf[mCurHdpConfNum++].dataType = hdp_dev_10404_po;
            DataLogger.debug(TAG + "[setDeviceType] hdp_dev_10404_po " + mCurHdpConfNum);
        }
        if (((type & 2) > 0) || (4095 == type)) {
            mHdpConf[mCurHdpConfNum++].dataType = hdp_dev_10406_ecg;
            DataLogger.debug(TAG + "[setDeviceType] hdp_dev_10406_ecg " + mCurHdpConfNum);
        }
        if (((type & 4) > 0) || (4095 == type)) {
            mHdpConf[mCurHdpConfNum++].dataType = hdp_dev_10407_bp;
            DataLogger.debug(TAG + "[setDeviceType] hdp_dev_10407_bp " + mCurHdpConfNum);
        }
        if (((type & 8) > 0) || (4095 == type)) {
            mHdpConf[mCurHdpConfNum++].dataType = hdp_dev_10408_tm;
            DataLogger.debug(TAG + "[setDeviceType] hdp_dev_10408_tm " + mCurHdpConfNum);
        }
        if (((type & 0x10) > 0) || (4095 == type)) {
            mHdpConf[mCurHdpConfNum++].dataType = hdp_dev_10415_ws;
            DataLogger.debug(TAG + "[setDeviceType] hdp_dev_10415_ws " + mCurHdpConfNum);
        }
        if (((type & 0x20) > 0) || (4095 == type)) {
            mHdpConf[mCurHdpConfNum++].dataType = hdp_dev_10417_gm;
            DataLogger.debug(TAG + "[setDeviceType] hdp_dev_10417_gm " + mCurHdpConfNum);
        }
        if (((type & 0x40) > 0) || (4095 == type)) {
            mHdpConf[mCurHdpConfNum++].dataType = hdp_dev_10420_bc;
            DataLogger.debug(TAG + "[setDeviceType] hdp_dev_10420_bc " + mCurHdpConfNum);
        }
        if (((type & 0x80) > 0) || (4095 == type)) {
            mHdpConf[mCurHdpConfNum++].dataType = hdp_dev_10421_pf;
            DataLogger.debug(TAG + "[setDeviceType] hdp_dev_10421_pf " + mCurHdpConfNum);
        }
        if (((type & 0x100) > 0) || (4095 == type)) {
            mHdpConf[mCurHdpConfNum++].dataType = hdp_dev_10441_cv;
            DataLogger.debug(TAG + "[setDeviceType] hdp_dev_10441_cv " + mCurHdpConfNum);
        }
        if (((type & 0x200) > 0) || (4095 == type)) {
            mHdpConf[mCurHdpConfNum++].dataType = hdp_dev_10442_st;
            DataLogger.debug(TAG + "[setDeviceType] hdp_dev_10442_st " + mCurHdpConfNum);
        }
        if (((type & 0x400) > 0) || (4095 == type)) {
            mHdpConf[mCurHdpConfNum++].dataType = hdp_dev_10443_pam;
            DataLogger.debug(TAG + "[setDeviceType] hdp_dev_10443_pam " + mCurHdpConfNum);
        }
        DataLogger.debug(TAG + "[setDeviceType] " + "total data type: " + mCurHdpConfNum);
    }

    /**
     * Unlike setDeviceType, returns only the type for the lowest set bit and gives 4095 no special
     * case, so 4095 yields the 0x1 type. Returns -1 when none of the eleven bits is set, and
     * connect's lookup matches no selected entry on -1.
     */
    private int getDeviceType(int type) {
        if ((type & 1) > 0)
            return hdp_dev_10404_po;
        else if ((type & 2) > 0)
            return hdp_dev_10406_ecg;
        else if ((type & 4) > 0)
            return hdp_dev_10407_bp;
        else if ((type & 8) > 0)
            return hdp_dev_10408_tm;
        else if ((type & 0x10) > 0)
            return hdp_dev_10415_ws;
        else if ((type & 0x20) > 0)
            return hdp_dev_10417_gm;
        else if ((type & 0x40) > 0)
            return hdp_dev_10420_bc;
        else if ((type & 0x80) > 0)
            return hdp_dev_10421_pf;
        else if ((type & 0x100) > 0)
            return hdp_dev_10441_cv;
        else if ((type & 0x200) > 0)
            return hdp_dev_10442_st;
        else if ((type & 0x400) > 0)
            return hdp_dev_10443_pam;
        else
            return -1;
    }

}
