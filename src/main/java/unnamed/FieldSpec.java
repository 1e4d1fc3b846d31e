package unnamed;

import java.util.Calendar;

/**
 * One calendar field labelled on a date axis, with its label kind, names and current value.
 */
public class FieldSpec {
    /** A java.util.Calendar field. */
    public int calendarField;
    /**
     * How values are written: 1 seconds, 2 minutes, 3 hours, 4 day (weekday names), 6/61/62 month
     * name, 8 year, 81 year with later years as 'yy.
     */
    public int kind;
    /** Row name, passed to the LabelRow made for this field. */
    public String slot;
    /**
     * Set by advance; 0 until then.
     */
    public int currentValue;
    /** Weekday names (day field) or month names (month field). */
    public String[] names;
    /** AM/PM suffixes of an HOUR field. */
    public String[] suffixes;
    public int suffixIndex;
    /** Weekday index into the day field's names. */
    public int valueIndex;
    /** A label is written every step runs of the field. */
    public int step = 1;
    public int phase;
    public boolean drawTicks;
    /** 1, 2 or 3: the stroke of the interval lines. */
    public int lineStyle = 1;

    /**
     * step and lineStyle start at 1. Every other field starts at zero, null or false.
     */
    public FieldSpec(String slot, int calendarField, int kind) {
        this.slot = slot;
        this.calendarField = calendarField;
        this.kind = kind;
    }

    /** Takes the field's value from the calendar. */
    public void advance(Calendar calendar) {
        currentValue = calendar.get(calendarField);
    }

    /** Takes the weekday index from the calendar. */
    public void advanceDay(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7. This matches DateFormatSymbols.getShortWeekdays,
        // whose element 0 is empty.
        valueIndex = calendar.get(Calendar.DAY_OF_WEEK);
    }
}
