package unnamed;

import java.util.Vector;

/**
 * The tick marks of one field; a mark is kept every step changes of the field.
 */
public class TickGroup {
    /** TickMark objects. */
    public Vector marks = new Vector();
    /**
     * A step of 1 keeps a mark at every change of the field.
     */
    public int step = 1;
    public int phase;

    public TickGroup(DateAxisLabeler labeler, int fieldIndex) {
    }
}
