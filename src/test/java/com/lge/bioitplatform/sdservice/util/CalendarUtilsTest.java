package com.lge.bioitplatform.sdservice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {
    private TimeZone saved;

    // 2015-04-25 16:05:09.123 in Seoul (+09:00), 07:05:09.123 UTC
    private static final long SEOUL_AFTERNOON = 1429945509123L;

    @Before
    public void seoul() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void dayBoundsFollowTheLocalZone() {
        // local midnight is 15:00 UTC of the day before
        assertEquals(1429887600000L, CalendarUtils.getStartTimeOfDayInMillis(SEOUL_AFTERNOON));
        assertEquals(1429887600000L + 86400000L - 1, CalendarUtils.getEndTimeOfDayInMillis(SEOUL_AFTERNOON));

        // 23:30 UTC is already the next day in Seoul, but not in UTC
        long lateUtc = 1429918200000L; // 2015-04-24 23:30 UTC
        assertFalse(CalendarUtils.isSameDay(SEOUL_AFTERNOON, lateUtc, "UTC"));
        assertTrue(CalendarUtils.isSameDay(SEOUL_AFTERNOON, lateUtc, "Asia/Seoul"));
    }

    @Test
    public void intervalsAndAlarmBoundaries() {
        long start = CalendarUtils.getStartTimeOfDayInMillis(SEOUL_AFTERNOON);
        long t1605 = start + (16 * 60 + 5) * 60000L;

        assertEquals(start + 16 * 3600000L, CalendarUtils.getStartTimeOfInterval(SEOUL_AFTERNOON, 15));
        assertEquals(t1605 + 5 * 60000L, CalendarUtils.getEndTimeOfInterval(SEOUL_AFTERNOON, 5));
        // a time on a boundary opens the next bucket
        assertEquals(t1605 + 5 * 60000L, CalendarUtils.getEndTimeOfInterval(t1605, 5));
        assertEquals(start + (16 * 60 + 15) * 60000L, CalendarUtils.getNextAlarmTriggerTime(SEOUL_AFTERNOON));
        assertEquals(t1605, CalendarUtils.cutSeconds(SEOUL_AFTERNOON));
    }

    @Test
    public void timestampStringsRoundTripWithTheirOffset() {
        String s = CalendarUtils.convertTimestampToString(SEOUL_AFTERNOON);
        assertEquals("2015-04-25T16:05:09.123+0900", s);

        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        assertEquals(SEOUL_AFTERNOON, CalendarUtils.convertStringToTimestamp(s));
        assertEquals(0, CalendarUtils.convertStringToTimestamp("yesterday"));
    }
}
