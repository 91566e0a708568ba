package com.lge.bioitplatform.sdservice.util;

import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static date helpers. Everything works in the device's default time zone unless a zone id is
 * given, and no method changes a Calendar it is passed.
 */
public class CalendarUtils {
    private static final String TAG = CalendarUtils.class.getSimpleName() + "::";

    /**
     * Format of the timestamp strings sent to the server and kept in ranking.measurement_time:
     * local time with milliseconds and the zone offset, e.g. "2015-03-02T14:05:09.123+0900".
     */
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private static Calendar calendarOf(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        return c;
    }

    /**
     * Returns a copy of cal set to 00:00:00.000 of its day.
     */
    private static Calendar startOfDay(Calendar cal) {
        // Cloned so the caller's calendar is never changed. Every public method below relies on
        // this.
        Calendar c = (Calendar) cal.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * For example, 1429945509123 gives "2015-04-25T16:05:09.123+0900" in Seoul.
     */
    public static String convertTimestampToString(long timestamp) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. Locale.US keeps
        // the digits ASCII whatever the device locale is.
        return new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US).format(timestamp);
    }

    /**
     * Reverse of convertTimestampToString. A string that does not parse gives 0.
     */
    public static long convertStringToTimestamp(String time) {
        try {
            // Callers cannot tell a failed parse from the epoch, since both give 0.
            return new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            DataLogger.error(TAG + "[convertStringToTimestamp] " + e.toString());
            return 0;
        }
    }

    /**
     * Date part only, in local time: "yyyy-MM-dd".
     */
    public static String retrieveYearMonthDate(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(timestamp);
    }

    /**
     * Always a new object, so callers may change the result freely.
     */
    public static GregorianCalendar convertTimestampToGregorian(long timestamp) {
        GregorianCalendar c = new GregorianCalendar();
        c.setTimeInMillis(timestamp);
        return c;
    }

    public static long covertGregorianToTimestamp(GregorianCalendar cal) {
        return cal.getTimeInMillis();
    }

    /**
     * Builds a local time from the native time struct. mon is 1-based (1 = January), as the native
     * side logs it as year-mon-day; the full year is expected.
     */
    public static GregorianCalendar getGregorianCalendar(int year, int mon, int day, int hour, int min, int sec,
                                                         int msec) {
        // GregorianCalendar months are 0-based, so mon 3 becomes Calendar.MARCH (2). The calendar
        // is lenient by default, so out-of-range fields roll over: day 32 of January gives 1
        // February.
        GregorianCalendar c = new GregorianCalendar(year, mon - 1, day, hour, min, sec);
        c.set(Calendar.MILLISECOND, msec);
        return c;
    }

    /**
     * Local 00:00:00.000 of the day containing timestamp.
     */
    public static long getStartTimeOfDayInMillis(long timestamp) {
        return startOfDay(calendarOf(timestamp)).getTimeInMillis();
    }

    /**
     * Last millisecond (23:59:59.999) of the day containing timestamp.
     */
    public static long getEndTimeOfDayInMillis(long timestamp) {
        Calendar c = startOfDay(calendarOf(timestamp));
        // Adding a day instead of setting 23:59:59.999 keeps the result right on days whose length
        // changes for daylight saving.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    /**
     * Returns a copy set to 00:00:00.000 of that day.
     */
    public static Calendar getStartTimeOfDay(Calendar cal) {
        return startOfDay(cal);
    }

    /**
     * Returns a copy: the start (true) or the last millisecond (false) of cal's day.
     */
    public static Calendar fixDate(Calendar cal, boolean start) {
        Calendar c = startOfDay(cal);
        if (!start) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MILLISECOND, -1);
        }
        return c;
    }

    /**
     * Start of the week containing cal, at 00:00:00.000 of the calendar's first day of week.
     */
    public static Calendar getWeekStartCalendar(Calendar cal) {
        Calendar c = startOfDay(cal);
        // Steps back to the first day of the week. With a Sunday-first week, a Wednesday gives (4
        // - 1 + 7) % 7 = 3 days back. With a Monday-first week, a Sunday gives (1 - 2 + 7) % 7 = 6
        // days back. The + 7 keeps the operand of % non-negative.
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7));
        return c;
    }

    /**
     * Last millisecond of the week containing cal: week start + 7 days - 1 ms.
     */
    public static Calendar getWeekEndCalendar(Calendar cal) {
        Calendar c = getWeekStartCalendar(cal);
        c.add(Calendar.DAY_OF_MONTH, 7);
        c.add(Calendar.MILLISECOND, -1);
        return c;
    }

    /**
     * True when both instants fall on the same calendar day in the zone timezoneId.
     */
    public static boolean isSameDay(long local, long other, String timezoneId) {
        // An id TimeZone does not know falls back to GMT, so a mistyped id compares days in GMT.
        TimeZone tz = TimeZone.getTimeZone(timezoneId);
        Calendar a = Calendar.getInstance(tz);
        Calendar b = Calendar.getInstance(tz);
        a.setTimeInMillis(local);
        b.setTimeInMillis(other);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Start of the local N-minute bucket containing timestamp. For 15, 12:07:30 gives 12:00:00.
     */
    public static long getStartTimeOfInterval(long timestamp, int minutes) {
        Calendar c = calendarOf(cutSeconds(timestamp));
        // Integer division floors the minute. minutes must be above 0, since 0 throws
        // ArithmeticException. Buckets restart at each full hour, so all of them are the same
        // length only when minutes divides 60. For example, 15 gives :00, :15, :30 and :45.
        c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) / minutes * minutes);
        return c.getTimeInMillis();
    }

    /**
     * End of the N-minute bucket containing timestamp, i.e. the first boundary after it. For 5,
     * 12:07 gives 12:10, and 12:05:00.000 also gives 12:10.
     */
    public static long getEndTimeOfInterval(long timestamp, int minutes) {
        // 60000L makes the product long, so a large minutes value cannot overflow int. For 15 the
        // bucket adds 900,000 ms.
        return getStartTimeOfInterval(timestamp, minutes) + minutes * 60000L;
    }

    /**
     * First 15-minute boundary strictly after timestamp; callers subtract 900,000 ms for the
     * start of the bucket that holds timestamp.
     */
    public static long getNextAlarmTriggerTime(long timestamp) {
        return getEndTimeOfInterval(timestamp, CommonConstant.FIFTEEN_MINUTES);
    }

    /**
     * Drops seconds and milliseconds: 12:03:41.500 gives 12:03:00.000.
     */
    public static long cutSeconds(long timestamp) {
        Calendar c = calendarOf(timestamp);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Birth year for an age in years, counted from the current year: age 30 in 2015 gives 1985.
     */
    public static int getBirthYear(int age) {
        // Counts only the year, so it does not matter whether the birthday has passed yet this
        // year.
        return Calendar.getInstance().get(Calendar.YEAR) - age;
    }
}
