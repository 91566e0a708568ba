/*
 * Sends an array of StressData and a separate count through a Parcel as one object. writeToParcel
 * puts the count before the array, and CREATOR reads them in that order.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * stress list 
 * this class have a StressData array that include stress contents of one day and
 * an integer size means list size of StressData.
 */
public class StressList implements Parcelable {
	
	/**
	 * Set only by setSize or read from the parcel; nothing checks it against stressList.length.
	 */
	private int num = 0;
	private StressData[] stressList = null;
	
	public int getSize() {
		return num;
	}
	
	public StressData[] getStressList() {
		return stressList;
	}
	
	public void setSize(int size){
		this.num = size;
	}
	
	public void setStressList(StressData[] stressList){
		this.stressList = stressList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.num);
		dest.writeParcelableArray(this.stressList, 0);
	}
	
	public static final Parcelable.Creator<StressList> CREATOR = new Parcelable.Creator<StressList>() {
		
		public StressList createFromParcel(Parcel in) {
			StressList list = new StressList();			
			list.num = in.readInt();		
			Parcelable[] temp = in.readParcelableArray(StressData.class.getClassLoader());
            // Only a non-null array is copied; for a null one stressList stays null. Each element
            // is cast to StressData, which holds as long as the sender wrote StressData items.
            if (temp != null) {
                list.stressList = new StressData[temp.length];
                for(int i=0; i<temp.length; i++)
                	list.stressList[i] = (StressData) temp[i];
            }
            return list;
		}
		public StressList[] newArray(int size) {
			return new StressList[size];
		}
	};
}
