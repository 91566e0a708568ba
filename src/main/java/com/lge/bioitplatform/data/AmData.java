/*
 * Stores one activity summary: a long time offset followed by fourteen ints for calories, steps,
 * distance, a type count, per-activity durations and exercise steps. All fields are private, so
 * callers go through the accessors. The parcel layout is the long followed by the fourteen ints in
 * declaration order, and CREATOR reads them back in that same sequence. Some accessor names differ
 * from their fields; for example, getCalorie and setCalorie reach cal.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AmData implements Parcelable{

	private long tmOffset = 0;
	/**
	 * cal starts at 1 while every other field starts at 0, so an AmData whose calories were never
	 * set parcels a calorie of 1.
	 */
	private int cal = 1;
	private int step = 0;
	private int distance = 0;
	private int typeCnt = 0;
	private int walkDur = 0;
	private int runDur = 0;
	private int adlDur = 0;
	private int climbUp = 0;
	private int climbDown = 0;
	private int cycling = 0;
	private int hiking = 0;
	private int inlineskate = 0;
	private int skiing = 0;
	private int exerciseStep = 0;

	public static final Parcelable.Creator<AmData> CREATOR = new Parcelable.Creator<AmData>() {
		public AmData createFromParcel(Parcel in) {
			AmData pi = new AmData();
			// tmOffset is read as a long first; reading it as an int would misalign all fourteen
			// ints that follow.
			pi.tmOffset = in.readLong();
			pi.cal = in.readInt();
			pi.step = in.readInt();
			pi.distance = in.readInt();
			pi.typeCnt = in.readInt();
			pi.walkDur = in.readInt();
			pi.runDur = in.readInt();
			pi.adlDur = in.readInt();
			pi.climbUp = in.readInt();
			pi.climbDown = in.readInt();
			pi.cycling = in.readInt();
			pi.hiking = in.readInt();
			pi.inlineskate = in.readInt();
			pi.skiing = in.readInt();
			pi.exerciseStep = in.readInt();
			return pi;
		}

		public AmData[] newArray(int size) {
			return new AmData[size];
		}
	};
	
	public long getTmOffset() {
		return tmOffset;
	}
	public int getCalorie() {
		return cal;
	}
	public int getStep() {
		return step;
	}
	public int getDistance() {
		return distance;
	}
	public int getTypeCnt() {
		return typeCnt;
	}
	public int getWalkDur() {
		return walkDur;
	}
	public int getRunDur() {
		return runDur;
	}
	public int getAdlDur() {
		return adlDur;
	}
	public int getClimbUp() {
		return climbUp;
	}
	public int getClimbDown() {
		return climbDown;
	}
	public int getCycling() {
		return cycling;
	}
	public int getHiking() {
		return hiking;
	}
	public int getInlineskate() {
		return inlineskate;
	}
	public int getSking() { return skiing; }
	
	public int getExerciseStep() { return exerciseStep; }

	public void setTmOffset(long tmOffset) {
		this.tmOffset = tmOffset;
	}
	public void setCalorie(int calorie) {
		this.cal = calorie;
	}
	public void setStep(int step) {
		this.step = step;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public void setTypeCnt(int typeCnt) {
		this.typeCnt = typeCnt;
	}
	public void setWalkDur(int walkDur) {
		this.walkDur = walkDur;
	}
	public void setRunDur(int runDur) {
		this.runDur = runDur;
	}
	public void setAdlDur(int adlDur) {
		this.adlDur = adlDur;
	}
	public void setClimbUp(int climbUp) {
		this.climbUp = climbUp;
	}
	public void setClimbDown(int climbDown) {
		this.climbDown = climbDown;
	}
	public void setCycling(int cycling) {
		this.cycling = cycling;
	}
	public void setHiking(int hiking) {
		this.hiking = hiking;
	}
	public void setInlineskate(int itl) {
		this.inlineskate = itl;
	}

	public void setSking(int skiing) { this.skiing = skiing; }
			
	public void setExerciseStep(int step) {
		this.exerciseStep = step;
	}
			
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeLong(this.tmOffset);
		dest.writeInt(this.cal);
		dest.writeInt(this.step);
		dest.writeInt(this.distance);
		dest.writeInt(this.typeCnt);
		dest.writeInt(this.walkDur);
		dest.writeInt(this.runDur);
		dest.writeInt(this.adlDur);
		dest.writeInt(this.climbUp);
		dest.writeInt(this.climbDown);
		dest.writeInt(this.cycling);
		dest.writeInt(this.hiking);
		dest.writeInt(this.inlineskate);
		dest.writeInt(this.skiing);
		dest.writeInt(this.exerciseStep);		
	}

}
