package unnamed;

import java.util.ArrayList;

/**
 * The snapshots at which one device was high, very high, or high across back-to-back snapshots.
 * highCount leaves out the very high ones.
 */
public final class DeviceLoadCounts {
    /**
     * Lists start empty and are filled by the caller.
     */
    ArrayList highCount = new ArrayList();
    ArrayList veryHighCount = new ArrayList();
    ArrayList spanCount = new ArrayList();
}
