package unnamed;

import java.text.DecimalFormat;

/**
 * Writes a value with a unit and a size prefix.
 */
public final class UnitFormatter {

    private static final String[] PREFIXES = {"", "K", "M", "G", "T", "P"};

    /**
     * Divides the value by scale (1000 or 1024) while it is at least scale, and writes it with at
     * most one fraction digit, a space, the prefix and the unit: ("B", 1024, 1536) gives "1.5 KB"
     * and ("B", 1024, 200) gives "200 B". A scale of 1 or less keeps the value as it is.
     */
    public static String formatWithUnit(String unit, int scale, Double value) {
        double v = value.doubleValue();
        int prefix = 0;
        // The bound stops at P, so larger values stay in P with more digits: 2^60 bytes at scale
        // 1024 is "1024 PB".
        while (scale > 1 && Math.abs(v) >= scale && prefix < PREFIXES.length - 1) {
            v = v / scale;
            prefix++;
        }
        // DecimalFormat takes the default locale, so the fraction mark may be a comma.
        return new DecimalFormat("0.#").format(v) + " " + PREFIXES[prefix] + unit;
    }
}
