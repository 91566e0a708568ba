/*
 * Formats activity and profile records as multi-line text and writes debug and error lines to the
 * Android log under the tag "BIO PLATFORM". printActivity builds its text, logs it through debug
 * with an "Activity: " prefix, and returns the text without that prefix. printProfile only builds
 * and returns its text. Both turn timestamps into readable text through CalendarUtils before
 * joining the fields.
 */
package com.lge.bioitplatform.debug;

import android.util.Log;

import com.lge.bioitplatform.data.ActivityData;
import com.lge.bioitplatform.data.Person;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

/**
 * Data logger class.
 *
 */
public class DataLogger {

    /**
     * Show debug message
     */
    public static void debug(String message) {
        Log.d("BIO PLATFORM", message);
    }

    /**
     * Show error message
     */
    public static void error(String message) {
        Log.e("BIO PLATFORM", message);
    }

    /**
     * Logs the given activity data and returns its text form.
     *
     * @param input
     *            activity to print.
     */
    public static String printActivity(ActivityData input) {
        String dataType = "Activity: ";
        // Each field is appended as ",\n name: value", so every field after the timestamp starts
        // on a new line. A null input throws NullPointerException at the first getter call, before
        // anything is logged.
        String msg = CalendarUtils.convertTimestampToString(input
                .getTimestamp())
                + ",\n step: "
                + input.getStep()
                + ",\n calories: "
                + input.getCalories()
                + ",\n distance: "
                + input.getDistance()
                + ",\n duration: "
                + input.getDuration()
                + ",\n pattern: "
                + input.getPatternType()
                + ",\n timezone: " + input.getTimezone();
        debug(dataType + msg);
        return msg;
    }

    /**
     * Returns the text form of the given profile.
     *
     */
    public static String printProfile(Person input) {
        // Unlike printActivity, this writes nothing to the log, so a caller that wants it logged
        // must pass the result to debug. Both the record timestamp and the start timestamp go
        // through CalendarUtils; the other fields are concatenated as their own string forms.
        String msg = CalendarUtils.convertTimestampToString(input
                .getTimestamp())
                + "\n, start timestamp: "
                + CalendarUtils.convertTimestampToString(input
                        .getStartTimestamp())
                + ",\n height: "
                + input.getHeight()
                + ",\n weight: "
                + input.getWeight()
                + ",\n targetWeight: "
                + input.getTargetWeight()
                + ",\n gender: "
                + input.getGender()
                + ",\n age: "
                + input.getAge()
                + ",\n birthYear: "
                + input.getBirthYear()
                + ",\n timezone: "
                + input.getTimezone();
        return msg;
    }
}
