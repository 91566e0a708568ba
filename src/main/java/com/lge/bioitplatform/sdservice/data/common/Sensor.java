/*
 * Describes one sensor (handle, numeric id, name, address, description, retrieval flag, type, two
 * URLs, excluded country and manufacturer) as a Parcelable value object. writeToParcel and
 * CREATOR.createFromParcel write and read these eleven fields in the same fixed order, and both
 * sides must be kept in step. Handle and id default to -1 and the strings to empty until they are
 * set.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class Sensor implements Parcelable {
  
  private int handle = -1;
  private int id = -1;
  private String name = "";
  private String addr = "";
  private String desc = "";
  /**
   * This is a boxed Boolean, so setRetrievalFlag can store null, but writeToParcel unboxes it and
   * would then throw NullPointerException, so it must be non-null before parceling.
   */
  private Boolean retFlag = false;
  private int type = 0;
  private String url = "";
  private String url_kr = "";
  private String excludeCountry = "";
  private String manufacturer = "";
  
  public int getHandle() {
    return handle;
  }
  
  public void setHandle(int handle) {
    this.handle = handle;
  }
  
  public int getID() {
    return id;
  }
  
  public int getType() {
    return type;
  }
  
  public String getName() {
    return name;
  }
  
  public String getAddress() {
    return addr;
  }
  
  public String getDescription() {
    return desc;
  }
  
  public Boolean getRetrievalFlag() {
    return retFlag;
  }
  
  public String getUrl() {
    return url;
  }
  
  public String getUrlKr() {
    return url_kr;
  }
  
  public String getExcludeCountry() {
    return excludeCountry;
  }
  
  public String getManufacturer() {
    return manufacturer;
  }
  
  public void setID(int id) {
    this.id = id;
  }
  
  public void setType(int type) {
    this.type = type;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public void setAddress(String addr) {
    this.addr = addr;
  }
  
  public void setDescription(String desc) {
    this.desc = desc;
  }
  
  public void setRetrievalFlag(Boolean flag) {
    this.retFlag = flag;
  }
  
  public void setUrl(String url) {
    this.url = url;
  }
  
  public void setUrlKr(String url) {
    this.url_kr = url;
  }
  
  public void setExcludeCountry(String country) {
    this.excludeCountry = country;
  }
  
  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(handle);
    dest.writeInt(id);
    dest.writeString(name);
    dest.writeString(addr);
    dest.writeString(desc);
    // Encodes the flag as 1 or 0 between desc and type; the reader maps any non-zero int back to
    // true.
    dest.writeInt(retFlag ? 1 : 0);
    dest.writeInt(type);
    dest.writeString(url);
    dest.writeString(url_kr);
    dest.writeString(excludeCountry);
    dest.writeString(manufacturer);
  }

  /**
   * Rebuilds a Sensor through its setters in the exact write order; reading one field out of turn
   * would shift every later value.
   */
  public static final Creator<Sensor> CREATOR = new Creator<Sensor>() {

    @Override
    public Sensor createFromParcel(Parcel source) {
      Sensor sensor = new Sensor();
      sensor.setHandle(source.readInt());
      sensor.setID(source.readInt());
      sensor.setName(source.readString());
      sensor.setAddress(source.readString());
      sensor.setDescription(source.readString());
      sensor.setRetrievalFlag(source.readInt() != 0);
      sensor.setType(source.readInt());
      sensor.setUrl(source.readString());
      sensor.setUrlKr(source.readString());
      sensor.setExcludeCountry(source.readString());
      sensor.setManufacturer(source.readString());

      return sensor;
    }

    // Required by Parcelable for typed arrays; every slot starts as null.
    @Override
    public Sensor[] newArray(int size) {
      return new Sensor[size];
    }
  };
}
