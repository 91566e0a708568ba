package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Person profile; hgt and wgt default to 0.0 implicitly, and birth is created with the object.
 */
class SDServiceJNIPsn {
	public int id = 0;
	public int age = 0;
	public int gen = 0;
	public double hgt;
	public double wgt;
	public SDServiceJNITime birth = new SDServiceJNITime();

	public SDServiceJNIPsn() {}
}
