package unnamed;

/**
 * A tick mark at one sample.
 */
public class TickMark {
    /** Index of the sample, into the labeler's x positions. */
    public int position;

    public TickMark(DateAxisLabeler labeler, int sampleIndex) {
        // The sample index is stored as given, with no range check.
        this.position = sampleIndex;
    }
}
