package unnamed;

import java.awt.Color;
import java.awt.Font;

/**
 * How date labels are shown: enabled, with a weekday row, stacked downward under the axis.
 */
public class LabelDisplayOptions {
    /**
     * One 11-point sans-serif font for all date labels. GraphWriter also derives the title font
     * and the value label widths from it.
     */
    private Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 11);
    private Color color = Color.BLACK;

    /**
     * Every answer in this class is fixed, and no setter changes it.
     */
    public boolean isEnabled() {
        return true;
    }

    /** Weekday names are drawn as a row of their own above the day labels. */
    public boolean hasDayRow() {
        return true;
    }

    /** Weekday names are not put in the day row itself. */
    public boolean isInline() {
        return false;
    }

    public Font font() {
        return font;
    }

    public Color color() {
        return color;
    }

    /** 1: rows are stacked downward under the axis. */
    public int labelPosition() {
        return 1;
    }
}
