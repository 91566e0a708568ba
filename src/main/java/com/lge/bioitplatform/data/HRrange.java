/*
 * Holds five pairs of heart-rate zone bounds as public int fields and carries them across process
 * boundaries through Android's Parcel mechanism. Every field starts at 0 and can be set either
 * directly or through the matching setter. Neither path checks anything, so a lower bound above
 * its upper bound is stored as given. writeToParcel emits the ten ints in a fixed order and
 * CREATOR reads them back in that same order into a new instance, so the two lists must always be
 * changed together.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class HRrange implements Parcelable {
	/**
	 * Each zone is a lower/upper pair; nothing here requires the pairs to be ordered or adjacent
	 * zones to meet.
	 */
	public int warmUpUpperLimit = 0;
	public int warmUpLowerLimit = 0;
	public int fatBurnUpperLimit = 0;
	public int fatBurnLowerLimit = 0;
	public int cardioUpperLimit = 0;
	public int cardioLowerLimit = 0;
	public int hardCoreUpperLimit = 0;
	public int hardCoreLowerLimit = 0;
	public int maximumUpperLimit = 0;
	public int maximumLowerLimit = 0;
	
	
	
	public int getWarmUpUpperLimit(){
		return warmUpUpperLimit;
	}
	public int getWarmUpLowerLimit(){
		return warmUpLowerLimit;
	}
	public int getFatBurnUpperLimit(){
		return fatBurnUpperLimit;
	}
	public int getFatBurnLowerLimit(){
		return fatBurnLowerLimit;
	}
	public int getCardioUpperLimit(){
		return cardioUpperLimit;
	}
	public int getCardioLowerLimit(){
		return cardioLowerLimit;
	}
	public int getHardCoreUpperLimit(){
		return hardCoreUpperLimit;
	}
	public int getHardCoreLowerLimit(){
		return hardCoreLowerLimit;
	}
	public int getMaximumUpperLimit(){
		return maximumUpperLimit;
	}
	public int getMaximumLowerLimit(){
		return maximumLowerLimit;
	}
	
	public void setWarmUpUpperLimit(int _warmUpUpperLimit){
		warmUpUpperLimit = _warmUpUpperLimit; 
	}
	public void setWarmUpLowerLimit(int _warmUpLowerLimit){
		warmUpLowerLimit = _warmUpLowerLimit;
	}
	public void setFatBurnUpperLimit(int _fatBurnUpperLimit){
		fatBurnUpperLimit = _fatBurnUpperLimit;
	}
	public void setFatBurnLowerLimit(int _fatBurnLowerLimit){
		fatBurnLowerLimit = _fatBurnLowerLimit;
	}
	public void setCardioUpperLimit(int _cardioUpperLimit){
		cardioUpperLimit = _cardioUpperLimit;
	}
	public void setCardioLowerLimit(int _cardioLowerLimit){
		cardioLowerLimit = _cardioLowerLimit;
	}
	public void setHardCoreUpperLimit(int _hardCoreUpperLimit){
		hardCoreUpperLimit = _hardCoreUpperLimit;
	}
	public void setHardCoreLowerLimit(int _hardCoreLowerLimit){
		hardCoreLowerLimit = _hardCoreLowerLimit;
	}
	public void setMaximumUpperLimit(int _maximumUpperLimit){
		maximumUpperLimit = _maximumUpperLimit;	
	}
	public void setMaximumLowerLimit(int _maximumLowerLimit){
		maximumLowerLimit = _maximumLowerLimit;
	}
	
	@Override
	public int describeContents() {
		// Returning 0 declares that the parcelled content holds no file descriptors, which matches
		// the ints-only payload.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write sequence is the whole wire format: each writeInt must line up with a readInt
		// in createFromParcel, or values shift into the wrong zones.
		dest.writeInt(warmUpUpperLimit);
		dest.writeInt(warmUpLowerLimit);
		dest.writeInt(fatBurnUpperLimit);
		dest.writeInt(fatBurnLowerLimit);
		dest.writeInt(cardioUpperLimit);
		dest.writeInt(cardioLowerLimit);
		dest.writeInt(hardCoreUpperLimit);
		dest.writeInt(hardCoreLowerLimit);
		dest.writeInt(maximumUpperLimit);
		dest.writeInt(maximumLowerLimit);
	}
	
	/**
	 * Android finds the unmarshalling factory by the exact static field name CREATOR, so it must
	 * stay public, static and named this way.
	 */
	public static final Parcelable.Creator<HRrange> CREATOR 
			= new Parcelable.Creator<HRrange>() {
				
				@Override
				public HRrange createFromParcel(Parcel in) {
					
					// The new instance starts with every field at 0, and each field is then
					// overwritten directly in write order.
					HRrange pd = new HRrange();
					pd.warmUpUpperLimit = in.readInt();
					pd.warmUpLowerLimit = in.readInt();
					pd.fatBurnUpperLimit = in.readInt();
					pd.fatBurnLowerLimit = in.readInt();
					pd.cardioUpperLimit = in.readInt();
					pd.cardioLowerLimit = in.readInt();
					pd.hardCoreUpperLimit = in.readInt();
					pd.hardCoreLowerLimit = in.readInt();
					pd.maximumUpperLimit = in.readInt();
					pd.maximumLowerLimit = in.readInt();
					
					return pd;
				}

				@Override
				public HRrange[] newArray(int size) {
					return new HRrange[size];
				}
	};
}
