/*
 * Bundles an array of TemperatureData with a separate count for passing through a Parcel. The
 * count is written first and the array second. CREATOR reads them in that order and copies each
 * untyped element into a TemperatureData array.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * TemperatureList
 * this class have a Temperature array that include Temperature contents of one day and
 * an integer size means list size of Temperature data.
 */
public class TemperatureList implements Parcelable {
	
	/**
	 * A count kept apart from temperatureList; setSize and the parcel set it, and it need not
	 * match the array length.
	 */
	private int num = 0;
	private TemperatureData[] temperatureList = null;
	
	public int getSize() {
		return num;
	}
	
	public TemperatureData[] getTemperatureList() {
		return temperatureList;
	}
	
	public void setSize(int size){
		this.num = size;
	}
	
	public void setTemperatureList(TemperatureData[] temperatureList){
		this.temperatureList= temperatureList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.num);
		dest.writeParcelableArray(this.temperatureList, 0);
	}
	
	public static final Parcelable.Creator<TemperatureList> CREATOR = new Parcelable.Creator<TemperatureList>() {
		
		public TemperatureList createFromParcel(Parcel in) {
			TemperatureList list = new TemperatureList();			
			list.num = in.readInt();		
			Parcelable[] temp = in.readParcelableArray(TemperatureData.class.getClassLoader());
            // If the sender's array was null, temperatureList remains null after reading.
            if (temp != null) {
                list.temperatureList= new TemperatureData[temp.length];
                for(int i=0; i<temp.length; i++)
                	list.temperatureList[i] = (TemperatureData) temp[i];
            }
            return list;
		}
		public TemperatureList[] newArray(int size) {
			return new TemperatureList[size];
		}
	};
}
