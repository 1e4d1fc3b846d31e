package unnamed;

/**
 * Formats a value with a java.util.Formatter pattern: "%.0f%%" turns 42.4 into "42%".
 */
public final class ValueFormatter {

    private final String pattern;

    public ValueFormatter(String pattern) {
        this.pattern = pattern;
    }

    public String format(double value) {
        // String.format uses the default locale, so the decimal mark may be a comma.
        return String.format(pattern, value);
    }
}
