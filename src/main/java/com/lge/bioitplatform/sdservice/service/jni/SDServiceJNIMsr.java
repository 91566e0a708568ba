/*
 * Batch of measurements; dat stays null until assigned, and num is a separate count.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIMsr {
	public int dat_type = 0;
	public int spec = 0;
	public int num = 0;
	public SDServiceJNIMsrDat[] dat = null;

	public SDServiceJNIMsr() {}
}
