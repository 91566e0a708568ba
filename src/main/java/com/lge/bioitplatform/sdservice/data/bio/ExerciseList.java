/*
 * Groups ExerciseData records into one Parcelable as a count and an array, written and read in
 * that order, with no link kept between the two.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

public class ExerciseList implements Parcelable {
    private int num = 0;
    private ExerciseData[] exerciseList = null;

    public ExerciseList() {
    }

    public int getSize() {
        return this.num;
    }

    public ExerciseData[] getExerciseList() {
        return this.exerciseList;
    }

    public void setSize(int size) {
        this.num = size;
    }

    public void setExerciseList(ExerciseData[] list) {
        this.exerciseList = list;
    }

    public static final Creator<ExerciseList> CREATOR = new Creator<ExerciseList>() {
        public ExerciseList createFromParcel(Parcel in) {
            ExerciseList list = new ExerciseList();
            list.num = in.readInt();
            // ExerciseData's class loader lets the parcel find ExerciseData's CREATOR for each
            // element. A null array written by writeToParcel makes this return null, and the
            // method returns with exerciseList still null.
            Parcelable[] tmpList = in.readParcelableArray(ExerciseData.class.getClassLoader());
            if (tmpList == null) {
                return list;
            }
            list.exerciseList = new ExerciseData[tmpList.length];

            for(int i = 0; i < tmpList.length; ++i) {
                // The elements are cast one at a time because the returned array's runtime type is
                // Parcelable[].
                list.exerciseList[i] = (ExerciseData)tmpList[i];
            }

            return list;
        }

        public ExerciseList[] newArray(int size) {
            return new ExerciseList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
        dest.writeParcelableArray(this.exerciseList, 0);
    }
}
