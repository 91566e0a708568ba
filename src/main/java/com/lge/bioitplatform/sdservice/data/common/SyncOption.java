/*
 * Holds one synchronization setting (a timestamp, an interval, a data mask and a sensor id) and
 * passes it between processes as a Parcelable. writeToParcel emits one long and then three ints,
 * and CREATOR.createFromParcel reads them back in that order. getGregorianCalendar returns the
 * timestamp as a calendar through CalendarUtils.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;

public class SyncOption implements Parcelable {

  private long timestamp = 0;
  private int interval = 0;
  private int dataMask = 0;
  /**
   * Defaults to 0 here, unlike Sensor and SensorLog, whose ids start at -1.
   */
  private int sensorID = 0;
  
  public long getTimestamp() {
    return timestamp;
  }
  
  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
  
  public int getInterval() {
    return interval;
  }
  
  public void setInterval(int interval) {
    this.interval = interval;
  }
  
  public int getDataMask() {
    return dataMask;
  }
  
  public void setDataMask(int mask) {
    this.dataMask = mask;
  }
  
  public int getSensorID() {
    return sensorID;
  }
  
  public void setSensorID(int id) {
    this.sensorID = id;
  }
  
  /**
   * Converted on each call, so it reflects the latest setTimestamp value.
   */
  public GregorianCalendar getGregorianCalendar() {
    return CalendarUtils.convertTimestampToGregorian(timestamp);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(timestamp);
    dest.writeInt(interval);
    dest.writeInt(dataMask);
    dest.writeInt(sensorID);
  }
  
  public static final Parcelable.Creator<SyncOption> CREATOR = new Parcelable.Creator<SyncOption>() {

    @Override
    public SyncOption createFromParcel(Parcel source) {
      // Setters are called in write order, so timestamp is read as a long before the three ints.
      SyncOption syncOption = new SyncOption();
      syncOption.setTimestamp(source.readLong());
      syncOption.setInterval(source.readInt());
      syncOption.setDataMask(source.readInt());
      syncOption.setSensorID(source.readInt());
      
      return syncOption;
    }

    @Override
    public SyncOption[] newArray(int size) {
      return new SyncOption[size];
    }
  };
}
