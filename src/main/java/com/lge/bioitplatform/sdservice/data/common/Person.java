/*
 * Holds one person's profile values (identity, timestamps, name, birth year, gender, height,
 * weight, target weight, time zone and a default flag) and moves them across Android process
 * boundaries as a Parcelable. writeToParcel and CREATOR.createFromParcel form a matched pair that
 * writes and reads the twelve fields in one fixed order, so any field added or moved must be
 * changed in both. Age is both carried in the parcel and, separately, computed on demand from the
 * birth year.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Person implements Parcelable {
  
  private long _id = 0;
  private long timestamp = 0;
  private long startTimestamp = 0;
  private String name = "";
  private int birthYear = 0;
  private int age = 0;
  private int gender = -1;
  private float height = 0;
  private float weight = 0;
  private float targetWeight = 0;
  /**
   * Starts as the device's default time zone ID at construction; reading a parcel replaces it with
   * the sender's value.
   */
  private String timezone = TimeZone.getDefault().getID();
  private boolean isDefault = false;
  
  public long getID() {
    return _id;
  }
  
  public long getTimestamp() {
    return timestamp;
  }
  
  public long getStartTimestamp() {
    return startTimestamp;
  }
  
  public String getName() {
    return name;
  }
  
  public int getBirthYear() {
    return birthYear;
  }
  
  /**
   * Computed as the current calendar year minus birthYear, not read from the age field; with the
   * default birthYear of 0 it returns the current year itself.
   */
  public int getAge() {
    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    
    return currentYear - birthYear;
  }
  
  public int getGender() {
    return gender;
  }
  
  public float getHeight() {
    return height;
  }
  
  public float getWeight() {
    return weight;
  }
  
  public void setID(long id) {
    this._id = id;
  }
  
  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
  
  public void setStartTimestamp(long startTimestamp) {
    this.startTimestamp = startTimestamp;
  }

  public void setName(String name) {
    this.name = name;
  }
  
  public void setBirthYear(int birthYear) {
    this.birthYear = birthYear;
  }
  
  public void setGender(int gender) {
    this.gender = gender;
  }
  
  public void setHeight(float height) {
    this.height = height;
  }
  
  public void setWeight(float weight) {
    this.weight = weight;
  }
  
  /**
   * Converts timestamp through CalendarUtils on every call, so the result follows later
   * setTimestamp calls.
   */
  public GregorianCalendar getGregorianCalendar() {
    return CalendarUtils.convertTimestampToGregorian(timestamp);
  }
  
  public String getTimezone() {
    return timezone;
  }
  
  public void setTimezone(String tz) {
    timezone = tz;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(_id);
    dest.writeLong(timestamp);
    dest.writeLong(startTimestamp);
    dest.writeString(name);
    dest.writeInt(birthYear);
    dest.writeInt(age);
    dest.writeInt(gender);
    dest.writeFloat(height);
    dest.writeFloat(weight);
    dest.writeFloat(targetWeight);
    dest.writeString(timezone);
    // The boolean is sent as 1 or 0; the reader treats only 1 as true.
    dest.writeInt((isDefault) ? 1 : 0);
  }
  
  public static final Parcelable.Creator<Person> CREATOR = new Parcelable.Creator<Person>() {

    @Override
    public Person createFromParcel(Parcel source) {
      Person person = new Person();
      person.setID(source.readLong());
      person.setTimestamp(source.readLong());
      person.setStartTimestamp(source.readLong());
      person.setName(source.readString());
      person.setBirthYear(source.readInt());
      // age has no setter, so the parceled value is assigned to the field directly; it stays in
      // the parcel, but getAge does not read it.
      person.age = source.readInt();
      person.setGender(source.readInt());
      person.setHeight(source.readFloat());
      person.setWeight(source.readFloat());
      person.setTargetWeight(source.readFloat());
      person.setTimezone(source.readString());
      person.setDefault((source.readInt() == 1) ? true : false);
      
      return person;
    }

    @Override
    public Person[] newArray(int size) {
      return new Person[size];
    }
  };

  public float getTargetWeight() {
    return targetWeight;
  }

  public void setTargetWeight(float targetWeight) {
    this.targetWeight = targetWeight;
  }

  public boolean isDefault() {
    return isDefault;
  }

  public void setDefault(boolean flag) {
    this.isDefault = flag;
  }
}
