/*
 * Defines event bit flags and the callbacks a client implements to learn of service connection
 * changes and of updated bio data.
 */
package com.lge.bioitplatform;

public interface IBPListener {
	/**
	 * -1 has all 32 bits set, so it matches every event flag under a bitwise AND.
	 */
	public static final int EVENT_ALL = -1;

	public static final int EVENT_BPSERVICE_CONNECTED = 0x10000000;
	public static final int EVENT_BPSERVICE_DISCONNECTED = 0x20000000;

	public static final int EVENT_HEALTH_ACTIVITY_DETECTED = 0x00000001;
	public static final int EVENT_HEALTH_MEASURE_HEART_RATE = 0x00000010;
	public static final int EVENT_HEALTH_PACEMAKER = 0x00000020;
	
	public static final int EVENT_HEALTH_MOTION_JUMP_ROPE = 0x00000100;
	public static final int EVENT_HEALTH_MOTION_SIT_UP = 0x00000200;
	public static final int EVENT_HEALTH_MOTION_SQUAT = 0x00000400;
	public static final int EVENT_HEALTH_MOTION_DUMBELL = 0x00000800;
	/**
	 * 0x0F00 is the OR of the four motion bits 0x100, 0x200, 0x400 and 0x800.
	 */
	public static final int EVENT_HEALTH_MOTION_ALL = 0x00000F00;
	
	public static final int EVENT_HEALTH_ACTIVITY_ALARM = 0x00001000;
	
	public static final int EVENT_HEALTH_STRESS_PROGRESS = 0x00100000;
	public static final int EVENT_HEALTH_STRESS_INDEX = 0x00200000;
	/**
	 * 0x00300000 combines the progress bit 0x00100000 with the index bit 0x00200000.
	 */
	public static final int EVENT_HEALTH_STRESS_ALL = 0x00300000;
	
	public static final int EVENT_HEALTH_SLEEP_AUTO_ENABLE = 0x00010000;
	public static final int EVENT_HEALTH_SLEEP_START = 0x00020000;
	public static final int EVENT_HEALTH_SLEEP_STOP = 0x00040000;
	public static final int EVENT_HEALTH_SLEEP_SILENT_ALARM = 0x00080000;
	public static final int EVENT_HEALTH_SLEEP_ALL = 0x00070000;
	
	public static final int EVENT_HEALTH_PEDOMETER_ON = 0x40000000;
	/**
	 * 0x80000000 is the int sign bit, so this flag is negative (Integer.MIN_VALUE) and a signed
	 * test such as flag > 0 fails for it.
	 */
	public static final int EVENT_HEALTH_PEDOMETER_OFF = 0x80000000;

	public static final int EVENT_WUX_TWIST = 0x01000000;
	
	public void onBioITPlatformServiceConnected();
	public void onBioITPlatformServiceDisconnected();

	public void onBioDataUpdated(int updatedDeviceID, int updatedServiceType, int updatedDataType, int arg1, int arg2);
}
