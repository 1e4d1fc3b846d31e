/*
 * Turns flags and per-link counter series already held by ChartData.defaultFormatter into report
 * lines. Each write method prints one line per raised finding, then a "No ... errors found." line
 * when its protocol's summary flag is false. Every line starts with a newline, so callers add no
 * separators. Nothing here computes a flag; the flags are only read.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes the bodies of report Sections 7.1-7.4 on Linux from the findings and series in
 * ChartData.defaultFormatter. The IP, UDP and TCP bodies serve every platform.
 */
public class LinuxNetReport {

    /**
     * Prints one line per link, in the map's iteration order. Each counter is summed over all
     * snapshots by SeriesStats.total, so a link whose counters are all zero still gets a line of
     * zeros; rxErr [1, 0, 2] prints "RX-ERR 3.0".
     */
    static void writeLinkFindings(FileWriter writer) throws IOException {
        Iterator links = ChartData.defaultFormatter.links.entrySet().iterator();
        while (links.hasNext()) {
            Map.Entry entry = (Map.Entry) links.next();
            NetLinkStats link = (NetLinkStats) entry.getValue();
            writer.write("\nLink " + entry.getKey() + ": RX-ERR " + SeriesStats.total(link.rxErr) + ", RX-DRP " + SeriesStats.total(link.rxDrop)
                    + ", RX-OVR " + SeriesStats.total(link.rxOverrun) + ", TX-ERR " + SeriesStats.total(link.txErr) + ", TX-DRP "
                    + SeriesStats.total(link.txDrop) + ", TX-OVR " + SeriesStats.total(link.txOverrun));
        }
        // The closing advice depends only on linkErrors, not on the totals printed above it.
        writeFinding(writer, ChartData.defaultFormatter.linkErrors, "Network interface errors were observed. If the ERR, DRP, OVR have incremented, check for bad switches or routers.");
    }

    static void writeIpFindings(FileWriter writer) throws IOException {
        StatsSnapshot net = ChartData.defaultFormatter;
        writeFinding(writer, net.ipFragmentsDroppedHigh || net.ipRouteWarning, "Fragments are being dropped.");
        writeFinding(writer, net.ipFragmentsDroppedAfterHigh, "Fragments dropped after timeout is greater than zero.");
        writeFinding(writer, net.ipFragmentationRate1High || net.ipFragmentationRate2High, "The ratio of fragments received/total packets received > 20%.");
        writeFinding(writer, net.ipDiscardWarning, "The ratio of incoming packets discarded/total packets received > 0.03%.");
        writeFinding(writer, net.ipReasmFailsHigh, "The ratio of ipReasmFails / ipReasmReqds > 2%.");
        // IP and UDP each take one summary flag for the closing line, read as it is rather than
        // built from the finding flags above.
        writeNone(writer, net.ipErrors, "IP");
    }

    static void writeUdpFindings(FileWriter writer) throws IOException {
        StatsSnapshot net = ChartData.defaultFormatter;
        writeFinding(writer, net.udpReceiveWarning || net.udpDroppedHigh || net.udpBroadcastDroppedHigh, "Dropped UDP packets were observed.");
        writeFinding(writer, net.udpSocketOverflowsHigh, "Socket overflows were observed.");
        writeFinding(writer, net.udpBadChecksumsHigh, "Bad checksums were observed.");
        writeFinding(writer, net.udpNoPortWarning, "The udp discard rate (packet receive errors / packets received) is 3% or more.");
        writeFinding(writer, net.udpBufferWarning, "The checksum error rate (udpInCksumErrs / udpInDatagrams) is 2% or more.");
        writeFinding(writer, net.udpOtherWarning, "The buffer overflow rate (udpInOverflows / udpInDatagrams) is 2% or more.");
        writeNone(writer, net.udpErrors, "UDP");
    }

    static void writeTcpFindings(FileWriter writer) throws IOException {
        StatsSnapshot net = ChartData.defaultFormatter;
        writeFinding(writer, net.tcpRetransCritical, "The retransmission rate was very high.");
        // Leaves out the critical case, so a very high rate prints one retransmission line, not
        // two.
        writeFinding(writer, net.tcpRetransHigh && !net.tcpRetransCritical, "The retransmission rate was high (> 15%).");
        writeFinding(writer, net.tcpFailedConnHigh, "Failed connection attempts were observed.");
        // Any of the four retransmission flags keeps the "No TCP errors" line out, including
        // tcpRetransWarn and tcpRetransSpike, which print no finding of their own;
        // tcpFailedConnHigh alone does not.
        writeNone(writer, net.tcpRetransHigh || net.tcpRetransWarn || net.tcpRetransSpike || net.tcpRetransCritical, "TCP");
    }

    private static void writeFinding(FileWriter writer, boolean found, String text) throws IOException {
        if (found) {
            writer.write("\n" + text);
        }
    }

    /**
     * found is the protocol's summary flag, and the line appears only when it is false.
     */
    private static void writeNone(FileWriter writer, boolean found, String protocol) throws IOException {
        if (!found) {
            writer.write("\nNo " + protocol + " errors found.");
        }
    }
}
