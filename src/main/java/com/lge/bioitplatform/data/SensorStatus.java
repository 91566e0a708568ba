/*
 * Pairs a sensor id with a status code, both ints starting at 0, and moves the pair through Parcel
 * as two ints, id first.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SensorStatus implements Parcelable {
	public int sensorId;
	public int status;
	
	/**
	 * Constructor of SensorStatus
	 */
	public SensorStatus() {
		sensorId = 0;
		status = 0;
	}
	
	public int getSensorId(){
		return this.sensorId;
	}
	
	public int getStatus(){
		return this.status;
	}
	
	public void setSensorId(int sensorId){
		this.sensorId = sensorId;
	}
	
	public void setStatus(int status){
		this.status = status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads the id first and then the status. Swapping the order on one side
		// alone would exchange the two values without any error.
		dest.writeInt(sensorId);
		dest.writeInt(status);
	}
	
	public static final Parcelable.Creator<SensorStatus> CREATOR 
	= new Parcelable.Creator<SensorStatus>() {

		@Override
		public SensorStatus createFromParcel(Parcel in) {
			SensorStatus pd = new SensorStatus();
			pd.sensorId = in.readInt();
			pd.status = in.readInt();
			return pd;
		}

		@Override
		public SensorStatus[] newArray(int size) {
			return new SensorStatus[size];
		}
	};

}
