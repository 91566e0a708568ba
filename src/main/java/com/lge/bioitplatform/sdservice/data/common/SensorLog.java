/*
 * Records one sensor log entry (id, timestamp, switch flag, sensor id and a detail code) as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel handle the five fields in one shared
 * order, so a change to either must be mirrored in the other.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class SensorLog implements Parcelable {

  /**
   * Defaults to -1, as sensorID does, so an id never set differs from an assigned id of 0.
   */
  private long _id = -1;
  private long timestamp = 0;
  private int switchFlg = 0;
  private int sensorID = -1;
  private int detail = 0;
  
  public long getID() {
    return _id;
  }
  
  public void setID(long id) {
    this._id = id;
  }
  
  public long getTimestamp() {
    return timestamp;
  }
  
  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
  
  public int getSwitchFlag() {
    return switchFlg;
  }
  
  /**
   * The setter is named setSwitchFlg while the getter is getSwitchFlag; both use the same
   * switchFlg field.
   */
  public void setSwitchFlg(int flg) {
    this.switchFlg = flg;
  }
  
  public int getSensorID() {
    return sensorID;
  }
  
  public void setSensorID(int id) {
    this.sensorID = id;
  }
  
  public int getDetail() {
    return detail;
  }
  
  public void setDetail(int detail) {
    this.detail = detail;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(_id);
    dest.writeLong(timestamp);
    dest.writeInt(switchFlg);
    dest.writeInt(sensorID);
    dest.writeInt(detail);
  }
  
  public static final Creator<SensorLog> CREATOR = new Creator<SensorLog>() {

    @Override
    public SensorLog createFromParcel(Parcel source) {
      // Fields are restored in write order: two longs, then three ints.
      SensorLog log = new SensorLog();
      log.setID(source.readLong());
      log.setTimestamp(source.readLong());
      log.setSwitchFlg(source.readInt());
      log.setSensorID(source.readInt());
      log.setDetail(source.readInt());
      
      return log;
    }

    @Override
    public SensorLog[] newArray(int size) {
      return new SensorLog[size];
    }
  };
}
