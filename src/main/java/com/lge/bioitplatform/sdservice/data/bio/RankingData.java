/*
 * Carries one ranking row as a Parcelable: setters and getters fill and read the fields,
 * writeToParcel flattens all fourteen in a fixed order, and CREATOR rebuilds a fresh instance by
 * reading them back in that same order. Parcel values carry no field names, so the two lists are
 * tied only by position.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the ranking table. Display name and photo uri are filled from the matching buddy;
 * the photo uri is never stored.
 */
public class RankingData implements Parcelable {

	/**
	 * String fields start as "" so a default-constructed row writes no null; a setter given null,
	 * or a parcel that carried null, leaves null, which writeString and readString pass through.
	 */
	private String syncKey = "";
	private int rank = 0;
	/** Kept as the server's date-time string */
	private String measurement_time = "";
	/**
	 * calories and distance are doubles and cross the parcel through writeDouble and readDouble,
	 * so they arrive unchanged; rank, step and ismyrank use int slots.
	 */
	private double calories = 0;
	private int step = 0;
	private double distance = 0;
	private String comment = "";
	/** 1 when this row is the user's own rank */
	private int ismyrank = 0;
	private String firstName = "";
	private String lastName = "";
	private String email = "";
	private String phone = "";
	private String displayName = "";
	private String photoUri = "";

	public String getSyncKey() {
		return syncKey;
	}

	public void setSyncKey(String syncKey) {
		this.syncKey = syncKey;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getMeasurement_time() {
		return measurement_time;
	}

	public void setMeasurement_time(String measurement_time) {
		this.measurement_time = measurement_time;
	}

	public double getCalories() {
		return calories;
	}

	public void setCalories(double calories) {
		this.calories = calories;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getIsmyrank() {
		return ismyrank;
	}

	public void setIsmyrank(int ismyrank) {
		this.ismyrank = ismyrank;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPhotoUri() {
		return photoUri;
	}

	public void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Table column order, then photoUri; createFromParcel must read in this same order.
		dest.writeString(syncKey);
		dest.writeInt(rank);
		dest.writeString(measurement_time);
		dest.writeDouble(calories);
		dest.writeInt(step);
		dest.writeDouble(distance);
		dest.writeString(comment);
		dest.writeInt(ismyrank);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(email);
		dest.writeString(phone);
		dest.writeString(displayName);
		// photoUri is the last slot; a new field must be appended here and read at the same
		// position in createFromParcel, or every value after it shifts.
		dest.writeString(photoUri);
	}

	public static final Parcelable.Creator<RankingData> CREATOR = new Parcelable.Creator<RankingData>() {

		// Builds the row with the default constructor and overwrites every field in write order;
		// reading step before calories, for example, would read the wrong slot and misalign every
		// later read.
		public RankingData createFromParcel(Parcel in) {
			RankingData data = new RankingData();
			data.syncKey = in.readString();
			data.rank = in.readInt();
			data.measurement_time = in.readString();
			data.calories = in.readDouble();
			data.step = in.readInt();
			data.distance = in.readDouble();
			data.comment = in.readString();
			data.ismyrank = in.readInt();
			data.firstName = in.readString();
			data.lastName = in.readString();
			data.email = in.readString();
			data.phone = in.readString();
			data.displayName = in.readString();
			data.photoUri = in.readString();
			return data;
		}

		// Returns an array of nulls of the requested length, used when the framework unparcels
		// arrays of rows.
		public RankingData[] newArray(int size) {
			return new RankingData[size];
		}
	};
}
