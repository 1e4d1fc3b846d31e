package unnamed;

/**
 * Thrown by GeometryUtil.fail with the full message.
 */
public class ChartException extends Exception {

    /**
     * Only the message is kept; no cause is chained.
     */
    public ChartException(String message) {
        super(message);
    }
}
