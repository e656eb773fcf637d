/*
 * Checks the date helpers against calendar dates built in the default time zone: formatting and
 * parsing with day/month/year patterns, rounding and day boundaries, readable time differences,
 * and year and month boundaries. Each test builds its expected values with the local date helper.
 * Expected and actual dates therefore share one zone and differ only in the fields under test.
 */
package ch.qualario.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SortedSet;

import org.junit.jupiter.api.Test;

class CommonDateUtilsTest {

    /**
     * Durations in milliseconds, used to build getTimeDiff inputs; for example 29 * DAY + HOUR is
     * 2,505,600,000 + 3,600,000 = 2,509,200,000 ms.
     */
    private static final long SECOND = 1000, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /**
     * Builds a Date from a one-based month, subtracting one because GregorianCalendar months start
     * at zero. The milliseconds are set separately because the constructor takes none; without
     * that step the 600 ms and 999 ms cases could not be expressed.
     */
    private static Date date(int year, int month, int day, int hour, int minute, int second, int millis) {
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
        calendar.set(GregorianCalendar.MILLISECOND, millis);
        return calendar.getTime();
    }

    @Test
    void formatAndParse() {
        Date date = date(2008, 2, 29, 10, 15, 30, 0);
        assertEquals("29/02/2008", CommonDateUtils.formatDate(date));
        assertEquals("29/02/2008 10:15:30", CommonDateUtils.formatDateTime(date));
        assertEquals("2008-02-29", CommonDateUtils.format(date, "yyyy-MM-dd"));
        assertEquals(date(2008, 2, 29, 0, 0, 0, 0), CommonDateUtils.parseDate("29/02/2008"));
        // Parsing is expected to be lenient, so day 32 of January rolls over to 1 February instead
        // of failing. Unparseable text gives null, while a null date or text throws
        // IllegalArgumentException.
        assertEquals(date(2007, 2, 1, 0, 0, 0, 0), CommonDateUtils.parse("32/01/2007", "dd/MM/yyyy"));
        assertNull(CommonDateUtils.parseDate("not a date"));
        assertThrows(IllegalArgumentException.class, () -> CommonDateUtils.format(null, "yyyy"));
        assertThrows(IllegalArgumentException.class, () -> CommonDateUtils.parse(null, "yyyy"));
    }

    @Test
    void roundStartEndAndNoonOfDay() {
        Date date = date(2007, 6, 15, 10, 15, 30, 600);
        // 30.600 s rounds up to 31 s with zero milliseconds, and the end of the day is its last
        // millisecond, 23:59:59.999.
        assertEquals(date(2007, 6, 15, 10, 15, 31, 0), CommonDateUtils.roundDate(date));
        assertEquals(date(2007, 6, 15, 0, 0, 0, 0), CommonDateUtils.getStartOfDay(date));
        assertEquals(date(2007, 6, 15, 23, 59, 59, 999), CommonDateUtils.getEndOfDay(date));
        assertEquals(date(2007, 6, 15, 12, 0, 0, 0), CommonDateUtils.getNoonOfDay(date));
        // A null date means today; only the formatted day is compared, so the test does not depend
        // on the time of day.
        assertEquals(CommonDateUtils.formatDate(new Date()), CommonDateUtils.formatDate(CommonDateUtils.getNoonOfDay(null)));
    }

    @Test
    void timeDiffAcrossItsRanges() {
        // Arguments are start then end, so a start after the end gives negative parts: -1500 ms
        // splits into -1 s and -500 ms.
        assertEquals("-1 [s] -500 [ms]", CommonDateUtils.getTimeDiff(1500, 0));
        assertEquals("1 [min] 1 [s] 1 [ms]", CommonDateUtils.getTimeDiff(0, MINUTE + SECOND + 1));
        // 3723004 ms is 3,600,000 + 120,000 + 3,000 + 4, which yields 1 h 2 min 3 s 4 ms; the
        // largest unit shown grows with the difference.
        assertEquals("1 [h] 2 [min] 3 [s] 4 [ms]", CommonDateUtils.getTimeDiff(0, 3723004));
        assertEquals("29 [d] 1 [h] 0 [min] 0 [s] 0 [ms]", CommonDateUtils.getTimeDiff(0, 29 * DAY + HOUR));
        // The expectations imply 30-day months and 365-day years: 360 days is 12 months, while 365
        // days already reaches one year.
        assertEquals("12 [m] 0 [d] 0 [h] 0 [min] 0 [s] 0 [ms]", CommonDateUtils.getTimeDiff(0, 360 * DAY));
        assertEquals("1 [y] 0 [m] 0 [d] 0 [h] 0 [min] 0 [s] 0 [ms]", CommonDateUtils.getTimeDiff(0, 365 * DAY));
    }

    @Test
    void timeDiffToMinAcrossItsRanges() {
        // Differences under one minute give a dash, and anything below a minute is truncated, so
        // 119,999 ms is still 1 min.
        assertEquals("-", CommonDateUtils.getTimeDiffToMin(0, 59999));
        assertEquals("1 [min]", CommonDateUtils.getTimeDiffToMin(0, 119999));
        assertEquals("1 [h] 2 [min]", CommonDateUtils.getTimeDiffToMin(0, 3723004));
        assertEquals("2 [d] 0 [h] 5 [min]", CommonDateUtils.getTimeDiffToMin(0, 2 * DAY + 5 * MINUTE));
        assertEquals("1 [m] 15 [d] 0 [h] 0 [min]", CommonDateUtils.getTimeDiffToMin(0, 45 * DAY));
        // 400 days is one 365-day year plus 35 days, which splits into one 30-day month and 5
        // days.
        assertEquals("1 [y] 1 [m] 5 [d] 0 [h] 0 [min]", CommonDateUtils.getTimeDiffToMin(0, 400 * DAY));
    }

    @Test
    void yearsMonthsAndDays() {
        SortedSet<Date> days = CommonDateUtils.getDaysOfYear(2008);
        // 2008 is a leap year, so the set holds 366 dates, sorted from 1 January to 31 December at
        // midnight.
        assertEquals(366, days.size());
        assertEquals(CommonDateUtils.getFirstDayOfYear(2008), days.first());
        assertEquals(date(2008, 12, 31, 0, 0, 0, 0), days.last());
        assertEquals(date(2007, 12, 31, 23, 59, 59, 999), CommonDateUtils.getLastDayOfYear(2007));
        assertEquals(date(2008, 2, 1, 0, 0, 0, 0), CommonDateUtils.getFirstDayOfMonth(2008, 2));
        assertEquals(date(2008, 2, 29, 23, 59, 59, 999), CommonDateUtils.getLastDayOfMonth(2008, 2));
        assertEquals(date(2007, 2, 28, 23, 59, 59, 999), CommonDateUtils.getLastDayOfMonth(2007, 2));
        Date date = date(2007, 6, 15, 10, 0, 0, 0);
        assertEquals(15, CommonDateUtils.getDay(date));
        // getMonth is zero-based like Calendar, so June gives 5, while getDay and getYear are not
        // shifted.
        assertEquals(5, CommonDateUtils.getMonth(date));
        assertEquals(2007, CommonDateUtils.getYear(date));
    }
}
