/*
 * Chooses a BLE backend from the platform level and manufacturer, then forwards each GATT
 * operation to it through the IBluetoothGatt interface. supportedBle classifies the device once at
 * construction. Type 0 is the only type that gets a backend, a BluetoothGattGoogle built with the
 * same adapter and context.
 */
package com.lge.bioitplatform.sdservice.service.trp.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;

import com.lge.bioitplatform.sdservice.service.jni.JNI;

import java.util.UUID;

public class BluetoothGatt {

	public static final int GOOGLE_BLE_SDK = 0;
	public static final int SAMSUNG_BLE_SDK = 1;
	public static final int LG_BLE_SDK = 2;

	public static final String MAKE_SAMSUNG = "samsung";
	public static final String MAKE_LG = "LGE";
	public static final int SDK_18 = 18;
	public static final int SDK_17 = 17;

	/**
	 * Set only in the constructor and never replaced afterwards.
	 */
	private IBluetoothGatt mGattInf = null;

	public BluetoothGatt(BluetoothAdapter adapter, Context context) {
		int bt_type = BluetoothGatt.supportedBle();

		// Only the Google BLE SDK has an implementation
		if (bt_type == GOOGLE_BLE_SDK) {
			mGattInf = new BluetoothGattGoogle(adapter, context);
		}
	}

	public void registerJNI(JNI jni) {
		mGattInf.registerJNI(jni);
	}

	public boolean enableService() {
		return mGattInf.enableService();
	}

	public boolean disableService() {
		return mGattInf.disableService();
	}

	public boolean discoverByName(String svc_name) {
		// The name search passes a null UUID, and the UUID search below passes an empty name, so
		// each call fills in one filter and leaves the other empty.
		return mGattInf.discover(svc_name, null);
	}

	public boolean discoverByUUID(UUID svc_uuid) {
		return mGattInf.discover("", svc_uuid);

	}

	public boolean discoverStop() {
		return mGattInf.discoverStop();
	}

	public boolean connect(BluetoothDevice device) {
		return mGattInf.connect(device);
	}

	public boolean disconnect(int chl) {
		return mGattInf.disconnect(chl);
	}

	public boolean disconnect() {
		return mGattInf.disconnect();
	}

	public boolean write(int chl, UUID svc_uuid, UUID char_uuid,
			UUID des_uuid, byte[] data) {
		return mGattInf.write(chl, svc_uuid, char_uuid, des_uuid, data);
	}

	public boolean read(int chl, UUID svc_uuid, UUID char_uuid, UUID des_uuid) {
		return mGattInf.read(chl, svc_uuid, char_uuid, des_uuid);
	}

	public boolean setNotification(int chl, UUID svc_uuid, UUID char_uuid,
			boolean notiable) {
		return mGattInf.setNotification(chl, svc_uuid, char_uuid, notiable);
	}

	public static int supportedBle() {
		// Returns -1 when no backend type applies. API 19 gives 0. API 17 with a manufacturer
		// string equal to MAKE_SAMSUNG gives 1, and equal to MAKE_LG gives 2. API 16 gives -1 on
		// any device. The manufacturer comparison is case-sensitive.
		int result = -1;

		if (Build.VERSION.SDK_INT >= SDK_18) {
			result = GOOGLE_BLE_SDK;
		} else {
			if (Build.MANUFACTURER.equals(MAKE_SAMSUNG)
					&& (Build.VERSION.SDK_INT == SDK_17)) {
				result = SAMSUNG_BLE_SDK;
			} else if (Build.MANUFACTURER.equals(MAKE_LG)
					&& (Build.VERSION.SDK_INT == SDK_17)) {
				result = LG_BLE_SDK;
			}
		}

		return result;
	}
}
