/*
 * Holds eleven lists, one per interface counter. Each list gains one entry per network snapshot,
 * so index i of every list refers to the same snapshot.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Per-snapshot counters of one network link, parallel to StatsSnapshot.networkEntries.
 */
public final class NetLinkStats {
    public ArrayList rxOk = new ArrayList();
    public ArrayList rxErr = new ArrayList();
    public ArrayList rxDrop = new ArrayList();
    public ArrayList rxOverrun = new ArrayList();
    public ArrayList txOk = new ArrayList();
    public ArrayList txErr = new ArrayList();
    public ArrayList txDrop = new ArrayList();
    public ArrayList txOverrun = new ArrayList();
    public ArrayList inputErrors = new ArrayList();
    public ArrayList outputErrors = new ArrayList();
    public ArrayList collisions = new ArrayList();
}
