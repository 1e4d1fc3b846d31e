package unnamed;

import java.util.ArrayList;

/**
 * Per-snapshot values of one disk device, each list parallel to ChartData.yValues.
 */
public final class DeviceHistory {
    /**
     * Lists start empty. Element i of every list belongs to the same snapshot.
     */
    public ArrayList readsPerSec = new ArrayList();
    public ArrayList writesPerSec = new ArrayList();
    public ArrayList serviceHistory = new ArrayList();
    public ArrayList waitHistory = new ArrayList();
    public ArrayList busyHistory = new ArrayList();
    public ArrayList throughput = new ArrayList();
}
