/*
 * Mutable holder for one person's profile values (body measures, birth date, unit, language, times
 * and timezone) together with the length counts kept beside its strings. The two constructors
 * start from different defaults, so which one was used changes several field values.
 */
package com.lge.bioitplatform.sdservice.database;

import com.lge.bioitplatform.sdservice.data.common.Person;

public class PersonData {
    public long timestamp;
    public double timestampInC;
    public String name;             				// / < name
    public String id;               				// / < id
    public int age;      			        		// / < age
    public int gen;          						// / < gender
    public double hgt;         					    // / < height
    public double wgt;         					    // / < weight
    public int byear;            					// / < birth year
    public int bmon;             					// / < birth month
    public int bday;             					// / < birth day
    public int step_len;         					// / < step length
    public int fat_wgt;          					// / < fat weight
    public int unit; 	                            // / < unit
    public int lang; 	                            // / < language
    public int sync_period; 	                    // / < sync period
    public int goal; 	                            // / < goal
    public int stm_hour; 	                        // / < stm time hour
    public int stm_min; 	                        // / < stm time min
    public int wtm_hour; 	                        // / < wtm time hour
    public int wtm_min; 	                        // / < wtm time min
    public String timezone;    	                    // / < time zone
    public int idLen; 	                            // / < id length
    public int nameLen; 	                        // / < name length
    public int timezoneLen; 	                    // / < timezone length

    /**
     * Starts every field at zero or an empty string, except unit and lang, which start at 1.
     */
    public PersonData() {
        this.timestamp = 0;
        this.timestampInC = 0.0;
        this.name = "";
        this.id = "";
        this.age = 0;
        this.gen = 0;
        this.hgt = 0.0;
        this.wgt = 0.0;
        this.byear = 0;
        this.bmon = 0;
        this.bday = 0;
        this.step_len = 0;
        this.fat_wgt = 0;
        this.unit = 1;
        this.lang = 1;
        this.sync_period = 0;
        this.goal = 0;
        this.stm_hour = 0;
        this.stm_min = 0;
        this.wtm_hour = 0;
        this.wtm_min = 0;
        this.timezone = "";
        this.idLen = 0;
        this.nameLen = 0;
        this.timezoneLen = 0;
    }
    /**
     * Copies only timestamp, name, age, gender, height, weight, birth year and timezone. Every
     * other field keeps the Java default, so id is null and unit and lang are 0, unlike the
     * no-argument constructor.
     */
    public PersonData(Person person) {
        this.timestamp = person.getTimestamp();
        this.name = person.getName();
        this.age = person.getAge();
        this.gen = person.getGender();
        this.hgt = person.getHeight();
        this.wgt = person.getWeight();
        this.byear = person.getBirthYear();
        this.timezone = person.getTimezone();

        // Lengths count UTF-16 chars, so the name "Ann" gives 3. name and timezone must be
        // non-null here or length() throws NullPointerException, and idLen stays 0.
        this.nameLen = this.name.length();
        this.timezoneLen = this.timezone.length();

    }
}
