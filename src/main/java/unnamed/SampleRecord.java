package unnamed;

import java.util.Date;

/**
 * One process row of a ps snapshot, with its growth since the snapshot before.
 */
public final class SampleRecord {
    /**
     * timestamp is not touched by reset and stays null until it is assigned.
     */
    Date timestamp;
    String pid;
    String user;
    String command;
    String wchan;
    String description;
    String status;

    // ps columns
    double cpuPercent;
    double memPercent;
    double rss;
    double vsz;
    double memorySwap;

    // Growth since the previous snapshot
    double ioRate;
    double vszDelta;
    double vszPercentChange;
    double rssDelta;
    double rssPercentChange;

    private void reset() {
        pid = "";
        user = "";
        command = "";
        wchan = "";
        description = "";

        // ps columns
        cpuPercent = 0.0;
        memPercent = 0.0;
        rss = 0.0;
        vsz = 0.0;
        memorySwap = 0.0;

        // Growth
        ioRate = 0.0;
        vszDelta = 0.0;
        vszPercentChange = 0.0;
    }

    public SampleRecord() {
        reset();
    }
}
