/*
 * Holds nine per-mount series with one value per NFS snapshot, so index i in each list matches the
 * time at index i of ChartData.nfsSnapTimes.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Per-snapshot NFS rates of one mount, parallel to ChartData.nfsSnapTimes.
 */
public final class NfsStats {
    public ArrayList appReads = new ArrayList();
    public ArrayList appWrites = new ArrayList();
    public ArrayList directReads = new ArrayList();
    public ArrayList directWrites = new ArrayList();
    public ArrayList serverReads = new ArrayList();
    public ArrayList serverWrites = new ArrayList();
    public ArrayList ops = new ArrayList();
    public ArrayList readOps = new ArrayList();
    public ArrayList writeOps = new ArrayList();
}
