/*
 * Carries a count and an array of Sensor objects across processes as a Parcelable. The count is
 * stored on its own and is not checked against the array's length, so callers must keep the two
 * consistent.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class SensorList implements Parcelable {
  
  private int num = 0;
  private Sensor[] sensorList = null;
  
  public int getSize() {
    return num;
  }
  
  public Sensor[] getSensorList() {
    return sensorList;
  }
  
  public void setSize(int size) {
    num = size;
  }
  
  public void setSensorList(Sensor[] sensorList) {
    this.sensorList = sensorList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(num);
    // Each Sensor is written together with its class name, which lets the reader create it through
    // Sensor's class loader.
    dest.writeParcelableArray(sensorList, 0);
  }

  public static final Creator<SensorList> CREATOR = new Creator<SensorList>() {

    @Override
    public SensorList createFromParcel(Parcel source) {
      SensorList sensorList = new SensorList();
      sensorList.setSize(source.readInt());
      
      Parcelable[] parcelables = source.readParcelableArray(Sensor.class.getClassLoader());
      // a null array was written when no sensor list was set
      if (parcelables != null) {
        // readParcelableArray returns a Parcelable[], which cannot be cast to Sensor[], so the
        // elements are copied one by one into a typed array.
        Sensor[] sensors = new Sensor[parcelables.length];
        for (int i = 0; i < parcelables.length; i++) {
          sensors[i] = (Sensor) parcelables[i];
        }
        sensorList.setSensorList(sensors);
      }

      return sensorList;
    }

    @Override
    public SensorList[] newArray(int size) {
      return new SensorList[size];
    }
  };
}
