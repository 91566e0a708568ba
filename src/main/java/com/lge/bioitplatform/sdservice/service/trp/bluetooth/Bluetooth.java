/*
 * Acts as a single shared front for the default Bluetooth adapter, routing discovery, pairing and
 * per-transport calls to the RFCOMM, HDP and GATT helpers, and turning adapter broadcasts into
 * events for a registered JNI object. The first getInstance call creates it. registerJNI has to
 * run before any broadcast arrives, because the event paths call mJNI directly. The discover
 * methods store a mode and a filter in mDiscover, mDevName and mDevAddr. eventCallbackByService
 * reads them on each found device and clears them when discovery finishes. pairDevice starts
 * bonding and hands the wait to a background task that polls bond state and reports the outcome.
 */
package com.lge.bioitplatform.sdservice.service.trp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Parcelable;
import android.os.SystemClock;

import com.lge.bioitplatform.sdservice.data.common.DiscoverStop;
import com.lge.bioitplatform.sdservice.data.common.PairingComplete;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.jni.JNI;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class Bluetooth {

	private static final String TAG = Bluetooth.class.getSimpleName()
			+ "::";

	private Context mContext;
	private BluetoothAdapter mAdapter;

	private BluetoothRfcomm mRfcomm;
	private BluetoothHDP mHdp;
	private BluetoothGatt mGatt;

	/**
	 * Shared instance, built once under the class lock in getInstance.
	 */
	private static Bluetooth instance = null;
	private JNI mJNI = null;
	/**
	 * 0 means no active filter. DISCOVER_NAME and DISCOVER_ADDR choose which test ACTION_FOUND
	 * applies. DISCOVER_UUID is stored, but the switch below has no case for it.
	 */
	private int mDiscover;
	private String mDevName;
	private String mDevAddr;
	private String mDevUuid;

	private static final int DISCOVER_NAME = 2;
	private static final int DISCOVER_ADDR = 3;
	private static final int DISCOVER_UUID = 4;

	/**
	 * When the platform has no adapter, the helpers stay null and only the error is logged.
	 */
	private Bluetooth(Context context) {
		mContext = context;
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mAdapter == null) {
			DataLogger.error(TAG + "[Bluetooth] " + "getDefaultAdapter()"
					+ " fail");
		} else {
			mRfcomm = new BluetoothRfcomm(mAdapter, mContext);
			// HDP needs API level 15 or higher. On older levels mHdp stays null, and registerJNI
			// skips it.
			if (Build.VERSION.SDK_INT > 14) {
				mHdp = new BluetoothHDP(mAdapter, mContext);
			} else {
				mHdp = null;
			}
			mGatt = new BluetoothGatt(mAdapter, mContext);
			mDiscover = 0;
			mDevName = null;
			mDevAddr = null;
		}
	}

	/**
	 * The context passed on later calls is ignored once the instance exists.
	 */
	public synchronized static Bluetooth getInstance(Context context) {
		if (instance == null) {
			instance = new Bluetooth(context);
		}
		return instance;
	}

	/**
	 * The same JNI object goes to every helper, so they all report events to one receiver.
	 */
	public void registerJNI(JNI jni) {
		mJNI = jni;
		mRfcomm.registerJNI(mJNI);
		if (mHdp != null) {
			mHdp.registerJNI(mJNI);
		}
		mGatt.registerJNI(mJNI);
	}

	public String getLocalAddress() {
		return mAdapter.getAddress();
	}

	// mac: 1 = classic Bluetooth (TRP_BT), 2 = Bluetooth LE (TRP_BT_LE)
	public boolean discoverByName(int mac, String dev_name) {
		boolean ret = false;

		if (dev_name.length() <= 0) {
			DataLogger.debug(TAG + "[" + "discoverByName" + "]" + " dev_name"
					+ ": " + "invalid name ");
			return ret;
		}

		DataLogger.info(TAG + "[" + "discoverByName" + "]" + " dev_name"
				+ ": " + dev_name);

		// The filter and mode are stored before the mac check, so an invalid mac still leaves this
		// name filter in place for later ACTION_FOUND broadcasts.
		mDevName = dev_name;
		mDiscover = DISCOVER_NAME;

		if (mac == 1) {
			DataLogger.debug(TAG + "[" + "discoverByName" + "]" + " dev_name"
					+ ": " + "TRP_BT");
			// A scan that is already running is not restarted, and the new filter applies to its
			// remaining results.
			if (!mAdapter.isDiscovering()) {
				mAdapter.startDiscovery();
			}
			ret = true;
		} else if (mac == 2) {
			DataLogger.debug(TAG + "[" + "discoverByName" + "]" + " dev_name"
					+ ": " + "TRP_BT_LE");
			mGatt.discoverByName(dev_name);
			ret = true;
		} else {
			DataLogger.debug(TAG + "[" + "discoverByName" + "]" + " dev_name"
					+ ": " + "Invalid mac");
			ret = false;
		}
		return ret;
	}

	public boolean discoverByUUID(int mac, String uuid) {
		// Only the LE path (mac 2) supports UUID discovery. A malformed UUID string makes
		// UUID.fromString throw IllegalArgumentException after the mode has already been set.
		boolean ret = false;

		if (uuid.length() <= 0) {
			DataLogger.debug(TAG + "[" + "discoverByUUID" + "]" + " invalid"
					+ " uuid ");
			return ret;
		}

		if (mac != 2) {
			DataLogger.debug(TAG + "[" + "discoverByUUID" + "]" + " invalid"
					+ " mac ");
			return ret;
		}
		mDevUuid = uuid;
		mDiscover = DISCOVER_UUID;

		UUID dis_uuid = UUID.fromString(uuid);

		mGatt.discoverByUUID(dis_uuid);
		ret = true;

		return ret;
	}

	public boolean discoverByAddr(int mac, String dev_addr) {
		// Always uses classic discovery and returns true, whatever mac holds. The later match is
		// exact string equality, so "aa:bb:cc:dd:ee:ff" does not match a reported
		// "AA:BB:CC:DD:EE:FF".
		mDevAddr = dev_addr;
		mDiscover = DISCOVER_ADDR;
		if (!mAdapter.isDiscovering()) {
			mAdapter.startDiscovery();
		}
		return true;
	}

	public boolean discoverStop(int mac) {
		// On the classic path, the adapter's discovery-finished broadcast is what clears the
		// filter and sends DISCOVER_STOP in eventCallbackByService.
		boolean ret = true;

		if (mac == 1) {
			DataLogger.debug(TAG + "[" + "discoverStop" + "]" + " TRP_BT");
			mAdapter.cancelDiscovery();
		} else if (mac == 2) {
			DataLogger.debug(TAG + "[" + "discoverStop" + "]" + " TRP_BT_LE");
			mGatt.discoverStop();
		} else {
			DataLogger.debug(TAG + "[" + "discoverStop" + "]"
					+ " Invalid mac");
			ret = false;
		}

		return ret;
	}

	public boolean rfcommEnableService(UUID svc_uuid, String svc_name,
			boolean isReg) {
		return mRfcomm.enableService(svc_uuid, svc_name, isReg);
	}

	public boolean rfcommDisableService(UUID svc_uuid, String svc_name) {
		return mRfcomm.disableService(svc_uuid, svc_name);
	}

	public boolean rfcommConnect(String dev_name, String dev_addr,
			UUID svc_uuid, String svc_name) {

		// getRemoteDevice throws IllegalArgumentException for a malformed address, and that
		// exception propagates to the caller. The same holds for hdpConnect and gattConnect.
		BluetoothDevice dev = mAdapter.getRemoteDevice(dev_addr);

		return mRfcomm.connect(dev, svc_uuid, svc_name);
	}

	public boolean rfcommDisconnect(int chl) {
		return mRfcomm.disconnect(chl);
	}

	public boolean rfcommDisconnect() {
		return mRfcomm.disconnect();
	}

	public Set<BluetoothDevice> getBondedDevices() {
		return mAdapter.getBondedDevices();
	}

	public void unpairDevice(String dev_addr) {
		// Walks the bonded set and calls the hidden removeBond method by reflection on each device
		// whose address equals dev_addr. A reflection failure is only logged. A null entry ends
		// the whole walk.
		Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
		if (devices != null) {
			for (Iterator<BluetoothDevice> devs = devices.iterator(); devs
					.hasNext();) {
				BluetoothDevice bonded = devs.next();
				if (bonded == null || bonded.getAddress() == null) {
					DataLogger.info(TAG + "[" + "unpairDevice" + "] "
							+ "no bonded device");
					return;
				}

				DataLogger.info(TAG + "[" + "unpairDevice" + "]" + " bonded"
						+ " device: " + bonded.getName());

				if (bonded.getAddress().equals(dev_addr)) {
					Method m;
					try {
						m = bonded.getClass()
								.getMethod("removeBond", (Class[]) null);
						m.invoke(bonded, (Object[]) null);
					} catch (Exception e) {
						DataLogger.error(TAG + "[" + "unpairDevice" + "] "
								+ e.getMessage());
					}
				}
			}
		}
	}

	public void pairDevice(String dev_addr) {
		// Any state other than BOND_NONE (bonding or bonded) is first removed, then the calling
		// thread waits one second before createBond is invoked by reflection.
		BluetoothDevice dev = mAdapter.getRemoteDevice(dev_addr);
		if (dev.getBondState() != BluetoothDevice.BOND_NONE) {
			DataLogger.info(TAG + "[" + "pairDevice" + "] " + "already"
					+ " pairing");

			Method m;
			try {
				m = dev.getClass().getMethod("removeBond", (Class[]) null);
				m.invoke(dev, (Object[]) null);
			} catch (Exception e) {
				DataLogger.error(TAG + "[" + "pairDevice" + "]"
						+ e.getMessage());
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				DataLogger.info(TAG + "[" + "pairDevice" + "]"
						+ e.getMessage());
			}
		}

		try {
			DataLogger.info(TAG + "[" + "pairDevice" + "] " + "Start Pairing...");
			Method m = dev.getClass().getMethod("createBond", (Class[]) null);
			m.invoke(dev, (Object[]) null);

			// The task captures the name and address now, so its report does not depend on later
			// calls.
			UHealthAsyncTask asyncTask = new UHealthAsyncTask();
			asyncTask.setPairDev(dev.getName(), dev.getAddress());
			asyncTask.execute(0);

		} catch (Exception e) {
			DataLogger.error(TAG + "[" + "pairDevice" + "] "
					+ e.getMessage());
		}
	}

	// Polls the bond state until pairing succeeds or fails, then reports the result
	public class UHealthAsyncTask extends AsyncTask<Integer, Integer, Integer> {

		private String devName;
		private String devAddr;

		public void setPairDev(String name, String addr) {
			this.devName = name;
			this.devAddr = addr;
		}

		@Override
		protected Integer doInBackground(Integer... arg) {
			// Starts at 0, which is not BOND_NONE (10), so the loop always runs at least once.
			int res = 0;

			// The task waits one second, then polls once per second until the state is BOND_BONDED
			// (12) or back to BOND_NONE. For example, states BONDING, BONDING, BONDED return 12
			// after about three polls. Polling continues as long as the state stays BOND_BONDING
			// (11).
			SystemClock.sleep(1000);
			while (res != BluetoothDevice.BOND_NONE) {
				res = Bluetooth.this.getBondState(this.devAddr);
				if (res == BluetoothDevice.BOND_BONDED) {
					break;
				}

				SystemClock.sleep(1000);
			}
			return res;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// 0 reports success, and -1 reports any other end state. The device name and address
			// are sent either way.
			int response = 0;
			PairingComplete pair = new PairingComplete();

			if (result == BluetoothDevice.BOND_BONDED) {
				DataLogger.info(TAG + "[" + "onPostExecute" + "]" + " Pairing"
						+ " finished.");
			} else {
				response = -1;
				DataLogger.info(TAG + "[" + "onPostExecute" + "]" + " Pairing"
						+ " fail.");
			}

			pair.setName(devName);
			pair.setAddress(devAddr);
			// 16: pairing complete event
			mJNI.eventCallbackByBluetooth(JNI.PAIR_COMPLETE, response, pair);
		}

	}

	public int getBondState(String dev_addr) {
		int bond = BluetoothDevice.BOND_NONE;
		// checkBluetoothAddress accepts only upper-case hex, so the address is upper-cased first.
		// An invalid address yields BOND_NONE, which ends the pairing poll.
		if (BluetoothAdapter.checkBluetoothAddress(dev_addr.toUpperCase())) {
			try {
				BluetoothDevice dev = mAdapter.getRemoteDevice(dev_addr
						.toUpperCase());
				bond = dev.getBondState();
			} catch (IllegalArgumentException e) {
				DataLogger.error(TAG+"[getBondState] " + e.toString());
			}
		}
		return bond;
	}

	public byte[] rfcommRecv(int chl) {
		return mRfcomm.recv(chl);
	}

	public boolean rfcommSend(int chl, byte[] data) {
		return mRfcomm.send(chl, data);
	}

	public boolean hdpEnableService(int data_type) {
		// The HDP calls here dereference mHdp, which exists only when the constructor's API check
		// passed.
		return mHdp.enableService(data_type);
	}

	public boolean hdpDisableService() {
		return mHdp.disableService();
	}

	public boolean hdpConnect(String dev_addr, int spec) {
		BluetoothDevice dev = mAdapter.getRemoteDevice(dev_addr);
		return mHdp.connect(dev, spec);
	}

	public boolean hdpDisconnect(int chl) {
		return mHdp.disconnect(chl);
	}

	public byte[] hdpRecv(int chl) {
		return mHdp.recv(chl);
	}

	public boolean hdpSend(int chl, byte[] data) {
		return mHdp.send(chl, data);
	}

	public boolean gattEnableService() {
		return mGatt.enableService();
	}

	public boolean gattDisableService() {
		return mGatt.disableService();
	}

	public boolean gattConnect(String dev_addr) {
		BluetoothDevice dev = mAdapter.getRemoteDevice(dev_addr);
		boolean ret = mGatt.connect(dev);
		return ret;
	}

	public boolean gattDisconnect(int chl) {
		return mGatt.disconnect(chl);
	}

	public boolean gattDisconnect() {
		return mGatt.disconnect();
	}

	public boolean gattRead(int chl, UUID svc_uuid, UUID char_uuid,
			UUID des_uuid) {
		return mGatt.read(chl, svc_uuid, char_uuid, des_uuid);
	}

	public boolean gattSetNotification(int chl, UUID svc_uuid,
			UUID char_uuid, boolean notiable) {
		return mGatt.setNotification(chl, svc_uuid, char_uuid, notiable);
	}

	public boolean gattWrite(int chl, UUID svc_uuid, UUID char_uuid,
			UUID des_uuid, byte[] data) {
		return mGatt.write(chl, svc_uuid, char_uuid, des_uuid, data);
	}

	// Event
	public void eventCallbackByService(Intent intent) {

		if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
			// A missing extra defaults to -1 and matches neither branch. STATE_ON enables the GATT
			// and RFCOMM services again, and STATE_OFF disables them.
			if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
				mGatt.enableService();
				mRfcomm.enableService();
			} else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
				mGatt.disableService();
				mRfcomm.disableService();
			}
		} else if (intent.getAction().equals(BluetoothDevice.ACTION_FOUND)) {
			BluetoothDevice dev = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// The UUID extra is only logged and plays no part in matching.
			Parcelable[] uuidExtra = intent
					.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID);

			if (dev != null) {
				if (dev.getName() != null && dev.getAddress() != null) {
					DataLogger.info(TAG + "[" + "eventCallbackByService"
							+ "]" + " dev: " + dev.getName() + "("
							+ dev.getAddress() + ")");
				}
				if (uuidExtra != null) {
					DataLogger.info(TAG + "[" + "eventCallbackByService"
							+ "]" + " uuid : " + uuidExtra.toString());
				} 
				else {
					DataLogger.error(TAG + "[" + "eventCallbackByService"
							+ "]" + " UUID = " + "null");
				}

				Sensor discover = null;
				// Found devices are reported only in name or address mode. Mode 0 and
				// DISCOVER_UUID fall through to the default case.
				switch (mDiscover) {
				case DISCOVER_NAME:
					if (dev.getName() != null) {
						// A requested name starting with "Sensor All" reports every named device.
						// Otherwise this is a substring test, so the request "BP" matches
						// "BP-100". Devices with a null name are never reported in this mode.
						if((mDevName.startsWith("Sensor All")) || (dev.getName().contains(mDevName)))
						{
							discover = new Sensor();
							discover.setName(dev.getName());
							discover.setAddress(dev.getAddress());
							mJNI.eventCallbackByBluetooth(JNI.DISCOVER, 0, discover);
						}
					}
					break;
				case DISCOVER_ADDR:
					if (dev.getAddress() != null) {
						if (dev.getAddress().equals(mDevAddr)) {
							discover = new Sensor();
							discover.setName(dev.getName());
							discover.setAddress(dev.getAddress());
							mJNI.eventCallbackByBluetooth(JNI.DISCOVER, 0, discover);
						}
					}
					break;
				default:
					break;
				}
			}
		} else if (intent.getAction().equals(
				BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
			// Clears every filter, so ACTION_FOUND broadcasts arriving after this report nothing
			// until a new discover call. Transport type 1 matches the classic mac value.
			mDiscover = 0;
			mDevName = null;
			mDevAddr = null;
			mDevUuid = null;
			DiscoverStop discover = new DiscoverStop();
			discover.setTransportType(1);
			mJNI.eventCallbackByBluetooth(JNI.DISCOVER_STOP, 0, discover);
		}

	}
}
