/*
 * Wraps an array of HeartRateData records with a separate count so the batch can travel through
 * one Parcel. The count and the array are set independently and never compared, so getSize may
 * differ from the array length.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HeartRateList implements Parcelable {
	
	private int num;
	private HeartRateData[] heartRateList;
	
	public HeartRateList(){
		num = 0;
		heartRateList = null;
	}
	
	public int getSize(){
		return num;
	}
	
	public HeartRateData[] getHeartRateList(){
		return heartRateList;
	}
	
	public void setSize(int size){
		this.num = size;
	}
	
	public void setHeartRateList(HeartRateData[] heartrateList){
		this.heartRateList = heartrateList;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(num);
		// writeParcelableArray writes each element with its class name ahead of it, which lets the
		// reading side rebuild HeartRateData instances.
		dest.writeParcelableArray(heartRateList, 0);

	}
	
	public static final Parcelable.Creator<HeartRateList> CREATOR 
			= new Parcelable.Creator<HeartRateList>() {
				
				@Override
				public HeartRateList createFromParcel(Parcel in) {
					
					HeartRateList rl = new HeartRateList();

					rl.num = in.readInt();

					Parcelable[] p = in.readParcelableArray(HeartRateData.class.getClassLoader());
					
					// a list written as null is read back as null
					if(p != null){
						// readParcelableArray returns a Parcelable[] rather than a
						// HeartRateData[], so the elements are cast one by one instead of casting
						// the whole array.
						rl.heartRateList = new HeartRateData[p.length];
						
						for(int i = 0; i < p.length; i++){
							rl.heartRateList[i] = (HeartRateData)p[i];
						}
					}
					
					return rl;
				}

				@Override
				public HeartRateList[] newArray(int size) {
					return new HeartRateList[size];
				}
	};
}
