/*
 * Manages Bluetooth RFCOMM links: up to two listening servers and two outgoing clients each pass a
 * connected socket to one of ten session threads. Each session takes the next channel number,
 * reads incoming bytes into its own buffer and signals the native layer through the registered JNI
 * callback, after which the caller fetches the bytes with recv and writes with send, both keyed by
 * that channel. Enable, disable, connect, disconnect, receive and send events all go through that
 * callback, so registerJNI must run before any server, client or session is created. The slot
 * arrays are guarded by this object's monitor, while the channel counter, the JNI handle and the
 * accepted-or-dialed flag are shared across threads. A channel learned from one server is kept in
 * shared preferences for later channel-only listeners.
 */
package com.lge.bioitplatform.sdservice.service.trp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.lge.bioitplatform.sdservice.data.common.Connect;
import com.lge.bioitplatform.sdservice.data.common.Disable;
import com.lge.bioitplatform.sdservice.data.common.Disconnect;
import com.lge.bioitplatform.sdservice.data.common.Enable;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.jni.JNI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;

// RFCOMM
public class BluetoothRfcomm {
	private static final String TAG = BluetoothRfcomm.class.getSimpleName() + "::";

	private static final int SESSION_NUM    = 10;
	private static final int SERVER_NUM     = 2;
	private static final int CLIENT_NUM     = 2;
	/**
	 * Receive buffer size per session; each socket read takes at most half of it, 2560 bytes, so
	 * one read always fits after the buffer is compacted.
	 */
	private static final int BUFFER_SIZE	= 5120;
	/**
	 * Channels run from 1 upward and wrap back to 1 once the counter reaches 65535, so 65535
	 * itself is never handed out.
	 */
	private static final int CHANNEL_MIN	= 1;
	private static final int CHANNEL_MAX	= 65535;

	/**
	 * Static, so channel numbers keep counting across instances; it is only advanced inside the
	 * synchronized startSession.
	 */
	private static int mChannel = CHANNEL_MIN;
	/**
	 * Slot of the most recently started session; the no-argument disconnect clears only this slot.
	 */
	private int mCurSessionIdx = -1;
	/**
	 * Set true just before a server starts a session and false just before a client does; each
	 * Session copies it when constructed.
	 */
	private boolean mConnectedFromDevice = false;
	BluetoothAdapter mAdapter;
	Context mContext;

	private Server[] mServer;
	private Client[] mClient;

	private Session[] mSession;

	/**
	 * Saved server settings for the no-argument enableService; it starts with all slots null, so
	 * that call does nothing until disableService has filled it.
	 */
	private Service[] mService;
	/**
	 * Shared by every server: each Server constructor clears it and the first close that reports a
	 * disable sets it, so only one disable event goes out until another server is built.
	 */
	private boolean isDisable;
	private static final String SESSION_THREAD_NAME = "bt_rfc_session";
	private static final String THREAD_NAME_SERVER = "bt_rfc_server";
	private static final String THREAD_NAME_CLIENT = "bt_rfc_client";
	private static final String INBODY_CLI_NAME = "InBody";
	private static final String FORA_TH_CLI_NAME = "Tai";
	private static final String H3_CLI_NAME = "AMC";
	/**
	 * Delays below are in milliseconds for SystemClock.sleep.
	 */
	private static final int WAIT_TIME_WRITE = 1000;
	private static final int WAIT_TIME_DISCONNECT = 2000;
	private static final int WAIT_TIME_CONNECT = 3000;
	/**
	 * Static callback target shared by every instance; all events are delivered through it.
	 */
	private static JNI mJNI;

	/**
	 * Uuid and name of a server saved by disableService so it can be recreated later.
	 */
	private static class Service {
		public UUID uuid;
		public String name;
	}

	/**
	 * A null entry in any slot array marks that slot as free.
	 */
	public BluetoothRfcomm(BluetoothAdapter adapter, Context context) {
		mAdapter = adapter;
		mContext = context;
		mServer = new Server[SERVER_NUM];
		mClient = new Client[CLIENT_NUM];
		mSession = new Session[SESSION_NUM];
		mService = new Service[SERVER_NUM];

		for (int i = 0; i < SERVER_NUM; i++) {
			mServer[i] = null;
		}
		for (int i = 0; i < CLIENT_NUM; i++) {
			mClient[i] = null;
		}
		for (int i = 0; i < SESSION_NUM; i++) {
			mSession[i] = null;
		}
		for (int i = 0; i < SERVER_NUM; i++) {
			mServer[i] = null;
		}
	}

	public void registerJNI(JNI jni) {
		mJNI = jni;
	}

	/**
	 * Recreates one server per saved entry, placing entry i in server slot i, and clears each
	 * entry so a repeated call starts nothing; always returns true.
	 */
	public synchronized boolean enableService() {
		for (int i = 0; i < mService.length; i++) {
			if (mService[i] != null) {
				DataLogger.debug(TAG + "[enableService] i: " + i);
				mServer[i] = new Server(i, mService[i].uuid, mService[i].name, false);
				mServer[i].start();
				mService[i] = null;
			}
		}

		return true;
	}

	/**
	 * Saves the uuid and name of every live server so the no-argument enableService can recreate
	 * them. The servers are closed and dropped from their slots.
	 */
	public synchronized boolean disableService() {
		int svc_num = 0;
		for (int i = 0; i < mServer.length; i++) {
			if (mServer[i] != null)
				svc_num++;
		}

		mService = new Service[svc_num];
		for (int i = 0, j = 0; i < mServer.length; i++) {
			if (mServer[i] != null) {
				mService[j] = new Service();
				mService[j].uuid = mServer[i].mSvcUuid;
				mService[j].name = mServer[i].mSvcName;
				j++;

				mServer[i].close();
				mServer[i] = null;
			}
		}

		return true;
	}

	/**
	 * Uses the first slot that is empty or whose server has isClose set; for example with slot 0
	 * open and slot 1 null, the new server goes to slot 1. When both are busy, both servers are
	 * closed and the new one takes slot 0, so the call always returns true.
	 */
	public synchronized boolean enableService(UUID svc_uuid, String svc_name, boolean isReg) {
		for (int i = 0; i < mServer.length; i++) {
			if (mServer[i] != null) {
				if(mServer[i].isClose){
					mServer[i] = new Server(i, svc_uuid, svc_name, isReg);
					mServer[i].start();
					return true;
				}
			}
			if (mServer[i] == null) {
				mServer[i] = new Server(i, svc_uuid, svc_name, isReg);
				mServer[i].start();
				return true;
			}
		}

		DataLogger.error(TAG + "[enableService] no available server");

		// Every slot is non-null here, because the loop above would have returned on the first
		// empty one.
		for (int i = 0; i < mServer.length; i++) {
			mServer[i].close();
			mServer[i] = null;
		}
		mServer[0] = new Server(0, svc_uuid, svc_name, isReg);
		mServer[0].start();
		return true;
	}

	/**
	 * Matches by name only, closing every server with that name; the uuid is not used and the
	 * result is always true.
	 */
	public synchronized boolean disableService(UUID svc_uuid, String svc_name) {
		for (int i = 0; i < mServer.length; i++) {
			if (mServer[i] != null) {
				if (mServer[i].mSvcName.equals(svc_name)) {
					mServer[i].close();
					mServer[i] = null;
				}
			}
		}
		DataLogger.error(TAG + "[disableService] no enabled server");
		return true;
	}

	/**
	 * Takes the first free client slot; the Client constructor leaves its socket null when
	 * creation fails and has already reported the failure, so the slot is freed and false
	 * returned.
	 */
	public synchronized boolean connect(BluetoothDevice device, UUID svc_uuid, String svc_name) {

		for (int i = 0; i < mClient.length; i++) {
			if (mClient[i] == null) {
				mClient[i] = new Client(device, svc_uuid, svc_name);
				if (mClient[i].mSocket == null) {
					mClient[i] = null;
					return false;
				}
				mClient[i].start();
				return true;
			}
		}

		DataLogger.error(TAG + "[connect] no available client " + " max: " + mClient.length);

		// With no free slot, the failure is reported to the native layer as a connect event with
		// channel -1.
		Connect con = new Connect();
		con.setChannel(-1);
		mJNI.eventCallbackByBluetooth(JNI.RFC_CONNECT, -1, con);
		DataLogger.error(TAG + "[connect] no available client " + "after call");
		return false;
	}

	/**
	 * Finds the session by channel, waits 2000 ms, then closes it, which sends the disconnect
	 * event; the current-session index is cleared whichever slot matched.
	 */
	public synchronized boolean disconnect(int chl) {
		for (int i = 0; i < mSession.length; i++) {
			if (mSession[i] != null) {
				if (mSession[i].mChl == chl) {
					DataLogger.debug(TAG + "[disconnect] dev_name: " + mSession[i].mSocket.getRemoteDevice().getName() + " (" + mSession[i].mSocket.getRemoteDevice().getAddress() + ")");
					
					// The sleep runs while this object's monitor is held, so every other
					// synchronized call waits for it.
					SystemClock.sleep(WAIT_TIME_DISCONNECT);
					mSession[i].close();
					mSession[i] = null;
					mCurSessionIdx = -1;
					return true;
				}
			}
		}

		DataLogger.error(TAG + "[disconnect] no session");

		return false;
	}

	/**
	 * Frees the latest session's slot without closing its socket or stopping its thread.
	 */
	public synchronized boolean disconnect() {
		if (mCurSessionIdx >= 0 && mCurSessionIdx < SESSION_NUM) {
			mSession[mCurSessionIdx] = null;
			mCurSessionIdx = -1;
			return true;
		} else {
			DataLogger.error(TAG + "[disconnect] no session");
			return false;
		}
	}

	/**
	 * Returns every unread byte of the session on channel chl, null when no session matches or its
	 * buffer is gone, and an empty array when nothing is pending. Example: read offset 0, write
	 * offset 10 and length 10 give 10 bytes; the read offset becomes 10, equals the write offset,
	 * and both reset to 0.
	 */
	public synchronized byte[] recv(int chl) {
		byte[] data = null;
		for (int i = 0; i < mSession.length; i++) {
			if (mSession[i] != null) {
				if (mSession[i].mChl == chl && mSession[i].mBufObj != null) {
					// Locks the same object the session thread holds while appending, so offsets
					// are never seen half updated.
					synchronized (mSession[i].mBufObj) {
						DataLogger.debug(TAG + "[recv] mRdOfs: " + mSession[i].mRdOfs + ", mRxLen: " + mSession[i].mRxLen);
						data = new byte[mSession[i].mRxLen];
						System.arraycopy(mSession[i].mRxBuf, mSession[i].mRdOfs, data, 0, mSession[i].mRxLen);
						mSession[i].mRdOfs += mSession[i].mRxLen;
						mSession[i].mRxLen = 0;
						if (mSession[i].mRdOfs == mSession[i].mWtOfs) {
							mSession[i].mRdOfs = 0;
							mSession[i].mWtOfs = 0;
						}
					}
				}
			}
		}

		return data;
	}

	/**
	 * The write runs on the caller's thread under this object's monitor, so name-based delays in
	 * Session.write block other calls; true is returned once a session matches, even if the write
	 * then fails.
	 */
	public synchronized boolean send(int chl, byte[] data) {
		for (int i = 0; i < mSession.length; i++) {
			if (mSession[i] != null) {
				if (mSession[i].mChl == chl) {
					mSession[i].write(data);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Called from server and client threads; returns false when all ten slots are taken, and then
	 * no session is made for the socket.
	 */
	private synchronized boolean startSession(BluetoothSocket socket) {
		for (int i = 0; i < mSession.length; i++) {
			if (mSession[i] == null) {
				mSession[i] = new Session(socket);
				mSession[i].start();
				mCurSessionIdx = i;
				return true;
			}
		}

		return false;
	}

	/**
	 * Listening thread: the constructor opens the server socket and run accepts devices one after
	 * another.
	 */
	private class Server extends Thread {
		private int mSvrId;
		private UUID mSvcUuid;
		private String mSvcName;
		boolean isClose;
		private BluetoothServerSocket mSocket;

		public Server(int svr_id, UUID svc_uuid, String svc_name, boolean isReg) {

			Enable ena = new Enable();
			ena.setProtocol(1);
			ena.setTransportType(1);

			mSvrId  = svr_id;
			mSvcUuid = svc_uuid;
			mSvcName = svc_name;
			isClose = false;
			isDisable = false;
			// A service record is registered when isReg is set or the name equals that literal;
			// otherwise the server listens on a stored channel number.
			if(mSvcName.equals("LGE uHealth") || isReg){
				try {
					mSocket = mAdapter.listenUsingRfcommWithServiceRecord(svc_name, svc_uuid);

					// For PWAccessP the assigned port is read through reflection; it stays 0 if
					// any reflective step fails, and is then stored for later channel-only
					// listeners.
					if (mSvcName.equals("PWAccessP")){
						// read the assigned RFCOMM port through the hidden socket fields
						int port = 0;
						try {
							Field field = BluetoothServerSocket.class.getDeclaredField("mSocket");
							field.setAccessible(true);
							BluetoothSocket socket = (BluetoothSocket) field.get(mSocket);
							field.setAccessible(false);
							Field field2 = BluetoothSocket.class.getDeclaredField("mPort");
							field2.setAccessible(true);
							port = (Integer) field2.get(socket);
							field2.setAccessible(false);
						} catch (NoSuchFieldException e) {
							DataLogger.error(TAG + "[server] get socket field fail: NoSuchFieldException");
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							DataLogger.error(TAG + "[server] get socket field fail: IllegalArgumentException");
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							DataLogger.error(TAG + "[server] get socket field fail: IllegalAccessException");
							e.printStackTrace();
						}
						setANDChannel(String.valueOf(port));
						DataLogger.debug(TAG + "[server] rf_chan: " + port);
					}
				} catch (IOException e) {
					DataLogger.error(TAG + "[server] listenUsingRfcommWithServiceRecord() fail " + e.getMessage());
					if (mSocket != null) {
						try {
							mSocket.close();
						} catch (IOException e1) {
							DataLogger.error(TAG + "[server] socket close() fail" + e1.getMessage());
						}
					}
					mSocket = null;
					// Listen failure is reported as an enable event with -1, then close may also
					// send a disable event.
					mJNI.eventCallbackByBluetooth(JNI.RFC_ENABLE, -1, ena);
					close();
				}
			}
			else{
				try{
					// An empty stored value falls back to channel 1.
					String chl = getANDChannel();
					DataLogger.debug(TAG+ "[server] listen channel: " + chl);
					if(chl==null||chl.equals("")){
						chl="1";
					}
					// listenUsingRfcommOn(int) is looked up by reflection; a missing method, an
					// invoke failure or an unparsable channel string all land in the catch below.
					Method m = mAdapter.getClass().getMethod("listenUsingRfcommOn", new Class[] { int.class });
				    mSocket = (BluetoothServerSocket) m.invoke(mAdapter, Integer.valueOf(chl));
				}catch(Exception e){
					DataLogger.error(TAG + "[server] listenUsingRfcommWithServiceRecord() fail" + e.getMessage());
					if (mSocket != null) {
						try {
							mSocket.close();
						} catch (IOException e1) {
							DataLogger.error(TAG + "[server] socket close() fail" + e1.getMessage());
						}
					}
					mSocket = null;
					mJNI.eventCallbackByBluetooth(JNI.RFC_ENABLE, -1, ena);
					close();
				}
			}
		}

		/**
		 * Reports a successful enable only when the socket opened, then loops on accept until it
		 * throws, which ends the thread after the socket is closed.
		 */
		@Override
		public void run() {
			setName(THREAD_NAME_SERVER);

			Enable ena = new Enable();
			ena.setProtocol(1);
			ena.setTransportType(1);
			if (mSocket != null) {
				mJNI.eventCallbackByBluetooth(JNI.RFC_ENABLE, 0, ena);
			}

			while (mSocket != null) {
				try {
					BluetoothSocket socket = mSocket.accept();
					// Set before startSession so the new Session records the link as accepted from
					// the device.
					mConnectedFromDevice = true;
					boolean result = startSession(socket);

					DataLogger.info(TAG + "[server] (id: " + mSvrId + ")" + "-> connected with device(" + socket.getRemoteDevice().getName() + "-" + socket.getRemoteDevice().getAddress() + ")"
							+ " , from Device: " + mConnectedFromDevice + ", result: " + result);
				} catch (IOException e) {
					DataLogger.error(TAG + "[server] accept() fail" + e.getMessage());
					if (mSocket != null) {
						try {
							DataLogger.debug(TAG + "[server] " + "mSocekt close (" + mSocket + ")");
							// isClose keeps the socket from being closed a second time by close()
							// below.
							if(!isClose){
								isClose =true;
								mSocket.close();
							}
						} catch (IOException e1) {
							DataLogger.error(TAG + "[server] socket close() fail" + e1.getMessage());
						}
					}
					close();
					break;
				}
			}
		}

		/**
		 * Reports 0 when a socket existed and closed, -1 when there was none or closing threw; the
		 * disable event is skipped for PWAccessP and when one was already sent.
		 */
		public void close() {

			int response = -1;
			Disable dna = new Disable();
			dna.setTransportType(1);

			try {
				if (mSocket != null) {
					DataLogger.debug(TAG + "[close] close(mSocket: " + mSocket + ")");
					if(!isClose){
						isClose = true;
						DataLogger.debug(TAG + "[close] inner close(mSocket: "+ mSocket + ")");
						try{
							mSocket.close();
						}catch(NullPointerException e){
							DataLogger.debug(TAG + "[close] inner close");
						}
					}
					mSocket = null;
					response = 0;
				}
			} catch (IOException e) {
				DataLogger.error(TAG + "[close] fail " + e.getMessage());
			} finally {
				if (!isDisable && !mSvcName.equals("PWAccessP")) {
					mJNI.eventCallbackByBluetooth(JNI.RFC_DISABLE, response, dna);
					isDisable = true;
				}
			}
		}
	}

	/**
	 * Outgoing connection thread: dials a device's service uuid, hands the socket to a session,
	 * then frees its own client slot.
	 */
	private class Client extends Thread {
		private Sensor mDevice = new Sensor();
		private BluetoothSocket mSocket;

		/**
		 * On failure the socket stays null and a connect event with channel -1 is sent; connect()
		 * checks the null socket.
		 */
		public Client(BluetoothDevice dev, UUID svc_uuid, String svc_name) {
			mDevice.setAddress(dev.getAddress());
			mDevice.setName(dev.getName());

			try {
				mSocket = dev.createRfcommSocketToServiceRecord(svc_uuid);
			} catch (IOException e) {
				DataLogger.error(TAG + "[Client] createRfcommSocketToServiceRecord() fail" + e.getMessage());

				if (mSocket != null) {
					try {
						mSocket.close();
					} catch (IOException e1) {
						DataLogger.error(TAG + "[Client] mSocket close() fail " + e1.getMessage());
					}
					mSocket = null;
				}

				Connect con = new Connect();
				con.setChannel(-1);
				mJNI.eventCallbackByBluetooth(JNI.RFC_CONNECT, -1, con);
				close();
			}
		}

		@Override
		public void run() {
			setName(THREAD_NAME_CLIENT);

			try {

				mSocket.connect();
			} catch (IOException e) {
				DataLogger.error(TAG + "[run] connect1() fail " + e.getMessage());

				// wait before the second connect attempt
				SystemClock.sleep(6000);
				
				try {
					// Second and last attempt; if it fails too, the failure is reported and the
					// slot freed.
					mSocket.connect();
				} catch (IOException e1) {
					DataLogger.error(TAG + "[run] connect2() fail " + e.getMessage());
					if (mSocket != null) {
						try {
							mSocket.close();
						} catch (IOException e2) {
							DataLogger.error(TAG + "[run] mSocket close() fail " + e2.getMessage());
						}
						mSocket = null;
					}

					Connect con = new Connect();
					con.setChannel(-1);
					mJNI.eventCallbackByBluetooth(JNI.RFC_CONNECT, -1, con);
					close();

					// The client slot is freed only after a further 3000 ms, so connect cannot
					// reuse it sooner.
					SystemClock.sleep(WAIT_TIME_CONNECT);

					for (int i = 0; i < mClient.length; i++) {
						// Thread does not override equals, so this compares by identity and frees
						// only this client's slot.
						if (mClient[i] != null && mClient[i].equals(this)) {
							mClient[i] = null;
						}
					}
					return;
				}
			}

			// Cleared before startSession so the session counts as dialed out and does not report
			// remote disconnects from its read loop.
			mConnectedFromDevice = false;

			DataLogger.debug(TAG + "[run] connected with device(" + mSocket.getRemoteDevice().getName() + "-" + mSocket.getRemoteDevice().getAddress() + ")"
							+ " from Device: " + mConnectedFromDevice);

			startSession(mSocket);

			for (int i = 0; i < mClient.length; i++) {
				if (mClient[i] != null && mClient[i].equals(this)) {
					mClient[i] = null;
				}
			}
		}

		public void close() {
			try {
				if (mSocket != null) {
					mSocket.close();
					mSocket = null;
				}
			} catch (IOException e) {
				DataLogger.error(TAG + "[close] fail" + e.getMessage());
			}
		}

	}

	/**
	 * Per-link thread owning the socket, its streams and a receive buffer read by recv.
	 */
	private class Session extends Thread {
		private BluetoothSocket mSocket;
		private InputStream     mInStream;
		private OutputStream    mOutStream;
		private BluetoothDevice mDev;
		private int mChl;
		/**
		 * Unread bytes sit between mRdOfs and mWtOfs, and mRxLen always equals their difference.
		 */
		private byte[] mRxBuf;
		private int mRxLen;
		private int mRdOfs;
		private int mWtOfs;
		private Object mBufObj;
		private boolean mFromDevice = mConnectedFromDevice;

		public Session(BluetoothSocket socket) {
			mSocket = socket;
			mBufObj = new Object();
			mRxBuf = new byte[BUFFER_SIZE];
			mRxLen = 0;
			mRdOfs = 0;
			mWtOfs = 0;
			// Takes the next channel from the shared counter, wrapping before it reaches 65535.
			if (mChannel >= CHANNEL_MAX) {
				mChannel = 1;
			}
			mChl = mChannel++;
			mDev = mSocket.getRemoteDevice();

			try {
				mInStream = socket.getInputStream();
				mOutStream = socket.getOutputStream();
			} catch (IOException e) {
				DataLogger.error(TAG + "[Session:: session] " + "getInput/OutputStream() fail " + e.getMessage());
				// mDev is already assigned when closing here.
				close();
				return;
			}

			mBufObj = new Object();
		}

		@Override
		public void run() {
			setName(SESSION_THREAD_NAME);
			// A constructor failure closes the session and nulls the socket, so the thread exits
			// without sending a connect event.
			if (mSocket == null) return;
			byte[] buf = new byte[BUFFER_SIZE / 2];
			int len;

			Connect con = new Connect();
			con.setAddress(mDev.getAddress());
			con.setName(mDev.getName());
			con.setChannel(mChl);
			// Connect is reported with the assigned channel, which the native side later passes to
			// recv, send and disconnect.
			mJNI.eventCallbackByBluetooth(JNI.RFC_CONNECT, 0, con);

			while (mSocket != null) {
				try {
					len = mInStream.read(buf);
					if (len < 0) {
						throw new IOException("end of stream");
					}
					synchronized (mBufObj) {
						// Example: with read offset 4000, write offset 5000, 1000 unread and 500
						// arriving, 5500 exceeds 5120, so the 1000 unread bytes move to the front
						// and the new 500 land at offset 1000.
						if (mWtOfs + len > mRxBuf.length) {
							// move unread data to the front of the buffer
							System.arraycopy(mRxBuf, mRdOfs, mRxBuf, 0, mRxLen);
							mRdOfs = 0;
							mWtOfs = mRxLen;
							// Still too large after compaction, the oldest bytes are dropped: with
							// 5000 unread and 2560 arriving, 2440 are dropped, leaving 2560 plus
							// 2560 to fill exactly 5120.
							if (mWtOfs + len > mRxBuf.length) {
								int drop = mWtOfs + len - mRxBuf.length;
								DataLogger.error(TAG + "[Session:: run] rx buffer full, drop: " + drop);
								System.arraycopy(mRxBuf, drop, mRxBuf, 0, mWtOfs - drop);
								mWtOfs -= drop;
								mRxLen -= drop;
							}
						}
						System.arraycopy(buf, 0, mRxBuf, mWtOfs, len);
						mWtOfs += len;
						mRxLen += len;
						DataLogger.debug(TAG + "[Session:: run] mRFCWtOfs: " + mWtOfs + ", mRFCRxLen: " + mRxLen + ", len: "
								+ len);
						DataLogger.info(TAG + "[Session:: run] raw recv : ( " + len + " )" + byteToHex(buf, len));
						// The event carries no data; the native side must call recv to fetch the
						// bytes.
						mJNI.eventCallbackByBluetooth(JNI.RFC_RECV, 0, null);
					}
				} catch (IOException e) {
					// Only sessions accepted by the server report the disconnect here. Each session
					// keeps its own copy of the flag, taken when it was created.
					if(mFromDevice){
						DataLogger.error(TAG + "[Session:: run] send disconnect event " + e.getMessage());
						Disconnect discon = new Disconnect();
						discon.setAddress(mDev.getAddress());
						discon.setName(mDev.getName());
						discon.setChannel(mChl);
						mJNI.eventCallbackByBluetooth(JNI.RFC_DISCONNECT, 0, discon);
					}
					break;
				}
			}
		}

		/**
		 * Formats the first len bytes as two-digit uppercase hex, each followed by a space.
		 */
		private String byteToHex(byte[] buf, int len) {
			if (buf == null)
				return "";

			StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < len; i++) {
				strBuf.append(String.format("%02X ", buf[i]));
			}
			return strBuf.toString();
		}

		/**
		 * Delays depend on the remote name prefix: 1000 ms for the INBODY prefix, 100 ms for the
		 * FORA prefix and 500 ms for the H3 prefix, all before the common write.
		 */
		public void write(byte[] data) {
			try {
				if (mDev.getName().startsWith(INBODY_CLI_NAME)){
					DataLogger.debug(TAG + "[Session:: write] mConDevName: " + mDev.getName());
					SystemClock.sleep(WAIT_TIME_WRITE);
				}

				if (mDev.getName().startsWith(FORA_TH_CLI_NAME)){
					SystemClock.sleep(100);
					// A payload equal to this exact eight-byte command goes out twice: here, then
					// after a 1000 ms pause through the common write below.
					if (Arrays.equals(data, new byte[] { 0x51, 0x22, 0x00, 0x00, 0x00, 0x00, (byte)0xA3, 0x16 })){
						DataLogger.debug(TAG + "[Session:: write] mConDevName: " + mDev.getName());
						mOutStream.write(data);
						DataLogger.debug(TAG + "[Session:: write] (len: " + data.length + ")");
						DataLogger.info(TAG + "[Session:: write] raw write : ( " + data.length + " )" + byteToHex(data, data.length));
						SystemClock.sleep(WAIT_TIME_WRITE);
					}
				}

				if (mDev.getName().startsWith(H3_CLI_NAME)){
					DataLogger.debug(TAG + "[Session:: write] sleep-> mConDevName: " + mDev.getName());
					SystemClock.sleep(500);
				}
				
				mOutStream.write(data);
				DataLogger.debug(TAG + "[Session:: write] (len: " + data.length + ")");
				DataLogger.info(TAG + "[Session:: write] raw write : ( " + data.length + " )" + byteToHex(data, data.length));
				mJNI.eventCallbackByBluetooth(JNI.RFC_SEND, 0, null);
			} catch (IOException e) {
				DataLogger.error(TAG + "[Session:: write] fail " + e.getMessage());
				close();
			}
		}

		/**
		 * Closes streams then socket and drops the buffer, so recv skips this session; the
		 * disconnect event is sent even when closing throws partway.
		 */
		public void close() {
			try {
				if (mInStream != null) {
					mInStream.close();
					mInStream = null;
				}
				if (mOutStream != null) {
					mOutStream.close();
					mOutStream = null;
				}
				if (mSocket != null) {
					mSocket.close();
					mSocket = null;
				}
				mBufObj = null;
				mRxBuf = null;
				mRxLen = 0;
				mRdOfs = 0;
				mWtOfs = 0;
			} catch (IOException e) {
				DataLogger.error(TAG + "[Session:: close] fail " + e.getMessage());
			}

			Disconnect con = new Disconnect();
			con.setAddress(mDev.getAddress());
			con.setName(mDev.getName());
			con.setChannel(mChl);
			mJNI.eventCallbackByBluetooth(JNI.RFC_DISCONNECT, 0, con);
		}
	}

	/**
	 * apply() saves asynchronously; the value is read by getANDChannel when a channel-only server
	 * is built.
	 */
	private void setANDChannel(String channel) {
		SharedPreferences pref = mContext.getSharedPreferences("com.lge.bioitplaform.sdservice.bt.rfcomm", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("key_and_channel", channel);
		editor.apply();
	}

	/**
	 * Returns an empty string when no channel has been stored yet.
	 */
	private String getANDChannel() {
		SharedPreferences pref = mContext.getSharedPreferences("com.lge.bioitplaform.sdservice.bt.rfcomm", 0);
		String channel = pref.getString("key_and_channel", "");
		return channel;
	}
}
