/*
 * Bundles a count with an array of SyncOption entries for transfer as a Parcelable, using the same
 * layout as SensorList: an int count, then a parcelable array. The count is kept apart from the
 * array's length, and nothing ties the two together.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncOptionList implements Parcelable {

  private int num = 0;
  private SyncOption[] syncOptionList = null;
  
  public int getSize() {
    return num;
  }
  
  public SyncOption[] getSyncOptionList() {
    return syncOptionList;
  }
  
  public void setSize(int size) {
    num = size;
  }
  
  public void setSyncOptionList(SyncOption[] syncOptionList) {
    this.syncOptionList = syncOptionList;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(num);
    // Flags of 0 are passed to each element's writeToParcel; a null array is written as a null
    // marker that the reader returns as null.
    dest.writeParcelableArray(syncOptionList, 0);
  }
  
  public static final Parcelable.Creator<SyncOptionList> CREATOR = new Creator<SyncOptionList>() {

    @Override
    public SyncOptionList createFromParcel(Parcel source) {
      SyncOptionList syncOptionList = new SyncOptionList();
      syncOptionList.setSize(source.readInt());
      
      Parcelable[] parcelables = source.readParcelableArray(SyncOption.class.getClassLoader());
      // a null array was written when no option list was set
      if (parcelables != null) {
        // The Parcelable[] from readParcelableArray cannot be cast to SyncOption[] directly, so
        // each element is cast and copied.
        SyncOption[] options = new SyncOption[parcelables.length];
        for (int i = 0; i < parcelables.length; i++) {
          options[i] = (SyncOption) parcelables[i];
        }
        syncOptionList.setSyncOptionList(options);
      }
      
      return syncOptionList;
    }

    @Override
    public SyncOptionList[] newArray(int size) {
      return new SyncOptionList[size];
    }
    
  };
}
