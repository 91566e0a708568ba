/*
 * Bit masks grouped into families (UHCP, VENDOR, IEEE, APP, GATT) that reuse the same bits. A spec
 * value is therefore meaningful only together with the family it belongs to. For example,
 * 0x00000001 is UH_DEV_UHCP_BG, UH_DEV_IEEE_10404_PO and UH_DEV_GATT_AM at once. Membership is
 * tested with a bitwise AND, for instance spec & UH_DEV_GATT_HR being nonzero.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIDevSpecType
{
	public static final int UH_DEV_SPEC_NONE = 0x00000000;
	
	public static final int UH_DEV_UHCP_BG = 0x00000001; // UHCP
	public static final int UH_DEV_UHCP_BP = 0x00000002; // UHCP
	public static final int UH_DEV_UHCP_BC = 0x00000004; // UHCP
	public static final int UH_DEV_UHCP_AM = 0x00000008; // UHCP
	/**
	 * 0x0F is 1|2|4|8, exactly the four UHCP bits above.
	 */
	public static final int UH_DEV_UHCP_ALL = 0x0000000F; // UHCP 
	public static final int UH_DEV_VENDOR_BG_H3_JJ = 0x00000001; // BG
	public static final int UH_DEV_VENDOR_BG_H3_BAYER = 0x00000002; // BG
	public static final int UH_DEV_VENDOR_BG_FORA = 0x00000004; // BG
	public static final int UH_DEV_VENDOR_BP_AND = 0x00000008; // BP
	public static final int UH_DEV_VENDOR_BP_FORA_P20B = 0x00000010; // BP
	public static final int UH_DEV_VENDOR_BP_BG_FORA = 0x00000020; // BP
	public static final int UH_DEV_VENDOR_BC_TANITA = 0x00000040; // BC
	public static final int UH_DEV_VENDOR_BC_BIOSPACE = 0x00000080; // BC
	public static final int UH_DEV_VENDOR_BC_BIOSPACE_H20 = 0x00000100; // BC	
	public static final int UH_DEV_VENDOR_PO_NONIN = 0x00000200; // PO
	public static final int UH_DEV_VENDOR_TH_FORA_IR20_TYPE1 = 0x00000400; // TH
	public static final int UH_DEV_VENDOR_TH_FORA_IR20_TYPE2 = 0x00000800; // TH
	/**
	 * 0xFFF covers twelve bits, from 0x001 through 0x800, one for each of the twelve VENDOR
	 * constants.
	 */
	public static final int UH_DEV_VENDOR_ALL = 0x00000FFF; // VENDOR
	public static final int UH_DEV_IEEE_10404_PO 	= 0x00000001; // IEEE	 	
	public static final int UH_DEV_IEEE_10406_ECG	= 0x00000002; // IEEE
	public static final int UH_DEV_IEEE_10407_BP 	= 0x00000004; // IEEE		
	public static final int UH_DEV_IEEE_10408_TH	= 0x00000008; // IEEE
	public static final int UH_DEV_IEEE_10415_WS 	= 0x00000010; // IEEE
	public static final int UH_DEV_IEEE_10417_GM 	= 0x00000020; // IEEE
	public static final int UH_DEV_IEEE_10420_BC 	= 0x00000040; // IEEE
	public static final int UH_DEV_IEEE_10421_PF 	= 0x00000080; // IEEE
	public static final int UH_DEV_IEEE_10441_CV 	= 0x00000100; // IEEE
	public static final int UH_DEV_IEEE_10442_ST 	= 0x00000200; // IEEE
	public static final int UH_DEV_IEEE_10443_PAM 	= 0x00000400; // IEEE
	/**
	 * 0xFFF also includes bit 0x800, which has no named IEEE constant here; the named bits stop at
	 * 0x400.
	 */
	public static final int UH_DEV_IEEE_ALL 		= 0x00000FFF; // IEEE		
	public static final int UH_DEV_APP_AM_LGE_LIFEBAND = 0x00000001; // APP
	public static final int UH_DEV_APP_HR_LGE_EARPHONE = 0x00000002; // APP
	public static final int UH_DEV_APP_WATCH_LGE 	   = 0x00000004; // APP	
	/**
	 * 0x0F covers four bits, but only 0x1, 0x2 and 0x4 have names.
	 */
	public static final int UH_DEV_APP_ALL  		   = 0x0000000F; // APP
	public static final int UH_DEV_GATT_AM 			= 0x00000001; // GATT
	public static final int UH_DEV_GATT_HR 			= 0x00000002; // GATT
	public static final int UH_DEV_GATT_STRESS 		= 0x00000004; // GATT
	public static final int UH_DEV_GATT_HRV 		= 0x00000008; // GATT
	public static final int UH_DEV_GATT_TH 			= 0x00000010; // GATT
	/**
	 * SL is 0x40 and is declared before ECG at 0x20, so declaration order does not follow bit
	 * order; the same holds for EVENT and MOTION below.
	 */
	public static final int UH_DEV_GATT_SL 			= 0x00000040; // GATT
	public static final int UH_DEV_GATT_ECG 		= 0x00000020; // GATT
	public static final int UH_DEV_GATT_PPG 		= 0x00000080; // GATT	
	public static final int UH_DEV_GATT_EVENT 		= 0x00000200; // GATT	
	public static final int UH_DEV_GATT_MOTION 		= 0x00000100; // GATT	
	/**
	 * 0x1000 lies above the low twelve bits but still inside UH_DEV_GATT_ALL.
	 */
	public static final int UH_DEV_GATT_BC_WAHOO_FITNESS = 0x00001000; // GATT_WAHOO
	/**
	 * 0xFFFF spans sixteen bits, including bits with no name here such as 0x400, 0x800 and 0x2000
	 * through 0x8000.
	 */
	public static final int UH_DEV_GATT_ALL 		= 0x0000FFFF; // GATT	
}
