/*
 * Holds one event as a flat record: an int event code ev, an int result res, and one payload
 * object per event kind. Every payload is created with the event, so none of them is null and any
 * can be read without a null check.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIEvent {
	public int ev = 0;
	public int res = 0;
	public SDServiceJNIEvEnbTrp enb_trp = new SDServiceJNIEvEnbTrp();
	public SDServiceJNIEvDisbTrp disb_trp = new SDServiceJNIEvDisbTrp();
	public SDServiceJNIEvDiscDev disc_dev = new SDServiceJNIEvDiscDev();
	public SDServiceJNIEvDiscDevStop disc_dev_stop = new SDServiceJNIEvDiscDevStop();
	public SDServiceJNIEvRegDev reg_dev = new SDServiceJNIEvRegDev();
	public SDServiceJNIEvConDev con_dev = new SDServiceJNIEvConDev();
	public SDServiceJNIEvDisconDev discon_dev = new SDServiceJNIEvDisconDev();
	public SDServiceJNIEvCfgTime cfg_time = new SDServiceJNIEvCfgTime();
	public SDServiceJNIEvCfgSync cfg_sync = new SDServiceJNIEvCfgSync();
	public SDServiceJNIEvCfgPsn cfg_psn = new SDServiceJNIEvCfgPsn();
	public SDServiceJNIEvBattery battery = new SDServiceJNIEvBattery();
	public SDServiceJNIEvMsr msr = new SDServiceJNIEvMsr();
	/**
	 * Supported and registered device lists share the SDServiceJNIEvDevList type but are separate
	 * instances, so filling one leaves the other untouched.
	 */
	public SDServiceJNIEvDevList sup_dev_list = new SDServiceJNIEvDevList();
	public SDServiceJNIEvDevList reg_dev_list = new SDServiceJNIEvDevList();
	public SDServiceJNIEvUnpairedDevList unpaired_dev_list = new SDServiceJNIEvUnpairedDevList();

	public SDServiceJNIEvent() {}
}
