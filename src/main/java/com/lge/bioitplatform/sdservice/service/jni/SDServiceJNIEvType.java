/*
 * Event codes run from 0x00 to 0x1F, thirty-two values with none skipped or reused. Unlike the
 * spec masks, they are plain values compared by equality, not bit flags: 0x3 means DISCOVER, not
 * ENABLE combined with DISABLE. The numbering does not line up with JNStateType, where discovering
 * is 5 while the discover event here is 3.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvType
{
	public static final int UH_EV_NONE                      = 0x00000000;
	public static final int UH_EV_ENABLE                    = 0x00000001;
	public static final int UH_EV_DISABLE                   = 0x00000002;
	public static final int UH_EV_DISCOVER                  = 0x00000003;
	public static final int UH_EV_STOP_DISCOVER             = 0x00000004;
	public static final int UH_EV_REGISTER                  = 0x00000005;
	public static final int UH_EV_CONNECT                   = 0x00000006;
	public static final int UH_EV_DISCONNECT                = 0x00000007;
	public static final int UH_EV_CLEAR_DATA                = 0x00000008;
	public static final int UH_EV_CONFIGURE_TIME            = 0x00000009;
	public static final int UH_EV_CONFIGURE_SYNC            = 0x0000000A;
	public static final int UH_EV_CONFIGURE_PSN             = 0x0000000B;
	/**
	 * Codes 0x0C through 0x0E are three measurement-result variants: latest, accumulated, and the
	 * last accumulated entry.
	 */
	public static final int UH_EV_MEASURE_LATEST            = 0x0000000C;
	public static final int UH_EV_MEASURE_ACCUM             = 0x0000000D;
	public static final int UH_EV_MEASURE_ACCUM_LAST        = 0x0000000E;
	public static final int UH_EV_MEASURE_REAL_START        = 0x0000000F;
	public static final int UH_EV_MEASURE_REAL_END          = 0x00000010;
	public static final int UH_EV_BATTERY                   = 0x00000011;
	/**
	 * Codes 0x12 through 0x14 are the measurement outcomes other than success: failure, invalid
	 * and not supported.
	 */
	public static final int UH_EV_MEASURE_FAIL              = 0x00000012;
	public static final int UH_EV_MEASURE_INVALID           = 0x00000013;
	public static final int UH_EV_MEASURE_NOT_SUPPORT       = 0x00000014;
	public static final int UH_EV_READ_MSR                  = 0x00000015;
	public static final int UH_EV_GET_REGISTER_SENSOR_LIST  = 0x00000016;
	public static final int UH_EV_SET_PSN_INFO              = 0x00000017;
	public static final int UH_EV_UNREGISTER                = 0x00000018;
	public static final int UH_EV_GET_BOND_STATE            = 0x00000019;
	public static final int UH_EV_STOP_REGISTER             = 0x0000001A;
	public static final int UH_EV_CHECK_UNPAIRED_DEV        = 0x0000001B;
	public static final int UH_EV_CHECK_PAIRED_DEV          = 0x0000001C;
	public static final int UH_EV_SYNC_START                = 0x0000001D;
	public static final int UH_EV_SYNC_STOP                 = 0x0000001E;
	/**
	 * This is the highest code; the next free value is 0x20.
	 */
	public static final int UH_EV_GET_SUPPORT_SENSOR_LIST   = 0x0000001F;
}
