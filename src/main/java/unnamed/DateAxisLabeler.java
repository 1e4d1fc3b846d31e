/*
 * Turns a series of sample dates, each with a pixel x position, into rows of axis labels and tick
 * marks, and draws them with Graphics2D. Row k of labelRows starts out holding field index
 * startIndex + k of fieldSpecs. layoutLabels fills each row with one LabelEntry per run of samples
 * that share that field's value, and computeTickGroups marks where the field just below startIndex
 * changes. The merge methods, appendParentValue and compactRows then rewrite or fold rows into
 * combined texts such as hour and minute, and draw renders the rows first and the tick marks
 * second. State is shared through one Calendar that many methods move with setTime, through
 * FieldSpec objects whose currentValue, phase, lineStyle and drawTicks are changed in place, and
 * through the label rows themselves; the setters must run before layoutLabels and
 * computeTickGroups, and those before the rewriting methods and draw.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

/**
 * Lays out and draws date labels along the x-axis.
 */
public final class DateAxisLabeler {
    /**
     * Supplies the sample dates (dates, count) and the axis geometry (originX, topY, bottomY,
     * tickLength, rightEdge, edgeMargin, totalSpan) read throughout layout and drawing.
     */
    private DateAxisModel data;
    /**
     * Pixel x of each sample, indexed by sample number; LabelEntry start and end indexes and
     * TickMark positions are sample numbers used to index this array.
     */
    private int[] xPositions;
    private int dateStyle = DateFormat.MEDIUM;
    /**
     * pixelScale and labelSpan are passed to GeometryUtil.spanWidth for every label span;
     * labelSpan also scales sample counts in durationOf.
     */
    private double pixelScale;
    private double labelSpan;
    /**
     * One FieldSpec per field index. Indexes startIndex through endIndex become label rows,
     * startIndex - 1 drives the tick marks, and lookupFieldName and longestMonthName read the
     * fixed indexes 3 and 4.
     */
    private Vector fieldSpecs;
    /**
     * Each user calls setTime before reading, but formatFieldValue reads HOUR_OF_DAY from wherever
     * the last caller left it, so moving the calendar between a setTime and a format call changes
     * the AM or PM choice.
     */
    private Calendar calendar = Calendar.getInstance();

    public static int defaultGap = 8;
    public static int defaultPadding = 6;

    private boolean compactYearFormat = false;
    private boolean compactMode = false;

    public Color labelColor;
    public LabelStyle lineStyle;
    public LabelDisplayOptions displayOptions = new LabelDisplayOptions();
    public FontMetrics labelMetrics;
    public int firstFieldIndex = 0;
    public int lastFieldIndex = 5;
    public int startIndex = 0;
    /**
     * Initialised from lastFieldIndex when the object is built, because field initialisers run in
     * declaration order, so it starts at 5; assigning lastFieldIndex later does not change it.
     * averageSpanFor also treats 5 as the last field index.
     */
    public int endIndex = lastFieldIndex;
    public boolean needsRelayout = false;
    /**
     * Added to every row lookup in layoutLabels and addRowEntries; layoutLabels resets it to 0.
     */
    private int rowOffset = 0;
    public int lastLabelIndex = startIndex;
    public int edgeMargin = 0;
    public boolean wrapLabels = true;
    private boolean fitsInterval = true; // cleared when no step table entry fits
    public boolean forceRedraw = false;
    private Locale locale;
    private LabelSeparators separators = new LabelSeparators();
    /**
     * Until compactRows removes empty rows, row k belongs to field index startIndex + k; after
     * that the position no longer gives the field, and drawLabelRows reads each row's fieldIndex
     * instead.
     */
    public Vector labelRows = new Vector();
    /**
     * Rebuilt by computeTickGroups; only element 0 receives marks and is drawn.
     */
    private Vector tickGroups = new Vector();
    /**
     * These flags make appendParentValue and collapseRowsFrom skip some joins of hour, minute and
     * second texts. They also make compactRows and drawLabelRows give tick lines to the MINUTE row
     * (skipHourLabels) or the SECOND row (skipMinuteLabels).
     */
    public boolean skipHourLabels = false;
    public boolean skipMinuteLabels = false;

    public static final int[] intervalSteps = {
            1, 1, 2, 5, 5, 5,
            10, 10, 10, 10, 10,
            15, 15, 15, 15, 15,
            20, 20, 20, 20, 20,
            25, 25, 25, 25, 25,
            30, 30, 30, 30, 30,
            35, 35, 35, 35, 35,
            40, 40, 40, 40, 40,
            50, 50, 50, 50, 50, 50, 50, 50, 50, 50,
            60, 60, 60, 60, 60, 60, 60, 60, 60, 60,
            70, 70, 70, 70, 70, 70, 70, 70, 70, 70,
            75, 75, 75, 75, 75,
            80, 80, 80, 80, 80,
            90, 90, 90, 90, 90, 90, 90, 90, 90, 90,
            100, 100, 100, 100, 100, 100, 100, 100, 100
    };
    public static final int[] yearSteps = {
            1, 2, 2, 3, 4, 6, 6, 8, 8
    };
    public static final int[] hourSteps = {
            1, 2, 2, 3
    };
    /**
     * Step tables for adjustStepFromPrevious, looked up with the result of stepCount; an index
     * beyond a table's end clears fitsInterval instead. MINUTE and SECOND both look up
     * minuteStepTable.
     */
    private int[] hourStepTable = new int[] {
    	1, 2, 2, 3, 4, 6, 6, 8, 8, 12, 12, 12, 12
    };
    private int[] monthStepTable = new int[] {
    	1, 3, 3, 3, 6, 6, 6, 12, 12, 12, 12, 12, 12
    };
    private int[] weekdayStepTable = new int[] {
    	1, 2, 7, 7, 7, 7, 7, 7
    };
    private int[] minuteStepTable = new int[] {
    	1, 2, 5, 5, 5, 5, 10, 10, 10, 10, 10, 15, 15, 15,
    	15, 15, 20, 20, 20, 20, 20, 30, 30, 30, 30, 30, 30, 30,
    	30, 30, 30
    };
    public static final int[] secondSteps = {
    		1,2,5,5,5, 5,10,10,10,10, 10,15,15,15,15,
    		15,20,20,20,20, 20,30,30,30,30, 30,30,30,30,30, 30
    };
    /**
     * Compared with averageSpanFor's result: a shorter span makes adjustStepFromPrevious pick a
     * step from a table, and this value is also stepCount's numerator.
     */
    private int targetLabelCount = 8;

    /**
     * The setters store references only; layoutLabels, computeTickGroups and the drawing code read
     * these fields, so all must be set before those are called.
     */
    public final void setData(DateAxisModel m) { this.data = m; }
    public final void setPositions(int[] xs) { this.xPositions = xs; }
    public final void setScale(double s) { this.pixelScale = s; }
    public final void setLabelSpan(double span, double v) { this.labelSpan = span; }
    public final void setFieldSpecs(Vector v) { this.fieldSpecs = v; }
    public final void setCalendar(Calendar c) { this.calendar = c; }

    /**
     * Constructor required for per-locale date formats.
     *
     * @param locale the locale used to format dates/times and separators
     */
    public DateAxisLabeler(Locale locale) {
        // The locale also selects the DateFormat used for full-date labels in tryFullDate and
        // collapseRowsFrom.
        this.locale = locale;
        separators.setLocale(locale);   // make the separators locale-specific
    }

    /**
     * Returns the integer part of count / span plus one: span 2.5 and count 8 give 3.2, then 3,
     * then 4. A zero span gives positive infinity, which the cast turns into Integer.MAX_VALUE,
     * and the + 1 wraps it to a negative number that adjustStepFromPrevious treats as no fit.
     */
    private static int stepCount(double span, int count) {
        double work = count;
        work /= span;
        int retval = (int)work;
        return retval + 1;
    }

    /**
     * Appends the value of the next higher field to the first label of the given row.
     */
    public final void appendParentValue(int row) {
        // A row index past the existing rows and a row without entries are both ignored.
        if (labelRows.size() <= row) {
            return;
        }
        LabelRow labelRow = (LabelRow) labelRows.elementAt(row);
        FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(labelRow.fieldIndex);
        if (labelRow.entries.size() <= 0) {
            return;
        }
        int first = ((LabelEntry) labelRow.entries.elementAt(0)).startIndex;
        // formatFieldValue reads HOUR_OF_DAY from the shared calendar, so the calendar is placed
        // on this row's first sample before any parent text is built.
        calendar.setTime(data.dates[first]);
        // Only fields at index 2 or above take a parent value; the parent is the field one index
        // lower, which is the row beneath this one.
        if (labelRow.fieldIndex - 1 > 0) {
            String parent;
            // Uses the value the row beneath had at its own first sample; without such a row, or
            // when it is empty, it falls back to the lower field's currentValue through
            // formatValue.
            if (row > 0) {
                LabelRow prevRow = (LabelRow) labelRows.elementAt(row - 1);
                if (prevRow.entries.size() > 0) {
                    FieldSpec prevField = (FieldSpec) fieldSpecs.elementAt(prevRow.fieldIndex);
                    int prevFirst = ((LabelEntry) prevRow.entries.elementAt(0)).startIndex;
                    calendar.setTime(data.dates[prevFirst]);
                    int value = calendar.get(prevField.calendarField);
                    parent = formatFieldValue(prevRow.fieldIndex, value, 0);
                } else {
                    parent = formatValue(labelRow.fieldIndex - 1, 0);
                }
            } else {
                parent = formatValue(labelRow.fieldIndex - 1, 0);
            }
            // Kinds 1, 2 and 3 append the time separator and the parent padded to two digits, so
            // "9" with parent "5" gives 9:05 when writing : for the separator. Kinds 8 and 81, and
            // any other kind, leave the label unchanged.
            switch (fieldR.kind) {
            case 1:
            case 2:
            case 3:
                {
                    LabelEntry entry = (LabelEntry) labelRow.entries.elementAt(0);
                    String text = entry.text;
                    // With skipMinuteLabels a kind 2 label is left alone, and with either skip
                    // flag a kind 3 label is left alone.
                    if (fieldR.kind == 2 && skipMinuteLabels || fieldR.kind == 3 && (skipHourLabels || skipMinuteLabels)) {
                        break;
                    }
                    // For an HOUR label starting with "12", only "12" is kept before the
                    // separator, so "12 PM" with parent "30" becomes 12:30. When the parent is
                    // zero the label stays whole, so "12 AM" is not turned into 12:00.
                    if (fieldR.kind == 3 && fieldR.calendarField == Calendar.HOUR) {
                        if (text.startsWith("12")) {
                            if (!parent.equals("00") && !parent.equals("0")) {
                                entry.text = "12" + separators.timeSeparator + padTwoDigits(parent);
                                return;
                            }
                            break;
                        }
                        entry.text = text + separators.timeSeparator + padTwoDigits(parent);
                        return;
                    }
                    entry.text = text + separators.timeSeparator + padTwoDigits(parent);
                    break;
                }
            case 8:
                return;
            case 81:
                return;
            default:
                break;
            }
            return;
        }
    }

    /**
     * Folds the hour row (row 1) into the minute labels of row 0.
     */
    public final void mergeHourRow(int row) {
        // Does nothing unless row 0's field is kind 2. After that check, row 1 is read without a
        // size check, so at least two rows must exist.
        LabelRow minuteRow = (LabelRow) labelRows.elementAt(0);
        FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(minuteRow.fieldIndex);
        if (fieldR.kind != 2) {
            return;
        }
        String hourText = "";
        LabelRow hourRow = (LabelRow) labelRows.elementAt(1);
        int minuteCount = minuteRow.entries.size();
        int hourCount = hourRow.entries.size();
        if (hourCount <= 0) {
            return;
        }
        int ix = 0;
        // Both lists are walked once, in step: each minute entry that starts before the current
        // hour entry's end index is joined with that hour's text. Example: hours "9" ending at 4
        // and "10" ending at 8, with minutes "0", "30", "0", "30" starting at 0, 2, 4 and 6,
        // become 9:00, 9:30, 10:00 and 10:30.
        for (int hx = 0; hx < hourCount; hx++) {
            int hourEnd = ((LabelEntry) hourRow.entries.elementAt(hx)).endIndex;
            hourText = ((LabelEntry) hourRow.entries.elementAt(hx)).text;
            for (; ix < minuteCount && ((LabelEntry) minuteRow.entries.elementAt(ix)).startIndex < hourEnd; ix++) {
                mergeEntry(minuteRow, hourText, ix);
            }
        }
        // Minute entries that start after the last hour ends are left as they are, except the
        // final one, which is joined with the last hour's text.
        if (ix < minuteCount) {
            mergeEntry(minuteRow, hourText, minuteCount - 1);
        }
        // The hour values now live in the minute labels, so the hour row is emptied and
        // compactRows later removes it.
        hourRow.entries.removeAllElements();
    }

    /**
     * A one- or two-character hour gives hour:mm. A longer hour text, such as "12 AM" from
     * formatFieldValue, is shown whole on the full hour; otherwise it is cut to its first two
     * characters, so "12 AM" with minute 15 gives 12:15. Entries on minute 00 are marked round.
     */
    private void mergeEntry(LabelRow row, String hourText, int ix) {
        LabelEntry entry = (LabelEntry) row.entries.elementAt(ix);
        String minute = padTwoDigits(entry.text);
        if (hourText.length() <= 2) {
            entry.text = hourText + separators.timeSeparator + minute;
            if (minute.equals("00")) {
                entry.markRound();
                return;
            }
        } else {
            if (minute.equals("00")) {
                entry.text = hourText;
                entry.markRound();
                return;
            }
            String hour = hourText.substring(0, 2);
            entry.text = hour + separators.timeSeparator + minute;
        }
    }

    /**
     * Folds the hour row (row 2) and minute row (row 1) into the second labels of row 0.
     */
    public final void mergeHourMinuteRows(int row) {
        // Expects seconds in row 0 (kind 1), minutes in row 1 and hours in row 2. Nothing happens
        // unless row 0 is kind 1 and rows 1 and 2 both have entries.
        LabelRow secondRow = (LabelRow) labelRows.elementAt(0);
        FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(secondRow.fieldIndex);
        if (fieldR.kind != 1) {
            return;
        }
        String hourText = "";
        LabelRow minuteRow = (LabelRow) labelRows.elementAt(1);
        LabelRow hourRow = (LabelRow) labelRows.elementAt(2);
        int secondCount = secondRow.entries.size();
        int minuteCount = minuteRow.entries.size();
        int hourCount = hourRow.entries.size();
        if (minuteCount <= 0) {
            return;
        }
        if (hourCount <= 0) {
            return;
        }
        int mx = 0;
        int sx = 0;
        // Three cursors advance together: a second entry is joined with the current minute and
        // hour while it starts before both the minute's and the hour's end index, so each second
        // entry is visited at most once across all the loops.
        for (int hx = 0; hx < hourCount; hx++) {
            int hourEnd = ((LabelEntry) hourRow.entries.elementAt(hx)).endIndex;
            hourText = ((LabelEntry) hourRow.entries.elementAt(hx)).text;
            for (; mx < minuteCount && ((LabelEntry) minuteRow.entries.elementAt(mx)).startIndex < hourEnd; mx++) {
                int minuteEnd = ((LabelEntry) minuteRow.entries.elementAt(mx)).endIndex;
                String minute = padTwoDigits(((LabelEntry) minuteRow.entries.elementAt(mx)).text);
                for (; sx < secondCount && ((LabelEntry) secondRow.entries.elementAt(sx)).startIndex < minuteEnd
                        && ((LabelEntry) secondRow.entries.elementAt(sx)).startIndex < hourEnd; sx++) {
                    mergeEntry(secondRow, hourText, minute, sx);
                }
            }
        }
        // Second entries after the last minute or hour are left unchanged, except the final one,
        // which takes the last hour text and the last minute value.
        if (sx < secondCount) {
            mergeEntry(secondRow, hourText,
                    padTwoDigits(((LabelEntry) minuteRow.entries.elementAt(minuteCount - 1)).text), secondCount - 1);
        }
        hourRow.entries.removeAllElements();
        minuteRow.entries.removeAllElements();
    }

    /**
     * A short hour text gives h:mm:ss, using timeSeparator and then secondsSeparator. With a
     * longer hour text, minute and second both 00 show the hour text whole; otherwise its first
     * two characters are used. Entries built in the h:mm:ss forms with second 00 are marked round.
     */
    private void mergeEntry(LabelRow row, String hourText, String minute, int ix) {
        LabelEntry entry = (LabelEntry) row.entries.elementAt(ix);
        String second = padTwoDigits(entry.text);
        if (hourText.length() <= 2) {
            entry.text = hourText + separators.timeSeparator + minute + separators.secondsSeparator + second;
            if (second.equals("00")) {
                entry.markRound();
                return;
            }
        } else {
            if (minute.equals("00") && second.equals("00")) {
                entry.text = hourText;
                return;
            }
            String hour = hourText.substring(0, 2);
            entry.text = hour + separators.timeSeparator + minute + separators.secondsSeparator + second;
            if (second.equals("00")) {
                entry.markRound();
            }
        }
    }

    /**
     * Only a single-character text gets a leading zero: "7" becomes "07", while "" and "12" come
     * back unchanged.
     */
    private static String padTwoDigits(String text) {
        if (text.length() == 1) {
            return "0" + text;
        }
        return text;
    }

    /** Joins the first labels of two rows if the result fits the first label's span. */
    private boolean tryJoinFirst(LabelRow first, LabelRow second) {
        boolean joined = false;
        // The available width runs from sample 0 to the end of the first label, as measured by
        // GeometryUtil.spanWidth, and the joined text must be strictly narrower. Both rows need at
        // least one entry.
        int end = ((LabelEntry) first.entries.elementAt(0)).endIndex;
        int span = GeometryUtil.spanWidth(xPositions, 0, end, data.totalSpan, data.originX, (int)labelSpan, pixelScale);
        String firstText = ((LabelEntry) first.entries.elementAt(0)).text;
        String secondText = ((LabelEntry) second.entries.elementAt(0)).text;
        String text = firstText + " " + secondText;
        if (labelMetrics.stringWidth(text) < span) {
            ((LabelEntry) first.entries.elementAt(0)).text = text;
            // On success the second row is emptied, so compactRows drops it.
            second.entries.removeAllElements();
            joined = true;
        }
        return joined;
    }

    /** Joins every label of two rows pairwise if the first joined label fits its span. */
    private boolean tryJoinAll(LabelRow first, LabelRow second) {
        boolean joined = false;
        int end = ((LabelEntry) first.entries.elementAt(0)).endIndex;
        int span = GeometryUtil.spanWidth(xPositions, 0, end, data.totalSpan, data.originX, (int)labelSpan, pixelScale);
        String firstText = ((LabelEntry) first.entries.elementAt(0)).text;
        String secondText = ((LabelEntry) second.entries.elementAt(0)).text;
        String text = firstText + " " + secondText;
        // Only the first pair is measured. If it fits, each entry of the first row is joined with
        // the entry at the same index in the second row, so the second row needs at least as many
        // entries as the first; compactRows checks for equal counts.
        if (labelMetrics.stringWidth(text) < span) {
            for (int ix = 0; ix < first.entries.size(); ix++) {
                String left = ((LabelEntry) first.entries.elementAt(ix)).text;
                String right = ((LabelEntry) second.entries.elementAt(ix)).text;
                ((LabelEntry) first.entries.elementAt(ix)).text = left + " " + right;
            }
            joined = true;
            second.entries.removeAllElements();
            return joined;
        }
        return joined;
    }

    /** Replaces day, month and year rows by one formatted date if it fits. */
    private boolean tryFullDate(LabelRow dayRow, LabelRow monthRow, LabelRow yearRow) {
        boolean joined = false;
        int end = ((LabelEntry) dayRow.entries.elementAt(0)).endIndex;
        int span = GeometryUtil.spanWidth(xPositions, 0, end, data.totalSpan, data.originX, (int)labelSpan, pixelScale);
        // These elementAt(0) calls discard their results but throw ArrayIndexOutOfBoundsException
        // on an empty row, so all three rows need an entry.
        dayRow.entries.elementAt(0);
        monthRow.entries.elementAt(0);
        yearRow.entries.elementAt(0);
        // The text is the locale's date in dateStyle (MEDIUM unless changed) for the first sample
        // only, tested against the day row's first span.
        String text = DateFormat.getDateInstance(dateStyle, locale).format(data.dates[0]);
        if (labelMetrics.stringWidth(text) < span) {
            ((LabelEntry) dayRow.entries.elementAt(0)).text = text;
            monthRow.entries.removeAllElements();
            yearRow.entries.removeAllElements();
            joined = true;
        }
        return joined;
    }

    /**
     * Merges rows holding a single label into neighbouring rows and drops empty rows.
     */
    public final void compactRows(RenderStyle style) {
        int multiRow = -1;
        int singleRow = -1;
        // Scanning upward, singleRow becomes the first row with exactly one entry and multiRow the
        // last row with several entries below it. Empty rows are passed over, and rows above
        // singleRow are not examined.
        for (int ix = 0; ix < labelRows.size(); ix++) {
            LabelRow row = (LabelRow) labelRows.elementAt(ix);
            if (row.entries.size() > 1) {
                multiRow = ix;
            } else if (row.entries.size() == 1) {
                singleRow = ix;
                break;
            }
        }
        if (labelRows.size() - 1 < 0) {
            return;
        }
        LabelRow lastRow = (LabelRow) labelRows.elementAt(labelRows.size() - 1);
        // When the top row is empty, the empty rows are dropped and nothing is merged.
        if (lastRow.entries.size() == 0) {
            // Removal runs from the top index down, so removeElementAt does not shift rows that
            // have not been checked yet.
            for (int ix = labelRows.size() - 1; ix >= 0; ix--) {
                LabelRow row = (LabelRow) labelRows.elementAt(ix);
                if (row.entries.size() == 0) {
                    labelRows.removeElementAt(ix);
                }
            }
            return;
        }
        // When no row with several entries lies below the first single-entry row, all rows from
        // singleRow upward are collapsed into one label.
        if (multiRow == -1 && singleRow != -1) {
            collapseRowsFrom(singleRow);
        }
        if (multiRow != -1 && singleRow != -1) {
            LabelRow busyRow = (LabelRow) labelRows.elementAt(multiRow);
            LabelRow soleRow = (LabelRow) labelRows.elementAt(singleRow);
            boolean joined = false;
            boolean joinedAll = false;
            // A lone YEAR above a busy MONTH row: if the rows run from DAY_OF_MONTH at the bottom
            // to YEAR at the top, and rows 0 and 1 have equal counts, each day label is appended
            // to its month label in row 1 and row 0 is emptied. Otherwise only the first month
            // label takes the year.
            if (soleRow.fieldName.equals("YEAR") && busyRow.fieldName.equals("MONTH")) {
                LabelRow topRow = (LabelRow) labelRows.elementAt(labelRows.size() - 1);
                LabelRow bottomRow = (LabelRow) labelRows.elementAt(0);
                if (topRow.fieldName.equals("YEAR") && bottomRow.fieldName.equals("DAY_OF_MONTH")) {
                    LabelRow secondRow = (LabelRow) labelRows.elementAt(1);
                    LabelRow firstRow = (LabelRow) labelRows.elementAt(0);
                    if (secondRow.entries.size() == firstRow.entries.size() && (joinedAll = tryJoinAll(secondRow, firstRow))) {
                        secondRow.highlighted = true;
                    }
                }
                // A pairwise join does not set joined, so the collapse below still runs after one.
                if (!joinedAll) {
                    joined = tryJoinFirst(busyRow, soleRow);
                }
            } else if (soleRow.fieldName.equals("MONTH") && busyRow.fieldName.equals("DAY_OF_MONTH")) {
                if (lastRow.fieldName.equals("YEAR")) {
                    if (!(joined = tryFullDate(busyRow, soleRow, lastRow)) && (joined = tryJoinFirst(busyRow, soleRow))) {
                        LabelEntry yearEntry = (LabelEntry) lastRow.entries.elementAt(0);
                        soleRow.entries.addElement(yearEntry);
                        lastRow.entries.removeAllElements();
                    }
                } else {
                    joined = tryJoinFirst(busyRow, soleRow);
                }
            }
            // When no join fitted, the rows from singleRow upward are collapsed into one label.
            if (!joined) {
                collapseRowsFrom(singleRow);
            }
        }
        for (int ix = labelRows.size() - 1; ix >= 0; ix--) {
            LabelRow row = (LabelRow) labelRows.elementAt(ix);
            if (row.entries.size() == 0) {
                labelRows.removeElementAt(ix);
            }
        }
        // Line styles are assigned only when more than one row is left. Row 0 with hasTicks, and
        // any other row whose spec has drawTicks, gets the default style.
        int tickedRows = 0;
        if (labelRows.size() > 1) {
            for (int ix = 0; ix < labelRows.size(); ix++) {
                LabelRow row = (LabelRow) labelRows.elementAt(ix);
                FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(row.fieldIndex);
                if (ix == 0 && row.hasTicks) {
                    fieldR.lineStyle = style.defaultLineStyle();
                } else if (fieldR.drawTicks) {
                    tickedRows++;
                    fieldR.lineStyle = style.defaultLineStyle();
                }
                // A MINUTE row under skipHourLabels and a SECOND row under skipMinuteLabels also
                // count as ticked rows.
                if (fieldR.calendarField == Calendar.MINUTE && skipHourLabels
                        || fieldR.calendarField == Calendar.SECOND && skipMinuteLabels) {
                    tickedRows++;
                }
            }
        }
        // With two or more ticked rows, the top row's spec gets the emphasis style; for example,
        // rows 1 and 2 both having drawTicks gives a count of 2.
        if (tickedRows > 1) {
            LabelRow row = (LabelRow) labelRows.elementAt(labelRows.size() - 1);
            FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(row.fieldIndex);
            fieldR.lineStyle = style.emphasisLineStyle();
        }
    }

    /**
     * Combines the first labels of all rows from the given row upwards into one label on that row.
     */
    private void collapseRowsFrom(int start) {
        String text = "";
        String prevName = "";
        String minuteText = "";
        // found records DAY_OF_MONTH, then MONTH above it, then YEAR above both, among non-empty
        // rows from start. Only when all three appear in that order is fullDate set, and those
        // three rows are then replaced by one locale date.
        boolean[] found = {false, false, false};
        for (int ix = start; ix < labelRows.size(); ix++) {
            LabelRow row = (LabelRow) labelRows.elementAt(ix);
            if (row.entries.size() > 0) {
                if (!found[0] && row.fieldName.equals("DAY_OF_MONTH")) {
                    found[0] = true;
                } else if (found[0] && !found[1] && row.fieldName.equals("MONTH")) {
                    found[1] = true;
                } else {
                    if (found[0] && found[1] && !found[2] && row.fieldName.equals("YEAR")) {
                        found[2] = true;
                        break;
                    }
                    row.entries.elementAt(0);
                }
            }
        }
        int fullDate = 0;
        if (found[0] && found[1] && found[2]) {
            fullDate = 1;
        }
        // Texts are built bottom to top and joined with spaces. Example, writing : for both
        // separators: SECOND "7" becomes the text; MINUTE "5" turns it into minuteText 05:07 and
        // clears the text; HOUR "9" then gives 9:05:07.
        for (int ix = start; ix < labelRows.size(); ix++) {
            LabelRow row = (LabelRow) labelRows.elementAt(ix);
            String entryText;
            if (row.entries.size() > 0 && !(entryText = ((LabelEntry) row.entries.elementAt(0)).text).equals("")) {
                // An HOUR after MINUTE is written with the saved lower value as h:mm, or as h:mm:ss
                // after a MINUTE that followed SECOND. If the hour text holds a suffix after a
                // space, the lower value is inserted before it.
                if (prevName.equals("MINUTE") && row.fieldName.equals("HOUR")
                        || prevName.equals("SECOND") && row.fieldName.equals("MINUTE")) {
                    if (!skipHourLabels && !skipMinuteLabels) {
                        String joined;
                        if (entryText.length() > 2) {
                            int space = entryText.indexOf(' ');
                            // A longer hour text without a space is used as is, without the lower
                            // value.
                            if (space == -1) {
                                joined = entryText;
                            } else {
                                joined = entryText.substring(0, space) + separators.timeSeparator + minuteText
                                        + entryText.substring(space);
                            }
                        } else {
                            joined = entryText + separators.timeSeparator + minuteText;
                        }
                        if (row.fieldName.equals("MINUTE")) {
                            // The text so far is the SECOND row's value: minute and second go on
                            // to the hour as mm:ss.
                            minuteText = padTwoDigits(entryText) + separators.secondsSeparator + padTwoDigits(text);
                            text = "";
                        } else if (text.equals("")) {
                            text = joined;
                        } else {
                            text = text + " " + joined;
                        }
                    }
                } else if (row.fieldName.equals("MINUTE")) {
                    minuteText = padTwoDigits(entryText);
                } else if ((!row.fieldName.equals("HOUR") || !skipHourLabels)
                        && (!row.fieldName.equals("MINUTE") || !skipMinuteLabels)) {
                    if (text.equals("")) {
                        // With fullDate, the DAY_OF_MONTH and MONTH texts are skipped, and the
                        // YEAR row contributes the locale date of the first sample instead.
                        if (fullDate == 0 || !row.fieldName.equals("DAY_OF_MONTH") && !row.fieldName.equals("MONTH")
                                && !row.fieldName.equals("YEAR")) {
                            text = entryText;
                        } else if (row.fieldName.equals("YEAR")) {
                            text = DateFormat.getDateInstance(dateStyle, locale).format(data.dates[0]);
                        }
                    } else if (fullDate == 0) {
                        text = text + " " + entryText;
                    } else {
                        if (!row.fieldName.equals("DAY_OF_MONTH") && !row.fieldName.equals("MONTH")
                                && !row.fieldName.equals("YEAR")) {
                            text = text + " " + entryText;
                        }
                        if (row.fieldName.equals("YEAR")) {
                            text = text + " " + DateFormat.getDateInstance(dateStyle, locale).format(data.dates[0]);
                        }
                    }
                }
            }
            // prevName is also updated for empty rows, so an empty row between MINUTE and HOUR
            // stops them from being paired.
            prevName = row.fieldName;
        }
        // The start row must have an entry. It receives the whole text and now spans to the last
        // sample, and every row above it is emptied for compactRows to remove.
        LabelRow startRow = (LabelRow) labelRows.elementAt(start);
        ((LabelEntry) startRow.entries.elementAt(0)).text = text;
        ((LabelEntry) startRow.entries.elementAt(0)).endIndex = data.count - 1;
        for (int ix = start + 1; ix < labelRows.size(); ix++) {
            LabelRow row = (LabelRow) labelRows.elementAt(ix);
            row.entries.removeAllElements();
        }
    }

    private void drawTickMarks(Graphics2D g, RenderStyle style) {
		// Draws a 3-pixel mark ending at bottomY - tickLength for each sample index held in the
		// first tick group. The group is read without a size check, so computeTickGroups must have
		// run first.
		TickGroup tickGroup = (TickGroup) tickGroups.elementAt(0);
    	if (tickGroup.marks.size() > 0) {
	    	Color tickColor = style.lineColor();
        	for (int xx = 0; xx < tickGroup.marks.size(); ++xx) {
        		int nnxspan =  ((TickMark)tickGroup.marks.elementAt(xx)).position;
    	        g.setColor(tickColor);
    	        int oy = data.bottomY - data.tickLength;
    	        g.drawLine(xPositions[nnxspan], oy - 3, xPositions[nnxspan], oy);
    	    }
    	}
    }

    // ----------------------------------------------------------- measurement

    public final int lastLabelRightEdge(double maxAdvance) {
        // Returns originX plus the pixel width of the top row's text when there are at least two
        // rows and the top row holds exactly one label; otherwise -1. For example, originX 40 and
        // a 60-pixel text give 100.
        if (labelRows.size() <= 1) {
            return -1;
        }
        int rowIdx = labelRows.size() - 1;
        LabelRow lastRow = (LabelRow) labelRows.elementAt(rowIdx);
        int count = lastRow.entries.size();
        if (count == 1) {
            String text = ((LabelEntry) lastRow.entries.elementAt(0)).text;
            int width = labelMetrics.stringWidth(text);
            lastRow.entries.elementAt(0);
            int startX = data.originX;
            int endX = startX + width;
            return endX;
        }
        return -1;
    }

	// ------------------------------------------------------------ rendering

	private void drawLabelRows(Graphics2D g, boolean labelEnabled, RenderStyle style,
			BasicStroke stroke1, BasicStroke stroke3,
			BasicStroke stroke5) {
        // Rows are stacked one label height apart: below the axis starting from bottomY -
        // tickLength when labelPosition() is 1, otherwise upward from topY. Example: label height
        // 12, row 0, bottomY 200 and tickLength 4 give y 208.
        if (!displayOptions.isEnabled()) {
            return;
        }
        int labelHeight = labelMetrics.getHeight();
        // xAlign picks drawLabelRow's horizontal placement. 1 centres a label over its span, and 3
        // does the same when labels are wide and the first field steps by more than one. 2, used
        // for every row above row 0, aligns left. 4 and 5 centre highlighted row-0 labels on the
        // sample or between samples, depending on whether the data has time of day.
        int xAlign = 1;
        FieldSpec firstSpec = (FieldSpec)fieldSpecs.elementAt(startIndex);
        if (data.wideLabels && firstSpec.step > 1) {
        	xAlign = 3;
        }
        // set to 1 once a day-name row has been placed above the regular rows
        int rowIndex = 0;
        for (int row = 0; row < labelRows.size(); row ++) {
            LabelRow labelRow = (LabelRow) labelRows.elementAt(row);
         	FieldSpec fieldD = (FieldSpec)fieldSpecs.elementAt(labelRow.fieldIndex);
            if (row > 0) xAlign = 2;
            if (row == 0 && labelRow.highlighted && !data.hasTimeOfDay()) {
            	xAlign = 4;
            }
            if (row == 0 && labelRow.highlighted && data.hasTimeOfDay()) {
            	xAlign = 5;
            }
            // Side effects: a ticked row 0 turns off drawTicks on the first spec, and a MINUTE or
            // SECOND row under a skip flag turns it on with the default style. These settings stay
            // in the FieldSpec objects for later calls.
            if (row == 0 && labelRow.hasTicks) {
            	firstSpec.drawTicks = false;
            }
            if (fieldD.calendarField == Calendar.MINUTE && skipHourLabels
    		|| fieldD.calendarField == Calendar.SECOND && skipMinuteLabels) {
	        	fieldD.drawTicks = true;
				fieldD.lineStyle = style.defaultLineStyle();
            	if (data.wideLabels)
    	            xAlign = 5;
            }
            // offy offsets labels drawn above the axis by two thirds of a label height.
            int offy = (2 * labelHeight) / 3;
            g.setFont(displayOptions.font());
            g.setColor(displayOptions.color());
            // With a day-name row, the DAY_OF_MONTH row's dayEntries are drawn on their own line
            // first. rowIndex then becomes 1, pushing this row and every later one down by one
            // line.
            if (displayOptions.hasDayRow() && fieldD.calendarField == Calendar.DAY_OF_MONTH) {
            	int dayY = (row + 1 ) * labelHeight;
                int yPos;
                if (displayOptions.labelPosition() == 1) {
                    yPos = data.bottomY - data.tickLength + dayY;
                } else {
                    yPos = data.topY - dayY + offy;
                }
                drawLabelRow(g, labelEnabled, labelRow.dayEntries,
                		labelRow.fieldIndex, xAlign, yPos, style,
                		stroke1, stroke3, stroke5);
                rowIndex = 1;
            }
        	int dayY = (row + 1 + rowIndex) * labelHeight;
            int yPos;
            if (displayOptions.labelPosition() == 1) {
                yPos = data.bottomY - data.tickLength + dayY;
            } else {
                yPos = data.topY - dayY + offy;
            }
            drawLabelRow(g, labelEnabled, labelRow.entries, labelRow.fieldIndex, xAlign, yPos, style,
            		stroke1, stroke3, stroke5);
        }
    }

    /**
     * Draws one row's labels at baseline yPos, or only its tick lines when labelEnabled is false.
     * cycleCalID is the row's field index into fieldSpecs.
     */
    private void drawLabelRow(Graphics2D g, boolean labelEnabled, Vector entries, int cycleCalID, int xAlign, int yPos,
    		RenderStyle style, BasicStroke stroke1, BasicStroke stroke3,
    		BasicStroke stroke5) {
    	int dx = 0;
    	// set when the first label overflows its span, so the next label is not drawn
    	int skipNext = 0;
    	int nkeep = entries.size();
    	FieldSpec fieldD = (FieldSpec)fieldSpecs.elementAt(cycleCalID);
    	if (nkeep > 0) {
            for (int ix = 0; ix < nkeep; ++ix) {
                String text = ((LabelEntry) entries.elementAt(ix)).text;
                int reduxCol = ((LabelEntry) entries.elementAt(ix)).endIndex;
                int xx0 = ((LabelEntry) entries.elementAt(ix)).startIndex;
                boolean continued = ((LabelEntry) entries.elementAt(ix)).continued;
                // Without labels, tick lines are drawn at the start of each entry after the first
                // that is not continued, provided wrapLabels and the spec's drawTicks are both
                // set.
                if (!labelEnabled) {
                    if (wrapLabels && !continued && ix > 0 && fieldD.drawTicks) {
                    	boolean needsBold_ = ((LabelEntry) entries.elementAt(ix)).emphasized;
                    	drawTickLine(g, cycleCalID, xx0, needsBold_, style, stroke1,
                    		stroke3, stroke5);
                    }
                    continue;
                }

               	int span;
                if (xAlign == 4) {
                	span = measureSpan(xx0, reduxCol);
                }
                else {
                	span = GeometryUtil.spanWidth(xPositions, xx0, reduxCol, data.totalSpan, data.originX, (int)labelSpan, pixelScale);
                }
                int wx = labelMetrics.stringWidth(text);
                int tx = wx;
                int deleteLabel = 0;
                // A first label wider than its span is still drawn, but it suppresses the second
                // label. The last label is dropped when it starts before the previous entry's end
                // and does not clear that label's right pixel, when it exceeds its span by more
                // than edgeMargin, or when its sample lies beyond rightEdge - edgeMargin.
                if (skipNext != 0) {
                    deleteLabel = 1;
            		skipNext = 0;
                } else if (ix == 0 && span < tx) {
                    skipNext = 1;
                } else if (ix == nkeep - 1) {
                    if (nkeep >= 2) {
						String textPred = ((LabelEntry) entries.elementAt(ix - 1)).text;
						int ixPred = ((LabelEntry) entries.elementAt(ix - 1)).endIndex;
						int ixPredLast = ((LabelEntry) entries.elementAt(ix - 1)).startIndex;
						if (xx0 < ixPred) {
							int predWidth = labelMetrics.stringWidth(textPred);
							int xAxisPredFirst = xPositions[ixPredLast];
							int xAxisPredLast = xAxisPredFirst + predWidth;
							if (xPositions[xx0] <= xAxisPredLast) {
								deleteLabel = 1; // would overlap the previous label
							}
						}
                    }
                    if (span + data.edgeMargin < tx) {
                        deleteLabel = 1;
                    } else if (xPositions[xx0] > data.rightEdge - data.edgeMargin) {
                        deleteLabel = 1; // final label off active area
                    }
                }
                // Case 1: span 60 and text width 20 give dx 20, centring the text. Case 5: samples
                // at x 100 and 140 with width 20 give dx = -10 + 20 = 10, so the text covers 110
                // to 130 around the midpoint 120.
                switch (xAlign) {
                case 1: // center the label over the area in which it is used
                	if (span > wx) dx = (span - wx) / 2;
                	else dx = 0;
                    break;
                case 2: // align the left edge of the label with the beginning of the
                    // interval
                	dx = 0;
                    break;
                case 3:
                	if (span > wx) dx = (span - wx) / 2;
                	else dx = 0;
                    break;
                case 4:
					// With only one position, the label starts at the sample instead of centring
					// on it.
					if (xPositions.length != 1)
						dx = -(wx / 2);
					else
						dx = 0;
                	break;
                case 5:
					int skip;
					// Uses the gap to the next sample, or to the previous one at the last sample,
					// or measureSpan when there is a single sample; a negative gap counts as zero.
					if (xx0 + 1 < xPositions.length) {
						skip = xPositions[xx0 + 1] - xPositions[xx0];
					} else if (xx0 > 0) {
						skip = xPositions[xx0] - xPositions[xx0 - 1];
					} else {
    					skip = measureSpan(xx0, reduxCol);
					}

					if (skip < 0)
					   skip = 0;
					dx = -(wx / 2) + (skip / 2);
                    break;
                default:
                    break;
                }

                if (deleteLabel == 0) {
                	int x = xPositions[xx0] + dx;
                	// Only the first label is clamped at the left edge.
                	if (ix == 0 && x < 0) {
                		x = 0;
                	}
                	g.drawString(text, x, yPos);
                }
            }
    	}
    }

    /**
     * Adds one label spanning all samples to every row whose field does not change over the data.
     */
    private void addRowEntries() {
    		String name = "";
	    	// Fields from lastSameIndex() + 1 to endIndex have the same value at the first and
	    	// last sample, so each of their rows gets one label spanning every sample, formatted
	    	// from the spec's currentValue. Rows past the end of labelRows are skipped.
	    	int start = lastSameIndex() + 1;
	    	int last = endIndex;
    		int ix;

			for (ix = start; ix <= last; ++ ix) {
        		FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(ix);
        		int siz = fieldR.calendarField;
                calendar.setTime(data.dates[0]) ;
                calendar.get(siz);
                if (name.length() != 0) {
                	name = name + " ";
                }
    			name = formatValue(ix, 0);
    			int rowk = ix - startIndex + rowOffset;
    			if (rowk < labelRows.size()) {
    	    		LabelRow labelRow = (LabelRow) labelRows.elementAt(rowk);
					labelRow.entries.addElement(new LabelEntry(this, 0,
	    		            data.dates.length - 1, name));
    			}
    		}
    }

    /**
     * Replaces labelRows with one empty LabelRow per field index from startIndex to endIndex, in
     * that order, each given its spec's slot; no rows are made when startIndex exceeds endIndex.
     */
    private void resetLabelRows() {
    	labelRows = new Vector();
        if (labelRows.size() != 0) {
            System.out.println("*** ERROR XLabelDim not cleared! ***");
            System.exit(1);
        }
	    for (int siz = startIndex; siz <= endIndex; ++siz) {
	    	FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(siz);
	    	labelRows.addElement(new LabelRow(this, siz, fieldR.slot));
	    }
    }

    /**
     * Makes one TickGroup per field index in the same range; computeTickGroups then appends one
     * more.
     */
    private void resetTickGroups() {
    	tickGroups.removeAllElements();
    	int start = startIndex;
    	int last = endIndex;
    	for (int siz = start; siz <= last; ++ siz) {
    		tickGroups.addElement(new TickGroup(this, siz));
    	}
    }

    /**
     * Returns the longest month name among at most twelve months covered by the data.
     */
    public final String longestMonthName() {
    	// Counts the months from the first sample's month to the last sample's, inclusive across
    	// years and capped at 12. It returns the longest name from the spec at index 4, starting
    	// at the first month and wrapping past month 11. Example: month 10 of one year and month 1
    	// of the next give 12 + 2 - 10 = 4 names, for months 10, 11, 0 and 1. Ties keep the
    	// earlier name, and null is returned when no month is counted.
    	String longest = null;
    	int longestLen = 0;

    	int mon0, yr0;
    	FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(4);
        calendar.setTime( data.dates[0] );
    	yr0 = calendar.get(Calendar.YEAR);
    	mon0 = calendar.get(Calendar.MONTH);
        calendar.setTime( data.dates[data.count - 1] );
    	int yr1 = calendar.get(Calendar.YEAR);
    	int mon1 = calendar.get(Calendar.MONTH);

		int mons = ((yr1 - yr0) * 12) + (mon1 + 1) - mon0;
		if (mons > 12)
			mons = 12;
    	for (int mon = 0; mon < mons; ++mon) {
    		String name = fieldR.names[(mon + mon0) % 12];
    		if (longestLen < name.length()) {
    			longestLen = name.length();
    			longest = name;
    		}
    	}
    	return longest;
    }

    /**
     * Formats the value last recorded in the spec's currentValue.
     */
    public final String formatValue(int ix, int endIndex) {
        FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(ix);
		return formatFieldValue(ix, fieldR.currentValue, endIndex);
    }

    /**
     * Formats a field value as label text according to the field's kind.
     */
    private String formatFieldValue(int cycleField, int value, int endIndex) {
        String text;
        FieldSpec fieldR = (FieldSpec)fieldSpecs.elementAt(cycleField);
		// Kind 3 gives the decimal value, except HOUR 0, which becomes "12" plus an AM or PM
		// suffix chosen from the shared calendar's HOUR_OF_DAY and stored in suffixIndex. Kinds 6,
		// 61 and 62 index the spec's names. Kind 81 shortens a four-digit value such as 1234 to
		// '34 unless endIndex is 0; layoutLabels passes a run's start sample here, so only a run
		// starting at sample 0 keeps four digits.
		switch (fieldR.kind) {
			case 3:
				text = Integer.toString(value);
				if (fieldR.calendarField == Calendar.HOUR && value == 0) {
					int hour = calendar.get(Calendar.HOUR_OF_DAY);
					if (hour >= 12) {
						fieldR.suffixIndex = Calendar.PM;
					} else {
						fieldR.suffixIndex = Calendar.AM;
					}
					text = Integer.toString(12) + " " + fieldR.suffixes[fieldR.suffixIndex];
				}
				return text;
			case 6:
			case 61:
			case 62:
				text = fieldR.names[value];
				break;
	        case 81:
	            text = Integer.toString(value);
	            if (endIndex != 0 && text.length() == 4) {
		        	text = "'" + text.substring(2,4);
	            }
	            break;
	        default:
	        	text = Integer.toString(value);
				break;
		}
		return text;
    }

    /**
     * Reads the spec at index 3 whatever cycleField is, returning the name at value for kind 4 and
     * null otherwise. layoutLabels uses it for the day-name labels.
     */
    private String lookupFieldName(int cycleField, int value) {
        // given a value, return the name the day field assigns to it
        String text = null;
        fieldSpecs.elementAt(cycleField);
        FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(3);
        switch (fieldR.kind) {
        case 4:
        	text = fieldR.names[value];
        	break;
        default:
			break;
        }
        return text;
	}

    /**
     * Gives the name lookupFieldName returns for spec 3's current valueIndex.
     */
    private String currentSuffix() {
		return lookupFieldName(3, ((FieldSpec) fieldSpecs.elementAt(3)).valueIndex);
    }

    /**
     * For compact data with time of day, the span comes straight from GeometryUtil.spanWidth.
     * Otherwise, a left index on the last sample or a right index past xPositions gives 2 *
     * edgeMargin instead.
     */
    private int measureSpan(int leftIndex, int rightIndex) {
       	int span;
        if (data.isCompact() && data.hasTimeOfDay()) {
            span = GeometryUtil.spanWidth(xPositions, leftIndex, rightIndex, data.totalSpan, data.originX, (int)labelSpan, pixelScale);
        } else {
        	if (leftIndex == xPositions.length - 1 || rightIndex >= xPositions.length) {
        		span = 2 * data.edgeMargin;
        	} else {
        		span = GeometryUtil.spanWidth(xPositions, leftIndex, rightIndex, data.totalSpan, data.originX, (int)labelSpan, pixelScale);
        	}
        }
        return span;
    }

    /**
     * Draws a line from topY to bottomY - tickLength at the sample's x, but only when the spec's
     * drawTicks is set. lineStyle 1, 2 and 3 select stroke1, stroke3 and stroke5, and an
     * emphasized entry uses the style's emphasis value instead. The stroke is reset to stroke1
     * afterwards so later drawing is unaffected.
     */
    private void drawTickLine(Graphics2D g, int field, int xx0, boolean needsBold_,
    		RenderStyle style, BasicStroke stroke1, BasicStroke stroke3,
    		BasicStroke stroke5) {
        FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(field);
        if ( fieldR.drawTicks ) {
            g.setColor(style.lineColor());
			int lineStyle = fieldR.lineStyle;
			if (needsBold_)
				lineStyle = style.emphasisLineStyle();
            switch (lineStyle) {
            case 1:
                g.setStroke(stroke1);
                break;
            case 2:
            	g.setStroke(stroke3);
                break;
            case 3:
            	g.setStroke(stroke5);
                break;
            default:
                break;
            }
            g.drawLine(xPositions[xx0], data.topY, xPositions[xx0], data.bottomY - data.tickLength);
            g.setStroke(stroke1);
        }
    }

    // turn a length in samples into a fraction of the visible timeline
    private double durationOf(int count) {
    		// For example, labelSpan 800, totalSpan 400 and 3 samples give 6.0.
    		return (count * labelSpan) / data.totalSpan;
    }

    /**
     * Estimates the span of one run of equal values of the given field and all finer fields.
     */
    public final double averageSpanFor(int cycleField) {
        // Compares the given field and every field above it up to index 5, so cycleField must be
        // between 0 and 5 and fieldSpecs needs at least six specs. A single sample counts as one.
        if (!displayOptions.isEnabled()) {
            return 0.0;
        }
        if (data.count == 1) {
        	return durationOf(1);
        }
        FieldSpec fieldC = (FieldSpec) fieldSpecs.elementAt(cycleField);
    	int count = 5 - cycleField + 1;
        FieldSpec[] fieldR = new FieldSpec[count];
    	int[] fields = new int[count];
    	int[] values = new int[count];
    	for (int ix = 0; ix < count; ++ix) {
    		fieldR[ix] = (FieldSpec) fieldSpecs.elementAt(cycleField + ix);
    		fields[ix] = fieldR[ix].calendarField;
    	}
	    // A separate Calendar from Calendar.getInstance(), in the default zone and locale, is
	    // used, so the shared calendar is not moved.
	    Calendar calClone = Calendar.getInstance();
	    calClone.setTime(data.dates[ 0 ]);
	    int field0 = fieldC.calendarField;
		calClone.get(field0);
		for (int ix = 0; ix < count; ++ix) {
			values[ix] = calClone.get(fields[ix]);
		}
		// The first run of equal values is skipped and its length becomes offset; if that run
		// reaches the last sample, the result is durationOf(count - 1).
		int ixfrom = 0;
	    while (fieldsMatch(count, calClone, fields, values)) {
	       	if (ixfrom == data.count - 1) {
	       		return durationOf( ixfrom );
	       	}
	       	ixfrom++;
	       	calClone.setTime(data.dates[ixfrom]);
	    }
	    calClone.get(field0);
		for (int ix = 0; ix < count; ++ix) {
			values[ix] = calClone.get(fields[ix]);
		}
		// The second run is measured next; if it also reaches the last sample, the longer of the
		// two runs is used. Example: runs of 3 and then 5 samples, with more data after them, give
		// offset 3, ixfrom 8 and durationOf(5).
		int offset = ixfrom;
	    while (fieldsMatch(count, calClone, fields, values)) {
	       	if (ixfrom == data.count - 1) {
	       		int sampleCount = ixfrom - offset;
	       		if (sampleCount > offset) {
	       			return durationOf( sampleCount );
	       		}
	       		return durationOf( offset );
	       	}
	       	ixfrom++;
	       	calClone.setTime(data.dates[ixfrom]);
	    }
    	return durationOf( ixfrom - offset );
    }

    /**
     * True when each of the first count calendar fields equals its recorded value; a count of 0
     * gives true.
     */
    private static boolean fieldsMatch(int count, Calendar calendar, int[] fields, int[] values) {
        for (int ix = 0; ix < count; ix++) {
            if (calendar.get(fields[ix]) != values[ix]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the distance between the field values of the second and third sample,
     * adding one cycle when the value wrapped around; -1 with fewer than 3 samples.
     */
    public final int wrapAroundSpan(int al)
    {
        // Samples 1 and 2 are compared rather than 0 and 1, and the shared calendar is left on
        // sample 2. Another example: minute 50 followed by minute 5 gives 65 - 50 = 15.
        if (data.count < 3) {
            return -1;
        }
        FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(al);
        int field = fieldR.calendarField;
        calendar.setTime(data.dates[ 1 ]) ;
        int val = calendar.get(field);
        calendar.setTime(data.dates[ 2 ]) ;
        int val2 = calendar.get(field);
        // A smaller second value is taken as a wrap into the next cycle, so a cycle length is
        // added first. Example: month 11 then month 1 gives 13 - 11 = 2. DAY_OF_MONTH always adds
        // 31, regardless of the month's length.
        if (val2 < val) {
	        switch (fieldR.calendarField) {
	        case Calendar.MONTH:
        		val2 += 12;
	        	break;
	        case Calendar.DAY_OF_MONTH:
	        	val2 += 31;
	        	break;
	        case Calendar.HOUR:
	        	val2 += 12;
	        	break;
	        case Calendar.HOUR_OF_DAY:
	        	val2 += 24;
	        	break;
	        case Calendar.MINUTE:
	        case Calendar.SECOND:
	        	val2 += 60;
		        break;
	        default:
	        	break;
	        }
    	}
        return Math.abs(val2 - val);
    }

    /**
     * Returns the first field that changes between each of the first three samples, or -1.
     */
    private int findFirstChangingIndex() {
		// With exactly two samples, the looser test of findFirstVaryingField is used; with none or
		// one, the result is -1. Otherwise a field, scanned from startIndex upward, qualifies only
		// if it changes both from sample 0 to 1 and from sample 1 to 2.
		if (data.count == 2) {
			return findFirstVaryingField();
		}
        if (data.count < 3)
				return -1;

    	int ixHigh;
    	int max = endIndex;
        int val0;
        int field;
		for (ixHigh = startIndex; ixHigh <= max; ++ixHigh) {
			FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(ixHigh);
			field = fieldR.calendarField;
	        calendar.setTime(data.dates[0]);
			val0 = calendar.get(field);
	        calendar.setTime(data.dates[1]);
			int valalt = calendar.get(field);
	        calendar.setTime(data.dates[2]);
			int val = calendar.get(field);
			if (val0 != valalt && valalt != val)
				break;
		}
		if (ixHigh > max)
			return -1;
		return ixHigh;
    }

    /**
     * Returns the first field whose value at the second sample differs from the last
     * or third sample, or -1.
     */
    public final int findFirstVaryingField()
    {
    	// For each field from startIndex upward, the value at sample 1 (sample 0 when there is
    	// only one date) is compared with the last sample and, with three or more samples, with
    	// sample 2. The first field that differs in either test is returned.
    	int ixHigh;
    	int max = endIndex;

        int field;
        int val0;
		for (ixHigh = startIndex; ixHigh <= max; ++ixHigh) {
			FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(ixHigh);
			field = fieldR.calendarField;
			if (data.dates.length > 1) {
         	    calendar.setTime(data.dates[1]) ;
				val0 = calendar.get(field);
			} else {
	        	calendar.setTime(data.dates[0]) ;
				val0 = calendar.get(field);
			}

        	calendar.setTime(data.dates[data.count - 1]) ;

			if (val0 == calendar.get(field)) {
		        if (data.count >= 3) {
		        	calendar.setTime(data.dates[2]) ;
		        	int val = calendar.get(field);
		        	if (val != val0) {
		        		break;
		        	}
		        }
			} else {
				break;
			}
		}
		if (ixHigh > max)
			return -1;
		return ixHigh;
    }

    /**
     * Returns the highest field whose value differs between the first and last sample.
     */
    public final int lastSameIndex() {
    	// Scans from endIndex downward and returns the first field index whose value differs
    	// between the first and last sample, or startIndex - 1 when none differs. layoutLabels and
    	// addRowEntries split the rows at this index.
    	int ixHigh = startIndex;
    	int end;

        int field;
        int val0;
        int val1;
		for (end = endIndex; end >= ixHigh; --end) {
			FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(end);
			field = fieldR.calendarField;
        	calendar.setTime(data.dates[0]) ;
			val0 = calendar.get(field);
        	calendar.setTime(data.dates[data.count - 1]) ;
			val1 = calendar.get(field);
			if (val0 != val1) {
				break;
			}
		}
		return end;
    }

    /**
     * Nothing is drawn with zero samples or when the display options are disabled; labels are
     * drawn before the tick marks.
     */
    public final void draw(Graphics2D g, ChartState pc, boolean labelEnabled, RenderStyle style,
    		BasicStroke stroke1, BasicStroke stroke3, BasicStroke stroke5) {
    	if (data.count != 0 && displayOptions.isEnabled()) {
            drawLabelRows(g, labelEnabled, style, stroke1, stroke3, stroke5);
	        drawTickMarks(g, style);
    	}
    }

    /**
     * Chooses the tick step for the field just below startIndex. When that field's average run is
     * shorter than targetLabelCount, stepCount gives a table index: a duration of 2.5 gives index
     * 4, which is step 5 for MINUTE or SECOND and step 6 for MONTH. A negative index or one past
     * the table clears fitsInterval, and other calendar fields keep their step.
     */
    private void adjustStepFromPrevious() {
		int ix = startIndex - 1 ;
    	if (ix < 0)
    		return;

		TickGroup tickGroup = (TickGroup) tickGroups.elementAt(0);
		FieldSpec finerSpec = (FieldSpec) fieldSpecs.elementAt(ix);
		double duration = averageSpanFor(ix);
		if (duration >= targetLabelCount)
			return;
    	int skip = stepCount(duration, targetLabelCount);
    	if (skip < 0)  {
    		fitsInterval = false;
        	return;
    	}
    	switch (finerSpec.calendarField) {
    	case Calendar.MONTH:
    		if (skip < monthStepTable.length)
    			tickGroup.step = monthStepTable[skip];
    		else
    			fitsInterval = false;
    		break;
    	case Calendar.DAY_OF_MONTH:
    		if (skip < weekdayStepTable.length)
    			tickGroup.step = weekdayStepTable[skip];
    		else
    			fitsInterval = false;
    		break;
    	case Calendar.HOUR_OF_DAY:
    	case Calendar.HOUR:
        	if (skip < hourStepTable.length)
    			tickGroup.step = hourStepTable[skip];
    		else
    			fitsInterval = false;
    		break;
       	case Calendar.MINUTE:
    		if (skip < minuteStepTable.length)
    			tickGroup.step = minuteStepTable[skip];
    		else
    			fitsInterval = false;
    		break;
    	case Calendar.SECOND:
    		if (skip < minuteStepTable.length)
    			tickGroup.step = minuteStepTable[skip];
    		else
    			fitsInterval = false;
    		break;
    	default:
    		break;
       	}
    }

    /**
     * Places tick marks where the field below startIndex changes value, keeping every step-th
     * change. The phase starts at (1 + first value) % step, so marks land on multiples of the step
     * when values rise by one. Example: step 5 with first value 7 gives phase 3; the changes to 8
     * and 9 pass phases 3 and 4, and the change to 10 meets phase 0 and is marked.
     */
    public final void computeTickGroups() {
    	resetTickGroups();
    	// The extra group goes after the per-field groups, so element 0 is the group made for
    	// startIndex whenever startIndex <= endIndex.
    	tickGroups.addElement(new TickGroup(this, 0));
    	TickGroup tickGroup = (TickGroup) tickGroups.elementAt(0);
    	int ix = startIndex - 1 ;
    	if (ix < 0)
    		return; // no field was specified

    	FieldSpec finerSpec = (FieldSpec) fieldSpecs.elementAt(ix);
    	int field = finerSpec.calendarField;
        calendar.setTime(data.dates[0]) ;
        finerSpec.currentValue = calendar.get(field);
    	// fitsInterval is reset here because adjustStepFromPrevious can only clear it.
    	fitsInterval = true;
    	adjustStepFromPrevious();
		if (!fitsInterval)
			return ;

		if (tickGroup.step != 1) {
			calendar.setTime(data.dates[0]);
	    	int val = calendar.get(field);
			tickGroup.phase = (1 + val) % tickGroup.step;
		}
    	// Sample 0 never gets a mark; a sample is considered only when its value differs from the
    	// previous sample's.
    	for (int ii = 1; ii < data.count; ++ ii) {
    		calendar.setTime(data.dates[ii]) ;
			if (calendar.get(field) != finerSpec.currentValue) {
		        if (tickGroup.phase == 0) {
		        	tickGroup.marks.addElement(new TickMark(this, ii));
		        }
				tickGroup.phase = (tickGroup.phase + 1) % tickGroup.step;
			}
	        finerSpec.currentValue = calendar.get(field);
    	}
    }

    /**
     * Builds the label rows from the sample dates: one entry per run of equal field values.
     */
    public final void layoutLabels()
    {
        // Each row gets one entry per run of samples sharing its field's value, from the run's
        // first sample to the sample that starts the next run. data.dates must hold at least one
        // date, and the setters must have run.
        if(!displayOptions.isEnabled())
            return;

        if(fieldSpecs.size() <= 0) {
            return;
        }
        fieldSpecs.elementAt(startIndex);
        rowOffset = 0;

        // firstSpec is advanced on sample 0 before the loop, which compares each later sample with
        // firstSpec.currentValue.
        FieldSpec firstSpec = (FieldSpec)fieldSpecs.elementAt(startIndex);
        int field = firstSpec.calendarField;
        calendar.setTime(data.dates[0]) ;
        firstSpec.advance(this.calendar);
        if ((displayOptions.hasDayRow() || displayOptions.isInline()) && firstSpec.calendarField == Calendar.DAY_OF_MONTH) {
        	firstSpec.advanceDay(this.calendar);
        }
        firstSpec.phase = 0;
        // rr holds, for each field index, the sample where that field's open run began; each entry
        // created below starts at rr and ends at the sample that closes the run.
        int rr[] = new int[fieldSpecs.size()];
		for (int r = 0; r < fieldSpecs.size(); r++) {
			rr[r] = 0;
		}
        resetLabelRows();
        if (labelRows.size() <= 0)
            return;

        calendar.setTime(data.dates[ 0 ]);
        long millis = calendar.getTimeInMillis();
        calendar.get(field);
        // value of the run currently being collected for the first field
        int monval = calendar.get(field);
        int oyear = 0;
        if ((displayOptions.hasDayRow() || displayOptions.isInline())
    		&& field == Calendar.DAY_OF_MONTH) {
        	// With a day row, oyear holds firstSpec.valueIndex, the weekday of the open run. It is the
        	// index passed to lookupFieldName, not a year.
        	oyear = firstSpec.valueIndex;
        }

        rr[startIndex] = 0;
        calendar.get(field);

        // As in computeTickGroups, a step above one starts phase at (value + 1) % step. Only runs
        // met at phase 0 open a new label, so one label covers step runs.
        if (firstSpec.step != 1) {
            calendar.setTime(data.dates[0]);
            firstSpec.phase = (calendar.get(field) + 1) % firstSpec.step;
        }

        // Row 0 gets ticks and highlighting when startIndex is the field that changes across the
        // first samples. Row 0 is also highlighted for any step above one and for kinds 1, 2 and
        // 3.
        if (startIndex == findFirstChangingIndex()) {
        	LabelRow labelRow = (LabelRow) labelRows.elementAt(0 + rowOffset);
            labelRow.hasTicks = true;
            labelRow.highlighted = true;
        }
        if (firstSpec.step != 1 || firstSpec.kind == 3 || firstSpec.kind == 2 || firstSpec.kind == 1) {
        	LabelRow labelRow = (LabelRow) labelRows.elementAt(0 + rowOffset);
            labelRow.highlighted = true;
        }
		// A run also closes when more than the field's duration in milliseconds has passed since
		// the last close, even if the value is unchanged.
		long dur = FieldDurations.millisOf(firstSpec.calendarField);
        int i;
        for (i = 1; i < data.count; ++i) {
        	calendar.setTime(data.dates[i]) ;
        	long millisNow = calendar.getTimeInMillis();
        	long dhZ = millisNow - millis;
			if (calendar.get(firstSpec.calendarField) != firstSpec.currentValue || dhZ > dur) {
				millis = millisNow;

	            if (firstSpec.phase == 0) {
	            	String label = formatFieldValue(startIndex, monval, rr[startIndex]);
	        		LabelRow labelRow = (LabelRow) labelRows.elementAt(0 + rowOffset);
	                // For DAY_OF_MONTH, the day-row option keeps the number in entries and puts
	                // the name in dayEntries, while the inline option puts only the name in
	                // entries.
	                if (!displayOptions.isInline() || firstSpec.calendarField != Calendar.DAY_OF_MONTH) {
						labelRow.entries.addElement(new LabelEntry(this, rr[startIndex], i, label));
					}
	                if ((displayOptions.hasDayRow() || displayOptions.isInline())
	             		&& firstSpec.calendarField == Calendar.DAY_OF_MONTH) {
						String dayLabel = lookupFieldName(startIndex, oyear);
						if (displayOptions.isInline())
							labelRow.entries.addElement(new LabelEntry(this, rr[startIndex], i, dayLabel));
						else
							labelRow.dayEntries.addElement(new LabelEntry(this, rr[startIndex], i, dayLabel));
					}
	            }

	            // once a coarser field changed, every finer field gets a new entry as well
	            boolean changed = false;
	            for (int ixJ = endIndex; ixJ >= startIndex + 1; --ixJ) {
	            	FieldSpec f0R = (FieldSpec)fieldSpecs.elementAt(ixJ);

					if (calendar.get(f0R.calendarField) != f0R.currentValue || changed) {
						changed = true;
						String s = formatValue(ixJ, rr[ixJ]);
						LabelRow labelRow = (LabelRow) labelRows.elementAt(ixJ - startIndex + rowOffset);
				        if (!displayOptions.isInline() || f0R.calendarField != Calendar.DAY_OF_MONTH) {
							labelRow.entries.addElement(new LabelEntry(this, rr[ixJ], i, s));
						}
				        if ((displayOptions.hasDayRow() || displayOptions.isInline())
				     		&& f0R.calendarField == Calendar.DAY_OF_MONTH) {
							String dayLabel = currentSuffix();
							if (displayOptions.isInline())
								labelRow.entries.addElement(new LabelEntry(this, rr[ixJ], i, dayLabel));
							else
								labelRow.dayEntries.addElement(new LabelEntry(this, rr[ixJ], i, dayLabel));
						}
						f0R.advance(this.calendar);

				        if ((displayOptions.hasDayRow() || displayOptions.isInline())
				        		&& f0R.calendarField == Calendar.DAY_OF_MONTH) {
		                	f0R.advanceDay(this.calendar);
				        }

				        // Each changed field restarts its run at this sample, after its spec has
				        // been advanced.
				        rr[ixJ] = i;
	            	}
	            }

				firstSpec.advance(this.calendar);

				if ((displayOptions.hasDayRow() || displayOptions.isInline())
				&& (field == Calendar.DAY_OF_MONTH)) {
	            	firstSpec.advanceDay(this.calendar);
				}

	            // Only at phase 0 do the label value and start sample move to the new run; at
	            // other phases the open label keeps extending.
	            if (firstSpec.phase == 0) {
					monval = firstSpec.currentValue;

					if ((displayOptions.hasDayRow() || displayOptions.isInline()) && (field == Calendar.DAY_OF_MONTH)) {
						oyear = firstSpec.valueIndex;
					}
					rr[startIndex] = i;
	 			}
				firstSpec.phase = (firstSpec.phase + 1) % firstSpec.step;
			}
        }
		// After the loop, i equals data.count, so the closing entries end one past the last
		// sample.
		int newTokenStart = lastSameIndex();
		// With a step above one, the last partial label is closed here. If the field's current
		// value differs from that label's value, a one-sample label for the final sample is added
		// and marked final.
		if (firstSpec.step > 1) {
        	String label = formatFieldValue(startIndex, monval, rr[startIndex]);
    		LabelRow labelRow = (LabelRow) labelRows.elementAt(0 + rowOffset);
            if (!displayOptions.isInline() || firstSpec.calendarField != Calendar.DAY_OF_MONTH) {
				labelRow.entries.addElement(new LabelEntry(this, rr[startIndex], i, label));
			}
            if ((displayOptions.hasDayRow() || displayOptions.isInline())
         		&& firstSpec.calendarField == Calendar.DAY_OF_MONTH) {
				String dayLabel = lookupFieldName(startIndex, oyear);
				if (displayOptions.isInline())
					labelRow.entries.addElement(new LabelEntry(this, rr[startIndex], i, dayLabel));
				else
					labelRow.dayEntries.addElement(new LabelEntry(this, rr[startIndex], i, dayLabel));
			}
        	if (firstSpec.currentValue != monval) {
    			String lastLabel = formatFieldValue(startIndex, firstSpec.currentValue, rr[startIndex]);
                if (!displayOptions.isInline() || firstSpec.calendarField != Calendar.DAY_OF_MONTH) {
					labelRow.entries.addElement(new LabelEntry(this, i - 1, i, lastLabel));
				}
                if ((displayOptions.hasDayRow() || displayOptions.isInline())
                 		&& firstSpec.calendarField == Calendar.DAY_OF_MONTH) {
    				String dayLabel = lookupFieldName(startIndex, firstSpec.valueIndex);
					if (displayOptions.isInline())
						labelRow.entries.addElement(new LabelEntry(this, i - 1, i, dayLabel));
					else
						labelRow.dayEntries.addElement(new LabelEntry(this, i - 1, i, dayLabel));
				}
				((LabelEntry) labelRow.entries.elementAt(labelRow.entries.size() - 1)).markFinal();
        	}
		}
        // Fields up to lastSameIndex differ between the first and last sample and still have an
        // open run, which is closed here; the first field is included only when its step is one,
        // since it was closed above otherwise. Fields above lastSameIndex get their single
        // spanning entry from addRowEntries.
        int include = startIndex;
		if (firstSpec.step > 1) {
			include = startIndex + 1;
		}
		for (int ix = include; ix <= newTokenStart; ix++) {
            FieldSpec fieldR = (FieldSpec) fieldSpecs.elementAt(ix);

            if (fieldR.phase == 0) {
    			String label;
        		if (ix == startIndex) {
        			label = formatFieldValue(startIndex, monval, rr[startIndex]);
        		} else {
        			label = formatValue(ix, rr[ix]);
        		}
        		LabelRow labelRow = (LabelRow) labelRows.elementAt(ix - startIndex + rowOffset);
                int rr0i = rr[ix];
                if (!displayOptions.isInline() || fieldR.calendarField != Calendar.DAY_OF_MONTH) {
					labelRow.entries.addElement(new LabelEntry(this, rr0i, i, label));
				}
                if ((displayOptions.hasDayRow() || displayOptions.isInline())
             		&& fieldR.calendarField == Calendar.DAY_OF_MONTH) {
					String dayLabel;
					if (ix == startIndex) {
						dayLabel = lookupFieldName(startIndex, oyear);
					} else {
						dayLabel = lookupFieldName(ix, fieldR.valueIndex);
					}
					if (displayOptions.isInline())
						labelRow.entries.addElement(new LabelEntry(this, rr0i, i, dayLabel));
					else
						labelRow.dayEntries.addElement(new LabelEntry(this, rr0i, i, dayLabel));
				}
     		}
        }
        addRowEntries();
        labelRows.elementAt(labelRows.size() - 1);
    }
}
