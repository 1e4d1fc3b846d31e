package OSWGraph;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import unnamed.DeviceHistory;
import unnamed.TopDevices;

/**
 * Column and number helpers for the analysis report, and the pick of the busiest devices for its
 * top-device charts.
 */
public final class OSWGraphUtil {

    /**
     * Right-aligns s in a column of the given width; a longer s is returned whole.
     */
    public static String padLeft(String s, int width) {
        // String.valueOf measures a null s as "null", which is also what the concatenation prints.
        // Math.max keeps the count at zero or more, since repeat throws on a negative count.
        return " ".repeat(Math.max(0, width - String.valueOf(s).length())) + s;
    }

    /**
     * Left-aligns s in a column of the given width; a longer s is returned whole.
     */
    public static String padRight(String s, int width) {
        return s + " ".repeat(Math.max(0, width - String.valueOf(s).length()));
    }

    /**
     * Up to two decimals, with no trailing zeros: 12.5 gives "12.5", 3.0 gives "3".
     */
    public static String formatNumber(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * The five (or fewer) devices with the highest averages, each with its per-snapshot list of
     * the metric: 1 service time, 2 reads/s, 3 writes/s, 4 percent busy, 5 throughput, 6 wait.
     */
    public static TopDevices topDevices(int metric, Map averages, Map histories) {
        // Only devices that have both an average and a history are ranked, so every history looked
        // up below exists.
        ArrayList names = new ArrayList(averages.keySet());
        names.retainAll(histories.keySet());
        // Highest average first. The casts need Double values, and a null average fails on
        // unboxing.
        names.sort((a, b) -> Double.compare((Double) averages.get(b), (Double) averages.get(a)));
        TopDevices top = new TopDevices();
        // With fewer than five devices, the later name and series fields stay unset.
        top.count = Math.min(names.size(), 5);
        for (int i = 0; i < top.count; i++) {
            String name = (String) names.get(i);
            DeviceHistory history = (DeviceHistory) histories.get(name);
            // Any metric other than 1 to 5 falls through to the wait history. The list is handed
            // over by reference, not copied.
            ArrayList series = metric == 1 ? history.serviceHistory : metric == 2 ? history.readsPerSec
                    : metric == 3 ? history.writesPerSec : metric == 4 ? history.busyHistory
                    : metric == 5 ? history.throughput : history.waitHistory;
            switch (i) {
                case 0: top.firstDevice = name; top.firstSeries = series; break;
                case 1: top.secondDevice = name; top.secondSeries = series; break;
                case 2: top.thirdDevice = name; top.thirdSeries = series; break;
                case 3: top.fourthDevice = name; top.fourthSeries = series; break;
                // Reached only for i == 4, because count is at most 5.
                default: top.fifthDevice = name; top.fifthSeries = series; break;
            }
        }
        return top;
    }
}
