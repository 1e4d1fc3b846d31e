/*
 * Turns collected statistics into chart requests. Each public static method takes one family of
 * series (CPU, memory, disk, network link, IP/UDP/TCP protocol or application I/O) and calls
 * GraphRenderer.render once per chart. Each call passes the x values, the series, a metric name,
 * and the caller's width, height, output directory and appendMode. The CPU, memory, protocol and
 * application methods skip empty series, while the disk and network methods pass every series on.
 * Network and protocol charts read the static ChartData.defaultFormatter rather than the chartData
 * argument. The methods do not call one another, so callers may use them in any order.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Dispatches chart rendering into grouped chart families.
 */
public final class ChartWriter {
    private static boolean cpuGraphsOn = false;
    private static boolean memGraphsOn = false;

    /**
     * Renders up to nine CPU and scheduler charts, one for each series holding at least one entry,
     * all on chartData.xValues. For example, if only cpuIdle and cpuUser are non-empty, render is
     * called twice, with CpuIdle and CpuUser, and the other seven are skipped. A null series list
     * throws NullPointerException at its size() check, after the earlier charts in this method
     * have already been rendered.
     */
    public static void writeCpuGraphs(ChartData chartData, boolean appendMode, String outputDirectory) {
        // The size check is the only filter, so a one-entry series is still drawn. The length of
        // chartData.xValues is never compared with the series, so keeping the two aligned is up to
        // whoever filled chartData.
        if (chartData.runQueue.size() > 0) {
            String xLabel = chartData.fileName;
            // Width and height come from chartData rather than from parameters, so every chart in
            // one call has the same size. outputDirectory and appendMode are passed through
            // unchanged.
            GraphRenderer.render(chartData.xValues, chartData.runQueue, "RunQueue", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (chartData.blockQueue.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(chartData.xValues, chartData.blockQueue, "BlockQueue", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (chartData.swapQueue.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(chartData.xValues, chartData.swapQueue, "WaitQueue", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        // The CPU time series follow the three queue series. Reordering these blocks changes only
        // the order of render calls, because no block reads anything another block sets.
        if (chartData.cpuIdle.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(chartData.xValues, chartData.cpuIdle, "CpuIdle", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (chartData.cpuSystem.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(chartData.xValues, chartData.cpuSystem, "CpuSystem", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (chartData.cpuUser.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(chartData.xValues, chartData.cpuUser, "CpuUser", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (chartData.cpuWaitIo.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(chartData.xValues, chartData.cpuWaitIo, "CpuUserIo", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        // Interrupts and context switches close the group, each drawn only when its list has at
        // least one entry.
        if (chartData.interrupts.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(chartData.xValues, chartData.interrupts, "Interrupts", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        // contextSwitches is rendered under the short name "CS". The renderer may build an output name
        // from this string, so renaming it could change the output produced.
        if (chartData.contextSwitches.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(chartData.xValues, chartData.contextSwitches, "CS", chartData.width, chartData.height, outputDirectory, appendMode);
        }
    }

    /**
     * Same pattern as the CPU charts: one chart per non-empty memory series, all on
     * chartData.xValues.
     */
    public static void writeMemoryGraphs(ChartData chartData, boolean appendMode, String outputDirectory) {
        // An empty series is skipped without any call, so a chartData whose five memory lists are
        // all empty makes this method render nothing.
        if (chartData.memoryFree.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(chartData.xValues, chartData.memoryFree, "MemoryFree", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (chartData.scanRate.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(chartData.xValues, chartData.scanRate, "ScanRate", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        // The metric string, not the field name, is what reaches the renderer: pageIn is passed as
        // PageInRate and pageOut as PageOutRate.
        if (chartData.pageIn.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(chartData.xValues, chartData.pageIn, "PageInRate", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (chartData.pageOut.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(chartData.xValues, chartData.pageOut, "PageOutRate", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (chartData.swapUsed.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(chartData.xValues, chartData.swapUsed, "MemorySwap", chartData.width, chartData.height, outputDirectory, appendMode);
        }
    }

    /**
     * Renders six charts for one device from deviceHistory, with no emptiness checks, so all six
     * render calls happen even when a series is empty. Every chart takes its x values from
     * chartData.yValues, not xValues. Metric names are label plus a fixed suffix: for label "sda"
     * they are sda_ReadsPerSecs, sda_WritesPerSecs, sda_ST, sda_WA, sda_Busy and sda_Throughput. A
     * null deviceHistory throws on the first call, before anything is rendered.
     */
    public static void writeDiskGraphs(ChartData chartData, boolean appendMode, String outputDirectory, String label, DeviceHistory deviceHistory, String categoryData) {
        String xLabel = chartData.fileName;
        String name = "OSWg_" + label + "_OS_IO_RPS.gif";
        // Only the y series and the metric name change between the six calls. The x list, width,
        // height, directory and appendMode are the same for all of them.
        GraphRenderer.render(chartData.yValues, deviceHistory.readsPerSec, label + "_ReadsPerSecs", chartData.width, chartData.height, outputDirectory, appendMode);

        xLabel = chartData.fileName;
        name = "OSWg_" + label + "_OS_IO_WPS.gif";
        GraphRenderer.render(chartData.yValues, deviceHistory.writesPerSec, label + "_WritesPerSecs", chartData.width, chartData.height, outputDirectory, appendMode);

        xLabel = chartData.fileName;
        name = "OSWg_" + label + "_OS_IO_ST.gif";
        GraphRenderer.render(chartData.yValues, deviceHistory.serviceHistory, label + "_ST", chartData.width, chartData.height, outputDirectory, appendMode);

        xLabel = chartData.fileName;
        name = "OSWg_" + label + "_OS_IO_WA.gif";
        GraphRenderer.render(chartData.yValues, deviceHistory.waitHistory, label + "_WA", chartData.width, chartData.height, outputDirectory, appendMode);

        xLabel = chartData.fileName;
        name = "OSWg_" + label + "_OS_IO_PB.gif";
        GraphRenderer.render(chartData.yValues, deviceHistory.busyHistory, label + "_Busy", chartData.width, chartData.height, outputDirectory, appendMode);

        xLabel = chartData.fileName;
        name = "OSWg_" + label + "_OS_IO_TP.gif";
        // There is no early return in this method, so only an exception thrown by an earlier
        // render call, which propagates to the caller, keeps this last chart from being rendered.
        GraphRenderer.render(chartData.yValues, deviceHistory.throughput, label + "_Throughput", chartData.width, chartData.height, outputDirectory, appendMode);
    }

    /**
     * Renders one link's counters from linkStats: always eight charts, plus three more on SunOS or
     * AIX. x values come from the static ChartData.defaultFormatter.networkEntries, so every link
     * shares whatever x list that object holds at call time. Example: label "eth0" yields
     * eth0_RX-OK, eth0_RX-ERR, eth0_RX-DRP, eth0_RX-OVR, then eth0_TX-OK through eth0_TX-OVR. On
     * SunOS it also yields eth0_INPUT_ERRS, eth0_OUTPUT_ERRS and eth0_COLLISIONS, eleven charts in
     * all.
     */
    public static void writeNetworkGraphs(ChartData chartData, boolean appendMode, String outputDirectory, String label, NetLinkStats linkStats) {
        String xLabel = chartData.fileName;
        String name = label + "_RX-OK";
        // Unlike the CPU and memory methods, nothing checks size here, so each counter list is
        // handed to render even when it is empty.
        GraphRenderer.render(ChartData.defaultFormatter.networkEntries, linkStats.rxOk, label + "_RX-OK", chartData.width, chartData.height, outputDirectory, appendMode);

        xLabel = chartData.fileName;
        name = label + "_RX-ERR";
        GraphRenderer.render(ChartData.defaultFormatter.networkEntries, linkStats.rxErr, label + "_RX-ERR", chartData.width, chartData.height, outputDirectory, appendMode);

        xLabel = chartData.fileName;
        name = label + "_RX-DRP";
        GraphRenderer.render(ChartData.defaultFormatter.networkEntries, linkStats.rxDrop, label + "_RX-DRP", chartData.width, chartData.height, outputDirectory, appendMode);

        xLabel = chartData.fileName;
        name = label + "_RX-OVR";
        GraphRenderer.render(ChartData.defaultFormatter.networkEntries, linkStats.rxOverrun, label + "_RX-OVR", chartData.width, chartData.height, outputDirectory, appendMode);

        xLabel = chartData.fileName;
        name = label + "_TX-OK";
        // Transmit counters follow the same order as the receive ones: OK, ERR, DRP, OVR.
        GraphRenderer.render(ChartData.defaultFormatter.networkEntries, linkStats.txOk, label + "_TX-OK", chartData.width, chartData.height, outputDirectory, appendMode);

        xLabel = chartData.fileName;
        name = label + "_TX-ERR";
        GraphRenderer.render(ChartData.defaultFormatter.networkEntries, linkStats.txErr, label + "_TX-ERR", chartData.width, chartData.height, outputDirectory, appendMode);

        xLabel = chartData.fileName;
        name = label + "_TX-DRP";
        GraphRenderer.render(ChartData.defaultFormatter.networkEntries, linkStats.txDrop, label + "_TX-DRP", chartData.width, chartData.height, outputDirectory, appendMode);

        xLabel = chartData.fileName;
        name = label + "_TX-OVR";
        GraphRenderer.render(ChartData.defaultFormatter.networkEntries, linkStats.txOverrun, label + "_TX-OVR", chartData.width, chartData.height, outputDirectory, appendMode);

        // The three extra error and collision charts are drawn only when chartData.title is
        // exactly "SunOS" or "AIX"; the comparison is case-sensitive. equals is called on title,
        // so a null title throws here, after the eight charts above have already been rendered.
        if (chartData.title.equals("SunOS") || chartData.title.equals("AIX")) {
            xLabel = chartData.fileName;
            name = label + "_INPUT_ERRS";
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, linkStats.inputErrors, label + "_INPUT_ERRS", chartData.width, chartData.height, outputDirectory, appendMode);

            xLabel = chartData.fileName;
            name = label + "_OUTPUT_ERRS";
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, linkStats.outputErrors, label + "_OUTPUT_ERRS", chartData.width, chartData.height, outputDirectory, appendMode);

            xLabel = chartData.fileName;
            name = label + "_COLLISIONS";
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, linkStats.collisions, label + "_COLLISIONS", chartData.width, chartData.height, outputDirectory, appendMode);
        }
    }

    /**
     * Renders up to 39 protocol charts (15 IP, 8 UDP, 16 TCP), taking both series and x values
     * from the static ChartData.defaultFormatter. From chartData only width and height reach
     * render. The number of render calls equals the number of non-empty lists; for example, it is
     * 3 when only tcpInSegs, tcpOutSegs and tcpRetransSegs hold data. Because the data is static,
     * two calls with different chartData objects render the same series at different sizes.
     */
    public static void writeProtocolGraphs(ChartData chartData, boolean appendMode, String outputDirectory) {
        // IP series are checked first, then UDP starting at udpInDatagrams, then TCP starting at
        // tcpInSegs. Within each group, the order of the blocks is the order of the render calls.
        if (ChartData.defaultFormatter.ipRequestsSentOut.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipRequestsSentOut, "IP_RequestsSentOut", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.ipTotalPacketsReceived.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipTotalPacketsReceived, "IP_TotalPacketsReceived", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.ipBadHeaderChecksum.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipBadHeaderChecksum, "IP_BadHeaderChecksum", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.ipFragmentsDropped.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipFragmentsDropped, "IP_FragmentsDropped", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.ipFragmentsCreated.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipFragmentsCreated, "IP_FragmentsCreated", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.ipFragmentsReceived.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipFragmentsReceived, "IP_FragmentsReceived", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.ipFragmentsDroppedAfter.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipFragmentsDroppedAfter, "IP_FragmentsDroppedAfter", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        // The two fragmentation series are passed with names containing a space, "IP_Fragmentation
        // 1" and "IP_Fragmentation 2", unlike every other name in this method.
        if (ChartData.defaultFormatter.ipFragmentation1.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipFragmentation1, "IP_Fragmentation 1", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.ipFragmentation2.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipFragmentation2, "IP_Fragmentation 2", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.ipPacketsReceivedAgain.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipPacketsReceivedAgain, "IP_TotalPacketsReceived", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.ipRequestsSentOutAgain.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipRequestsSentOutAgain, "IP_RequestsSentOut", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.ipInErrors.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipInErrors, "IP_InErrors", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.ipFragPackets.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipFragPackets, "IP_FragPackets", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.ipReasPackets.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipReasPackets, "IP_ReasPackets", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.ipReasFailures.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipReasFailures, "IP_ReasFailes", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        // UDP block: eight series, each under a UDP_ prefixed name on the same shared
        // networkEntries x list.
        if (ChartData.defaultFormatter.udpInDatagrams.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpInDatagrams, "UDP_InDatagrams", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.udpOutDatagrams.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpOutDatagrams, "UDP_OutDatagrams", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.udpDropped.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpDropped, "UDP_Dropped", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.udpBroadcastDropped.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpBroadcastDropped, "UDP_BroadcastDropped", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.udpSocketOverflows.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpSocketOverflows, "UDP_SocketOverflows", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.udpBadHeaderChecksums.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpBadHeaderChecksums, "UDP_BadHeaderChecksums", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.udpInputErrors.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpInputErrors, "UDP_InputErrors", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.udpOutputErrors.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpOutputErrors, "UDP_OutputErrors", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        // TCP block: sixteen series, from incoming segments through retransmitted bytes, each
        // under a TCP_ prefixed name.
        if (ChartData.defaultFormatter.tcpInSegs.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpInSegs, "TCP_InSegs", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.tcpOutSegs.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpOutSegs, "TCP_OutSegs", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.tcpRetransSegs.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpRetransSegs, "TCP_RetransSegs", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.tcpConnResetsReceived.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpConnResetsReceived, "TCP_ConnResetsReceived", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.tcpResetsSent.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpResetsSent, "TCP_ResetsSent", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.tcpFailedConnAttempts.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpFailedConnAttempts, "TCP_FailedConnAttempts", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.tcpCompletelyDupPackets.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpCompletelyDupPackets, "TCP_CompletelyDupPckts", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.tcpRetransTimeouts.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpRetransTimeouts, "TCP_RetransTimeouts", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        // Nothing here computes this error rate; the stored list is passed straight through, like
        // the raw counters around it.
        if (ChartData.defaultFormatter.tcpRetranErrorRate.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpRetranErrorRate, "TCP_RetranErrorRate", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.tcpInOrderSegs.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpInOrderSegs, "TCP_InOrderSegs", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.tcpInUnOrderSegs.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpInUnOrderSegs, "TCP_InUnOrderSegs", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.tcpInOrderBytes.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpInOrderBytes, "TCP_InOrderBytes", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.tcpInUnOrderBytes.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpInUnOrderBytes, "TCP_InUnOrderBytes", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.tcpOutDataSegs.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpOutDataSegs, "TCP_OutDataSegs", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.tcpOutDataBytes.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpOutDataBytes, "TCP_OutDataBytes", chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (ChartData.defaultFormatter.tcpRetransBytes.size() > 0) {
            String xLabel = chartData.fileName;
            GraphRenderer.render(ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpRetransBytes, "TCP_RetransBytes", chartData.width, chartData.height, outputDirectory, appendMode);
        }
    }

    /**
     * Renders per-application I/O rates on chartData.nfsSnapTimes as the x axis, a third axis different
     * from the ones used for the CPU and disk charts. Empty counter lists are skipped. Each metric
     * name is label plus a suffix, so for label "db" the first is "db_AppReadsPerSecs".
     */
    public static void writeAppGraphs(ChartData chartData, NfsStats appIoCounters, boolean appendMode, String outputDirectory, String label) {
        // Each of the nine counter lists is checked on its own, so an empty read series does not
        // stop the write or ops charts from being rendered.
        if (appIoCounters.appReads.size() > 0) {
            String xLabel = chartData.fileName;
            // String concatenation turns a null label into the text "null", giving
            // "null_AppReadsPerSecs" rather than an exception.
            String metricLabel = label + "_AppReadsPerSecs";
            GraphRenderer.render(chartData.nfsSnapTimes, appIoCounters.appReads, metricLabel, chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (appIoCounters.appWrites.size() > 0) {
            String xLabel = chartData.fileName;
            String metricLabel = label + "_AppWritesPerSecs";
            GraphRenderer.render(chartData.nfsSnapTimes, appIoCounters.appWrites, metricLabel, chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (appIoCounters.directReads.size() > 0) {
            String xLabel = chartData.fileName;
            String metricLabel = label + "_DirReadsPerSecs";
            GraphRenderer.render(chartData.nfsSnapTimes, appIoCounters.directReads, metricLabel, chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (appIoCounters.directWrites.size() > 0) {
            String xLabel = chartData.fileName;
            String metricLabel = label + "_DirWritesPerSecs";
            GraphRenderer.render(chartData.nfsSnapTimes, appIoCounters.directWrites, metricLabel, chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (appIoCounters.serverReads.size() > 0) {
            String xLabel = chartData.fileName;
            String metricLabel = label + "_SvrReadsPerSecs";
            GraphRenderer.render(chartData.nfsSnapTimes, appIoCounters.serverReads, metricLabel, chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (appIoCounters.serverWrites.size() > 0) {
            String xLabel = chartData.fileName;
            String metricLabel = label + "_SvrWritesPerSecs";
            GraphRenderer.render(chartData.nfsSnapTimes, appIoCounters.serverWrites, metricLabel, chartData.width, chartData.height, outputDirectory, appendMode);
        }
        // The last three blocks cover operation rates: total ops, then read ops, then write ops.
        if (appIoCounters.ops.size() > 0) {
            String xLabel = chartData.fileName;
            String metricLabel = label + "_OpsPerSecs";
            GraphRenderer.render(chartData.nfsSnapTimes, appIoCounters.ops, metricLabel, chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (appIoCounters.readOps.size() > 0) {
            String xLabel = chartData.fileName;
            String metricLabel = label + "_ReadOpsPerSecs";
            GraphRenderer.render(chartData.nfsSnapTimes, appIoCounters.readOps, metricLabel, chartData.width, chartData.height, outputDirectory, appendMode);
        }
        if (appIoCounters.writeOps.size() > 0) {
            String xLabel = chartData.fileName;
            String metricLabel = label + "_WriteOpsPerSecs";
            GraphRenderer.render(chartData.nfsSnapTimes, appIoCounters.writeOps, metricLabel, chartData.width, chartData.height, outputDirectory, appendMode);
        }
    }
}
