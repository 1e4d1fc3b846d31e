package unnamed;

import java.util.Calendar;

/**
 * Longest length of one unit of a calendar field.
 */
public final class FieldDurations {
    /**
     * Returns the length in milliseconds of the longest unit of the field: a day counts 25 hours,
     * a month 31 days and a year 366 days; 0 for other fields.
     */
    public static long millisOf(int calendarField) {
        // layoutTimeAxis starts a new run once a value lasts longer than this. Hourly samples at
        // 10:00 on two days share the hour value, yet they are 24 hours apart and so count as two
        // runs.
        switch (calendarField) {
        case Calendar.SECOND:
            return 1000L;
        case Calendar.MINUTE:
            return 60 * 1000L;
        case Calendar.HOUR:
        case Calendar.HOUR_OF_DAY:
            return 60 * 60 * 1000L;
        case Calendar.DAY_OF_MONTH:
            // 25 hours covers a day lengthened by a daylight-saving change.
            return 25 * 60 * 60 * 1000L;
        case Calendar.MONTH:
            return 31 * 24 * 60 * 60 * 1000L;
        case Calendar.YEAR:
            // The int product 366*24*60*60 fits, and the final long factor widens the result.
            return 366 * 24 * 60 * 60 * 1000L;
        default:
            return 0L;
        }
    }
}
