package unnamed;

/**
 * One date label covering the samples from startIndex up to endIndex (exclusive).
 */
public class LabelEntry {
    public String text;
    public int startIndex;
    public int endIndex;
    /** A continued entry gets no interval line. */
    public boolean continued;
    /** An emphasized entry gets a bold interval line. */
    public boolean emphasized;

    /**
     * labeler is not kept. With endIndex exclusive, an entry covering one sample has endIndex =
     * startIndex + 1.
     */
    public LabelEntry(DateAxisLabeler labeler, int startIndex, int endIndex, String text) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.text = text;
    }

    /** Marks a label on a round value (a whole minute or hour); its interval line is drawn bold. */
    public void markRound() {
        emphasized = true;
    }

    /** Marks the one-sample label of the last value; nothing reads the mark. */
    public void markFinal() {
    }
}
