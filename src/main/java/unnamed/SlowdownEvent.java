package unnamed;

import java.util.Date;

/**
 * A gap between two snapshots longer than the snapshot interval, with the flags that were raised
 * at that snapshot. secs is the length of the gap and variance the gap over the interval.
 */
public final class SlowdownEvent {
    /**
     * The time of the snapshot that ends the gap; the flags below belong to that snapshot.
     */
    Date snapTime;
    int secs;
    /**
     * The gap over the interval: a 15 s gap at a 5 s interval gives 3.0.
     */
    double variance;
    int pid;
    boolean runQueueWarn;
    boolean runQueueCrit;
    boolean cpuWarn;
    boolean cpuCrit;
    boolean sysWarn;
    boolean sysCrit;
    boolean oracleBusy;
    boolean rootBusy;
    boolean scanWarn;
    boolean scanCrit;
    boolean pageInHigh;
    boolean swapped;
    boolean busyWarn;
    boolean busyCrit;
    boolean serviceWarn;
    boolean serviceCrit;
    boolean ioSaturated;
}
