package ch.qualario.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * A few date methods handy
 * 
 */
public final class CommonDateUtils extends DateUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(CommonDateUtils.class);
	
	private static final String YEARS = " [y] ";
	private static final String MONTHS = " [m] ";
	private static final String DAYS = " [d] ";
	private static final String HOURS = " [h] ";
	private static final String MINUTES = " [min] ";
	/**
	 * No trailing space, since it always ends the text of getTimeDiffToMin.
	 */
	private static final String MINUTES_ENDING = " [min]";
	private static final String SECONDS = " [s] ";
	/**
	 * Also without trailing space, as the milliseconds close every getTimeDiff result.
	 */
	private static final String MILLI_SECONDS = " [ms]";
	private static final int NOON = 12;

	/**
	 * SimpleDateFormat patterns; MM is the month, while mm would be minutes.
	 */
	private static final String SHORT_DATE_FORMAT = "dd/MM/yyyy";
	private static final String SIMPLE_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

	private static final long MILLISECOND_IN_SECOND = 1000;
	private static final long MILLISECOND_IN_MINUTE = MILLISECOND_IN_SECOND * 60;
	private static final long MILLISECOND_IN_HOUR = MILLISECOND_IN_MINUTE * 60;
	private static final long MILLISECOND_IN_DAY = MILLISECOND_IN_HOUR * 24;
	/**
	 * Months count as 30 days and years as 365, so long spans are approximate: 360 days gives 12
	 * [m] 0 [d], and 365 days gives 1 [y] 0 [m].
	 */
	private static final long MILLISECOND_IN_MONTH = MILLISECOND_IN_DAY * 30;
	private static final long MILLISECOND_IN_YEAR = MILLISECOND_IN_DAY * 365;

	/**
	 * Format provided date according to the given object
	 * 
	 * @param date
	 *            a date
	 * @param format
	 *            a date pattern
	 * @return the give date formated
	 */
	public static String format(Date date, String format) {
		if (date == null) {
			throw new IllegalArgumentException("Date to be formatted cannot be null");
		}

		// A new formatter per call, since SimpleDateFormat instances are not thread-safe and must
		// not be shared.
		DateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(date);
	}

	/**
	 * Create a new date object from the provided strings. If parsing failing,
	 * null is returned
	 * 
	 * @param dateStr
	 *            a date
	 * @param format
	 *            the format of the provided date
	 * 
	 * @return a newly created date according to the provided parameters or
	 *         null if the date cannot be parsed correctly
	 */
	public static Date parse(final String dateStr, String format) {
		if (dateStr == null) {
			throw new IllegalArgumentException("Date to be parsed cannot be null");
		}

		try {
			// Parsing is lenient, so 32/01/2007 becomes 01/02/2007, and text after a matched date
			// is ignored.
			DateFormat dateFormat = new SimpleDateFormat(format);
			return dateFormat.parse(dateStr);
		} catch (ParseException e) {
			LOGGER.error("Unable to parse provided date '" + dateStr + "', cause:" + e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Format the given date to a short format (dd/MM/yyyy)
	 * 
	 * @param date
	 *            a date
	 * @return the formated date
	 */
	public static String formatDate(Date date) {
		return format(date, SHORT_DATE_FORMAT);
	}

	/**
	 * Parse the given date which is using the short format (dd/MM/yyyy)
	 * 
	 * @param dateStr
	 *            a date
	 * @return the formated date
	 */
	public static Date parseDate(String dateStr) {
		return parse(dateStr, SHORT_DATE_FORMAT);
	}

	/**
	 * Format a date using a simple format (dd/MM/yyyy HH:mm:ss)
	 * 
	 * @param date
	 *            a date
	 * @return the formated date
	 */
	public static String formatDateTime(Date date) {
		return format(date, SIMPLE_DATE_FORMAT);
	}

	/**
	 * Round the date to the nearest second
	 * 
	 * @param date
	 *            a date
	 * @return a date without milliseconds
	 */
	public static Date roundDate(Date date) {
		// Rounds half up rather than truncating: 10:15:30.600 becomes 10:15:31.
		return round(date, Calendar.SECOND);
	}

	/**
	 * Returns the given day (today if null) with the time set to the last
	 * millisecond of the day (23:59:59.999).
	 * 
	 * @param day
	 *            a day
	 * @return the end of the provided day
	 */
	public static Date getEndOfDay(Date day) {
		// Uses the JVM's default time zone, so the end of day depends on it.
		return getEndOfDay(day, Calendar.getInstance());
	}

	private static Date getEndOfDay(Date originalDay, Calendar cal) {
		Date day = originalDay;
		if (day == null) {
			day = new Date();
		}

		cal.setTime(day);
		// Field maxima give 23, 59, 59 and 999.
		cal.set(Calendar.HOUR_OF_DAY, cal.getMaximum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getMaximum(Calendar.MILLISECOND));

		return cal.getTime();
	}

	/**
	 * Returns the given day (today if null) with the time set to the start of
	 * the day (00:00:00.000).
	 * 
	 * @param day
	 *            a day
	 * @return the start of the provided day
	 */
	public static Date getStartOfDay(Date day) {
		return getStartOfDay(day, Calendar.getInstance());
	}

	private static Date getStartOfDay(Date originalDay, Calendar cal) {
		Date day = originalDay;
		if (day == null) {
			day = new Date();
		}

		cal.setTime(day);
		// Field minima give 00:00:00.000.
		cal.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));

		return cal.getTime();
	}

	/**
	 * This method set the current day to noon (12:00:00)
	 * 
	 * @param day
	 *            a day
	 * @return the provided day with hour set to noon
	 */
	public static Date getNoonOfDay(Date day) {
		return getNoonOfDay(day, Calendar.getInstance());
	}

	private static Date getNoonOfDay(Date originalDay, Calendar cal) {
		Date day = originalDay;
		if (day == null) {
			day = new Date();
		}

		cal.setTime(day);
		// HOUR_OF_DAY is the 24-hour field, so 12 means noon and not midnight.
		cal.set(Calendar.HOUR_OF_DAY, NOON);
		cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
		cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));

		return cal.getTime();
	}

	/**
	 * Allow time diff (end - start) to be return as a readable String. The
	 * result can be provide in milliseconds, seconds, hours and even years
	 * according to the time to be returned. The result is concatenated using
	 * Strings providing detail according to which time unit it is
	 * (seconds/hours/months/days/...)
	 * 
	 * @param tStart
	 *            the start of time
	 * @param tEnd
	 *            the end of time
	 * @return the time diff
	 */
	public static String getTimeDiff(long tStart, long tEnd) {
		// Negative differences fall into the first branch: -1500 gives -1 [s] -500 [ms].
		long diffInMills = tEnd - tStart;

		// Each branch takes the largest unit that fits and prints every smaller unit, zeros
		// included.
		if (diffInMills < MILLISECOND_IN_MINUTE) {
			long s = diffInMills / MILLISECOND_IN_SECOND;
			long ms = diffInMills - (s * MILLISECOND_IN_SECOND);
			return s + SECONDS + ms + MILLI_SECONDS;
		}

		if (diffInMills < MILLISECOND_IN_HOUR) {
			long m = diffInMills / MILLISECOND_IN_MINUTE;
			long s = (diffInMills - (m * MILLISECOND_IN_MINUTE)) / MILLISECOND_IN_SECOND;
			long ms = diffInMills - (m * MILLISECOND_IN_MINUTE) - (s * MILLISECOND_IN_SECOND);
			return m + MINUTES + s + SECONDS + ms + MILLI_SECONDS;
		}

		// Example: 3723004 ms gives 1 [h] 2 [min] 3 [s] 4 [ms].
		if (diffInMills < MILLISECOND_IN_DAY) {
			long h = diffInMills / MILLISECOND_IN_HOUR;
			long m = (diffInMills - (h * MILLISECOND_IN_HOUR)) / MILLISECOND_IN_MINUTE;

			long s = (diffInMills - (h * MILLISECOND_IN_HOUR) - (m * MILLISECOND_IN_MINUTE)) / MILLISECOND_IN_SECOND;
			long ms = diffInMills - (h * MILLISECOND_IN_HOUR) - (m * MILLISECOND_IN_MINUTE)
					- (s * MILLISECOND_IN_SECOND);
			return h + HOURS + m + MINUTES + s + SECONDS + ms + MILLI_SECONDS;
		}

		// Days run up to 29 here, as a month counts as 30 days.
		if (diffInMills < MILLISECOND_IN_MONTH) {
			long d = diffInMills / MILLISECOND_IN_DAY;
			long h = (diffInMills - (d * MILLISECOND_IN_DAY)) / MILLISECOND_IN_HOUR;
			long m = (diffInMills - (d * MILLISECOND_IN_DAY) - (h * MILLISECOND_IN_HOUR))
					/ MILLISECOND_IN_MINUTE;
			long s = (diffInMills - (d * MILLISECOND_IN_DAY) - (h * MILLISECOND_IN_HOUR) - (m * MILLISECOND_IN_MINUTE))
					/ MILLISECOND_IN_SECOND;
			long ms = diffInMills - (d * MILLISECOND_IN_DAY) - (h * MILLISECOND_IN_HOUR) - (m * MILLISECOND_IN_MINUTE)
					- (s * MILLISECOND_IN_SECOND);
			return d + DAYS + h + HOURS + m + MINUTES + s + SECONDS + ms + MILLI_SECONDS;
		}

		// Months run up to 12 here, as 12 months of 30 days fall 5 days short of a year.
		if (diffInMills < MILLISECOND_IN_YEAR) {
			long mn = diffInMills / MILLISECOND_IN_MONTH;
			long d = (diffInMills - (mn * MILLISECOND_IN_MONTH)) / MILLISECOND_IN_DAY;
			long h = (diffInMills - (mn * MILLISECOND_IN_MONTH) - (d * MILLISECOND_IN_DAY)) / MILLISECOND_IN_HOUR;
			long m = (diffInMills - (mn * MILLISECOND_IN_MONTH) - (d * MILLISECOND_IN_DAY) - (h * MILLISECOND_IN_HOUR))
					/ MILLISECOND_IN_MINUTE;
			long s = (diffInMills - (mn * MILLISECOND_IN_MONTH) - (d * MILLISECOND_IN_DAY) - (h * MILLISECOND_IN_HOUR)
					- (m * MILLISECOND_IN_MINUTE)) / MILLISECOND_IN_SECOND;
			long ms = diffInMills - (mn * MILLISECOND_IN_MONTH) - (d * MILLISECOND_IN_DAY) - (h * MILLISECOND_IN_HOUR)
					- (m * MILLISECOND_IN_MINUTE) - (s * MILLISECOND_IN_SECOND);
			return mn + MONTHS + d + DAYS + h + HOURS + m + MINUTES + s + SECONDS + ms + MILLI_SECONDS;
		}

		// From one year upward, every unit from years down to milliseconds is printed.
		long y = diffInMills / MILLISECOND_IN_YEAR;
		long mn = (diffInMills - (y * MILLISECOND_IN_YEAR)) / MILLISECOND_IN_MONTH;
		long d = (diffInMills - (y * MILLISECOND_IN_YEAR) - (mn * MILLISECOND_IN_MONTH)) / MILLISECOND_IN_DAY;
		long h = (diffInMills - (y * MILLISECOND_IN_YEAR) - (mn * MILLISECOND_IN_MONTH) - (d * MILLISECOND_IN_DAY))
				/ MILLISECOND_IN_HOUR;
		long m = (diffInMills - (y * MILLISECOND_IN_YEAR) - (mn * MILLISECOND_IN_MONTH) - (d * MILLISECOND_IN_DAY)
				- (h * MILLISECOND_IN_HOUR)) / MILLISECOND_IN_MINUTE;
		long s = (diffInMills - (y * MILLISECOND_IN_YEAR) - (mn * MILLISECOND_IN_MONTH) - (d * MILLISECOND_IN_DAY)
				- (h * MILLISECOND_IN_HOUR) - (m * MILLISECOND_IN_MINUTE)) / MILLISECOND_IN_SECOND;
		long ms = diffInMills - (y * MILLISECOND_IN_YEAR) - (mn * MILLISECOND_IN_MONTH) - (d * MILLISECOND_IN_DAY)
				- (h * MILLISECOND_IN_HOUR) - (m * MILLISECOND_IN_MINUTE) - (s * MILLISECOND_IN_SECOND);
		return y + YEARS + mn + MONTHS + d + DAYS + h + HOURS + m + MINUTES + s + SECONDS + ms + MILLI_SECONDS;
	}

	/**
	 * Same as getTimeDiff but the precision is not in milliseconds. Only
	 * minutes. For example "4 [min]" is returned if the time diff is 4 minutes
	 * 
	 * @param tStart
	 *            the start of time
	 * @param tEnd
	 *            the end of time
	 * @return the time diff
	 */
	public static String getTimeDiffToMin(long tStart, long tEnd) {
		long diffInMills = tEnd - tStart;

		// Any difference under one minute, negative ones included, prints just '-'.
		if (diffInMills < MILLISECOND_IN_MINUTE) {
			return "-";
		}

		if (diffInMills < MILLISECOND_IN_HOUR) {
			// Seconds and milliseconds are dropped, not rounded: 119999 ms gives 1 [min].
			long m = diffInMills / MILLISECOND_IN_MINUTE;
			return m + MINUTES_ENDING;
		}

		if (diffInMills < MILLISECOND_IN_DAY) {
			long h = diffInMills / MILLISECOND_IN_HOUR;
			long m = (diffInMills - (h * MILLISECOND_IN_HOUR)) / MILLISECOND_IN_MINUTE;
			return h + HOURS + m + MINUTES_ENDING;
		}

		if (diffInMills < MILLISECOND_IN_MONTH) {
			long d = diffInMills / MILLISECOND_IN_DAY;
			long h = (diffInMills - (d * MILLISECOND_IN_DAY)) / MILLISECOND_IN_HOUR;
			long m = (diffInMills - (d * MILLISECOND_IN_DAY) - (h * MILLISECOND_IN_HOUR))
					/ MILLISECOND_IN_MINUTE;
			return d + DAYS + h + HOURS + m + MINUTES_ENDING;
		}

		if (diffInMills < MILLISECOND_IN_YEAR) {
			long mn = diffInMills / MILLISECOND_IN_MONTH;
			long d = (diffInMills - (mn * MILLISECOND_IN_MONTH)) / MILLISECOND_IN_DAY;
			long h = (diffInMills - (mn * MILLISECOND_IN_MONTH) - (d * MILLISECOND_IN_DAY)) / MILLISECOND_IN_HOUR;
			long m = (diffInMills - (mn * MILLISECOND_IN_MONTH) - (d * MILLISECOND_IN_DAY) - (h * MILLISECOND_IN_HOUR))
					/ MILLISECOND_IN_MINUTE;
			return mn + MONTHS + d + DAYS + h + HOURS + m + MINUTES_ENDING;
		}

		// Same 30-day month and 365-day year as above, so 400 days gives 1 [y] 1 [m] 5 [d] 0 [h] 0
		// [min].
		long y = diffInMills / MILLISECOND_IN_YEAR;
		long mn = (diffInMills - (y * MILLISECOND_IN_YEAR)) / MILLISECOND_IN_MONTH;
		long d = (diffInMills - (y * MILLISECOND_IN_YEAR) - (mn * MILLISECOND_IN_MONTH)) / MILLISECOND_IN_DAY;
		long h = (diffInMills - (y * MILLISECOND_IN_YEAR) - (mn * MILLISECOND_IN_MONTH) - (d * MILLISECOND_IN_DAY))
				/ MILLISECOND_IN_HOUR;
		long m = (diffInMills - (y * MILLISECOND_IN_YEAR) - (mn * MILLISECOND_IN_MONTH) - (d * MILLISECOND_IN_DAY)
				- (h * MILLISECOND_IN_HOUR)) / MILLISECOND_IN_MINUTE;
		return y + YEARS + mn + MONTHS + d + DAYS + h + HOURS + m + MINUTES_ENDING;
	}

	/**
	 * @param year
	 *            a year
	 * @return a set of date from the first day of the year to the last day of
	 *         the year. The time is not preserve. Day are all set to the 00:00
	 */
	public static SortedSet<Date> getDaysOfYear(final int year) {
		// Holds 365 or 366 dates, each at 00:00 in the default time zone, in ascending order.
		final SortedSet<Date> daysOfYear = new TreeSet<>();
		final Calendar calendar = new GregorianCalendar(year, Calendar.JANUARY, 1);
		final Calendar endOfYear = new GregorianCalendar(year + 1, Calendar.JANUARY, 1);

		// Stops at 1 January of the next year, which is itself excluded.
		while (calendar.before(endOfYear)) {
			daysOfYear.add(calendar.getTime());
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}

		return daysOfYear;
	}

	/**
	 * @param date
	 *            a date
	 * @return the given day in the month (between 1 and 31)
	 */
	public static int getDay(Date date) {
		return toCalendar(date).get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * @param date
	 *            a date
	 * @return the month in the year (between 0 and 11)
	 */
	public static int getMonth(Date date) {
		// Unlike getFirstDayOfMonth and getLastDayOfMonth, which take 1 to 12, this returns
		// Calendar's 0 to 11.
		return toCalendar(date).get(Calendar.MONTH);
	}

	/**
	 * @param date
	 *            a date
	 * @return the year of the given date
	 */
	public static int getYear(Date date) {
		return toCalendar(date).get(Calendar.YEAR);
	}

	/**
	 * Get the first day of a year. Example: 01.01.2007 00:00:00 for 2007
	 * 
	 * @param year
	 *            a year
	 * @return the first day of a year
	 */
	public static Date getFirstDayOfYear(final int year) {
		Calendar calendar = new GregorianCalendar(year, Calendar.JANUARY, 1);
		return getStartOfDay(calendar.getTime());
	}

	/**
	 * Get the last day of a year. Ex: 31.12.2007 for 2007
	 * 
	 * @param year
	 *            a year
	 * @return the last day of a year
	 */
	public static Date getLastDayOfYear(final int year) {
		Calendar calendar = new GregorianCalendar(year, Calendar.DECEMBER, 31);
		// Gives 31.12.2007 23:59:59.999 for 2007.
		return getEndOfDay(calendar.getTime());
	}

	/**
	 * Returns the first day of the month (with time at 0h00)
	 * 
	 * @param year
	 *            a year
	 * @param month
	 *            a month in the year, value between 1 and 12
	 * @return the first day of the month
	 */
	public static Date getFirstDayOfMonth(final int year, final int month) {
		// Converts the 1-12 month to Calendar's 0-11. The calendar is lenient, so month 13 gives
		// January of the next year and 0 gives December of the previous one.
		final Calendar calendar = new GregorianCalendar(year, month - 1, 1);
		return getStartOfDay(calendar.getTime());
	}

	/**
	 * Returns the last day of the month (with time at 23h59)
	 * 
	 * @param year
	 *            a year
	 * @param month
	 *            a month in the year, value between 1 and 12
	 * @return the last day of the month
	 */
	public static Date getLastDayOfMonth(final int year, final int month) {
		final Calendar calendar = new GregorianCalendar(year, month - 1, 1);
		// Honors leap years: February 2008 gives 29, February 2007 gives 28.
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, maxDay);
		return getEndOfDay(calendar.getTime());
	}
}
