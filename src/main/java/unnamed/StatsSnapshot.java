/*
 * Gathers network and protocol statistics as lists, along with two groups of boolean flags: has*
 * flags for sections that were found, and finding flags. The constructor calls reset, which clears
 * the has* flags and gives every public collection field a new empty list or map. As a result, no
 * collection field is null and a size() call on any of them returns 0 after construction. The
 * series field names match the ones ChartWriter reads from ChartData.defaultFormatter, where an
 * empty list means that chart is skipped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Holds the IP, UDP and TCP statistic series.
 */
public final class StatsSnapshot {
    /**
     * Section-presence flags, all cleared by reset. They are package-private, so only code in this
     * package can raise them.
     */
    boolean hasRunQueue;
    boolean hasBlockQueue;
    boolean hasWaitQueue;
    boolean hasCpuIdle;
    boolean hasCpuSystem;
    boolean hasCpuUser;
    boolean hasCpuUserIo;
    boolean hasInterrupts;
    boolean hasContextSwitches;
    boolean hasMemoryFree;
    boolean hasScanRate;
    boolean hasPageInRate;
    boolean hasPageOutRate;
    boolean hasMemorySwap;
    boolean hasIpStats;
    boolean hasUdpStats;
    boolean hasTcpStats;
    boolean hasAppStats;
    boolean hasDiskStats;
    boolean hasNetStats;
    boolean hasBlockStats;
    boolean hasFaultStats;
    boolean hasLoadStats;
    boolean hasSwapStats;
    boolean hasPagingStats;
    boolean hasTrapStats;
    boolean hasSnapshotStats;
    /**
     * Findings of the network sections; each starts false and is raised by the import.
     */
    boolean linkErrors;
    /**
     * reset does not assign these finding flags; they start false only through Java's default for
     * boolean fields.
     */
    boolean ipErrors;
    boolean udpErrors;
    boolean tcpRetransHigh;
    boolean tcpRetransWarn;
    boolean tcpRetransSpike;
    boolean tcpRetransCritical;
    boolean ipFragmentsDroppedHigh;
    boolean ipFragmentsDroppedAfterHigh;
    boolean ipFragmentationRate1High;
    boolean ipFragmentationRate2High;
    boolean ipDiscardWarning;
    boolean ipRouteWarning;
    boolean ipBadChecksumHigh;
    boolean ipInErrorsHigh;
    boolean ipReasmFailsHigh;
    boolean udpReceiveWarning;
    boolean udpDroppedHigh;
    boolean udpBroadcastDroppedHigh;
    boolean udpSocketOverflowsHigh;
    boolean udpBadChecksumsHigh;
    boolean udpNoPortWarning;
    boolean udpBufferWarning;
    boolean udpOtherWarning;
    boolean udpInErrorsHigh;
    boolean udpOutErrorsHigh;
    boolean tcpFailedConnHigh;
    /**
     * A raw HashMap with no declared key or value types; reset gives it a fresh empty map.
     */
    public HashMap links;
    /**
     * ChartWriter passes the field of this name on ChartData.defaultFormatter as the x values of
     * every link and protocol chart, so this list is the shared x list for the series below.
     */
    public ArrayList networkEntries;
    /**
     * The series lists are declared raw, so the String element type used in reset is not enforced
     * when elements are added through these fields.
     */
    public ArrayList udpOutDatagrams;
    public ArrayList udpInDatagrams;
    public ArrayList udpDropped;
    public ArrayList udpBroadcastDropped;
    public ArrayList udpSocketOverflows;
    public ArrayList udpBadHeaderChecksums;
    public ArrayList udpInputErrors;
    public ArrayList udpOutputErrors;
    public ArrayList ipRequestsSentOut;
    public ArrayList ipTotalPacketsReceived;
    public ArrayList ipBadHeaderChecksum;
    public ArrayList ipFragmentsDropped;
    public ArrayList ipFragmentsCreated;
    public ArrayList ipFragmentsReceived;
    public ArrayList ipFragmentsDroppedAfter;
    public ArrayList ipFragmentation1;
    public ArrayList ipFragmentation2;
    public ArrayList ipPacketsReceivedAgain;
    public ArrayList ipInErrors;
    public ArrayList ipRequestsSentOutAgain;
    public ArrayList ipFragPackets;
    public ArrayList ipReasPackets;
    public ArrayList ipReasFailures;
    public ArrayList tcpInSegs;
    public ArrayList tcpOutSegs;
    public ArrayList tcpRetransSegs;
    public ArrayList tcpConnResetsReceived;
    public ArrayList tcpResetsSent;
    public ArrayList tcpFailedConnAttempts;
    public ArrayList tcpCompletelyDupPackets;
    public ArrayList tcpRetransTimeouts;
    public ArrayList tcpRetranErrorRate;
    public ArrayList tcpInOrderSegs;
    public ArrayList tcpInUnOrderSegs;
    public ArrayList tcpInOrderBytes;
    public ArrayList tcpInUnOrderBytes;
    public ArrayList tcpOutDataSegs;
    public ArrayList tcpOutDataBytes;
    public ArrayList tcpRetransBytes;

    /**
     * Called only by the constructor. Every assignment here creates a new collection, so no two
     * fields share a list or map.
     */
    private void reset() {
        hasRunQueue = false;
        hasBlockQueue = false;
        hasWaitQueue = false;
        hasCpuIdle = false;
        hasCpuSystem = false;
        hasCpuUser = false;
        hasCpuUserIo = false;
        hasInterrupts = false;
        hasContextSwitches = false;
        hasMemoryFree = false;
        hasScanRate = false;
        hasPageInRate = false;
        hasPageOutRate = false;
        hasMemorySwap = false;
        hasIpStats = false;
        hasUdpStats = false;
        hasTcpStats = false;
        hasAppStats = false;
        hasDiskStats = false;
        hasNetStats = false;
        hasBlockStats = false;
        hasFaultStats = false;
        hasLoadStats = false;
        hasSwapStats = false;
        hasPagingStats = false;
        hasTrapStats = false;
        hasSnapshotStats = false;
        links = new HashMap<>();
        new LinkedHashMap<>();
        new LinkedHashMap<>();
        new LinkedHashMap<>();
        networkEntries = new ArrayList<String>();
        new NetLinkStats();
        udpOutDatagrams = new ArrayList<String>();
        udpInDatagrams = new ArrayList<String>();
        udpDropped = new ArrayList<String>();
        udpBroadcastDropped = new ArrayList<String>();
        udpSocketOverflows = new ArrayList<String>();
        udpBadHeaderChecksums = new ArrayList<String>();
        new ArrayList<String>();
        udpInputErrors = new ArrayList<String>();
        udpOutputErrors = new ArrayList<String>();
        ipRequestsSentOut = new ArrayList<String>();
        ipTotalPacketsReceived = new ArrayList<String>();
        ipBadHeaderChecksum = new ArrayList<String>();
        ipFragmentsDropped = new ArrayList<String>();
        ipFragmentsCreated = new ArrayList<String>();
        ipFragmentsReceived = new ArrayList<String>();
        ipFragmentsDroppedAfter = new ArrayList<String>();
        ipFragmentation1 = new ArrayList<String>();
        ipFragmentation2 = new ArrayList<String>();
        new ArrayList<String>();
        ipPacketsReceivedAgain = new ArrayList<String>();
        ipInErrors = new ArrayList<String>();
        ipRequestsSentOutAgain = new ArrayList<String>();
        ipFragPackets = new ArrayList<String>();
        ipReasPackets = new ArrayList<String>();
        ipReasFailures = new ArrayList<String>();
        tcpInSegs = new ArrayList<String>();
        tcpOutSegs = new ArrayList<String>();
        tcpRetransSegs = new ArrayList<String>();
        tcpConnResetsReceived = new ArrayList<String>();
        tcpResetsSent = new ArrayList<String>();
        tcpFailedConnAttempts = new ArrayList<String>();
        tcpCompletelyDupPackets = new ArrayList<String>();
        tcpRetransTimeouts = new ArrayList<String>();
        tcpRetranErrorRate = new ArrayList<String>();
        tcpInOrderSegs = new ArrayList<String>();
        tcpInUnOrderSegs = new ArrayList<String>();
        tcpInOrderBytes = new ArrayList<String>();
        tcpInUnOrderBytes = new ArrayList<String>();
        tcpOutDataSegs = new ArrayList<String>();
        tcpOutDataBytes = new ArrayList<String>();
        tcpRetransBytes = new ArrayList<String>();
    }

    public StatsSnapshot() {
        reset();
    }
}
