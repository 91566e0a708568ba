/*
 * A user profile record (id, timestamps, name, birth year, gender, body measurements, time zone
 * and a default flag) that travels through Parcel. The time zone starts as the default zone's ID.
 * getAge derives the age from birthYear, and getGregorianCalendar hands timestamp to
 * CalendarUtils. writeToParcel and CREATOR list the twelve fields in the same order with the same
 * types, with the boolean carried as an int.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Person implements Parcelable {
	private long _id;
	private long timestamp;
	private long startTimestamp;
	private String name;
	private int birthYear;
	/**
	 * This field is set only by the constructor (0) and by parcel reading; getAge ignores it and
	 * recomputes the age.
	 */
	private int age;
	private int gender;
	private float height;
	private float weight;
	private float targetWeight;
	private String timezone;
	private boolean isDefault;
	
	public Person(){
		_id = 0;
		timestamp = 0;
		startTimestamp = 0;
		name = "";
		birthYear = 0;
		age = 0;
		gender = -1;
		height = 0.0f;
		weight = 0.0f;
		targetWeight = 0.0f;
		timezone = TimeZone.getDefault().getID();
		isDefault = false;
	}
	
	public long getID(){
		return _id;
	}
	
	public long getTimestamp(){
		return timestamp;
	}
	
	public long getStartTimestamp(){
		return startTimestamp;
	}
	
	public String getName(){
		return name;
	}
	
	public int getBirthYear(){
		return birthYear;
	}
	
	public int getAge(){
		// Subtracts birthYear from the current calendar year and ignores month and day. With
		// current year Y and birthYear Y - 30 it returns 30 all year, even before the birthday,
		// and an unset birthYear of 0 returns Y itself.
		return Calendar.getInstance().get(Calendar.YEAR) - birthYear;
	}
	
	public int getGender(){
		return gender;
	}
	
	public float getHeight(){
		return height;
	}
	
	public float getWeight(){
		return weight;
	}
	
	public void setID(long _id){
		this._id = _id;
	}
	
	public void setTimestamp(long timestamp){
		this.timestamp = timestamp;
	}
	
	public void setStartTimestamp(long startTimestamp){
		this.startTimestamp = startTimestamp;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public void setBirthYear(int birthYear){
		this.birthYear = birthYear;
	}
	
	public void setGender(int gender){
		this.gender = gender;
	}
	
	public void setHeight(float height){
		this.height = height;
	}
	
	public void setWeight(float weight){
		this.weight = weight;
	}
	
	public GregorianCalendar getGregorianCalendar(){
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}

	public String getTimezone() {
		return timezone;
	}
	
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this._id);
		dest.writeLong(this.timestamp);
		dest.writeLong(this.startTimestamp);
		// writeString accepts null and readString gives null back, so a null name or timezone
		// survives the round trip.
		dest.writeString(this.name);
		dest.writeInt(this.birthYear);
		dest.writeInt(this.age);
		dest.writeInt(this.gender);
		dest.writeFloat(this.height);
		dest.writeFloat(this.weight);
		dest.writeFloat(this.targetWeight);
		dest.writeString(this.timezone);
		// The boolean travels as 1 or 0, and the read side treats only 1 as true, so any other int
		// becomes false.
		dest.writeInt(this.isDefault ? 1 : 0);
	}
	
	public static final Creator<Person> CREATOR 
	= new Creator<Person>() {

		@Override
		public Person createFromParcel(Parcel in) {
			// The constructor's default time zone lookup runs here, and the parcelled timezone
			// then replaces it.
			Person pd = new Person();
			pd._id = in.readLong();
			pd.timestamp = in.readLong();
			pd.startTimestamp = in.readLong();
			pd.name = in.readString();
			pd.birthYear = in.readInt();
			pd.age = in.readInt();
			pd.gender = in.readInt();
			pd.height = in.readFloat();
			pd.weight = in.readFloat();
			pd.targetWeight = in.readFloat();
			pd.timezone = in.readString();
			pd.isDefault = in.readInt() == 1 ? true : false;
			return pd;
		}

		@Override
		public Person[] newArray(int size) {
			return new Person[size];
		}
	};

	public float getTargetWeight() {
		return this.targetWeight;
	}

	public void setTargetWeight(float targetWeight) {
		this.targetWeight = targetWeight;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

}
