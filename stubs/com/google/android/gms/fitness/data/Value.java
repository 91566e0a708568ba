// Stand-in for Play Services' Value, written for this project.
package com.google.android.gms.fitness.data;

/**
 * The value of one field of a DataPoint: an int, a float, or an activity name.
 */
public class Value {
    private Object mValue;

    public void setInt(int value) {
        mValue = value;
    }

    public void setFloat(float value) {
        mValue = value;
    }

    /**
     * Kept as the name; asActivity gives it back.
     */
    public void setActivity(String activity) {
        mValue = activity;
    }

    public int asInt() {
        // A float here gives ClassCastException; Play Services throws IllegalStateException.
        return (Integer) mValue;
    }

    public String asActivity() {
        return (String) mValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }
}
