package unnamed;

import java.util.Date;

/**
 * Sample dates and axis geometry that DateAxisLabeler lays its labels out on.
 */
public class DateAxisModel {
    /** Sample dates, ascending. */
    public Date[] dates;
    /** Number of samples, dates.length. */
    public int count;
    /** Left x of the axis. */
    public int originX;
    /** Number of sample slots across the axis. */
    public int totalSpan;
    /** Top y of the plot; interval lines start here. */
    public int topY;
    /** The axis line lies at bottomY - tickLength. */
    public int bottomY;
    /**
     * The axis line sits this many pixels above bottomY.
     */
    public int tickLength;
    /** Right x of the axis. */
    public int rightEdge;
    public int edgeMargin;
    public boolean wideLabels;
    /** Image-map tags appended by GeometryUtil.appendTextItem. */
    public StringBuffer imageMap = new StringBuffer();
    /**
     * layoutTimeAxis sets this when the first label row is seconds, minutes or hours.
     */
    boolean timeOfDay;
    /** Samples fill equal slots, so the last sample's span runs to the axis end. */
    boolean compact;

    /** True when the finest labelled field is an hour, minute or second. */
    public boolean hasTimeOfDay() {
        return timeOfDay;
    }

    /**
     * layoutTimeAxis always sets this true. A new model starts false.
     */
    public boolean isCompact() {
        return compact;
    }
}
