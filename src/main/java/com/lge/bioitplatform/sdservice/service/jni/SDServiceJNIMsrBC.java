package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Body composition values as doubles defaulting to 0.0, with companion _std, _pct, _low and _up
 * fields beside some of them.
 */
class SDServiceJNIMsrBC {
	public double wgt = 0.0; //weight
	public double wgt_std = 0.0;
	public double wgt_pct = 0.0;
	public double bod_fat = 0.0;
	public double bod_fat_std = 0.0;
	public double mus_mas = 0.0;
	public double mus_mas_pct = 0.0;
	public double ske_mus = 0.0;
	public double ske_mus_pct = 0.0;
	public double bmi = 0.0;
	public double bmi_low = 0.0;
	public double bmi_up = 0.0;
	public double min = 0.0;
	public double min_std = 0.0;
	/**
	 * Weight unit is an int code, unlike the string labels in the unit classes, and defaults to
	 * zero.
	 */
	public int wgt_unit = 0;

	public SDServiceJNIMsrBC() {}
}
