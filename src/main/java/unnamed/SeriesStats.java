package unnamed;

import java.util.ArrayList;

/**
 * Sums of chart series.
 */
public final class SeriesStats {

    /**
     * The sum of a series whose elements are numbers or numeric strings.
     */
    static double total(ArrayList series) {
        double sum = 0.0;
        for (Object value : series) {
            // An element whose text is not a number throws NumberFormatException; an empty series
            // sums to 0.
            sum += Double.parseDouble(value.toString());
        }
        return sum;
    }
}
