package unnamed;

import java.util.Vector;

/**
 * One row of date labels, for one calendar field.
 */
public class LabelRow {
    /** LabelEntry objects, one per run of equal field values. */
    public Vector entries = new Vector();
    /** Weekday name entries of a day row. */
    public Vector dayEntries = new Vector();
    /** Index of the field in the labeler's field specs. */
    public int fieldIndex;
    /** "SECOND", "MINUTE", "HOUR", "DAY_OF_MONTH", "MONTH" or "YEAR". */
    public String fieldName;
    public boolean hasTicks;
    public boolean highlighted;

    /**
     * labeler is not kept. entries and dayEntries start empty.
     */
    public LabelRow(DateAxisLabeler labeler, int fieldIndex, String fieldName) {
        this.fieldIndex = fieldIndex;
        this.fieldName = fieldName;
    }
}
