package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Fills the ChartData that the start hands it from the rows GeometryUtil.parseOsData reads.
 * A flagged sample is an Integer index into xValues (yValues for disks). It goes into the high or
 * the very high list of its metric, never both, and also into the span list when the snapshot
 * before it was flagged too.
 */
public final class ShellUtil {

    /**
     * start() compares this with the ChartData last filled; setting another one makes the next
     * insert reset all state below.
     */
    static ChartData chartData;

    /** The ChartData that the state below belongs to. Handing over a new one starts a new fill. */
    private static ChartData filled;
    /** The smallest gap seen between two snapshots, taken as the snapshot interval. */
    private static int smallestGap;
    /**
     * The running average of waitIo counts only rows that had a wait value, not every snapshot.
     */
    private static double waitIoSum;
    private static int waitIoCount;
    /** Time text and idle percent of the last vmstat row, for the processes of that snapshot. */
    private static String vmstatTime;
    private static double vmstatIdle;
    /** Per device: the sums of reads, writes and waits, and the number of samples. */
    private static HashMap diskSums;
    /** Per device: the snapshots with a wait above 20 ms. */
    private static HashMap waitCounts;
    /** The open process snapshot and the one before it, each pid -> SampleRecord. */
    private static String processTime;
    private static Date processDate;
    private static LinkedHashMap processes;
    private static LinkedHashMap previous;
    /** The processes of the previous snapshot that the open one has not shown yet. */
    private static LinkedHashMap exiting;
    /** Where the open snapshot's entries start in exitedProcesses, vszGrowth and rssGrowth. */
    private static int exitStart;
    private static int vszStart;
    private static int rssStart;

    /**
     * Adds one snapshot on the vmstat time axis. Every non-null value goes into its series as a
     * Double and is checked against the thresholds the report states; a null adds nothing.
     */
    static void insertVmstat(Date date, String runQueue, String blocked, String swapQueue, String swapUsed, String memoryFree,
            String scanRate, String pageIn, String pageOut, String interrupts, String contextSwitches, String cpuUser,
            String cpuSystem, String cpuIdle, String cpuWaitIo, int cores) {
        start();
        ChartData data = chartData;
        // The index this snapshot gets in xValues; every flagged list of this class stores this
        // index.
        int i = data.xValues.size();
        // The heartbeat is the number of seconds since the previous snapshot, 0 for the first.
        int gap = i == 0 ? 0 : (int) ((date.getTime() - ((Date) data.xValues.get(i - 1)).getTime()) / 1000);
        data.xValues.add(date);
        data.heartbeat.add(Double.valueOf(gap));
        Double run = add(data.runQueue, runQueue);
        if (run != null) {
            // The thresholds are strict: a run queue of 12 on 4 cores gives 3.0, which is not
            // high, while 13 gives 3.25, which is.
            double perCore = run / cores;
            data.runQueueAdjusted.add(Double.valueOf(perCore));
            mark(i, perCore > 3, perCore > 6, data.runQueueHigh, data.runQueueVeryHigh, data.runQueueSpans);
        }
        Double block = add(data.blockQueue, blocked);
        if (run != null && block != null && block > run) {
            data.blockQueueOverRunQueue = true;
        }
        Double swap = add(data.swapQueue, swapQueue);
        if (swap != null) {
            // Swap has one threshold, so every positive sample is very high; passing the same list
            // twice keeps the span test right.
            mark(i, swap > 0, true, data.swapQueueHigh, data.swapQueueHigh, data.swapQueueSpans);
        }
        add(data.swapUsed, swapUsed);
        add(data.memoryFree, memoryFree);
        Double scan = add(data.scanRate, scanRate);
        if (scan != null) {
            mark(i, scan > 0, scan > 100, data.scanRateHigh, data.scanRateVeryHigh, data.scanRateSpans);
        }
        // Page in and page out have one threshold each, so none of their samples is very high.
        Double in = add(data.pageIn, pageIn);
        if (in != null) {
            mark(i, in > 25, false, data.pageInSpikes, data.pageInVeryHigh, data.pageInSpans);
        }
        Double out = add(data.pageOut, pageOut);
        if (out != null) {
            mark(i, out > 0, false, data.pageOutHigh, data.pageOutVeryHigh, data.pageOutSpans);
        }
        add(data.interrupts, interrupts);
        add(data.contextSwitches, contextSwitches);
        add(data.cpuUser, cpuUser);
        Double sys = add(data.cpuSystem, cpuSystem);
        if (sys != null) {
            mark(i, sys > 30, sys >= 50, data.cpuSysHigh, data.cpuSysVeryHigh, data.cpuSysSpans);
        }
        Double idle = add(data.cpuIdle, cpuIdle);
        if (idle != null) {
            // An idle of 3 gives busy 97 (high); an idle of 0 gives busy 100 (very high).
            double busy = 100 - idle;
            mark(i, busy > 95, busy >= 100, data.cpuBusyHigh, data.cpuBusyVeryHigh, data.cpuBusySpans);
            // Kept as text in the same format as process times, so a row of either kind can find
            // the other by string equality.
            vmstatTime = format(date);
            vmstatIdle = idle;
            // Process rows that came before this row are checked now, later ones as they come.
            if (vmstatTime.equals(processTime)) {
                for (Iterator it = processes.values().iterator(); it.hasNext();) {
                    busyProcess((SampleRecord) it.next(), idle);
                }
            }
        }
        Double waitIo = add(data.cpuWaitIo, cpuWaitIo);
        if (waitIo != null) {
            mark(i, waitIo > 25, waitIo > 50, data.waitIoHigh, data.waitIoVeryHigh, data.waitIoSpans);
            waitIoSum += waitIo;
            waitIoCount++;
            data.waitIoAverage = waitIoSum / waitIoCount;
        }
        // The first snapshot has no gap before it.
        if (i > 0) {
            findSlowdowns(i, gap);
        }
    }

    /**
     * Adds one device's rates and wait of disk snapshot snap (counted from 1). The export carries
     * no tps, sector or busy figures, so throughput, service time and busy stay empty.
     */
    static void insertDiskStats(int snap, String tps, String avgRdSec, String avgWrSec, String avgRqSec, String device,
            String readRate, String writeRate, String waitTime) {
        start();
        // registerDevice must have run for this device, or history is null here.
        DeviceHistory history = (DeviceHistory) chartData.deviceHistories.get(device);
        double reads = Double.parseDouble(readRate);
        double writes = Double.parseDouble(writeRate);
        double wait = Double.parseDouble(waitTime);
        history.readsPerSec.add(Double.valueOf(reads));
        history.writesPerSec.add(Double.valueOf(writes));
        history.waitHistory.add(Double.valueOf(wait));
        // sums holds [0] reads, [1] writes, [2] wait and [3] the sample count; averages are
        // recomputed after every sample.
        double[] sums = (double[]) diskSums.get(device);
        if (sums == null) {
            sums = new double[4];
            diskSums.put(device, sums);
            waitCounts.put(device, new DeviceLoadCounts());
        }
        sums[0] += reads;
        sums[1] += writes;
        sums[2] += wait;
        sums[3]++;
        chartData.readRates.put(device, Double.valueOf(sums[0] / sums[3]));
        chartData.writeRates.put(device, Double.valueOf(sums[1] / sums[3]));
        chartData.waitTimes.put(device, Double.valueOf(sums[2] / sums[3]));
        DeviceLoadCounts counts = (DeviceLoadCounts) waitCounts.get(device);
        // snap counts from 1; the index counts from 0 to line up with yValues.
        int index = snap - 1;
        if (wait > 20) {
            // Disks have a single threshold, so a span needs only the previous index in highCount.
            if (isLast(counts.highCount, index - 1)) {
                counts.spanCount.add(Integer.valueOf(index));
            }
            counts.highCount.add(Integer.valueOf(index));
        }
        // Section 6.3.2 reports only devices whose average wait is above 20 ms.
        if (sums[2] / sums[3] > 20) {
            // The map follows the average so far: waits of 30 then 5 average 17.5, which takes the
            // device out again.
            chartData.waitDevices.put(device, counts);
        } else {
            chartData.waitDevices.remove(device);
        }
    }

    /**
     * Gives a device its history on first sight and widens the device column to fit its name.
     */
    static void registerDevice(String device) {
        start();
        if (!chartData.deviceHistories.containsKey(device)) {
            chartData.deviceHistories.put(device, new DeviceHistory());
            // The width is at least the length of the "Device" heading, 6, and of the longest
            // name.
            chartData.deviceColumnWidth = Math.max(Math.max(chartData.deviceColumnWidth, "Device".length()), device.length());
        }
    }

    /**
     * Adds a disk snapshot time ("MMM dd HH:mm:ss yyyy") to yValues and counts it in offset.
     */
    static void beginDiskSnapshot(String time) {
        start();
        chartData.yValues.add(parse(time));
        chartData.diskSnapCount = chartData.yValues.size();
    }

    /**
     * Records the number of processes of a snapshot, in the order the snapshots come.
     */
    static void insertProcessCount(Date date, int count) {
        start();
        // A repeated time keeps its first place in processSnapTimes, but the latest count replaces
        // the earlier one.
        if (!chartData.processCounts.containsKey(date)) {
            chartData.processSnapTimes.add(date);
        }
        chartData.processCounts.put(date, Double.valueOf(count));
    }

    /**
     * parseOsData calls this where the process rows of a snapshot end (PROCESS AGGREGATE and the
     * end of the file). It settles what the open snapshot shows: the processes that exited, its
     * memory growth ordered by size, and the top memory consumers at the start and at the end.
     * Calling it again for the same snapshot changes nothing.
     */
    static void beginProcessSnapshot(String time) {
        start();
        // Before any process row there is no open snapshot to settle.
        if (processTime != null) {
            publish();
        }
    }

    /**
     * Takes one process row (PID, VSZ, RSS, %CPU, S, USER, %MEM, WCHAN at the indexes of columns).
     * Rows are keyed by pid within a snapshot, so a row handed on again is not counted twice.
     */
    static void addProcessRow(HashMap columns, ArrayList row, String time, int snapIndex, String line) {
        start();
        String pid = cell(columns, row, "PID");
        // Rows without a PID cell, such as headings, are skipped.
        if (pid == null || pid.length() == 0) {
            return;
        }
        // A new time settles the open snapshot first; publish reads processes and previous, so the
        // shift to previous must come after it.
        if (!time.equals(processTime)) {
            if (processTime != null) {
                publish();
                previous = processes;
                processes = new LinkedHashMap();
            }
            processTime = time;
            processDate = parse(time);
            // Every pid seen again is removed from this copy below, so what is left when the
            // snapshot is settled has exited.
            exiting = previous == null ? new LinkedHashMap() : new LinkedHashMap(previous);
            // publish redoes only the entries from these marks on, which is why settling the same
            // snapshot twice adds nothing.
            exitStart = ChartData.exitedProcesses.size();
            vszStart = ChartData.vszGrowth.size();
            rssStart = ChartData.rssGrowth.size();
        }
        // A pid already in this snapshot is ignored.
        if (processes.containsKey(pid)) {
            return;
        }
        SampleRecord record = new SampleRecord();
        record.timestamp = processDate;
        record.pid = pid;
        record.status = cell(columns, row, "S");
        // A missing USER or WCHAN column leaves the record's own value in place.
        if (cell(columns, row, "USER") != null) {
            record.user = cell(columns, row, "USER");
        }
        if (cell(columns, row, "WCHAN") != null) {
            record.wchan = cell(columns, row, "WCHAN");
        }
        // A missing or empty cell counts as 0.
        record.cpuPercent = number(cell(columns, row, "%CPU"));
        record.memPercent = number(cell(columns, row, "%MEM"));
        record.vsz = number(cell(columns, row, "VSZ"));
        record.rss = number(cell(columns, row, "RSS"));
        processes.put(pid, record);
        // Only the first letter of the status is tested against D, T and W.
        if (record.status != null && record.status.length() > 0 && "DTW".indexOf(record.status.charAt(0)) >= 0) {
            chartData.stalledProcesses.add(record);
        }
        // The vmstat row for this time has already come; if it comes later, insertVmstat checks
        // this row.
        if (time.equals(vmstatTime)) {
            busyProcess(record, vmstatIdle);
        }
        // The first snapshot has nothing to compare with, so no process counts as new.
        if (previous == null) {
            return;
        }
        SampleRecord before = (SampleRecord) previous.get(pid);
        if (before == null) {
            ChartData.newProcesses.add(record);
            return;
        }
        exiting.remove(pid);
        if (record.vsz > before.vsz) {
            record.vszDelta = record.vsz - before.vsz;
            // For a VSZ that grows from 1000 to 1500, the delta is 500 and the change is 50%.
            record.vszPercentChange = record.vszDelta / before.vsz * 100;
            ChartData.vszGrowth.add(record);
        }
        if (record.rss > before.rss) {
            record.rssDelta = record.rss - before.rss;
            record.rssPercentChange = record.rssDelta / before.rss * 100;
            ChartData.rssGrowth.add(record);
        }
    }

    /**
     * Returns the suffix of the default analysis directory name: the analysis date when one is
     * given, otherwise the first snapshot time (now when there is none), with no character a
     * file system refuses.
     */
    static String createDirectoryName(boolean unix, ArrayList times, int width, Date analysisDate, boolean unused) {
        Date date = analysisDate;
        if (date == null) {
            date = times.isEmpty() ? new Date() : (Date) times.get(0);
        }
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
    }

    /**
     * Runs a command (words separated by spaces) and waits for it. Its output is dropped and its
     * exit code is not checked, so "mkdir analysis" on an existing directory passes quietly.
     */
    static void runCommand(String command, int unused) throws IOException {
        // Words are split on whitespace and no shell runs them, so an argument cannot hold a
        // space. Merged and discarded output cannot fill a pipe and block the child.
        Process process = new ProcessBuilder(command.trim().split("\\s+")).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the stop is reported as an IOException, the only
            // exception callers handle.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException(command);
        }
    }

    /**
     * Starts a new fill when the start has handed over another ChartData: the shared lists of
     * ChartData are emptied and counters becomes a LinkedHashMap, so 8.1 stays in time order.
     */
    private static void start() {
        // Identity test: the same ChartData object means this fill is still going.
        if (filled == chartData) {
            return;
        }
        filled = chartData;
        // The lists cleared below are static and shared by every ChartData, so they must be
        // emptied for a new fill.
        chartData.processCounts = new LinkedHashMap();
        ChartData.slowdowns.clear();
        ChartData.slowdownsBySecs.clear();
        ChartData.busyProcesses.clear();
        ChartData.vszGrowth.clear();
        ChartData.rssGrowth.clear();
        ChartData.newProcesses.clear();
        ChartData.exitedProcesses.clear();
        ChartData.topMemoryAtStart = new LinkedHashMap();
        ChartData.topMemoryAtEnd = new LinkedHashMap();
        // 0 means no gap has been seen yet.
        smallestGap = 0;
        waitIoSum = 0;
        waitIoCount = 0;
        vmstatTime = null;
        diskSums = new HashMap();
        waitCounts = new HashMap();
        processTime = null;
        processes = new LinkedHashMap();
        previous = null;
        exiting = new LinkedHashMap();
        exitStart = 0;
        vszStart = 0;
        rssStart = 0;
    }

    private static Double add(ArrayList series, String text) {
        if (text == null) {
            return null;
        }
        // Text that is not a number throws NumberFormatException.
        Double value = Double.valueOf(text);
        series.add(value);
        return value;
    }

    private static void mark(int i, boolean high, boolean veryHigh, ArrayList highList, ArrayList veryHighList, ArrayList spanList) {
        if (!high) {
            return;
        }
        // The previous snapshot may sit in either list: flags at 4 and 5 put 5 in the span list.
        if (isLast(highList, i - 1) || isLast(veryHighList, i - 1)) {
            spanList.add(Integer.valueOf(i));
        }
        (veryHigh ? veryHighList : highList).add(Integer.valueOf(i));
    }

    private static boolean isLast(ArrayList list, int index) {
        // Checking only the last element is enough because indexes are added in rising order.
        return !list.isEmpty() && ((Integer) list.get(list.size() - 1)).intValue() == index;
    }

    /** The flagged lists are in snapshot order, so a binary search finds a snapshot in them. */
    private static boolean has(ArrayList list, int index) {
        // binarySearch needs ascending order, which holds because the index only grows.
        return Collections.binarySearch(list, Integer.valueOf(index)) >= 0;
    }

    /**
     * Registers the gap that ends at snapshot i as a slowdown when it is longer than the interval.
     * The start learns the interval only after the export is read, so the smallest gap so far is
     * the interval, and when a smaller one turns up every earlier gap is measured again.
     */
    private static void findSlowdowns(int i, int gap) {
        int from = i;
        // A gap of 0, from two equal times, never becomes the interval.
        if (gap > 0 && (smallestGap == 0 || gap < smallestGap)) {
            smallestGap = gap;
            ChartData.slowdowns.clear();
            from = 1;
        }
        int interval = smallestGap;
        int before = ChartData.slowdowns.size();
        // Usually from equals i and only the new gap is checked; a new smallest gap rescans every
        // gap from 1.
        for (int j = from; j <= i; j++) {
            int secs = ((Double) chartData.heartbeat.get(j)).intValue();
            // With an interval of 10, a gap of 30 is a slowdown with a variance of 3.0.
            if (interval > 0 && secs > interval) {
                ChartData.slowdowns.put(Integer.valueOf(j), slowdown(j, secs, interval));
            }
        }
        // Nothing was added, so the existing ordering still holds.
        if (from == i && ChartData.slowdowns.size() == before) {
            return;
        }
        // Ordered by impact: the longest gap first, equal gaps in time order.
        ArrayList keys = new ArrayList(ChartData.slowdowns.keySet());
        Collections.sort(keys, (a, b) -> {
            int bySecs = ((SlowdownEvent) ChartData.slowdowns.get(b)).secs - ((SlowdownEvent) ChartData.slowdowns.get(a)).secs;
            return bySecs != 0 ? bySecs : ((Integer) a).compareTo((Integer) b);
        });
        ChartData.slowdownsBySecs.clear();
        for (int k = 0; k < keys.size(); k++) {
            ChartData.slowdownsBySecs.put(keys.get(k), ChartData.slowdowns.get(keys.get(k)));
        }
    }

    private static SlowdownEvent slowdown(int i, int secs, int interval) {
        ChartData data = chartData;
        SlowdownEvent event = new SlowdownEvent();
        event.snapTime = (Date) data.xValues.get(i);
        event.secs = secs;
        event.variance = (double) secs / interval;
        event.runQueueWarn = has(data.runQueueHigh, i);
        event.runQueueCrit = has(data.runQueueVeryHigh, i);
        event.cpuWarn = has(data.cpuBusyHigh, i);
        event.cpuCrit = has(data.cpuBusyVeryHigh, i);
        event.sysWarn = has(data.cpuSysHigh, i);
        event.sysCrit = has(data.cpuSysVeryHigh, i);
        event.scanWarn = has(data.scanRateHigh, i);
        event.scanCrit = has(data.scanRateVeryHigh, i);
        // Page in has no very high samples, but both lists are checked so either counts.
        event.pageInHigh = has(data.pageInSpikes, i) || has(data.pageInVeryHigh, i);
        event.swapped = has(data.swapQueueHigh, i);
        // Only a wait above 50 counts as saturation.
        event.ioSaturated = has(data.waitIoVeryHigh, i);
        return event;
    }

    /** Section 8.3: a process using cpu while the system idle cpu is below 30%. */
    private static void busyProcess(SampleRecord record, double idle) {
        // The limits are strict: an idle of exactly 30, or a process at 0% cpu, is not listed.
        if (idle >= 30 || record.cpuPercent <= 0) {
            return;
        }
        ProcessSample sample = new ProcessSample();
        sample.timestamp = record.timestamp;
        sample.pidText = record.pid;
        // A pid that is not an integer throws NumberFormatException here.
        sample.pid = Integer.parseInt(record.pid);
        sample.user = record.user;
        sample.status = record.status;
        sample.command = record.command;
        sample.cpuPercent = record.cpuPercent;
        sample.idleCpu = idle;
        ChartData.busyProcesses.add(sample);
    }

    private static void publish() {
        ArrayList exits = ChartData.exitedProcesses;
        // This drops the exits this snapshot recorded before, so settling it again does not list
        // them twice.
        exits.subList(exitStart, exits.size()).clear();
        for (Iterator it = exiting.values().iterator(); it.hasNext();) {
            SampleRecord last = (SampleRecord) it.next();
            SampleRecord gone = new SampleRecord();
            // An exit is dated by the first snapshot in which the process was missing.
            gone.timestamp = processDate;
            gone.pid = last.pid;
            gone.user = last.user;
            gone.command = last.command;
            gone.cpuPercent = last.cpuPercent;
            exits.add(gone);
        }
        // The report prints the first ten changes of each snapshot, so the largest come first.
        Collections.sort(ChartData.vszGrowth.subList(vszStart, ChartData.vszGrowth.size()),
                (a, b) -> Double.compare(((SampleRecord) b).vszDelta, ((SampleRecord) a).vszDelta));
        Collections.sort(ChartData.rssGrowth.subList(rssStart, ChartData.rssGrowth.size()),
                (a, b) -> Double.compare(((SampleRecord) b).rssDelta, ((SampleRecord) a).rssDelta));
        // Replaced on every settle, so it ends up holding the last snapshot.
        ChartData.topMemoryAtEnd = byMemory(processes);
        // previous is null only while the first snapshot is open.
        if (previous == null) {
            ChartData.topMemoryAtStart = byMemory(processes);
        }
    }

    /** The records of a snapshot by resident memory, largest first, keyed by pid. */
    private static LinkedHashMap byMemory(LinkedHashMap snapshot) {
        ArrayList records = new ArrayList(snapshot.values());
        // Collections.sort is stable, so equal sizes keep their snapshot order.
        Collections.sort(records, (a, b) -> Double.compare(((SampleRecord) b).rss, ((SampleRecord) a).rss));
        LinkedHashMap sorted = new LinkedHashMap();
        for (int i = 0; i < records.size(); i++) {
            sorted.put(((SampleRecord) records.get(i)).pid, records.get(i));
        }
        return sorted;
    }

    private static String cell(HashMap columns, ArrayList row, String column) {
        Integer index = (Integer) columns.get(column);
        // A missing column, or a row too short for it, gives null.
        if (index == null || index.intValue() >= row.size()) {
            return null;
        }
        return (String) row.get(index.intValue());
    }

    private static double number(String text) {
        return text == null || text.length() == 0 ? 0 : Double.parseDouble(text);
    }

    private static Date parse(String time) {
        try {
            // Month names are read in the default locale; text that does not parse gives null,
            // which then lands in yValues or processDate.
            return new SimpleDateFormat("MMM dd HH:mm:ss yyyy").parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat("MMM dd HH:mm:ss yyyy").format(date);
    }
}
