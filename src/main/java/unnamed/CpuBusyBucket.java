package unnamed;

/**
 * One percent-busy band of a device: how many snapshots fell in it and the read and write rates
 * (KB/s) seen there.
 */
public final class CpuBusyBucket {
    /**
     * All fields start at zero and are filled by the caller.
     */
    int count;
    double minKr;
    double maxKr;
    double avgKr;
    double minKw;
    double maxKw;
    double avgKw;
}
