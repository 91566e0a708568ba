/*
 * Holds a user's height, weight, body fat, age, gender and calorie goal, and records in result
 * whether the values passed range checks. The six-argument constructor runs the checks and logs
 * the outcome, and the default constructor starts at FAIL with zeros. Setters and the Parcel
 * constructor store values unchecked.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class UserProfile implements Parcelable{
	private static final String T = "BIO PLATFORM";
	private static final boolean D = true;
	
	public int result = 0;
	public double height;	//[cm]
	public double weight;	//[kg]
	public double bodyFat;	//[%]
	public int age;			//[years]
	public int gender;
	public int goalCalorie;
	
	
		//result
	public static final int FAIL = -1;
	public static final int SUCCESS = 1;
	public static final int GENDER_FEMALE = 0;
	public static final int GENDER_MALE = 1;
	
	/**
	 * A blank profile reads as FAIL; its gender of 0 equals GENDER_FEMALE.
	 */
	public UserProfile(){
		result = FAIL;
		height = 0.0;
		weight = 0.0;
		bodyFat = 0.0;
		age = 0;
		gender = 0;
		goalCalorie = 0;
	}
	
	public UserProfile(double h, double w, double b, int a, int g, int gc){
		height = h;
		weight = w;
		bodyFat = b;
		age = a;
		gender = g;
		goalCalorie = gc;

		//param check
		if(height > 0.0 && height < 500.0) {
			if(weight > 0.0 && weight < 1000.0){
				if(bodyFat >= 0.0 && bodyFat < 1000.0){
					if(age > 0 && age < 200){
						
						if((gender >= 0) && (gender <= 1)){
							result = SUCCESS;
						} else{
							result = FAIL;
						}
					}else {
						result = FAIL;
					}
				} else {
					result =  FAIL;
				}
			} else {
				result = FAIL;
			}
		} else {
			result = FAIL;
		}
		
		// Logs every checked input and the result, but not goalCalorie.
		if(D) Log.i(T, "UserProfile::UserProfile->" + " h: " + height + ", w: " + weight + ", fat: " +bodyFat + ", a: " +age+ ", gen: " +gender + ", result: " + result);
	}
	
	public int getResult(){
		return result;
	}
	public double getHeight(){
		return height;
	}
	public double getWeight(){
		return weight;
	}
	public double getBodyfat(){
		return bodyFat;
	}
	public int getAge(){
		return age;
	}
	public int getGender(){
		return gender;
	}
	public int getGoalCalorie(){
		return goalCalorie;
	}
	/**
	 * These setters store values as given and never recompute result.
	 */
	public void setResult(int r){
		result = r;
	}
	public void setHeight(double h){
		height = h;
	}
	public void setWeight(double w){
		weight = w;
	}
	public void setBodyfat(double b){
		bodyFat = b;
	}
	public void setAge(int a){
		age = a;
	}
	public void setGender(int g){
		gender = g;
	}
	public void setGoalCalorie(int gc){
		goalCalorie = gc;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Result goes first, then three doubles and three ints, 40 bytes in all; the Parcel
		// constructor reads them in the same order.
		dest.writeInt(result);
		dest.writeDouble(height);
		dest.writeDouble(weight);
		dest.writeDouble(bodyFat);
		dest.writeInt(age);
		dest.writeInt(gender);
		dest.writeInt(goalCalorie);
	}
	public static final Parcelable.Creator<UserProfile> CREATOR
	= new Parcelable.Creator<UserProfile>() {
		 public UserProfile createFromParcel(Parcel in) {
	            return new UserProfile(in);
	        }

	        public UserProfile[] newArray(int size) {
	            return new UserProfile[size];
	        }
	};
	
	/**
	 * Copies result from the parcel as stored, without running the range checks again.
	 */
	public UserProfile(Parcel in)
	{
		result = in.readInt();
		height = in.readDouble();
		weight = in.readDouble();
		bodyFat = in.readDouble();
		age = in.readInt();
		gender = in.readInt();
		goalCalorie = in.readInt();
	}
}
