/*
 * Person profile held in plain public fields, with the lengths of the id, name and timezone
 * strings kept in separate int fields.
 */
package com.lge.bioitplatform.sdservice.service.jni;

import com.lge.bioitplatform.sdservice.data.common.Person;

public class JNIPersonData {
	public long 	timestamp;
	public double 	timestampInC; 
	public String 	name;
	public String 	id;
	public int 		age;
	public int 		gen;
	public float 	hgt;
	public float 	wgt;
    public int      byear;
    public int      bmon;
    public int      bday;
    public int      step_len;
    public int      fat_wgt;
	public int 		unit;
	public int 		lang; 
	public int 		sync_period; 
	public int 		goal;
	public int 		stm_hour;
	public int 		stm_min;
	public int 		wtm_hour;
	public int 		wtm_min;
	public String 	timezone;

	public int		idLen;
	public int		nameLen;
	public int		timezoneLen;
	
	/**
	 * Sets unit and lang to 1 and every other field to zero or an empty string.
	 */
	public JNIPersonData() {
		timestamp = 0;
		timestampInC = 0.0;
		name = "";
		id = "";
		age = 0;
		gen = 0;
		hgt = 0.0f;
		wgt = 0.0f;
        byear = 0;
        bmon = 0;
        bday = 0;
        step_len = 0;
        fat_wgt = 0;
		unit = 1;
		lang = 1;
		sync_period = 0;
		goal = 0;
		stm_hour = 0;
		stm_min = 0;
		wtm_hour = 0;
		wtm_min = 0;
		timezone = "";
		
		idLen = 0;
		nameLen = 0;
		timezoneLen = 0;
	}

	/**
	 * Copies seven Person values, and the rest keep Java defaults: unit and lang are 0 rather than
	 * 1, and id is null while idLen stays 0. A null name or timezone makes length() throw. The
	 * lengths count UTF-16 chars, not bytes.
	 */
	public JNIPersonData(Person person) {
		this.timestamp = person.getTimestamp();
		this.name = person.getName();
		this.age = person.getAge();
		this.gen = person.getGender();
		this.hgt = person.getHeight();
		this.wgt = person.getWeight();
		this.timezone = person.getTimezone();

		nameLen = this.name.length();
		timezoneLen = this.timezone.length(); 
	}
}
