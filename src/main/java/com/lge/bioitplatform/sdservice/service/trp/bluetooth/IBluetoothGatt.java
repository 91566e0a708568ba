/*
 * Declares the contract for a Bluetooth GATT transport: connecting to a device, discovering by
 * name and UUID, toggling the service and notifications, and reading or writing a value addressed
 * by channel and service, characteristic and descriptor UUIDs, mostly reporting success as a
 * boolean.
 */
package com.lge.bioitplatform.sdservice.service.trp.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.lge.bioitplatform.sdservice.service.jni.JNI;

import java.util.UUID;

public interface IBluetoothGatt {

	public static final boolean D = true;
	
	/**
	 * Connection states numbered 0 to 3 in lifecycle order; as interface fields they are
	 * implicitly static and final.
	 */
	public int STATE_DISCONNECTED = 0;
	public int STATE_CONNECTING = 1;
	public int STATE_CONNECTED = 2;
	public int STATE_DISCONNECTING = 3;
	
	boolean connect(BluetoothDevice device);
	boolean disconnect();
	boolean disconnect(int channel);
	boolean discover(String name, UUID uuid);
	boolean discoverStop();
	boolean disableService();
	boolean enableService();
	boolean setNotification(int channel, UUID serviceUuid, UUID charUuid, boolean enable);
	void registerJNI(JNI jni);
	boolean read(int channel, UUID serviceUuid, UUID charUuid, UUID descriptorUuid);
	boolean write(int channel, UUID serviceUuid, UUID charUuid, UUID descriptorUuid, byte[] data);
}
