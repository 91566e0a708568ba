// Stand-in for Play Services' Field, written for this project.
package com.google.android.gms.fitness.data;

/**
 * A named field of a DataType, with its value format.
 */
public final class Field {
    public static final int FORMAT_INT32 = 1;
    public static final int FORMAT_FLOAT = 2;

    public static final Field FIELD_ACTIVITY = new Field("activity", FORMAT_INT32);
    public static final Field FIELD_STEPS = new Field("steps", FORMAT_INT32);
    public static final Field FIELD_DISTANCE = new Field("distance", FORMAT_FLOAT);
    public static final Field FIELD_CALORIES = new Field("calories", FORMAT_FLOAT);
    public static final Field FIELD_BPM = new Field("bpm", FORMAT_FLOAT);
    public static final Field FIELD_HEIGHT = new Field("height", FORMAT_FLOAT);
    public static final Field FIELD_WEIGHT = new Field("weight", FORMAT_FLOAT);
    public static final Field FIELD_LATITUDE = new Field("latitude", FORMAT_FLOAT);
    public static final Field FIELD_LONGITUDE = new Field("longitude", FORMAT_FLOAT);
    public static final Field FIELD_ACCURACY = new Field("accuracy", FORMAT_FLOAT);
    public static final Field FIELD_ALTITUDE = new Field("altitude", FORMAT_FLOAT);

    private final String mName;
    private final int mFormat;

    private Field(String name, int format) {
        mName = name;
        mFormat = format;
    }

    /**
     * A field of a custom data type, by name and format (the app calls the factory by this name).
     */
    public static Field zzn(String name, int format) {
        return new Field(name, format);
    }

    public String getName() {
        return mName;
    }
}
