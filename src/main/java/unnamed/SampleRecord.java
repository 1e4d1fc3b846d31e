package unnamed;

import java.util.Date;

/**
 * A single sample with its descriptive strings and metric values.
 */
public final class SampleRecord {
    /**
     * timestamp is not touched by reset and stays null until it is assigned.
     */
    Date timestamp;
    String label;
    String hostName;
    String osType;
    String source;
    String description;
    String status;

    // Core OS metrics
    double cpuUser;
    double cpuSystem;
    double cpuIdle;
    double memoryFree;
    double memorySwap;

    // Activity indicators
    double ioRate;
    double netRate;
    double loadAverage;
    double memorySwapDelta;
    double rssPercentChange;

    private void reset() {
        label = "";
        hostName = "";
        osType = "";
        source = "";
        description = "";

        // Core metrics
        cpuUser = 0.0;
        cpuSystem = 0.0;
        cpuIdle = 0.0;
        memoryFree = 0.0;
        memorySwap = 0.0;

        // Activity
        ioRate = 0.0;
        netRate = 0.0;
        loadAverage = 0.0;
    }

    public SampleRecord() {
        reset();
    }
}
