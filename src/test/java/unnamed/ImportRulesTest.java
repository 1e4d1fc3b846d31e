/*
 * Feeds vmstat, disk and process rows straight into ShellUtil's import methods and checks the
 * index lists, averages and slowdown events they leave on the ChartData that ShellUtil.chartData
 * points at. Before each test a fresh ChartData is installed and the static snapshot interval is
 * zeroed. Slowdown and process results are read from static ChartData fields, which the tests
 * expect to start empty after that reset. Index lists hold sample positions in insertion order, so
 * each expectation traces back to the row that set it. The last test turns to naming and creating
 * the output directory.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules by which ShellUtil turns export rows into the ChartData the report reads.
 */
class ImportRulesTest {

    /**
     * Base time in epoch milliseconds; vmstat adds its seconds offset to it, so the gaps between
     * rows are exactly the offsets the tests choose.
     */
    static final long T0 = 1709287200000L;

    /**
     * The fill under test; newFill points ShellUtil.chartData at it, so the static insert methods
     * write into this instance.
     */
    ChartData data;

    /**
     * Zeroing snapshotInterval lets the importer learn the interval from the gaps it sees, and the
     * slowdown test shows it settles on the shortest gap. The slowdown test also calls this
     * mid-way to start a second series from nothing.
     */
    @BeforeEach
    void newFill() {
        data = new ChartData();
        ShellUtil.chartData = data;
        ChartData.snapshotInterval = 0;
    }

    /**
     * Builds one vmstat row at T0 plus secs seconds, fixing the columns the tests don't vary and
     * passing null for those whose series must stay empty. The run queue is scaled by 4 in the
     * expectations: row 1's 13 gives runQueueAdjusted 3.25.
     */
    static void vmstat(int secs, String run, String blocked, String idle, String sys, String waitIo, String pageIn, String pageOut) {
        ShellUtil.insertVmstat(new Date(T0 + secs * 1000L), run, blocked, null, "8388608", "1000", null, pageIn, pageOut, null, null,
                "10", sys, idle, waitIo, 4);
    }

    static List<Integer> list(Integer... indexes) {
        return Arrays.asList(indexes);
    }

    @Test
    void vmstatSamplesAreFlaggedByTheThresholdsTheReportStates() {
        // Scaled run queues are 3.0, 3.25, 6.25 and 6.0; idle is 5, 4, 0, 50; sys 30, 31, 50, 10;
        // wait I/O 25, 26, 51, 10.
        vmstat(0, "12", "1", "5", "30", "25", "25", "0");
        vmstat(5, "13", "1", "4", "31", "26", "26", "1");
        vmstat(10, "25", "1", "0", "50", "51", "100", "0");
        vmstat(15, "24", "30", "50", "10", "10", "0", "0");
        // 3.0 is not flagged, 3.25 and 6.0 are high and 6.25 very high, so rows 1 and 3 are high
        // and row 2 very high.
        assertEquals(list(1, 3), data.runQueueHigh);
        assertEquals(list(2), data.runQueueVeryHigh);
        // A span index is a row whose previous row was also flagged: rows 2 and 3 follow flagged
        // rows, row 1 follows unflagged row 0.
        assertEquals(list(2, 3), data.runQueueSpans);
        assertEquals(3.25, data.runQueueAdjusted.get(1));
        // Row 3's idle of 50 ends the CPU run, so row 2 is the only busy span.
        assertEquals(list(1), data.cpuBusyHigh);
        assertEquals(list(2), data.cpuBusyVeryHigh);
        assertEquals(list(2), data.cpuBusySpans);
        assertEquals(list(1), data.cpuSysHigh);
        assertEquals(list(2), data.cpuSysVeryHigh);
        assertEquals(list(2), data.cpuSysSpans);
        assertEquals(list(1), data.waitIoHigh);
        assertEquals(list(2), data.waitIoVeryHigh);
        assertEquals(list(2), data.waitIoSpans);
        // Page-in 25, 26, 100, 0 marks rows 1 and 2 as spikes, and none reaches the very high
        // list.
        assertEquals(list(1, 2), data.pageInSpikes);
        assertEquals(list(2), data.pageInSpans);
        assertEquals(list(1), data.pageOutHigh);
        assertTrue(data.pageInVeryHigh.isEmpty() && data.pageOutVeryHigh.isEmpty());
        // (25 + 26 + 51 + 10) / 4 = 28.0.
        assertEquals(28.0, data.waitIoAverage);
        // Set by row 3, where 30 blocked exceeds a run queue of 24.
        assertTrue(data.blockQueueOverRunQueue);
        // Null columns add nothing, the others stay on the time axis.
        assertTrue(data.swapQueue.isEmpty() && data.scanRate.isEmpty() && data.interrupts.isEmpty() && data.swapQueueHigh.isEmpty());
        // Every row still adds a point to runQueue and heartbeat, four in all.
        assertEquals(4, data.runQueue.size());
        assertEquals(4, data.heartbeat.size());
    }

    @Test
    void aGapLongerThanTheIntervalIsASlowdownWithTheFlagsOfItsSnapshot() {
        vmstat(0, "1", "0", "50", "5", "1", "0", "0");
        vmstat(5, "1", "0", "50", "5", "1", "0", "0");
        vmstat(20, "30", "0", "50", "5", "1", "0", "0");
        vmstat(30, "1", "0", "50", "5", "1", "40", "0");
        vmstat(35, "1", "0", "50", "5", "1", "0", "0");
        // Heartbeat is the gap to the previous row in seconds, 0 for the first: rows at 0, 5, 20,
        // 30, 35 give 0, 5, 15, 10, 5.
        assertEquals(list(0, 5, 15, 10, 5), doubles(data.heartbeat));
        // With the interval at 5 s, the 15 s and 10 s gaps of rows 2 and 3 exceed it and become
        // slowdowns keyed by row index.
        assertEquals(list(2, 3), new ArrayList(ChartData.slowdownsBySecs.keySet()));
        SlowdownEvent event = (SlowdownEvent) ChartData.slowdowns.get(2);
        assertEquals(15, event.secs);
        // Variance is the gap over the interval, 15 / 5 = 3.0.
        assertEquals(3.0, event.variance);
        // Row 2's run queue of 30 sets the critical flag without the warning one; row 3's page-in
        // of 40 sets pageInHigh.
        assertTrue(event.runQueueCrit && !event.runQueueWarn && !event.pageInHigh);
        assertTrue(((SlowdownEvent) ChartData.slowdowns.get(3)).pageInHigh);

        // A shorter gap turning up later measures the earlier ones again.
        newFill();
        vmstat(0, "1", "0", "50", "5", "1", "0", "0");
        vmstat(10, "1", "0", "50", "5", "1", "0", "0");
        // After a single 10 s gap that gap is the interval, so nothing is slow yet.
        assertTrue(ChartData.slowdowns.isEmpty());
        vmstat(15, "1", "0", "50", "5", "1", "0", "0");
        // The 5 s gap lowers the interval, so row 1's earlier 10 s gap is now reported.
        assertEquals(list(1), new ArrayList(ChartData.slowdownsBySecs.keySet()));
    }

    /**
     * Truncates each Double to an int so a series can be compared with list(); any non-Double
     * element throws ClassCastException.
     */
    static List<Integer> doubles(ArrayList values) {
        List<Integer> ints = new ArrayList<>();
        for (Object value : values) {
            ints.add(((Double) value).intValue());
        }
        return ints;
    }

    @Test
    void onlyDevicesWaitingMoreThan20MsOnAverageAreReported() {
        // Waits per snapshot: sda 20, 25, 30 averaging 25, and nvme0n1p1 5, 21, 34 averaging 20,
        // which is not above 20 and so is left out.
        String[][] waits = {{"20", "5"}, {"25", "21"}, {"30", "34"}};
        for (int snap = 1; snap <= 3; snap++) {
            // Each snapshot is opened before its devices are registered and their rows inserted.
            ShellUtil.beginDiskSnapshot("Mar 01 10:00:0" + snap + " 2024");
            String[] devices = {"sda", "nvme0n1p1"};
            for (int d = 0; d < 2; d++) {
                ShellUtil.registerDevice(devices[d]);
                ShellUtil.insertDiskStats(snap, "0", "0", "0", "0", devices[d], "10", "2", waits[snap - 1][d]);
            }
        }
        assertEquals(3, data.diskSnapCount);
        // Matches the nine characters of nvme0n1p1, the longest registered name.
        assertEquals(9, data.deviceColumnWidth);
        assertEquals(25.0, data.waitTimes.get("sda"));
        assertEquals(List.of("sda"), new ArrayList(data.waitDevices.keySet()));
        DeviceLoadCounts counts = (DeviceLoadCounts) data.waitDevices.get("sda");
        // sda's 25 and 30 at indexes 1 and 2 are above 20; index 2 is a span since index 1 before
        // it was high too.
        assertEquals(list(1, 2), counts.highCount);
        assertEquals(list(2), counts.spanCount);
        // Histories keep every device's series even when the device is not reported.
        assertEquals(3, ((DeviceHistory) data.deviceHistories.get("nvme0n1p1")).waitHistory.size());
    }

    @Test
    void theSampleExportFillsTheProcessSections() {
        // Runs the full parser on the shipped sample; the expected figures come from its six
        // snapshots.
        GeometryUtil.parseOsData(new File("samples/sample-export.txt").getPath(), true, null, null);
        assertEquals(6, data.xValues.size());
        assertEquals(list(212, 214, 221, 230, 228, 226), doubles(new ArrayList(data.processCounts.values())));
        // Counts are keyed by snapshot time in the same order as processSnapTimes.
        assertEquals(data.processSnapTimes, new ArrayList(data.processCounts.keySet()));
        assertEquals(List.of("5678", "5678"), labels(data.stalledProcesses));
        // 3 processes in each of the 3 snapshots with idle < 30%: the rows handed on again are not counted.
        assertEquals(9, ChartData.busyProcesses.size());
        assertEquals(List.of("9012"), labels(ChartData.newProcesses));
        assertEquals(List.of("4321"), labels(ChartData.exitedProcesses));
        assertEquals(data.xValues.get(3), ((SampleRecord) ChartData.exitedProcesses.get(0)).timestamp);
        assertEquals(List.of("5678", "5678", "9012"), labels(ChartData.vszGrowth));
        assertEquals(102200.0, ((SampleRecord) ChartData.vszGrowth.get(1)).vszDelta);
        // Key order of the top-memory maps is asserted, so their ranking order matters.
        assertEquals(List.of("5678", "1234", "4321"), new ArrayList(ChartData.topMemoryAtStart.keySet()));
        assertEquals(List.of("5678", "1234", "9012"), new ArrayList(ChartData.topMemoryAtEnd.keySet()));
        assertEquals(list(3), new ArrayList(ChartData.slowdownsBySecs.keySet()));
    }

    /**
     * Collects the pid of each SampleRecord in list order.
     */
    static List<String> labels(ArrayList records) {
        List<String> pids = new ArrayList<>();
        for (Object record : records) {
            pids.add(((SampleRecord) record).pid);
        }
        return pids;
    }

    @Test
    void theDefaultDirectoryIsNamedAfterTheWindowAndCreatedByCommand(@TempDir Path dir) throws Exception {
        ArrayList times = new ArrayList(List.of(new Date(T0), new Date(T0 + 5000)));
        // The two calls differ only in the end time, so the window must show up in the name.
        String whole = ShellUtil.createDirectoryName(true, times, 800, null, true);
        String window = ShellUtil.createDirectoryName(true, times, 800, new Date(T0 + 5000), true);
        assertNotEquals(whole, window);
        // Colons, slashes, backslashes and spaces must not appear in the name.
        assertFalse(whole.matches(".*[:/\\\\ ].*"), whole);
        // runCommand runs the given command line; here it creates a directory inside the JUnit
        // temp directory.
        ShellUtil.runCommand("mkdir " + dir.resolve("analysis"), 0);
        assertTrue(dir.resolve("analysis").toFile().isDirectory());
    }
}
