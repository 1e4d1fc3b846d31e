/*
 * Turns one parsed archive into a fixed-width text report and, when asked, an HTML dashboard with
 * chart images. The archive is held in a ChartData object plus ChartData's static collections.
 * generateReport first settles a folder under analysis, either by prompting or from its arguments.
 * It then computes per-subsystem status strings and boolean findings from threshold tests and
 * writes the report sections in a fixed order. The dashboard pass reads those same locals, plus
 * the static slowdownRows and diskServiceRows lists filled during the text pass, so the text
 * report must be written first. GraphWriter draws images into dashboard/generated_files, and
 * GeometryUtil writes the HTML around them.
 */
package unnamed;

import OSWGraph.OSWGraphUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class ReportGenerator {

    private static Date lastDate = null;
    /**
     * Collects HTML table-row fragments, four strings per device, while the disk service-time
     * table is written. It is replaced with a new list on each call. Later in the same call the
     * dashboard hands it to GeometryUtil.writeServiceTimeRows, so this field is how the text pass
     * feeds the HTML pass.
     */
    private static ArrayList diskServiceRows = new ArrayList();
    /**
     * Shared reader over standard input, used only by the interactive directory-name prompt.
     * Keeping one reader for the class means any characters it has already buffered stay available
     * to the next prompt.
     */
    private static BufferedReader stdinReader = new BufferedReader(new InputStreamReader(System.in));
    /**
     * Holds the HTML rows for the slowdown table, seven strings per listed event. It is reset at
     * the start of the slowdown section and read by the dashboard, which chooses between the
     * empty-table output and the rows output depending on whether it has entries.
     */
    private static ArrayList slowdownRows = new ArrayList();
    /**
     * Passed unchanged to every chart drawing call. It is set true before the text report and
     * again before the dashboard, and set false only after the dashboard footer is written.
     */
    private static boolean flag = false;
    /**
     * Keeps the most recent shell command string handed to ShellUtil.runCommand, which here is the
     * mkdir of the analysis folder.
     */
    private static String lastCommand = null;
    /** Rounds device figures to two places; the root locale's decimal point keeps the text parseable. */
    private static final DecimalFormat twoPlaces = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ROOT));
    private static boolean pending = false;

    /**
     * Single entry point of the class, and the order of its steps matters. It chooses the folder
     * name, creates the folders and writes analysis.txt while computing statuses and findings.
     * Only when dashboard is true does it go on to build dashboard/index.html and its images from
     * those same values. Failures are printed to standard output rather than thrown. The one
     * exception is a batch run naming an existing folder, which stops the JVM with status 0. The
     * unix argument chooses '/' or '\' as the separator in every path built here.
     */
    public static void generateReport(ChartData data, boolean batchMode, boolean dashboard, boolean unix,
            String analysisName, String inputArchive, String archiveFile, GeometryUtil settings,
            Date analysisDate, String archiveBegin, String archiveEnd, boolean memAll,
            String beginArg, String analysisBegin, String analysisEnd) {
        try {
            // CPU and memory start at OK and can only move to WARNING or CRITICAL in the threshold
            // block. I/O and network start at MISSING. The dashboard maps MISSING to a neutral
            // button, and for network a MISSING status also skips the whole network panel.
            String cpuStatus = "OK";
            String memoryStatus = "OK";
            String ioStatus = "MISSING";
            String netStatus = "MISSING";
            boolean hasNfs = false;
            // yValues holds the disk snapshot times used by the disk tables, so any disk samples
            // at all lift I/O from MISSING to OK.
            if (data.yValues.size() > 0) {
                ioStatus = "OK";
            }

            // Network counts as present when the shared formatter recorded any network entries.
            // The network finding tests below can still set WARNING when there are no entries.
            if (ChartData.defaultFormatter.networkEntries.size() > 0) {
                netStatus = "OK";
            }

            // hasNfs is read twice in the dashboard. GeometryUtil.writeHeader receives it, and it
            // gates the per-mount NFS charts at the end.
            if (!data.nfsMounts.isEmpty()) {
                hasNfs = true;
            }

            // Set only when writing analysis.txt throws an IOException. It suppresses the success
            // message but does not stop the dashboard.
            boolean writeFailed = false;
            // Finding flags. Each is set by the threshold block and then read in two places: the
            // General Findings section of the text report, and the dashboard's finding panels and
            // highlight colours. Changing a threshold therefore changes both outputs together.
            boolean runQueueHigh = false;
            boolean runQueueVeryHigh = false;
            boolean runQueueSpikes = false;
            boolean cpuSysHigh = false;
            boolean cpuBusyHigh = false;
            boolean swapQueueHigh = false;
            boolean scanRateHigh = false;
            boolean swapperActive = false;
            boolean pageInHigh = false;
            boolean pageOutHigh = false;
            boolean diskBusyHigh = false;
            boolean serviceTimeHigh = false;
            boolean waitIoHigh = false;
            boolean linkErrors = false;
            boolean tcpRetrans = false;
            boolean ipErrors = false;
            boolean udpErrors = false;
            // Set before any chart drawing, so every GraphWriter call in this run receives true.
            flag = true;
            // Exactly one naming path runs. dirSuffix holds a generated suffix that is joined to
            // settings.archiveName; customName holds a name that was typed or passed in. When the
            // folder path is built, a non-null dirSuffix takes priority.
            String dirSuffix = null;
            String customName = null;
            boolean nameChosen = false;
            // Interactive mode keeps prompting until the typed name is free or empty. Batch mode
            // never reads standard input.
            if (!batchMode) {
                while (!nameChosen) {
                    try {
                        if (dashboard) {
                            // The dashboard wording changes only the prompt text; the chosen name
                            // is used for both the report and the dashboard.
                            System.out.print("Enter a unique analysis/dashBoard directory name or enter <CR> to accept default name:");
                        } else {
                            System.out.print("Enter a unique analysis directory name or enter <CR> to accept default name:");
                        }
                        // readLine returns null at end of input. The equals call then throws, the
                        // catch prints the input error, and the method returns before any folder
                        // exists.
                        String input = stdinReader.readLine();
                        // An empty line takes a generated name. createDirectoryName receives a
                        // null date here, the same as a batch run without a begin argument. The
                        // continue re-tests the loop condition, which has just become true, so the
                        // loop ends.
                        if (input.equals("")) {
                            dirSuffix = ShellUtil.createDirectoryName(unix, data.xValues, data.width, null, true);
                            nameChosen = true;
                            continue;
                        }
                        // customName is stored before the existence check, so a taken name is held
                        // only until the next typed line replaces it.
                        customName = input;
                        String candidate;
                        // The separator comes from the unix argument rather than from the running
                        // platform, as in every path built in this method. The check is relative
                        // to the current working directory.
                        if (unix) {
                            candidate = "analysis/" + input;
                        } else {
                            candidate = "analysis\\" + input;
                        }
                        File file = new File(candidate);
                        // A taken name prints this message and the loop repeats, so the user then
                        // sees the normal prompt again on the same line. Nothing is created for a
                        // taken name.
                        if (file.exists()) {
                            System.out.print("This directory already exists. Enter a unique analysis directory name or enter <CR> to accept default name:");
                        }
                        if (!file.exists()) {
                            nameChosen = true;
                        }
                    } catch (Exception e) {
                        System.out.println(">>> Input Error: " + e.getMessage());
                        return;
                    }
                }
            } else if (analysisName != null) {
                String candidate;
                if (unix) {
                    candidate = "analysis/" + analysisName;
                } else {
                    candidate = "analysis\\" + analysisName;
                }
                File file = new File(candidate);
                if (file.exists()) {
                    System.out.println("This directory already exists. You must specify a unique directory name");
                    System.out.println("Aborting...");
                    System.exit(0);
                }
                customName = analysisName;
            } else if (beginArg == null) {
                dirSuffix = ShellUtil.createDirectoryName(unix, data.xValues, data.width, null, true);
            } else {
                dirSuffix = ShellUtil.createDirectoryName(unix, data.xValues, data.width, analysisDate, true);
            }

            // On unix the parent analysis folder is first made through a shell mkdir. A failure is
            // only reported, because makeDirectory below also creates missing parents through
            // mkdirs.
            if (unix) {
                lastCommand = "mkdir " + "analysis";
                try {
                    ShellUtil.runCommand(lastCommand, 0);
                } catch (IOException e) {
                    System.out.println("Exception encountered when trying to create new subdirectory under profile.");
                }
            }

            // Worked example: archiveName host1 with generated suffix S gives analysis/host1_S on
            // unix and analysis\host1_S otherwise. A typed name N gives analysis/N.
            String analysisDir;
            if (dirSuffix == null) {
                if (unix) {
                    analysisDir = "analysis/" + customName;
                } else {
                    analysisDir = "analysis\\" + customName;
                }
            } else if (unix) {
                analysisDir = "analysis/" + settings.archiveName + "_" + dirSuffix;
            } else {
                analysisDir = "analysis\\" + settings.archiveName + "_" + dirSuffix;
            }

            // A failed folder creation is printed but not fatal. The FileWriter below then fails,
            // which reaches the IOException handler that sets writeFailed.
            try {
                makeDirectory(analysisDir);
            } catch (IOException e) {
                System.out.println("Exception encountered when trying to create new subdirectory under analysis directory.");
            }

            // The dashboard folder is created now, before the text report, although its files are
            // written only after the report is finished.
            if (dashboard) {
                String dashboardDir;
                if (unix) {
                    // mkdirs inside makeDirectory would also create the analysis folder if it were
                    // missing at this point.
                    dashboardDir = analysisDir + "/dashboard";
                } else {
                    dashboardDir = analysisDir + "\\dashboard";
                }

                try {
                    makeDirectory(dashboardDir);
                } catch (IOException e) {
                    System.out.println("Exception encountered when trying to create new subdirectory dashboard under analysis directory.");
                }
            }

            String reportPath;
            if (unix) {
                // The text report always has the fixed name analysis.txt inside the chosen folder.
                reportPath = analysisDir + "/analysis.txt";
            } else {
                reportPath = analysisDir + "\\analysis.txt";
            }

            // try-with-resources closes the writer after the last section or after an exception.
            // Closing flushes the FileWriter, so a partial report still reaches the disk.
            File reportFile = new File(reportPath);
            try (FileWriter writer = new FileWriter(reportFile)) {
                // Ratios are fractions, not percents, and most of them use runQueue.size() as the
                // snapshot count. The numerator is cast to double first, so an empty denominator
                // gives NaN or Infinity rather than an exception. Example: 10 high plus 5
                // very-high of 60 snaps gives 15/60 = 0.25, which is above the 0.2 warning mark.
                double runQueueHighRatio = (double) (data.runQueueHigh.size() + data.runQueueVeryHigh.size()) / data.runQueue.size();
                // Very-high ratios count only the very-high list. Span ratios count the runs of
                // back-to-back high snaps recorded in the span lists, still divided by the total
                // snap count.
                double runQueueVeryHighRatio = (double) data.runQueueVeryHigh.size() / data.runQueue.size();
                double runQueueSpanRatio = (double) data.runQueueSpans.size() / data.runQueue.size();
                // Wait-I/O ratios also divide by the run-queue count, not by the length of the
                // wait-I/O series.
                double waitIoHighRatio = (double) (data.waitIoHigh.size() + data.waitIoVeryHigh.size()) / data.runQueue.size();
                double waitIoVeryHighRatio = (double) data.waitIoVeryHigh.size() / data.runQueue.size();
                double waitIoSpanRatio = (double) data.waitIoSpans.size() / data.runQueue.size();
                // Busy ratios use cpuIdle.size() as the total: 3 high plus 1 very-high of 40 idle
                // samples gives 0.1.
                double cpuBusyHighRatio = (double) (data.cpuBusyHigh.size() + data.cpuBusyVeryHigh.size()) / data.cpuIdle.size();
                double cpuBusyVeryHighRatio = (double) data.cpuBusyVeryHigh.size() / data.cpuIdle.size();
                double cpuBusySpanRatio = (double) data.cpuBusySpans.size() / data.cpuIdle.size();
                // System-mode ratios use cpuSystem.size() as the total: 5 high plus 2 very-high of
                // 50 samples gives 0.14, which passes the 0.1 test further down.
                double cpuSysHighRatio = (double) (data.cpuSysHigh.size() + data.cpuSysVeryHigh.size()) / data.cpuSystem.size();
                double cpuSysVeryHighRatio = (double) data.cpuSysVeryHigh.size() / data.cpuSystem.size();
                double cpuSysSpanRatio = (double) data.cpuSysSpans.size() / data.cpuSystem.size();
                // Swap-queue ratios stay 0.0 unless at least one high swap-queue snap exists, so
                // the Section 5.1 table then shows 0.
                double swapQueueRatio = 0.0;
                double swapQueueSpanRatio = 0.0;
                if (data.swapQueueHigh.size() > 0) {
                    swapQueueRatio = (double) data.swapQueueHigh.size() / data.runQueue.size();
                    swapQueueSpanRatio = (double) data.swapQueueSpans.size() / data.runQueue.size();
                }

                // Scan-rate ratios are computed only when a scan-rate series exists. Even then
                // they divide by the run-queue count, not by the length of the scan series.
                double scanRateHighRatio = 0.0;
                double scanRateVeryHighRatio = 0.0;
                double scanRateSpanRatio = 0.0;
                if (data.scanRate.size() > 0) {
                    scanRateHighRatio = (double) (data.scanRateHigh.size() + data.scanRateVeryHigh.size()) / data.runQueue.size();
                    scanRateVeryHighRatio = (double) data.scanRateVeryHigh.size() / data.runQueue.size();
                    scanRateSpanRatio = (double) data.scanRateSpans.size() / data.runQueue.size();
                }

                // Page-in and page-out ratios follow the same pattern. The page-in high figure
                // counts spike entries plus very-high entries.
                double pageInHighRatio = 0.0;
                double pageInSpanRatio = 0.0;
                double pageOutHighRatio = 0.0;
                double pageOutSpanRatio = 0.0;
                if (data.pageIn.size() > 0) {
                    pageInHighRatio = (double) (data.pageInSpikes.size() + data.pageInVeryHigh.size()) / data.runQueue.size();
                    data.pageInVeryHigh.size();
                    data.runQueue.size();
                    pageInSpanRatio = (double) data.pageInSpans.size() / data.runQueue.size();
                }

                if (data.pageOut.size() > 0) {
                    // The page-out high figure adds the high and very-high lists, in the same way
                    // as the run queue.
                    pageOutHighRatio = (double) (data.pageOutHigh.size() + data.pageOutVeryHigh.size()) / data.runQueue.size();
                    data.pageOutVeryHigh.size();
                    data.runQueue.size();
                    pageOutSpanRatio = (double) data.pageOutSpans.size() / data.runQueue.size();
                }

                // Status escalation depends on order. Within each subsystem the WARNING tests run
                // before the CRITICAL ones, so later tests can only raise the status. Example: a
                // high ratio of 0.3 sets WARNING and runQueueHigh. A ratio of 0.6 also passes the
                // 0.5 test below, ending at CRITICAL with both flags set.
                if (runQueueHighRatio > 0.2) {
                    cpuStatus = "WARNING";
                    runQueueHigh = true;
                }

                // Any high-busy snap at all is a warning; unlike the run queue, no ratio is
                // involved.
                if (data.cpuBusyHigh.size() > 0) {
                    cpuStatus = "WARNING";
                    cpuBusyHigh = true;
                }

                // System-mode CPU goes straight to CRITICAL when more than 10% of sys samples are
                // high, or when more than three are very high. For example, 4 very-high samples
                // trip it even if the ratio is small.
                if (cpuSysHighRatio > 0.1 || data.cpuSysVeryHigh.size() > 3) {
                    cpuStatus = "CRITICAL";
                    cpuSysHigh = true;
                }

                if (runQueueHighRatio > 0.5) {
                    cpuStatus = "CRITICAL";
                    runQueueVeryHigh = true;
                }

                // Two or more very-high run-queue snaps count as spikes and force CRITICAL
                // whatever the ratio is.
                if (data.runQueueVeryHigh.size() > 1) {
                    cpuStatus = "CRITICAL";
                    runQueueSpikes = true;
                }

                // The page-in and page-out tests are skipped for the one title named here. For
                // that title, scan rate, swap queue and the swapper test drive memory status.
                if (!data.title.equals("SunOS")) {
                    if (data.pageInVeryHigh.size() > 0) {
                        memoryStatus = "WARNING";
                        pageInHigh = true;
                    }

                    // Page-in spikes and very-high page-in both only warn, and either one alone
                    // sets pageInHigh.
                    if (data.pageInSpikes.size() > 0) {
                        memoryStatus = "WARNING";
                        pageInHigh = true;
                    }

                    // Page-out is CRITICAL while page-in is only WARNING. Because the page-out
                    // test runs last in this group, it wins when both are present.
                    if (data.pageOutHigh.size() > 0) {
                        memoryStatus = "CRITICAL";
                        pageOutHigh = true;
                    }
                }

                // These memory tests run for every title, and each one raises memory to CRITICAL.
                if (data.swapQueueHigh.size() > 0) {
                    memoryStatus = "CRITICAL";
                    swapQueueHigh = true;
                }

                if (data.scanRateHigh.size() > 0) {
                    memoryStatus = "CRITICAL";
                    scanRateHigh = true;
                }

                // Any root-busy process whose command text contains swap anywhere marks the
                // swapper as active. The same substring test selects the rows printed under the
                // heavy-swapping lists in Section 5.
                if (data.rootBusyProcesses.size() > 0) {
                    for (int i = 0; i < data.rootBusyProcesses.size(); i++) {
                        ProcessSample sample = (ProcessSample) data.rootBusyProcesses.get(i);
                        if (sample.command.indexOf("swap") >= 0) {
                            memoryStatus = "CRITICAL";
                            swapperActive = true;
                        }
                    }
                }

                // I/O uses the average CPU wait-I/O percentage: above 8 is WARNING and above 50 is
                // CRITICAL. The CRITICAL test runs last, so an average of 60 ends as CRITICAL with
                // waitIoHigh set.
                if (data.waitIoAverage > 8.0) {
                    ioStatus = "WARNING";
                    waitIoHigh = true;
                }

                // diskBusyHigh arrives already computed on data; here it only produces WARNING.
                if (data.diskBusyHigh) {
                    ioStatus = "WARNING";
                    diskBusyHigh = true;
                }

                // data.mode equal to 2 is the only condition shown for the high service-time
                // finding, and it gives WARNING.
                if (data.mode == 2) {
                    ioStatus = "WARNING";
                    serviceTimeHigh = true;
                }

                if (data.waitIoAverage > 50.0) {
                    ioStatus = "CRITICAL";
                    waitIoHigh = true;
                }

                // The network checks only read flags already computed on the shared formatter, and
                // they never produce CRITICAL.
                if (ChartData.defaultFormatter.linkErrors) {
                    netStatus = "WARNING";
                    linkErrors = true;
                }

                // Any of the three retransmission flags sets the single tcpRetrans finding.
                if (ChartData.defaultFormatter.tcpRetransHigh || ChartData.defaultFormatter.tcpRetransWarn
                        || ChartData.defaultFormatter.tcpRetransSpike) {
                    netStatus = "WARNING";
                    tcpRetrans = true;
                }

                // IP and UDP errors each get their own finding, but at the same WARNING level.
                if (ChartData.defaultFormatter.ipErrors) {
                    netStatus = "WARNING";
                    ipErrors = true;
                }

                if (ChartData.defaultFormatter.udpErrors) {
                    netStatus = "WARNING";
                    udpErrors = true;
                }

                // From here on, each write starts with its own newline instead of ending with one,
                // so every line break comes before the text it belongs to. New output must follow
                // the same habit or lines will run together.
                writer.write("This report is best viewed in a fixed font editor like textpad...");
                writer.write("\n");
                writer.write("\n");
                writer.write("OSWatcher Analyzer");
                writer.write("\n");
                // Labels are right-padded to 20 characters so the values line up in one column.
                writer.write("\n" + OSWGraphUtil.padRight("Input Archive:", 20) + " " + inputArchive);
                writer.write("\n" + OSWGraphUtil.padRight("Archive Source Dest:", 20) + " " + data.archiveSource);
                writer.write("\n" + OSWGraphUtil.padRight("Archive Begin Time:", 20) + " " + archiveBegin);
                writer.write("\n" + OSWGraphUtil.padRight("Archive End Time:", 20) + " " + archiveEnd);
                writer.write("\n" + OSWGraphUtil.padRight("Analysis Begin Time:", 20) + " " + analysisBegin);
                writer.write("\n" + OSWGraphUtil.padRight("Analysis End Time:", 20) + " " + analysisEnd);
                writer.write("\n" + OSWGraphUtil.padRight("Hostname:", 20) + " " + data.hostName);
                writer.write("\n" + OSWGraphUtil.padRight("OS Version:", 20) + " " + data.title);
                writer.write("\n" + OSWGraphUtil.padRight("OSW Version:", 20) + " " + data.collectorVersion);
                // The snapshot frequency comes from the static ChartData.snapshotInterval, not
                // from the data argument.
                writer.write("\n" + OSWGraphUtil.padRight("Snapshot Freq:", 20) + " " + ChartData.snapshotInterval);
                // When the CPU count is missing, the extra notice is written. Both branches print
                // data.cpuCount, the same value that the per-CPU division in Section 4.1 uses.
                if (ChartData.cpuCountMissing) {
                    writer.write("\nCPU COUNT: ");
                    writer.write("\n");
                    writer.write("\nWARNING: The cpu count is missing from osw data.");
                    writer.write("\n");
                    writer.write("\nAnalysis will continue with default value of 1 cpu.");
                    writer.write("\nTo correct edit OSWatcher.sh and search for tag (Set CPU Count).");
                    writer.write("\n");
                    writer.write("\n" + OSWGraphUtil.padRight("CPU COUNT:", 20) + " " + data.cpuCount);
                } else {
                    writer.write("\n" + OSWGraphUtil.padRight("CPU COUNT:", 20) + " " + data.cpuCount);
                }

                // The contents list is fixed text except for the Section 6.7 entry. That entry is
                // left out under the same title test that omits Section 6.7 later.
                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Contents Of This Report:");
                writer.write("\n#");
                writer.write("\n# Section 1: System Status");
                writer.write("\n# Section 2: System Slowdowns ");
                writer.write("\n#   Section 2.1: System Slowdown RCA Process Level Ordered By Impact");
                writer.write("\n# Section 3: System General Findings");
                writer.write("\n# Section 4: CPU Detailed Findings");
                writer.write("\n#   Section 4.1: CPU Run Queue:");
                writer.write("\n#   Section 4.2: CPU Utilization: Percent Busy");
                writer.write("\n#   Section 4.3: CPU Utilization: Percent Sys");
                writer.write("\n# Section 5: Memory Detailed Findings");
                writer.write("\n#   Section 5.1: Memory: Process Swap Queue ");
                writer.write("\n#   Section 5.2: Memory: Scan Rate ");
                writer.write("\n#   Section 5.3  Memory: Page In: ");
                writer.write("\n#   Section 5.4  Memory: Page Out: ");
                writer.write("\n#   Section 5.5  Memory: Page Tables (Linux only): ");
                writer.write("\n#   Section 5.6: Top 5 Memory Consuming Processes Beginning");
                writer.write("\n#   Section 5.7: Top 5 Memory Consuming Processes Ending");
                writer.write("\n# Section 6: Disk Detailed Findings");
                writer.write("\n#   Section 6.1: Disk Percent Utilization Findings");
                writer.write("\n#   Section 6.2: Disk Service Times Findings");
                writer.write("\n#   Section 6.3: Disk Wait Queue Times Findings");
                writer.write("\n#   Section 6.4: Disk Throughput Findings");
                writer.write("\n#   Section 6.5: Disk Reads Per Second");
                writer.write("\n#   Section 6.6: Disk Writes Per Second");
                if (!data.title.equals("SunOS")) {
                    writer.write("\n#   Section 6.7: Disk Percent CPU waiting on I/O");
                }

                writer.write("\n# Section 7: Network Detailed Findings");
                writer.write("\n#   Section 7.1  Network Data Link Findings");
                writer.write("\n#   Section 7.2: Network IP Findings");
                writer.write("\n#   Section 7.3: Network UDP Findings");
                writer.write("\n#   Section 7.4: Network TCP Findings");
                writer.write("\n# Section 8: Process Detailed Findings");
                writer.write("\n#   Section 8.1: PS Process Summary Ordered By Time");
                writer.write("\n#   Section 8.2: PS for Processes With Status = D or T Ordered By Time");
                writer.write("\n#   Section 8.3: PS for (Processes with CPU > 0) When System Idle CPU < 30% Ordered By Time");
                writer.write("\n#   Section 8.4: Top VSZ Processes Increasing Memory Per Snapshot");
                writer.write("\n#   Section 8.5: Top RSS Processes Increasing Memory Per Snapshot");
                writer.write("\n#   Section 8.6: New Processes Created Since Last Snapshot");
                writer.write("\n#   Section 8.7: Exiting Processes Since Last Snapshot");
                writer.write("\n#");
                writer.write("\n");
                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 1: System Status");
                writer.write("\n#");
                writer.write("\n# This section lists the status of each major subsystem. Status values are:");
                writer.write("\n# Critical: The subsystem requires immediate attention");
                writer.write("\n# Warning:  The subsystem detailed findings should be reviewed");
                writer.write("\n# OK:       The subsystem was found to be okay");
                writer.write("\n# Unknown:  The status of the subsystem could not be determined");
                writer.write("\n#");
                writer.write("\n#");
                writer.write("\nSubsystem       Status");
                writer.write("\n------------------------");
                writer.write("\nCPU             " + cpuStatus);
                writer.write("\nMEMORY          " + memoryStatus);
                // I/O shows CRITICAL whenever the wait average is above 50. The threshold block
                // has already set ioStatus to that value in this case, so both branches print the
                // same text.
                if (data.waitIoAverage > 50.0) {
                    writer.write("\nI/O             CRITICAL");
                } else {
                    writer.write("\nI/O             " + ioStatus);
                }

                writer.write("\nNET             " + netStatus);
                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 2.0: System Slowdown Summary Ordered By Impact");
                writer.write("\n#");
                writer.write("\n# This section lists the times when the OS started to slowdown. oswbba is");
                writer.write("\n# able to measure this by looking at the timestamps in the individual files");
                writer.write("\n# it collects. It compares the time between the snapshots and looks to see ");
                writer.write("\n# how this time differs from the expected timestamp which will be the oswbb ");
                writer.write("\n# $ Snapshot Freq value listed at the top of this file. Any slowdowns listed");
                writer.write("\n# in this section will be ordered by the slowdown Secs column.The subsystem");
                writer.write("\n# most likely responsible for the slowdown will be identified here along with.");
                writer.write("\n# possible reason codes");
                writer.write("\n#");
                writer.write("\n");
                // A fresh list on each call keeps rows from earlier runs out of the dashboard
                // table.
                slowdownRows = new ArrayList();
                // Rows follow the iteration order of slowdownsBySecs. Keys missing from
                // slowdowns are skipped without producing a row.
                Iterator slowdownIterator = ChartData.slowdownsBySecs.entrySet().iterator();
                new SlowdownEvent();
                // Looked up by subsystem name in Section 2.1 to print extra lines after each RCA
                // pass.
                HashMap reasonsBySubsystem = new HashMap();
                // An empty map prints the no-slowdown line and leaves slowdownRows empty, which
                // later selects the empty slowdown panel in the dashboard.
                if (ChartData.slowdownsBySecs.size() > 0) {
                    writer.write("\nSnapTime        Variance   Secs        Flags   SubSystem    Reasons (Most Likely)");
                    writer.write("\n--------------------------------------------------------------------------------");
                    while (slowdownIterator.hasNext()) {
                        // Keys are Integers that index ChartData.slowdowns; the map they come from
                        // fixes the row order.
                        Map.Entry entry = (Map.Entry) slowdownIterator.next();
                        Integer key = (Integer) entry.getKey();
                        if (ChartData.slowdowns.containsKey(key)) {
                            SlowdownEvent event = (SlowdownEvent) ChartData.slowdowns.get(key);
                            String subsystem = "UNKNOWN";
                            String reasons = "";
                            // Any CPU condition, warning level included, gives a provisional CPU
                            // label. The I/O, CPU-critical and memory branches below may replace
                            // it. If no CPU condition is set and none of those branches match, the
                            // label stays UNKNOWN.
                            if (event.cpuCrit || event.cpuWarn || event.oracleBusy || event.rootBusy
                                    || event.runQueueWarn || event.runQueueCrit || event.sysWarn || event.sysCrit) {
                                subsystem = "CPU   ";
                            }

                            // Each flag digit is 0 for clear, 1 for warning and 2 for critical.
                            // Each critical test comes after its warning test, so it overwrites
                            // it.
                            String runQueueFlag = "0";
                            String cpuFlag = "0";
                            String sysFlag = "0";
                            String processFlag = "0";
                            String scanFlag = "0";
                            String swapFlag = "0";
                            String busyFlag = "0";
                            String serviceFlag = "0";
                            String waitIoFlag = "0";
                            if (event.runQueueWarn) {
                                runQueueFlag = "1";
                            }

                            if (event.runQueueCrit) {
                                runQueueFlag = "2";
                            }

                            if (event.cpuWarn) {
                                cpuFlag = "1";
                            }

                            if (event.cpuCrit) {
                                cpuFlag = "2";
                            }

                            if (event.sysWarn) {
                                sysFlag = "1";
                            }

                            if (event.sysCrit) {
                                sysFlag = "2";
                            }

                            // The process digit is 1 when oracleBusy is set and 2 when rootBusy is
                            // set; rootBusy is tested second, so it wins when both are set.
                            if (event.oracleBusy) {
                                processFlag = "1";
                            }

                            if (event.rootBusy) {
                                processFlag = "2";
                            }

                            if (event.scanWarn) {
                                scanFlag = "1";
                            }

                            if (event.scanCrit) {
                                scanFlag = "2";
                            }

                            data.title.equals("SunOS");
                            // Swapped is a single-level condition, so the swap digit is only ever
                            // 0 or 1 in this table.
                            if (event.swapped) {
                                swapFlag = "1";
                            }

                            if (event.busyWarn) {
                                busyFlag = "1";
                            }

                            if (event.busyCrit) {
                                busyFlag = "2";
                            }

                            if (event.serviceWarn) {
                                serviceFlag = "1";
                            }

                            if (event.serviceCrit) {
                                serviceFlag = "2";
                            }

                            // The last I/O digit comes from the archive-wide wait-I/O average, not
                            // from the event. Every row in this table therefore carries the same
                            // value in that position.
                            if (data.waitIoAverage > 50.0) {
                                waitIoFlag = "2";
                            } else if (data.waitIoAverage > 8.0) {
                                waitIoFlag = "1";
                            }

                            // The layout is four CPU digits, a dash, the scan and swap digits, a
                            // dash, then the busy, service and wait digits. Example: run queue
                            // critical, sys warning, scan warning, busy critical and a wait
                            // average of 10 give 2010-10-201.
                            String flags = runQueueFlag + cpuFlag + sysFlag + processFlag + "-" + scanFlag + swapFlag
                                    + "-" + busyFlag + serviceFlag + waitIoFlag;
                            // Variance is cut to the first three characters of its Double.toString
                            // text and then left-padded to 3. So 1.2345 becomes 1.2, 12.5 becomes
                            // 12., and 3.0 stays 3.0.
                            String variance = Double.toString(event.variance);
                            if (variance.length() > 3) {
                                variance = variance.substring(0, 3);
                            }

                            variance = OSWGraphUtil.padLeft(variance, 3);
                            String snapTime = "";

                            // The pattern uses the default locale's day and month names. If the
                            // formatter rejects the value, for example a null snapTime, a notice
                            // is printed and the column stays empty.
                            try {
                                SimpleDateFormat format = new SimpleDateFormat("E MMM dd HH:mm:ss");
                                snapTime = format.format(event.snapTime);
                            } catch (Exception e) {
                                System.out.println("Invalid date found. Ignoring ");
                            }

                            // Subsystem precedence follows the order of these three blocks. I/O is
                            // chosen first. A critical CPU condition or busy process then replaces
                            // it and clears its reasons. Finally any memory condition replaces
                            // both. Reasons are prepended, so the last matched reason is listed
                            // first: busy and service-time warnings give High Service Time, High
                            // Percent Busy.
                            if (data.waitIoAverage > 8.0 || event.busyCrit || event.busyWarn || event.serviceWarn || event.serviceCrit) {
                                subsystem = "I/O       ";
                                // Like the flag digit, the wait-I/O reason depends on the
                                // archive-wide average, so every event gets this reason once the
                                // average is above 8.
                                if (data.waitIoAverage > 8.0) {
                                    reasons = "High Cpu I/O Waits, " + reasons;
                                }

                                if (event.busyCrit || event.busyWarn) {
                                    reasons = "High Percent Busy, " + reasons;
                                }

                                if (event.serviceWarn || event.serviceCrit) {
                                    reasons = "High Service Time, " + reasons;
                                }
                            }

                            // A CPU event at warning level only does not enter this branch, so it
                            // keeps the I/O label if the I/O branch matched. Once inside the
                            // branch, warning-level CPU reasons are listed as well.
                            if (event.cpuCrit || event.runQueueCrit || event.sysCrit || event.oracleBusy || event.rootBusy) {
                                reasons = "";
                                subsystem = "CPU       ";
                                if (event.cpuCrit || event.cpuWarn) {
                                    reasons = "High CPU Utilization, " + reasons;
                                }

                                if (event.runQueueCrit || event.runQueueWarn) {
                                    reasons = "High Run Queue, " + reasons;
                                }

                                if (event.sysWarn || event.sysCrit) {
                                    reasons = "High Percent System Utilization, " + reasons;
                                }

                                if (event.oracleBusy) {
                                    reasons = "High Percent Utilization Oracle Background Process, " + reasons;
                                }

                                if (event.rootBusy) {
                                    reasons = "High Percent Utilization Root Process, " + reasons;
                                }
                            }

                            // Memory wins over both earlier choices. Under the one title tested
                            // here, page-in is not a memory reason; for every other title it is.
                            if (data.title.equals("SunOS")) {
                                if (event.swapped || event.scanWarn || event.scanCrit) {
                                    subsystem = "MEMORY    ";
                                    reasons = "";
                                    if (event.scanWarn || event.scanCrit) {
                                        reasons = "High Scan Rate, " + reasons;
                                    }

                                    if (event.swapped) {
                                        reasons = "High # Processes Swapped, " + reasons;
                                    }
                                }
                            } else if (event.swapped || event.scanWarn || event.scanCrit || event.pageInHigh) {
                                subsystem = "MEMORY    ";
                                reasons = "";
                                if (event.scanWarn || event.scanCrit) {
                                    reasons = "High Scan Rate, " + reasons;
                                }

                                if (event.swapped) {
                                    reasons = "High # Processes Swapped, " + reasons;
                                }

                                if (event.pageInHigh) {
                                    reasons = "High Paging In Rate, " + reasons;
                                }
                            }

                            // Every reason ends with a comma and a space, and cutting at the last
                            // comma removes that tail, so A, B, becomes A, B. With no reasons,
                            // lastIndexOf returns -1 and the empty text is kept.
                            int lastComma = reasons.lastIndexOf(",");
                            if (lastComma > 0) {
                                reasons = reasons.substring(0, lastComma);
                            }

                            // Secs is left-padded to five characters, so values up to 99999 fit
                            // without shifting the column.
                            String secs = OSWGraphUtil.padLeft(Integer.toString(event.secs), 5);
                            // The same padded values feed both the text row and the seven HTML
                            // strings. The dashboard table therefore shows what the report shows,
                            // minus the flags column.
                            writer.write("\n" + snapTime + "  " + variance + "  " + secs + "  " + flags + "   " + subsystem + "   " + reasons);
                            slowdownRows.add("\n\t\t<tr>");
                            slowdownRows.add("\n\t\t<td>" + snapTime + "</td>");
                            slowdownRows.add("\n\t\t<td>" + variance + "</td>");
                            slowdownRows.add("\n\t\t<td>" + secs + "</td>");
                            slowdownRows.add("\n\t\t<td>" + subsystem + "</td>");
                            slowdownRows.add("\n\t\t<td>" + reasons + "</td>");
                            slowdownRows.add("\n\t\t</tr>");
                        }
                    }
                } else {
                    writer.write("\nNo System Wide Slowdowns Detected");
                }

                // Section 2.1 walks the same events again in the same order, and events missing
                // from slowdowns are skipped here too.
                if (ChartData.slowdownsBySecs.size() > 0) {
                    writer.write("\n");
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 2.1: System Slowdown RCA Process Level Ordered By Impact");
                    writer.write("\n#");
                    writer.write("\n# This section lists any processes that could be identified in the OSWatcher data ");
                    writer.write("\n# which caused the slowdown in Section 2.0 above.");
                    writer.write("\n#");
                    writer.write("\n");
                    // processFound carries over across events and passes. It becomes true on any
                    // match and is set back to false only before the suspicious-process search.
                    // Its value after the last event decides the closing not-found line.
                    boolean processFound = false;
                    Iterator rcaIterator = ChartData.slowdownsBySecs.entrySet().iterator();
                    if (ChartData.slowdownsBySecs.size() > 0) {
                        while (rcaIterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) rcaIterator.next();
                            Integer key = (Integer) entry.getKey();
                            if (ChartData.slowdowns.containsKey(key)) {
                                SlowdownEvent event = (SlowdownEvent) ChartData.slowdowns.get(key);
                                // Flags are rebuilt with two differences from Section 2.0. The
                                // scan digit becomes 3 when page-in is high outside the excluded
                                // title. The last I/O digit comes from event.ioSaturated instead
                                // of the archive-wide wait average.
                                String runQueueFlag = "0";
                                String cpuFlag = "0";
                                String sysFlag = "0";
                                String processFlag = "0";
                                String scanFlag = "0";
                                String swapFlag = "0";
                                String busyFlag = "0";
                                String serviceFlag = "0";
                                String ioFlag = "0";
                                // Neither name is reassigned, so the reasonsBySubsystem lookups
                                // below always use the key UNKNOWN.
                                String firstSubsystem = "UNKNOWN";
                                String secondSubsystem = "UNKNOWN";
                                if (event.runQueueWarn) {
                                    runQueueFlag = "1";
                                }

                                if (event.runQueueCrit) {
                                    runQueueFlag = "2";
                                }

                                if (event.cpuWarn) {
                                    cpuFlag = "1";
                                }

                                if (event.cpuCrit) {
                                    cpuFlag = "2";
                                }

                                if (event.sysWarn) {
                                    sysFlag = "1";
                                }

                                if (event.sysCrit) {
                                    sysFlag = "2";
                                }

                                if (event.oracleBusy) {
                                    processFlag = "1";
                                }

                                if (event.rootBusy) {
                                    processFlag = "2";
                                }

                                if (event.scanWarn) {
                                    scanFlag = "1";
                                }

                                if (event.scanCrit) {
                                    scanFlag = "2";
                                }

                                // This overrides any scan-rate digit, so an event with both a scan
                                // warning and high page-in shows 3.
                                if (!data.title.equals("SunOS") && event.pageInHigh) {
                                    scanFlag = "3";
                                }

                                if (event.swapped) {
                                    swapFlag = "1";
                                }

                                if (event.busyWarn) {
                                    busyFlag = "1";
                                }

                                if (event.busyCrit) {
                                    busyFlag = "2";
                                }

                                if (event.serviceWarn) {
                                    serviceFlag = "1";
                                }

                                if (event.serviceCrit) {
                                    serviceFlag = "2";
                                }

                                // Only the critical level exists for this digit, so it is 0 or 2.
                                if (event.ioSaturated) {
                                    ioFlag = "2";
                                }

                                String flags = runQueueFlag + cpuFlag + sysFlag + processFlag + "-" + scanFlag + swapFlag
                                        + "-" + busyFlag + serviceFlag + ioFlag;
                                String variance = Double.toString(event.variance);
                                if (variance.length() > 3) {
                                    variance = variance.substring(0, 3);
                                }

                                OSWGraphUtil.padLeft(variance, 3);
                                // Subsystems are gathered in the fixed order CPU, MEMORY, I/O from
                                // the flag digits. An event flagged for all three is therefore
                                // handled for CPU and MEMORY only once the cap below applies.
                                ArrayList subsystems = new ArrayList();
                                if (!(runQueueFlag + cpuFlag + sysFlag + processFlag).equals("0000")) {
                                    subsystems.add("CPU");
                                }

                                // A scan digit of 3 counts as memory here, so a high page-in alone
                                // adds a MEMORY pass.
                                if (!(scanFlag + swapFlag).equals("00")) {
                                    subsystems.add("MEMORY");
                                }

                                if (!(busyFlag + serviceFlag + ioFlag).equals("000")) {
                                    subsystems.add("I/O");
                                }

                                try {
                                    SimpleDateFormat format = new SimpleDateFormat("E MMM dd HH:mm:ss");
                                    format.format(event.snapTime);
                                } catch (Exception e) {
                                    System.out.println("Invalid date found in Section 2.1:");
                                }

                                // One pass for each flagged subsystem, at most two.
                                int subsystemCount = subsystems.size();
                                if (subsystems.size() > 2) {
                                    subsystemCount = 2;
                                }

                                for (int n = 0; n < subsystemCount; n++) {
                                    // Process lookups run only in the CPU pass, for events caused by
                                    // busy processes or system-mode CPU. Exact snap-time matches
                                    // are tried first, then matches on pid.
                                    if (subsystems.get(n).equals("CPU") && (event.oracleBusy || event.rootBusy || event.sysWarn || event.sysCrit)) {
                                        // Exact matching uses Date.equals, so the process sample
                                        // must carry the event's time to the millisecond. The
                                        // header lines are printed once, before the first hit.
                                        boolean firstMatch = true;
                                        for (int i = 0; i < data.rootBusyProcesses.size(); i++) {
                                            ProcessSample sample = (ProcessSample) data.rootBusyProcesses.get(i);
                                            Date sampleTime = sample.timestamp;
                                            if (event.snapTime.equals(sampleTime)) {
                                                // Pid is padded to 8 and CPU percent to 5 using
                                                // Double.toString, so 12.5 prints as 12.5 and 100.0
                                                // fills all five places.
                                                String pid = OSWGraphUtil.padLeft(sample.pidText, 8);
                                                String cpu = OSWGraphUtil.padLeft(Double.toString(sample.cpuPercent), 5);
                                                String command = sample.command;
                                                if (firstMatch) {
                                                    writer.write("\n   Checking in top processes...");
                                                    writer.write("\nSnapTime                          Pid   CPU   Command");
                                                    writer.write("\n-----------------------------------------------------");
                                                    writer.write("\n   Found...");
                                                    firstMatch = false;
                                                    processFound = true;
                                                }

                                                // Times here come from Date.toString in the default
                                                // time zone, unlike the formatted SnapTime column in
                                                // Section 2.0.
                                                writer.write("\n" + sampleTime + " " + pid + " " + cpu + "   " + command);
                                            }
                                        }

                                        // The pid fallback runs only while nothing has been found
                                        // so far. It lists every root-busy sample that has the
                                        // event's pid, whatever its time.
                                        if (!processFound) {
                                            boolean firstPidMatch = true;
                                            for (int i = 0; i < data.rootBusyProcesses.size(); i++) {
                                                ProcessSample sample = (ProcessSample) data.rootBusyProcesses.get(i);
                                                Date sampleTime = sample.timestamp;
                                                if (event.pid == sample.pid) {
                                                    String pid = OSWGraphUtil.padLeft(sample.pidText, 8);
                                                    String cpu = OSWGraphUtil.padLeft(Double.toString(sample.cpuPercent), 5);
                                                    String command = sample.command;
                                                    if (firstPidMatch) {
                                                        writer.write("\nSnapTime                          Pid   CPU   Command");
                                                        writer.write("\n-----------------------------------------------------");
                                                        writer.write("\n   Found...");
                                                        firstPidMatch = false;
                                                        processFound = true;
                                                    }

                                                    writer.write("\n" + sampleTime + " " + pid + " " + cpu + "   " + command);
                                                }
                                            }
                                        }

                                        // This line reflects processFound, which may still be true
                                        // from an earlier event.
                                        if (!processFound) {
                                            writer.write("\n   No identifiable process found");
                                        }

                                        // Suspicious processes get the same two-stage search, time
                                        // first and then pid, but no not-found line of their own.
                                        writer.write("\n");
                                        writer.write("\n   Checking for other suspicious processes...");
                                        // The reset lets the suspicious search report its own
                                        // outcome. The final line after all events reads whatever
                                        // value this search leaves.
                                        processFound = false;
                                        boolean firstSuspect = true;
                                        for (int i = 0; i < data.suspiciousProcesses.size(); i++) {
                                            ProcessSample sample = (ProcessSample) data.suspiciousProcesses.get(i);
                                            Date sampleTime = sample.timestamp;
                                            if (event.snapTime.equals(sampleTime)) {
                                                String pid = OSWGraphUtil.padLeft(sample.pidText, 8);
                                                String cpu = OSWGraphUtil.padLeft(Double.toString(sample.cpuPercent), 5);
                                                String command = sample.command;
                                                if (firstSuspect) {
                                                    writer.write("\nSnapTime                          Pid   CPU   Command");
                                                    writer.write("\n-----------------------------------------------------");
                                                    writer.write("\n   Found...");
                                                    firstSuspect = false;
                                                    processFound = true;
                                                }

                                                writer.write("\n" + sampleTime + " " + pid + " " + cpu + "   " + command);
                                            }
                                        }

                                        if (!processFound) {
                                            boolean firstSuspectPid = true;
                                            for (int i = 0; i < data.suspiciousProcesses.size(); i++) {
                                                ProcessSample sample = (ProcessSample) data.suspiciousProcesses.get(i);
                                                Date sampleTime = sample.timestamp;
                                                if (event.pid == sample.pid) {
                                                    String pid = OSWGraphUtil.padLeft(sample.pidText, 8);
                                                    String cpu = OSWGraphUtil.padLeft(Double.toString(sample.cpuPercent), 5);
                                                    String command = sample.command;
                                                    if (firstSuspectPid) {
                                                        writer.write("\nSnapTime                          Pid   CPU   Command");
                                                        writer.write("\n-----------------------------------------------------");
                                                        writer.write("\nFound...");
                                                        firstSuspectPid = false;
                                                        processFound = true;
                                                    }

                                                    writer.write("\n" + sampleTime + " " + pid + " " + cpu + "   " + command);
                                                }
                                            }
                                        }
                                    }

                                    // The first pass prints lines stored under firstSubsystem and
                                    // the second pass those under secondSubsystem, each indented
                                    // three spaces.
                                    if (n == 0 && reasonsBySubsystem.containsKey(firstSubsystem)) {
                                        ArrayList lines = (ArrayList) reasonsBySubsystem.get(firstSubsystem);
                                        for (int i = 0; i < lines.size(); i++) {
                                            String line = (String) lines.get(i);
                                            writer.write("\n   " + line);
                                        }
                                    }

                                    if (n == 1 && reasonsBySubsystem.containsKey(secondSubsystem)) {
                                        ArrayList lines = (ArrayList) reasonsBySubsystem.get(secondSubsystem);
                                        for (int i = 0; i < lines.size(); i++) {
                                            String line = (String) lines.get(i);
                                            writer.write("\n   " + line);
                                        }
                                    }

                                    // A blank line separates the passes, even when a pass printed
                                    // nothing.
                                    writer.write("\n");
                                }
                            }
                        }
                    }

                    // Printed once, after all events, when the last search left processFound
                    // false.
                    if (!processFound) {
                        writer.write("\n   No identifiable processes found");
                    }
                }

                // Section 3 prints one block per finding flag, each prefixed with the current
                // status of its subsystem. Two CPU findings therefore both show the final CPU
                // status, not the level each individual test reached.
                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 3: System General Findings");
                writer.write("\n#");
                writer.write("\n# This section lists all general findings that require attention. Each ");
                writer.write("\n# finding has a status along with a subsystem. Further advice may also");
                writer.write("\n# available regarding the finding.");
                writer.write("\n#");
                writer.write("\n");
                if (runQueueVeryHigh) {
                    // NumberFormat.getPercentInstance uses the default locale and rounds to a
                    // whole percent; in an English locale a ratio of 0.6 prints as 60%.
                    writer.write("\n" + cpuStatus + ": CPU Run Queue observed to be high " + NumberFormat.getPercentInstance().format(runQueueHighRatio) + " of the time.");
                    writer.write("\n Advise: Check why run queue is so large.");
                    writer.write("\n Check:  The number of processes for possible login storm");
                    writer.write("\n Check:  AWR for possible mutex issue in database (Examine AWR)");
                    writer.write("\n");
                }

                // The spikes block can print together with the ratio block above; both use the
                // same advice lines.
                if (runQueueSpikes) {
                    writer.write("\n" + cpuStatus + ": CPU Run Queue observed very high spikes.");
                    writer.write("\n Advise: Check why run queue is so large.");
                    writer.write("\n Check:  The number of processes for possible login storm");
                    writer.write("\n Check:  AWR for possible mutex issue in database (Examine AWR)");
                    writer.write("\n");
                }

                if (cpuSysHigh) {
                    writer.write("\n" + cpuStatus + ": CPU Running in System Mode observed to be high.");
                    writer.write("\n Advise: Check why large amount of cpu is running in kernel mode.");
                    writer.write("\n Check:  Output of top command top to see what processes are running and using kernel cpu");
                    writer.write("\n Check:  If the system is undersized with respect to CPU capacity");
                    writer.write("\n");
                }

                // The plain high run-queue block is written only when the very-high block is not,
                // so a ratio above 0.5 yields a single run-queue ratio block.
                if (runQueueHigh && !runQueueVeryHigh) {
                    writer.write("\n" + cpuStatus + ": CPU Run Queue observed to be high over " + NumberFormat.getPercentInstance().format(runQueueHighRatio) + " of the time.");
                    writer.write("\n Advise: Check why run queue is so large.");
                    writer.write("\n Check:  The number of processes for possible login storm");
                    writer.write("\n Check:  AWR for possible mutex issue in database (Examine AWR)");
                    writer.write("\n");
                }

                // Memory blocks are prefixed with memoryStatus, so a page-in warning shows
                // CRITICAL when a page-out or scan finding also raised the status.
                if (swapQueueHigh) {
                    writer.write("\n" + memoryStatus + ": Memory swapped processes observed.");
                    writer.write("\n Advise: Check why process swap queue is so large.");
                    writer.write("\n Check:  Why the system running low on memory");
                    writer.write("\n");
                }

                if (scanRateHigh) {
                    writer.write("\n" + memoryStatus + ": Memory scan rate observed.");
                    writer.write("\n Advise: The OS is low on free memory.");
                    writer.write("\n Check:  The system is under stress with respect to memory");
                    writer.write("\n");
                }

                if (swapperActive) {
                    writer.write("\n" + memoryStatus + ": OS Swapper process active.");
                    writer.write("\n Advise: The OS is low on free memory.");
                    writer.write("\n Check:  The system is under stress with respect to memory. Check ps data for top memory consumers.");
                    writer.write("\n");
                }

                if (pageInHigh) {
                    writer.write("\n" + memoryStatus + ": Memory high page in rate observed.");
                    writer.write("\n Advise: The OS is low on free memory.");
                    writer.write("\n Check:  The system is under stress with respect to memory");
                    writer.write("\n");
                }

                if (pageOutHigh) {
                    writer.write("\n" + memoryStatus + ": Memory high page out rate observed.");
                    writer.write("\n Advise: The OS is low on free memory.");
                    writer.write("\n Check:  The system is under stress with respect to memory");
                    writer.write("\n");
                }

                // Disk blocks take ioStatus as their prefix, which becomes CRITICAL whenever the
                // wait average is above 50.
                if (diskBusyHigh) {
                    writer.write("\n" + ioStatus + ": Disk heavy utilization observed.");
                    writer.write("\n Advise: Check disks to see why utilization is so high.");
                    writer.write("\n Check:  Hot disk: I/O distribution should be evaluated");
                    writer.write("\n Check:  The system is undersized with respect to I/O capacity");
                    writer.write("\n Check:  AWR for SQL regression causing more I/O");
                    writer.write("\n");
                }

                if (serviceTimeHigh) {
                    writer.write("\n" + ioStatus + ": Disk high service time observed.");
                    writer.write("\n Advise: Check disks to see why service time is so high.");
                    writer.write("\n Check:  Hot disk: I/O distribution should be evaluated");
                    writer.write("\n Check:  Disk may be defective");
                    writer.write("\n");
                }

                // The wait-I/O block is always labelled WARNING, even when ioStatus is CRITICAL.
                if (waitIoHigh) {
                    writer.write("\nWARNING: Disk very high wait times (WA) reported from vmstat.");
                    writer.write("\n Advise: Check disks to see why time spent waiting is so high from wa column in vmstat.");
                    writer.write("\n Check:  This is probably a problem outside the Oracle database");
                    writer.write("\n Check:  Your I/O subsystem / disk/ storage array");
                    writer.write("\n");
                }

                // The block-queue finding is printed here but does not change any of the four
                // statuses.
                if (data.blockQueueOverRunQueue) {
                    writer.write("\nWARNINGThe number of processes on the cpu blocked queue exceeded the number of processes on the cpu run queue.");
                    writer.write("\n Advise: Check why the number of process are high for the cpu blocked queue column in vmstat.");
                    writer.write("\n Check:  Alert.log for oracle trace files being created");
                    writer.write("\n Check:  A large amount of traces being created in trace directory");
                    writer.write("\n");
                }

                // All network blocks share netStatus, which only ever reaches WARNING.
                if (linkErrors) {
                    writer.write("\n" + netStatus + ": Network data link errors observed.");
                    writer.write("\n Check:  Section 7.1 below for more details ");
                    writer.write("\n");
                }

                if (tcpRetrans) {
                    writer.write("\n" + netStatus + ": Network TCP segments retrans observed.");
                    writer.write("\n Advise: Retransmission rates > 15% are considered high");
                    writer.write("\n Check:  Check also for dropped packets ");
                    writer.write("\n Check:  High network congestion ");
                    writer.write("\n Check:  Section 7.4 below for more details ");
                    writer.write("\n");
                }

                if (ipErrors) {
                    writer.write("\n" + netStatus + ": Network IP errors observed.");
                    writer.write("\n Check:  Section 7.2 below for more details ");
                    writer.write("\n");
                }

                if (udpErrors) {
                    writer.write("\n" + netStatus + ": Network UDP errors observed.");
                    writer.write("\n Advise: UDP protocol only relevant for RAC. Ignore for Non-RAC");
                    writer.write("\n Advise: Avoid any dropped packets in UDP protocol");
                    writer.write("\n Check:  UDP socket receive buffer on the local machine too small");
                    writer.write("\n Check:  The application not reading the data fast enough");
                    writer.write("\n Check:  Section 7.3 below for more details ");
                    writer.write("\n");
                }

                // None is written only when all thirteen flags tested here are false.
                if (!runQueueVeryHigh && !runQueueSpikes && !cpuSysHigh && !swapQueueHigh && !scanRateHigh && !swapperActive
                        && !diskBusyHigh && !serviceTimeHigh && !waitIoHigh && !linkErrors && !tcpRetrans && !ipErrors
                        && !udpErrors) {
                    writer.write("\nNone");
                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 4: CPU Detailed Findings");
                writer.write("\n#");
                writer.write("\n# This section list cpu run queue, cpu percent utilization (busy) and cpu ");
                writer.write("\n# percent running in SYSTEM mode statistics");
                writer.write("\n#");
                writer.write("\n############################################################################");
                writer.write("\n# Section 4.1: CPU RUN QUEUE:");
                writer.write("\n# Run queue should not exceed (Value/#CPU > 3) for any long period of time. ");
                writer.write("\n# Below lists the number of times (NUMBER) and percent of the number of times");
                writer.write("\n# (PERCENT) that run queue was High (>3) or Very High (>6). Pay attention to ");
                writer.write("\n# high spanning multiple snaps as this represents the number of times run ");
                writer.write("\n# queue remained high in back to back snapshots");
                writer.write("\n#");
                writer.write("\n                                       NUMBER  PERCENT");
                writer.write("\n------------------------------------------------------");
                // snapCount, the length of the run-queue series, is the total printed for Sections
                // 4 and 5. Its digit count also sets the pad width of later tables, so with 1440
                // snaps their counts are padded to 4 characters.
                String snapCount = Integer.toString(data.runQueue.size());
                // This format uses the default locale, unlike twoPlaces. One third of the snaps
                // prints as 33.33 and 25% prints as 25, with no trailing zeros.
                DecimalFormat format = new DecimalFormat("#.##");
                // Table 4.1 pads counts to a fixed width of 6, while the tables after it pad to
                // the width of snapCount.
                writer.write("\nSnaps captured in archive              " + OSWGraphUtil.padLeft(snapCount, 6) + "   100.00");
                // High counts both lists, matching the ratio computed at the top.
                String count = OSWGraphUtil.padLeft(Integer.toString(data.runQueueHigh.size() + data.runQueueVeryHigh.size()), 6);
                String percent = OSWGraphUtil.padLeft(format.format(runQueueHighRatio * 100.0), 6);
                writer.write("\nHigh (>3)                              " + count + "   " + percent);
                count = OSWGraphUtil.padLeft(Integer.toString(data.runQueueVeryHigh.size()), 6);
                percent = OSWGraphUtil.padLeft(format.format(runQueueVeryHighRatio * 100.0), 6);
                writer.write("\nVery High (>6)                         " + count + "   " + percent);
                count = OSWGraphUtil.padLeft(Integer.toString(data.runQueueSpans.size()), 6);
                percent = OSWGraphUtil.padLeft(format.format(runQueueSpanRatio * 100.0), 6);
                writer.write("\nHigh spanning multiple snaps           " + count + "   " + percent);
                if (data.runQueueVeryHigh.size() > 0) {
                    writer.write("\n");
                    writer.write("\nThe following snaps recorded very high run queue values:");
                    writer.write("\nSnapTime                      Value   Value/#CPU");
                    writer.write("\n------------------------------------------------");
                    for (int i = 0; i < data.runQueueVeryHigh.size(); i++) {
                        // The very-high list stores Integer positions shared by xValues and
                        // runQueue, so one index reads both the time and the value.
                        int index = (Integer) data.runQueueVeryHigh.get(i);
                        Date snapTime = (Date) data.xValues.get(index);
                        // intValue drops the fraction, so 7.9 is shown as 7.
                        int value = ((Double) data.runQueue.get(index)).intValue();
                        String paddedValue = OSWGraphUtil.padLeft(Integer.toString(value), 5);
                        // Integer division with a floor of 1: a value of 13 on 4 CPUs shows 3, and
                        // 7 on 8 CPUs gives 0, which is shown as 1. A cpuCount of 0 throws
                        // ArithmeticException. The outer catch reports it after the report file
                        // has been closed with what was written so far.
                        int perCpu = value / data.cpuCount;
                        if (perCpu == 0) {
                            perCpu = 1;
                        }

                        String paddedPerCpu = OSWGraphUtil.padLeft(Integer.toString(perCpu), 11);
                        writer.write("\n" + snapTime + "  " + paddedValue + "  " + paddedPerCpu);
                    }
                }

                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 4.2: CPU UTILIZATION: PERCENT BUSY");
                writer.write("\n# CPU utilization should not be high over long periods of time. The higher ");
                writer.write("\n# the cpu utilization the longer it will take processes to run.  Below lists ");
                writer.write("\n# the number of times (NUMBER) and percent of the number of times (PERCENT) ");
                writer.write("\n# that cpu percent busy was High (>95%) or Very High (100%). Pay attention ");
                writer.write("\n# to high spanning multiple snaps as this represents the number of times cpu");
                writer.write("\n# percent busy remained high in back to back snapshots");
                writer.write("\n                                       NUMBER  PERCENT");
                writer.write("\n------------------------------------------------------");
                // From here on, counts and totals are padded to the width of snapCount, while the
                // percent column stays at 6.
                writer.write("\nSnaps captured in archive                 " + OSWGraphUtil.padLeft(snapCount, snapCount.length()) + "   100.00");
                count = OSWGraphUtil.padLeft(Integer.toString(data.cpuBusyHigh.size() + data.cpuBusyVeryHigh.size()), snapCount.length());
                percent = OSWGraphUtil.padLeft(format.format(cpuBusyHighRatio * 100.0), 6);
                writer.write("\nHigh (>95%)                               " + count + "   " + percent);
                count = OSWGraphUtil.padLeft(Integer.toString(data.cpuBusyVeryHigh.size()), snapCount.length());
                percent = OSWGraphUtil.padLeft(format.format(cpuBusyVeryHighRatio * 100.0), 6);
                writer.write("\nVery High (100%)                          " + count + "   " + percent);
                count = OSWGraphUtil.padLeft(Integer.toString(data.cpuBusySpans.size()), snapCount.length());
                percent = OSWGraphUtil.padLeft(format.format(cpuBusySpanRatio * 100.0), 6);
                writer.write("\nHigh spanning multiple snaps              " + count + "   " + percent);
                writer.write("\n");
                // Only the times of 100% busy snaps are listed, read from xValues at each stored
                // index.
                if (data.cpuBusyVeryHigh.size() > 0) {
                    writer.write("\nCPU UTILIZATION: The following snaps recorded cpu utilization of 100% busy:");
                    writer.write("\nSnapTime                      ");
                    writer.write("\n------------------------------");
                    for (int i = 0; i < data.cpuBusyVeryHigh.size(); i++) {
                        int index = (Integer) data.cpuBusyVeryHigh.get(i);
                        Date snapTime = (Date) data.xValues.get(index);
                        writer.write("\n" + snapTime);
                    }

                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 4.3:CPU UTILIZATION: PERCENT SYS");
                writer.write("\n# CPU utilization running in SYSTEM mode should not be greater than 30% over");
                writer.write("\n# long periods of time. The higher system cpu utilization the longer it will");
                writer.write("\n# take processes to run. Pay attention to high spanning multiple snaps as it");
                writer.write("\n# is important that cpu utilization not stay persistently high (>30%)");
                writer.write("\n#");
                writer.write("\n                                       NUMBER  PERCENT");
                // The total shown is snapCount even though the sys percentages were divided by
                // cpuSystem.size().
                writer.write("\nSnaps captured in archive                 " + OSWGraphUtil.padLeft(snapCount, snapCount.length()) + "   100.00");
                count = OSWGraphUtil.padLeft(Integer.toString(data.cpuSysHigh.size() + data.cpuSysVeryHigh.size()), snapCount.length());
                percent = OSWGraphUtil.padLeft(format.format(cpuSysHighRatio * 100.0), 6);
                writer.write("\nHigh (>30%)                               " + count + "   " + percent);
                count = OSWGraphUtil.padLeft(Integer.toString(data.cpuSysVeryHigh.size()), snapCount.length());
                percent = OSWGraphUtil.padLeft(format.format(cpuSysVeryHighRatio * 100.0), 6);
                writer.write("\nVery High (50%)                           " + count + "   " + percent);
                count = OSWGraphUtil.padLeft(Integer.toString(data.cpuSysSpans.size()), snapCount.length());
                percent = OSWGraphUtil.padLeft(format.format(cpuSysSpanRatio * 100.0), 6);
                writer.write("\nHigh spanning multiple snaps              " + count + "   " + percent);
                writer.write("\n");
                if (data.cpuSysVeryHigh.size() > 0) {
                    writer.write("\nCPU UTILIZATION: The following snaps recorded very high percent sys cpu utilization:");
                    writer.write("\nSnapTime                      Percent");
                    writer.write("\n-----------------------------------");
                    for (int i = 0; i < data.cpuSysVeryHigh.size(); i++) {
                        int index = (Integer) data.cpuSysVeryHigh.get(i);
                        Date snapTime = (Date) data.xValues.get(index);
                        // Sys values are truncated to a whole percent before padding.
                        int value = ((Double) data.cpuSystem.get(index)).intValue();
                        writer.write("\n" + snapTime + "  " + OSWGraphUtil.padLeft(Integer.toString(value), 5));
                    }

                    writer.write("\n");
                }

                // Every root-busy sample is listed, not only the ones taken while sys CPU was
                // high.
                if (data.rootBusyProcesses.size() > 0) {
                    writer.write("\nCPU UTILIZATION: The following snaps recorded ROOT processes using high percent cpu:");
                    writer.write("\nSnapTime                          Pid   CPU   Command");
                    writer.write("\n-----------------------------------------------------");
                    for (int i = 0; i < data.rootBusyProcesses.size(); i++) {
                        ProcessSample sample = (ProcessSample) data.rootBusyProcesses.get(i);
                        String pid = OSWGraphUtil.padLeft(sample.pidText, 8);
                        String cpu = OSWGraphUtil.padLeft(Double.toString(sample.cpuPercent), 5);
                        writer.write("\n" + sample.timestamp + " " + pid + " " + cpu + "   " + sample.command);
                    }

                    writer.write("\n");
                }

                // Busy background processes are listed in the order oracleBusyProcesses holds
                // them, in the same column layout as the root list.
                if (data.oracleBusyProcesses.size() > 0) {
                    writer.write("\nCPU UTILIZATION: The following snaps recorded ORACLE Background processes using high percent cpu:");
                    writer.write("\nSnapTime                          Pid   CPU   Command");
                    writer.write("\n-----------------------------------------------------");
                    for (int i = 0; i < data.oracleBusyProcesses.size(); i++) {
                        ProcessSample sample = (ProcessSample) data.oracleBusyProcesses.get(i);
                        String pid = OSWGraphUtil.padLeft(sample.pidText, 8);
                        String cpu = OSWGraphUtil.padLeft(Double.toString(sample.cpuPercent), 5);
                        writer.write("\n" + sample.timestamp + " " + pid + " " + cpu + "   " + sample.command);
                    }

                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\nSection 5: Memory Detailed Findings");
                writer.write("\n# This section list the process swap queue (if available), scan rate ");
                writer.write("\n# (if available), page in and page table statistics for linux");
                writer.write("\n#");
                writer.write("\n");
                // Section 5.1 is gated on the run-queue series. Its else text refers to the scan
                // rate and swap queue data being absent.
                if (data.runQueue.size() > 0) {
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 5.1: MEMORY PROCESS SWAP QUEUE");
                    writer.write("\n# The number of swapped out LWPs that are waiting for processing resources to");
                    writer.write("\n# finish should be 0 or a low number. Pay attention to high spanning multiple");
                    writer.write("\n# snaps as this value should not stay persistently high");
                    writer.write("\n# ");
                    writer.write("\n                                       NUMBER  PERCENT");
                    writer.write("\n------------------------------------------------------");
                    writer.write("\nSnaps captured in archive                 " + OSWGraphUtil.padLeft(snapCount, snapCount.length()) + "   100.00");
                    count = OSWGraphUtil.padLeft(Integer.toString(data.swapQueueHigh.size()), snapCount.length());
                    percent = OSWGraphUtil.padLeft(format.format(swapQueueRatio * 100.0), 6);
                    writer.write("\nHigh (>0%)                                " + count + "   " + percent);
                    count = OSWGraphUtil.padLeft(Integer.toString(data.swapQueueSpans.size()), snapCount.length());
                    percent = OSWGraphUtil.padLeft(format.format(swapQueueSpanRatio * 100.0), 6);
                    writer.write("\nHigh spanning multiple snaps              " + count + "   " + percent);
                    writer.write("\n");
                    if (data.swapQueueHigh.size() > 0) {
                        writer.write("\nThe following snaps recorded processes on swap queue:");
                        writer.write("\nSnapTime                      Value");
                        writer.write("\n-----------------------------------");
                    }

                    // When the list is empty, the counts print without a row header and this loop
                    // does nothing.
                    for (int i = 0; i < data.swapQueueHigh.size(); i++) {
                        int index = (Integer) data.swapQueueHigh.get(i);
                        Date snapTime = (Date) data.xValues.get(index);
                        // Values come from the swapQueue series at the same index as the time in
                        // xValues.
                        int value = ((Double) data.swapQueue.get(index)).intValue();
                        writer.write("\n" + snapTime + "  " + OSWGraphUtil.padLeft(Integer.toString(value), 5));
                    }
                } else {
                    writer.write("\nScan Rate and Procs(W) data does not exists in this version of unix");
                }

                // Section 5.2 appears only when a scan-rate series exists; Sections 5.3 and 5.4
                // are gated the same way on their own series.
                if (data.scanRate.size() > 0) {
                    writer.write("\n");
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 5.2: MEMORY SCAN RATE");
                    writer.write("\n# Scan rate is the most important indicator of memory pressure and should be");
                    writer.write("\n# 0. Values > 0 can indicate the system is under pressure and this may lead ");
                    writer.write("\n# to swapping. Pay attention to high spanning multiple snaps as this value");
                    writer.write("\n# should not stay persistently high");
                    writer.write("\n#");
                    writer.write("\n                                       NUMBER  PERCENT");
                    writer.write("\n------------------------------------------------------");
                    writer.write("\nSnaps captured in archive                 " + OSWGraphUtil.padLeft(snapCount, snapCount.length()) + "   100.00");
                    count = OSWGraphUtil.padLeft(Integer.toString(data.scanRateHigh.size() + data.scanRateVeryHigh.size()), snapCount.length());
                    percent = OSWGraphUtil.padLeft(format.format(scanRateHighRatio * 100.0), 6);
                    writer.write("\nHigh (>0)                                 " + count + "   " + percent);
                    count = OSWGraphUtil.padLeft(Integer.toString(data.scanRateVeryHigh.size()), snapCount.length());
                    percent = OSWGraphUtil.padLeft(format.format(scanRateVeryHighRatio * 100.0), 6);
                    writer.write("\nVery High (>100)                          " + count + "   " + percent);
                    count = OSWGraphUtil.padLeft(Integer.toString(data.scanRateSpans.size()), snapCount.length());
                    percent = OSWGraphUtil.padLeft(format.format(scanRateSpanRatio * 100.0), 6);
                    writer.write("\nHigh spanning multiple snaps              " + count + "   " + percent);
                    writer.write("\n");
                    if (data.scanRateVeryHigh.size() > 0) {
                        writer.write("\nThe following snaps recorded very high scan rates:");
                        writer.write("\nSnapTime                      Value");
                        writer.write("\n-----------------------------------");
                    }

                    for (int i = 0; i < data.scanRateVeryHigh.size(); i++) {
                        int index = (Integer) data.scanRateVeryHigh.get(i);
                        Date snapTime = (Date) data.xValues.get(index);
                        int value = ((Double) data.scanRate.get(index)).intValue();
                        writer.write("\n" + snapTime + "  " + OSWGraphUtil.padLeft(Integer.toString(value), 5));
                    }
                }

                if (data.pageIn.size() > 0) {
                    writer.write("\n");
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 5.3: MEMORY PAGE IN");
                    writer.write("\n# Page in values should be 0 or low. High values (> 25) indicate memory is ");
                    writer.write("\n# under pressure and may be precursor to swapping, especially if page out values");
                    writer.write("\n# are also high during the same time period. Pay attention to the high ");
                    writer.write("\n# spanning multiple snaps as this value should not stay persistently high");
                    writer.write("\n# For Solaris, scan rate is a better metric for determining memory pressure.");
                    writer.write("\n#");
                    writer.write("\n                                       NUMBER  PERCENT");
                    writer.write("\n------------------------------------------------------");
                    writer.write("\nSnaps captured in archive                 " + OSWGraphUtil.padLeft(snapCount, snapCount.length()) + "   100.00");
                    // High counts page-in spikes plus very-high snaps, matching pageInHighRatio.
                    // Only the very-high snaps are listed with values.
                    count = OSWGraphUtil.padLeft(Integer.toString(data.pageInSpikes.size() + data.pageInVeryHigh.size()), snapCount.length());
                    percent = OSWGraphUtil.padLeft(format.format(pageInHighRatio * 100.0), 6);
                    writer.write("\nHigh (>25)                                " + count + "   " + percent);
                    count = OSWGraphUtil.padLeft(Integer.toString(data.pageInSpans.size()), snapCount.length());
                    percent = OSWGraphUtil.padLeft(format.format(pageInSpanRatio * 100.0), 6);
                    writer.write("\nHigh spanning multiple snaps              " + count + "   " + percent);
                    writer.write("\n");
                    if (data.pageInVeryHigh.size() > 0) {
                        writer.write("\nThe following snaps recorded very high page in rates:");
                        writer.write("\nSnapTime                      Value");
                        writer.write("\n-----------------------------------");
                    }

                    for (int i = 0; i < data.pageInVeryHigh.size(); i++) {
                        int index = (Integer) data.pageInVeryHigh.get(i);
                        Date snapTime = (Date) data.xValues.get(index);
                        int value = ((Double) data.pageIn.get(index)).intValue();
                        writer.write("\n" + snapTime + "  " + OSWGraphUtil.padLeft(Integer.toString(value), 5));
                    }
                }

                // The heavy-swapping list uses the same swap substring test as the swapperActive
                // flag. It is written here and again after Section 5.4.
                if (swapperActive) {
                    writer.write("\nThe following snaps recorded heavy swapping:");
                    writer.write("\nSnapTime                          Pid   CPU   Command");
                    writer.write("\n-----------------------------------");
                    for (int i = 0; i < data.rootBusyProcesses.size(); i++) {
                        ProcessSample sample = (ProcessSample) data.rootBusyProcesses.get(i);
                        if (sample.command.indexOf("swap") >= 0) {
                            String pid = OSWGraphUtil.padLeft(sample.pidText, 8);
                            String cpu = OSWGraphUtil.padLeft(Double.toString(sample.cpuPercent), 5);
                            writer.write("\n" + sample.timestamp + " " + pid + " " + cpu + "   " + sample.command);
                        }
                    }
                }

                if (data.pageOut.size() > 0) {
                    writer.write("\n");
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 5.4: MEMORY PAGE OUT");
                    writer.write("\n# Page out values should be 0. Values (> 0) indicate memory is ");
                    writer.write("\n# under pressure and may be precursor to swapping. Pay attention to high ");
                    writer.write("\n# spanning multiple snaps as this value should not stay persistently high");
                    writer.write("\n# For Solaris, scan rate is a better metric for determining memory pressure.");
                    writer.write("\n#");
                    writer.write("\n                                       NUMBER  PERCENT");
                    writer.write("\n------------------------------------------------------");
                    writer.write("\nSnaps captured in archive                 " + OSWGraphUtil.padLeft(snapCount, snapCount.length()) + "   100.00");
                    // Page-out high adds the high and very-high lists. Only the very-high snaps
                    // are listed below, under a header that says page out rates.
                    count = OSWGraphUtil.padLeft(Integer.toString(data.pageOutHigh.size() + data.pageOutVeryHigh.size()), snapCount.length());
                    percent = OSWGraphUtil.padLeft(format.format(pageOutHighRatio * 100.0), 6);
                    writer.write("\nHigh (>0)                                " + count + "   " + percent);
                    count = OSWGraphUtil.padLeft(Integer.toString(data.pageOutSpans.size()), snapCount.length());
                    percent = OSWGraphUtil.padLeft(format.format(pageOutSpanRatio * 100.0), 6);
                    writer.write("\nHigh spanning multiple snaps              " + count + "   " + percent);
                    writer.write("\n");
                    if (data.pageOutVeryHigh.size() > 0) {
                        writer.write("\nThe following snaps recorded page out rates:");
                        writer.write("\nSnapTime                      Value");
                        writer.write("\n-----------------------------------");
                    }

                    for (int i = 0; i < data.pageOutVeryHigh.size(); i++) {
                        int index = (Integer) data.pageOutVeryHigh.get(i);
                        Date snapTime = (Date) data.xValues.get(index);
                        int value = ((Double) data.pageOut.get(index)).intValue();
                        writer.write("\n" + snapTime + "  " + OSWGraphUtil.padLeft(Integer.toString(value), 5));
                    }
                }

                if (swapperActive) {
                    writer.write("\nThe following snaps recorded heavy swapping:");
                    writer.write("\nSnapTime                          Pid   CPU   Command");
                    writer.write("\n-----------------------------------");
                    for (int i = 0; i < data.rootBusyProcesses.size(); i++) {
                        ProcessSample sample = (ProcessSample) data.rootBusyProcesses.get(i);
                        if (sample.command.indexOf("swap") >= 0) {
                            String pid = OSWGraphUtil.padLeft(sample.pidText, 8);
                            String cpu = OSWGraphUtil.padLeft(Double.toString(sample.cpuPercent), 5);
                            writer.write("\n" + sample.timestamp + " " + pid + " " + cpu + "   " + sample.command);
                        }
                    }
                }

                // Section 5.5 is written only under the one title named here.
                if (data.title.equals("Linux")) {
                    writer.write("\n");
                    writer.write("\n");
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 5.5: MEMORY PAGE TABLES");
                    writer.write("\n# This section list if huge pages are being used how much memory the page table cache is using ");
                    writer.write("\n#");
                    writer.write("\n");
                    writer.write("\n------------------------------------------------------");
                    int hugepagesTotal;
                    // Any parse failure, including a null or non-numeric value, counts as zero
                    // huge pages. That leads to the not-used branch, which prints the page table
                    // size.
                    try {
                        hugepagesTotal = Integer.parseInt(ChartData.systemInfo.hugepagesTotal);
                    } catch (Exception e) {
                        hugepagesTotal = 0;
                    }

                    if (hugepagesTotal > 0) {
                        writer.write("\nHugepages is being used");
                    } else {
                        writer.write("\nHugepages is not being used");
                        writer.write("\nThe page table cache is using " + ChartData.systemInfo.pageTables + " of memory for PTEs.");
                    }

                    int hugepagesReserved;
                    int hugepagesFree;
                    // Free and reserved are parsed together, so a failure in either sets both to
                    // zero and skips the unused-pages note.
                    try {
                        hugepagesFree = Integer.parseInt(ChartData.systemInfo.hugepagesFree);
                        hugepagesReserved = Integer.parseInt(ChartData.systemInfo.hugepagesReserved);
                    } catch (Exception e) {
                        hugepagesFree = hugepagesReserved = 0;
                    }

                    // The note appears when free minus reserved is above 50000. The difference is
                    // doubled by the shift and then divided by 1024. Free 60000 and reserved 4000
                    // give 56000, then 112000 / 1024.0 = 109.375, printed as 109.375.
                    if (hugepagesFree - hugepagesReserved > 50000L) {
                        writer.write("\n");
                        double unusedGb = ((hugepagesFree - hugepagesReserved) << 1) / 1024.0;
                        writer.write("\nThere is (" + unusedGb + " GB of hugepages, which is not being uded. Please use script from MOS Note: 401749.1 ");
                        writer.write("\nto calculate number of hugepages required to accomadate total SGA of all the instances running on the server");
                    }

                    writer.write("\n");
                    // The raw strings are printed as read, so an unparsable value still appears
                    // here as text.
                    writer.write("\nHugepages Total: " + ChartData.systemInfo.hugepagesTotal);
                    writer.write("\nHugepages Free : " + ChartData.systemInfo.hugepagesFree);
                    writer.write("\nHugepages Rsvd : " + ChartData.systemInfo.hugepagesReserved);
                    writer.write("\nPage Tables    : " + ChartData.systemInfo.pageTables);
                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n");
                writer.write("\n####################################################################################################################################");
                writer.write("\nSection 5.6: Top 5 Memory Consuming Processes Beginning");
                writer.write("\n# This section list the top 5 memory consuming processes at the start of the oswbba analysis. There will always be a top 5 process list.");
                writer.write("\n# A process listed here does not imply this process is a problem only that it is a top consumer of memory. ");
                writer.write("\n");
                writer.write("\nSnapTime                             PID        USER    %CPU    %MEM         VSZ         RSS       COMMAND              ");
                writer.write("\n-----------------------------------------------------------------------------------------------------------------------------------");
                // Rows follow the iteration order of topMemoryAtStart. beginShown counts the rows
                // written, and beginDone ends the loop once five have been shown.
                Iterator beginIterator = ChartData.topMemoryAtStart.entrySet().iterator();
                new SampleRecord();
                new SampleRecord();
                boolean beginDone = false;
                int beginShown = 0;
                while (beginIterator.hasNext() && !beginDone) {
                    beginShown++;
                    Map.Entry entry = (Map.Entry) beginIterator.next();
                    SampleRecord record = (SampleRecord) entry.getValue();
                    entry.getKey();
                    String pid = OSWGraphUtil.padLeft(record.pid, 10);
                    OSWGraphUtil.padLeft(record.user, 10);
                    String user = OSWGraphUtil.padLeft(record.user, 10);
                    String command = OSWGraphUtil.padRight(record.command, 40);
                    String cpu = Double.toString(record.cpuPercent);
                    // Appends a zero when the decimal point is not third from the end. So 2.5
                    // becomes 2.50, 12.25 is kept, and 3.125 becomes 3.1250.
                    if (cpu.lastIndexOf(".") != cpu.length() - 3) {
                        cpu = cpu + "0";
                    }

                    String paddedCpu = OSWGraphUtil.padLeft(cpu, 6);
                    // The CPU column is blanked for one title, and for another the memory column
                    // is replaced by a padded question mark. The widths stay the same, so the
                    // columns stay aligned.
                    if (data.title.equals("AIX")) {
                        paddedCpu = "      ";
                    }

                    String mem = Double.toString(record.memPercent);
                    if (mem.lastIndexOf(".") != mem.length() - 3) {
                        mem = mem + "0";
                    }

                    String paddedMem = OSWGraphUtil.padLeft(mem, 6);
                    // RSS and VSZ are truncated to whole numbers by the long cast.
                    String rss = OSWGraphUtil.padLeft(String.valueOf((long) record.rss), 10);
                    String vsz = OSWGraphUtil.padLeft(String.valueOf((long) record.vsz), 10);
                    if (data.title.equals("HP-UX")) {
                        paddedMem = "     ?";
                    }

                    writer.write("\n" + record.timestamp + "  " + pid + "  " + user + "  " + paddedCpu + "  " + paddedMem + "  " + vsz + "  " + rss + "  " + command);
                    if (beginShown == 5) {
                        beginDone = true;
                    }
                }

                // An empty map leaves only the headers and this explanation.
                if (ChartData.topMemoryAtStart.size() == 0) {
                    writer.write("\n");
                    writer.write("\nThe information in this section is not available. This is because you are not using OSWbb version 7.0 or higher or ");
                    writer.write("\nthere are no files in the archive/oswps directory or you are using version 7 oswbba on version 6 oswbb files.");
                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n");
                writer.write("\n####################################################################################################################################");
                writer.write("\nSection 5.7: Top 5 Memory Consuming Processes Ending");
                writer.write("\n# This section list the top 5 memory consuming processes at the end of the oswbba analysis. There will always be a top 5 process list.");
                writer.write("\n# A process listed here does not imply this process is a problem only that it is a top consumer of memory. ");
                writer.write("\n");
                writer.write("\nSnapTime                             PID        USER    %CPU    %MEM         VSZ         RSS       COMMAND              ");
                writer.write("\n-----------------------------------------------------------------------------------------------------------------------------------");
                // Section 5.7 repeats the Section 5.6 layout over topMemoryAtEnd, again limited to
                // five rows.
                Iterator endIterator = ChartData.topMemoryAtEnd.entrySet().iterator();
                new SampleRecord();
                boolean endDone = false;
                int endShown = 0;
                while (endIterator.hasNext() && !endDone) {
                    endShown++;
                    Map.Entry entry = (Map.Entry) endIterator.next();
                    SampleRecord record = (SampleRecord) entry.getValue();
                    entry.getKey();
                    String pid = OSWGraphUtil.padLeft(record.pid, 10);
                    OSWGraphUtil.padLeft(record.user, 10);
                    String user = OSWGraphUtil.padLeft(record.user, 10);
                    String command = OSWGraphUtil.padRight(record.command, 40);
                    String cpu = Double.toString(record.cpuPercent);
                    if (cpu.lastIndexOf(".") != cpu.length() - 3) {
                        cpu = cpu + "0";
                    }

                    String paddedCpu = OSWGraphUtil.padLeft(cpu, 6);
                    if (data.title.equals("AIX")) {
                        paddedCpu = "      ";
                    }

                    String mem = Double.toString(record.memPercent);
                    if (mem.lastIndexOf(".") != mem.length() - 3) {
                        mem = mem + "0";
                    }

                    String paddedMem = OSWGraphUtil.padLeft(mem, 6);
                    String rss = OSWGraphUtil.padLeft(String.valueOf((long) record.rss), 10);
                    String vsz = OSWGraphUtil.padLeft(String.valueOf((long) record.vsz), 10);
                    if (data.title.equals("HP-UX")) {
                        paddedMem = "     ?";
                    }

                    writer.write("\n" + record.timestamp + "  " + pid + "  " + user + "  " + paddedCpu + "  " + paddedMem + "  " + vsz + "  " + rss + "  " + command);
                    if (endShown == 5) {
                        endDone = true;
                    }
                }

                if (ChartData.topMemoryAtEnd.size() == 0) {
                    writer.write("\n");
                    writer.write("\nThe information in this section is not available. This is because you are not using OSWbb version 7.0 or higher or ");
                    writer.write("\nthere are no files in the archive/oswps directory or you are using version 7 oswbba on version 6 oswbb files.");
                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 6: Disk Detailed Findings");
                writer.write("\n#");
                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 6.1.1: Disk Utilization All Devices");
                writer.write("\n# (All Average Disk Utilization > 0 Reported This Analysis Period)");
                writer.write("\n#");
                writer.write("\n");
                // Device names are right-padded to data.deviceColumnWidth in every disk table so
                // the value columns line up.
                Iterator busyIterator = data.deviceBusy.entrySet().iterator();
                // The throughput column header is left out for the title that writes busy values
                // only.
                String deviceHeader = OSWGraphUtil.padRight("Device", data.deviceColumnWidth);
                if (data.title.equals("HP-UX")) {
                    writer.write("\n" + deviceHeader + "  Percent Busy");
                } else {
                    writer.write("\n" + deviceHeader + "  Percent Busy     " + "Average Throughput (K Bytes/Sec)");
                }

                writer.write("\n");
                while (busyIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) busyIterator.next();
                    Double value = (Double) entry.getValue();
                    String key = (String) entry.getKey();
                    key.length();
                    String device = OSWGraphUtil.padRight(key, data.deviceColumnWidth);
                    double busy = value;
                    // Rounds to two places through DecimalFormat, then parses the text back to a
                    // double. The root locale's decimal point keeps the text parseable.
                    String busyText = OSWGraphUtil.padRight(Double.toString(Double.valueOf(twoPlaces.format(busy))), 12);
                    // A device row is written only when the device is busy and also has a
                    // throughput entry, so devices missing from deviceThroughput are left out even
                    // when busy. Under one title only the busy column is written, and continue
                    // skips the two-column line.
                    if (busy > 0.0 && data.deviceThroughput.containsKey(key)) {
                        double throughput = ((Double) data.deviceThroughput.get(key)).doubleValue();
                        String throughputText = Double.toString(Double.valueOf(twoPlaces.format(throughput)));
                        if (data.title.equals("HP-UX")) {
                            writer.write("\n" + device + "  " + busyText);
                            continue;
                        }

                        writer.write("\n" + device + "  " + busyText + "     " + throughputText);
                    }
                }

                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 6.1.2: Disk Utilization Detailed Findings");
                writer.write("\n# (Only Devices With Utilization > 50% Reported)");
                writer.write("\n#");
                writer.write("\n");
                // Every disk percentage uses diskSnapCount, the disk sample count, rather than the
                // CPU snapshot count.
                String diskSnapCount = Integer.toString(data.diskSnapCount);
                Iterator busyDeviceIterator = data.busyDevices.entrySet().iterator();
                if (data.busyDevices.size() > 0) {
                    while (busyDeviceIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) busyDeviceIterator.next();
                        DeviceLoadCounts counts = (DeviceLoadCounts) entry.getValue();
                        String key = (String) entry.getKey();
                        writer.write("\nDEVICE: " + key + " PERCENT BUSY");
                        writer.write("\n                                       NUMBER  PERCENT");
                        writer.write("\n------------------------------------------------------");
                        writer.write("\nSnaps captured in archive                 " + OSWGraphUtil.padLeft(diskSnapCount, diskSnapCount.length()) + "   100.00");
                        count = OSWGraphUtil.padLeft(Integer.toString(counts.highCount.size() + counts.veryHighCount.size()), diskSnapCount.length());
                        // Percentages for disks use data.diskSnapCount as the snapshot count. For
                        // example, 4 high samples out of 200 gives 2.
                        percent = OSWGraphUtil.padLeft(format.format((double) (counts.highCount.size() + counts.veryHighCount.size()) / data.diskSnapCount * 100.0), 6);
                        writer.write("\nHigh (>50%)                               " + count + "   " + percent);
                        count = OSWGraphUtil.padLeft(Integer.toString(counts.veryHighCount.size()), diskSnapCount.length());
                        percent = OSWGraphUtil.padLeft(format.format((double) counts.veryHighCount.size() / data.diskSnapCount * 100.0), 6);
                        writer.write("\nVery High (>95%)                          " + count + "   " + percent);
                        count = OSWGraphUtil.padLeft(Integer.toString(counts.spanCount.size()), diskSnapCount.length());
                        percent = OSWGraphUtil.padLeft(format.format((double) counts.spanCount.size() / data.diskSnapCount * 100.0), 6);
                        writer.write("\nHigh spanning multiple snaps              " + count + "   " + percent);
                        writer.write("\n");
                        // Every history entry is scanned to find this device's own history. Busy
                        // samples are paired by index with data.yValues times, and only values
                        // above 75 are listed. Indexes beyond the time list are skipped.
                        for (Iterator historyIterator = data.deviceHistories.entrySet().iterator(); historyIterator.hasNext();) {
                            Map.Entry historyEntry = (Map.Entry) historyIterator.next();
                            DeviceHistory history = (DeviceHistory) historyEntry.getValue();
                            if (key.equals(historyEntry.getKey())) {
                                writer.write("\nThe following snaps recorded percent busy > 75% for device: " + key);
                                writer.write("\nSnapTime                           Value   ");
                                writer.write("\n-------------------------------------------");
                                for (int i = 0; i < history.busyHistory.size(); i++) {
                                    Double sample = (Double) history.busyHistory.get(i);
                                    if (i < data.yValues.size()) {
                                        Date snapTime = (Date) data.yValues.get(i);
                                        double busy = sample;
                                        if (busy > 75.0) {
                                            writer.write("\n" + snapTime + "      " + OSWGraphUtil.padLeft(Double.toString(busy), 5));
                                        }
                                    }
                                }

                                writer.write("\n");
                            }
                        }
                    }
                } else {
                    writer.write("\n");
                    writer.write("\nNo devices > 50% busy found");
                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 6.2.1: Disk Service Times All Devices");
                writer.write("\n# (All Average Service Times > 0 Reported This Analysis Period)");
                writer.write("\n#");
                writer.write("\n");
                Iterator serviceIterator = data.serviceTimes.entrySet().iterator();
                writer.write("\n" + OSWGraphUtil.padRight("Device", data.deviceColumnWidth) + "  Average Service Times in Milliseconds");
                writer.write("\n");
                // Reset on each call. Every device adds four HTML strings whether or not its
                // service time is above zero, while the text table lists only positive values.
                diskServiceRows = new ArrayList();
                while (serviceIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) serviceIterator.next();
                    Double value = (Double) entry.getValue();
                    String key = (String) entry.getKey();
                    key.length();
                    String device = OSWGraphUtil.padRight(key, data.deviceColumnWidth);
                    double serviceTime = value;
                    String serviceText = Double.toString(Double.valueOf(twoPlaces.format(serviceTime)));
                    if (serviceTime > 0.0) {
                        writer.write("\n" + device + "  " + serviceText);
                    }

                    diskServiceRows.add("\n\t\t<tr>");
                    diskServiceRows.add("\n\t\t<td>" + device + "</td>");
                    diskServiceRows.add("\n\t\t<td>" + serviceText + "</td>");
                    diskServiceRows.add("\n\t\t</tr>");
                }

                String serviceSnapCount = Integer.toString(data.diskSnapCount);
                Iterator serviceDeviceIterator = data.serviceDevices.entrySet().iterator();
                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 6.2.2: Disk Service Times Detailed Findings");
                writer.write("\n# (Only Devices With Average Service Time > 10 msec Reported)");
                writer.write("\n#");
                writer.write("\n");
                // Section 6.2.2 writes the list header lazily, only when the device has a sample
                // above 20 msec. A device with no such sample shows only its counts table.
                if (data.serviceDevices.size() > 0) {
                    while (serviceDeviceIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) serviceDeviceIterator.next();
                        DeviceLoadCounts counts = (DeviceLoadCounts) entry.getValue();
                        String key = (String) entry.getKey();
                        writer.write("\nDEVICE: " + key + " SERVICE TIME");
                        writer.write("\n                                       NUMBER  PERCENT");
                        writer.write("\n------------------------------------------------------");
                        writer.write("\nSnaps captured in archive                 " + OSWGraphUtil.padLeft(serviceSnapCount, serviceSnapCount.length()) + "   100.00");
                        count = OSWGraphUtil.padLeft(Integer.toString(counts.highCount.size() + counts.veryHighCount.size()), serviceSnapCount.length());
                        percent = OSWGraphUtil.padLeft(format.format((double) (counts.highCount.size() + counts.veryHighCount.size()) / data.diskSnapCount * 100.0), 6);
                        writer.write("\nHigh (>10 msec)                               " + count + "   " + percent);
                        count = OSWGraphUtil.padLeft(Integer.toString(counts.veryHighCount.size()), serviceSnapCount.length());
                        percent = OSWGraphUtil.padLeft(format.format((double) counts.veryHighCount.size() / data.diskSnapCount * 100.0), 6);
                        writer.write("\nVery High (>20 msec)                          " + count + "   " + percent);
                        count = OSWGraphUtil.padLeft(Integer.toString(counts.spanCount.size()), serviceSnapCount.length());
                        percent = OSWGraphUtil.padLeft(format.format((double) counts.spanCount.size() / data.diskSnapCount * 100.0), 6);
                        writer.write("\nHigh spanning multiple snaps              " + count + "   " + percent);
                        writer.write("\n");
                        for (Iterator historyIterator = data.deviceHistories.entrySet().iterator(); historyIterator.hasNext();) {
                            Map.Entry historyEntry = (Map.Entry) historyIterator.next();
                            DeviceHistory history = (DeviceHistory) historyEntry.getValue();
                            if (key.equals(historyEntry.getKey())) {
                                boolean firstHigh = true;
                                for (int i = 0; i < history.serviceHistory.size(); i++) {
                                    Double sample = (Double) history.serviceHistory.get(i);
                                    // Service samples are paired with data.yValues by the same
                                    // index as in Section 6.1.2.
                                    Date snapTime = (Date) data.yValues.get(i);
                                    double serviceTime = sample;
                                    if (serviceTime > 20.0) {
                                        if (firstHigh) {
                                            firstHigh = false;
                                            writer.write("\nThe following snaps recorded high service times > 20 msec for device: " + key);
                                            writer.write("\nSnapTime                           Value   ");
                                            writer.write("\n-------------------------------------------");
                                        }

                                        writer.write("\n" + snapTime + "      " + OSWGraphUtil.padLeft(Double.toString(serviceTime), 5));
                                    }
                                }

                                writer.write("\n");
                            }
                        }
                    }
                } else {
                    writer.write("\n");
                    writer.write("\nNo devices with service time > 10 msec found");
                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 6.3.1: Disk Wait Queue Times All Devices");
                writer.write("\n# (All Average Disk Wait Queue Times > 0 Reported This Analysis Period)");
                writer.write("\n# The average time (in milliseconds) for I/O requests issued to the device to be served.");
                writer.write("\n# This includes the time spent by the requests in queue and the time spent servicing them.");
                writer.write("\n#");
                writer.write("\n");
                Iterator waitIterator = data.waitTimes.entrySet().iterator();
                writer.write("\n" + OSWGraphUtil.padRight("Device", data.deviceColumnWidth) + "  Wait Queue");
                writer.write("\n");
                while (waitIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) waitIterator.next();
                    Double value = (Double) entry.getValue();
                    String key = (String) entry.getKey();
                    key.length();
                    String device = OSWGraphUtil.padRight(key, data.deviceColumnWidth);
                    double waitTime = value;
                    String waitText = Double.toString(Double.valueOf(twoPlaces.format(waitTime)));
                    if (waitTime > 0.0) {
                        writer.write("\n" + device + "  " + waitText);
                    }
                }

                Iterator waitDeviceIterator = data.waitDevices.entrySet().iterator();
                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 6.3.2: Disk Wait Queue Times Detailed Findings");
                writer.write("\n# (Only Devices With Average Wait Queue Time > 20 msec Reported)");
                writer.write("\n#");
                writer.write("\n");
                // Section 6.3.2 lists every wait sample above 20 msec for each device in
                // waitDevices, under a header written whether or not any sample qualifies.
                if (data.waitDevices.size() > 0) {
                    while (waitDeviceIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) waitDeviceIterator.next();
                        DeviceLoadCounts counts = (DeviceLoadCounts) entry.getValue();
                        String key = (String) entry.getKey();
                        writer.write("\nDEVICE: " + key + " WAIT QUEUE TIME");
                        writer.write("\n                                       NUMBER  PERCENT");
                        writer.write("\n------------------------------------------------------");
                        writer.write("\nSnaps captured in archive                 " + OSWGraphUtil.padLeft(serviceSnapCount, serviceSnapCount.length()) + "   100.00");
                        count = OSWGraphUtil.padLeft(Integer.toString(counts.highCount.size() + counts.veryHighCount.size()), serviceSnapCount.length());
                        percent = OSWGraphUtil.padLeft(format.format((double) (counts.highCount.size() + counts.veryHighCount.size()) / data.diskSnapCount * 100.0), 6);
                        writer.write("\nHigh (>.2%)                               " + count + "   " + percent);
                        count = OSWGraphUtil.padLeft(Integer.toString(counts.spanCount.size()), serviceSnapCount.length());
                        percent = OSWGraphUtil.padLeft(format.format((double) counts.spanCount.size() / data.diskSnapCount * 100.0), 6);
                        writer.write("\nHigh spanning multiple snaps              " + count + "   " + percent);
                        writer.write("\n");
                        for (Iterator historyIterator = data.deviceHistories.entrySet().iterator(); historyIterator.hasNext();) {
                            Map.Entry historyEntry = (Map.Entry) historyIterator.next();
                            DeviceHistory history = (DeviceHistory) historyEntry.getValue();
                            if (key.equals(historyEntry.getKey())) {
                                writer.write("\nThe following snaps recorded high average wait times for device: " + key);
                                writer.write("\nSnapTime                           Value   ");
                                writer.write("\n-------------------------------------------");
                                for (int i = 0; i < history.waitHistory.size(); i++) {
                                    Double sample = (Double) history.waitHistory.get(i);
                                    Date snapTime = (Date) data.yValues.get(i);
                                    double waitTime = sample;
                                    if (waitTime > 20.0) {
                                        writer.write("\n" + snapTime + "      " + OSWGraphUtil.padLeft(Double.toString(waitTime), 5));
                                    }
                                }

                                writer.write("\n");
                            }
                        }
                    }
                } else {
                    writer.write("\n");
                    writer.write("\nNo devices with wait queue time > 20 msec found");
                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 6.4.1: Disk Throughput Findings All Devices");
                writer.write("\n# (All Devices Average Throughput Per Second Reported:)");
                writer.write("\n#");
                writer.write("\n");
                // The throughput table is skipped for one title, which prints a not-available line
                // instead.
                if (!data.title.equals("HP-UX")) {
                    Iterator throughputIterator = data.deviceThroughput.entrySet().iterator();
                    writer.write("\n" + OSWGraphUtil.padRight("Device", data.deviceColumnWidth) + "  Throughput");
                    writer.write("\n");
                    while (throughputIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) throughputIterator.next();
                        Double value = (Double) entry.getValue();
                        String key = (String) entry.getKey();
                        key.length();
                        String device = OSWGraphUtil.padRight(key, data.deviceColumnWidth);
                        double throughput = value;
                        String throughputText = Double.toString(Double.valueOf(twoPlaces.format(throughput)));
                        if (throughput > 0.0) {
                            writer.write("\n" + device + "  " + throughputText);
                        }
                    }
                } else {
                    writer.write("\nThis data not available for HP-UX");
                }

                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 6.4.2: Disk Throughput Detailed Findings");
                writer.write("\n# (Only Devices With Percent Busy > 50% Reported:)");
                writer.write("\n#");
                writer.write("\n");
                if (data.title.equals("HP-UX")) {
                    writer.write("\nThis data not available for HP-UX");
                } else {
                    Integer.toString(data.diskSnapCount);
                    // diskBusyBands maps each device to a LinkedHashMap from a busy band start to
                    // a CpuBusyBucket of read and write rate statistics. Rows follow that map's
                    // insertion order.
                    Iterator tableIterator = data.diskBusyBands.entrySet().iterator();
                    if (data.diskBusyBands.size() > 0) {
                        while (tableIterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) tableIterator.next();
                            new LinkedHashMap();
                            LinkedHashMap buckets = (LinkedHashMap) entry.getValue();
                            String key = (String) entry.getKey();
                            Iterator bucketIterator = buckets.entrySet().iterator();
                            writer.write("\nDEVICE: " + key);
                            writer.write("\n%BUSY  NUMBER   MIN_KR/S   MAX_KR/S   AVG_KR/S   MIN_KW/S   MAX_KW/S   AVG_KW/S");
                            writer.write("\n-------------------------------------------------------------------------------");
                            while (bucketIterator.hasNext()) {
                                Map.Entry bucketEntry = (Map.Entry) bucketIterator.next();
                                new CpuBusyBucket();
                                CpuBusyBucket bucket = (CpuBusyBucket) bucketEntry.getValue();
                                int busyLevel = ((Integer) bucketEntry.getKey()).intValue();
                                String range;
                                // Band starts 50 through 90 print as ten-point ranges. Any other
                                // key prints as 100, padded to five characters so the columns stay
                                // aligned.
                                if (busyLevel == 50) {
                                    range = "50-59";
                                } else if (busyLevel == 60) {
                                    range = "60-69";
                                } else if (busyLevel == 70) {
                                    range = "70-79";
                                } else if (busyLevel == 80) {
                                    range = "80-89";
                                } else if (busyLevel == 90) {
                                    range = "90-99";
                                } else {
                                    range = "100  ";
                                }

                                // The band count is padded to 5 and every rate column to 10 after
                                // formatNumber.
                                String bucketCount = OSWGraphUtil.padLeft(Integer.toString(bucket.count), 5);
                                String minKr = OSWGraphUtil.padLeft(OSWGraphUtil.formatNumber(bucket.minKr), 10);
                                String maxKr = OSWGraphUtil.padLeft(OSWGraphUtil.formatNumber(bucket.maxKr), 10);
                                // Averages are rounded to one decimal before formatting: 12.34
                                // becomes 123.4, rounds to 123, and divides back to 12.3.
                                String avgKr = OSWGraphUtil.padLeft(OSWGraphUtil.formatNumber(Math.round(bucket.avgKr * 10.0) / 10.0), 10);
                                String minKw = OSWGraphUtil.padLeft(OSWGraphUtil.formatNumber(bucket.minKw), 10);
                                String maxKw = OSWGraphUtil.padLeft(OSWGraphUtil.formatNumber(bucket.maxKw), 10);
                                String avgKw = OSWGraphUtil.padLeft(OSWGraphUtil.formatNumber(Math.round(bucket.avgKw * 10.0) / 10.0), 10);
                                System.out.println();
                                writer.write("\n" + range + "   " + bucketCount + " " + minKr + " " + maxKr + " " + avgKr + " " + minKw + " " + maxKw + " " + avgKw);
                            }

                            writer.write("\n");
                        }
                    } else {
                        writer.write("\n");
                        writer.write("\nNo devices > 50% busy found");
                        writer.write("\n");
                    }
                }

                // The header differs for one title, whose read figures combine reads and writes.
                // The read table below is written for every title.
                if (data.title.equals("HP-UX")) {
                    writer.write("\n");
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 6.5: Disk Reads/Writes Per Second All Devices");
                    writer.write("\n# (All Average Disk Reads?writes Per Second > 0 Reported This Analysis Period.)");
                    writer.write("\n# Note HP-UX reports reads/writes combined.)");
                    writer.write("\n#");
                    writer.write("\n");
                } else {
                    writer.write("\n");
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 6.5: Disk Reads Per Second All Devices");
                    writer.write("\n# (All Average Disk Reads Per Second > 0 Reported This Analysis Period)");
                    writer.write("\n#");
                    writer.write("\n");
                }

                Iterator readIterator = data.readRates.entrySet().iterator();
                writer.write("\n" + OSWGraphUtil.padRight("Device", data.deviceColumnWidth) + "  Reads Per Second");
                writer.write("\n");
                while (readIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) readIterator.next();
                    Double value = (Double) entry.getValue();
                    String key = (String) entry.getKey();
                    key.length();
                    String device = OSWGraphUtil.padRight(key, data.deviceColumnWidth);
                    double reads = value;
                    String readsText = Double.toString(Double.valueOf(twoPlaces.format(reads)));
                    if (reads > 0.0) {
                        writer.write("\n" + device + "  " + readsText);
                    }
                }

                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 6.6: Disk Writes Per Second All Devices");
                writer.write("\n# (All Average Disk Writes Per Second > 0 Reported This Analysis Period)");
                writer.write("\n#");
                writer.write("\n");
                if (!data.title.equals("HP-UX")) {
                    Iterator writeIterator = data.writeRates.entrySet().iterator();
                    writer.write("\n" + OSWGraphUtil.padRight("Device", data.deviceColumnWidth) + "  Writes Per Second");
                    writer.write("\n");
                    while (writeIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) writeIterator.next();
                        Double value = (Double) entry.getValue();
                        String key = (String) entry.getKey();
                        key.length();
                        String device = OSWGraphUtil.padRight(key, data.deviceColumnWidth);
                        double writes = value;
                        String writesText = Double.toString(Double.valueOf(twoPlaces.format(writes)));
                        if (writes > 0.0) {
                            writer.write("\n" + device + "  " + writesText);
                        }
                    }
                } else {
                    writer.write("\nThis data not available for HP-UX. See section 6.5 above.");
                }

                writer.write("\n");
                // Section 6.7 is left out under the one title tested, matching the contents list.
                // Its snap total is cpuWaitIo.size(), while the percentages were divided by the
                // run-queue count at the top.
                if (!data.title.equals("SunOS")) {
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 6.7: Disk Percent CPU waiting on I/O:");
                    writer.write("\n# The vmstat (WA) column reports the amount of time that the processor spends ");
                    writer.write("\n# waiting for IO operations to complete before being able to continue processing tasks.");
                    writer.write("\n# A value over 25 percent could indicate that the disk subsystem might not be ");
                    writer.write("\n# balanced properly, or it might be the result of a disk-intensive workload.");
                    writer.write("\n# High values indicate that the problem is outside the Oracle database and the ");
                    writer.write("\n# I/O subsystem should be investigated.");
                    writer.write("\n# Below lists the number of times (NUMBER) and percent of the number of times");
                    writer.write("\n# (PERCENT) that cpu had to wait on I/O for the I/O request to complete. A (WA) value");
                    writer.write("\n# is considered High (>25%) and Very High (>50%). Pay particular attention to high");
                    writer.write("\n# spanning multiple snapshotes as this represents the number of times the (WA) column");
                    writer.write("\n# remained high in back to back snapshots");
                    writer.write("\n#");
                    writer.write("\n                                       NUMBER  PERCENT");
                    writer.write("\n------------------------------------------------------");
                    String waitIoSnapCount = Integer.toString(data.cpuWaitIo.size());
                    DecimalFormat waitIoFormat = new DecimalFormat("#.##");
                    writer.write("\nSnaps captured in archive              " + OSWGraphUtil.padLeft(waitIoSnapCount, 6) + "   100.00");
                    count = OSWGraphUtil.padLeft(Integer.toString(data.waitIoHigh.size() + data.waitIoVeryHigh.size()), 6);
                    percent = OSWGraphUtil.padLeft(waitIoFormat.format(waitIoHighRatio * 100.0), 6);
                    writer.write("\nHigh (>25%)                            " + count + "   " + percent);
                    count = OSWGraphUtil.padLeft(Integer.toString(data.waitIoVeryHigh.size()), 6);
                    percent = OSWGraphUtil.padLeft(waitIoFormat.format(waitIoVeryHighRatio * 100.0), 6);
                    writer.write("\nVery High (>50%)                       " + count + "   " + percent);
                    count = OSWGraphUtil.padLeft(Integer.toString(data.waitIoSpans.size()), 6);
                    percent = OSWGraphUtil.padLeft(waitIoFormat.format(waitIoSpanRatio * 100.0), 6);
                    writer.write("\nHigh spanning multiple snaps           " + count + "   " + percent);
                    writer.write("\n");
                }

                // Section 7 needs at least one network link. Each subsection then calls the writer
                // for the matching title, and a title with no writer leaves the subsection with
                // its heading only.
                if (ChartData.defaultFormatter.links.size() > 0) {
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 7: Network Detailed Findings");
                    writer.write("\n# This section list network data link, ip, udp and tcp findings ");
                    writer.write("\n#");
                    writer.write("\n");
                    writer.write("\n");
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 7.1: Network Data Link Findings");
                    writer.write("\n#");
                    writer.write("\n");
                    if (data.title.equals("SunOS")) {
                        SunosNetReport.writeLinkFindings(writer);
                    }

                    if (data.title.equals("AIX")) {
                        AixNetReport.writeLinkFindings(writer);
                    }

                    if (data.title.equals("Linux")) {
                        LinuxNetReport.writeLinkFindings(writer);
                    }

                    if (data.title.equals("HP-UX")) {
                        HpuxNetReport.writeLinkFindings(writer);
                    }

                    writer.write("\n");
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 7.2: Network IP Findings");
                    writer.write("\n#");
                    writer.write("\n");
                    if (data.title.equals("SunOS")) {
                        SunosNetReport.writeIpFindings(writer);
                    }

                    if (data.title.equals("AIX")) {
                        AixNetReport.writeIpFindings(writer);
                    }

                    if (data.title.equals("Linux")) {
                        LinuxNetReport.writeIpFindings(writer);
                    }

                    if (data.title.equals("HP-UX")) {
                        HpuxNetReport.writeIpFindings(writer);
                    }

                    writer.write("\n");
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 7.3: Network UDP Findings");
                    writer.write("\n#");
                    writer.write("\n");
                    if (data.title.equals("SunOS")) {
                        SunosNetReport.writeUdpFindings(writer);
                    }

                    if (data.title.equals("AIX")) {
                        AixNetReport.writeUdpFindings(writer);
                    }

                    if (data.title.equals("Linux")) {
                        LinuxNetReport.writeUdpFindings(writer);
                    }

                    if (data.title.equals("HP-UX")) {
                        HpuxNetReport.writeUdpFindings(writer);
                    }

                    writer.write("\n");
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 7.4: Network TCP Findings");
                    writer.write("\n#");
                    writer.write("\n");
                    if (data.title.equals("SunOS")) {
                        SunosNetReport.writeTcpFindings(writer);
                    }

                    if (data.title.equals("Linux")) {
                        LinuxNetReport.writeTcpFindings(writer);
                    }

                    if (data.title.equals("AIX")) {
                        AixNetReport.writeTcpFindings(writer);
                    }

                    if (data.title.equals("HP-UX")) {
                        HpuxNetReport.writeTcpFindings(writer);
                    }
                } else {
                    writer.write("\n############################################################################");
                    writer.write("\n# Section 7: Network Detailed Findings");
                    writer.write("\n# No netstat data was available or you do not choose to analyze the network. ");
                    writer.write("\n#");
                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 8: Process Detailed Findings");
                writer.write("\n# This section list details regarding the number of processes on the system,  ");
                writer.write("\n# details about processes With Status = D or T, details about processes when ");
                writer.write("\n# (CPU > 0) and (Idle CPU < 30%), and virtual and resident memory process ");
                writer.write("\n# accounting ");
                writer.write("\n#");
                writer.write("\n");
                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 8.1: PS Process Summary Ordered By Time");
                writer.write("\n# In this section list the number of processes per oswbb snapshot");
                writer.write("\n#");
                writer.write("\n");
                // Snapshot rows follow processCounts' own iteration order. Counts are stored as
                // doubles and truncated to whole processes.
                Iterator processCountIterator = data.processCounts.entrySet().iterator();
                if (data.processCounts.size() > 0) {
                    writer.write("\nSnapTime                      PROCESSES");
                    writer.write("\n---------------------------------------");
                    while (processCountIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) processCountIterator.next();
                        int processes = ((Double) entry.getValue()).intValue();
                        Date snapTime = (Date) entry.getKey();
                        writer.write("\n" + snapTime + " " + OSWGraphUtil.padLeft(Integer.toString(processes), 10));
                    }
                }

                // The same not-available text is shared by several Section 5 and 8 tables.
                if (data.processCounts.size() == 0) {
                    writer.write("\n");
                    writer.write("\nThe information in this section is not available. This is because you are not using OSWbb version 7.0 or higher or ");
                    writer.write("\nthere are no files in the archive/oswps directory or you are using version 7 oswbba on version 6 oswbb files.");
                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n############################################################################");
                writer.write("\n# Section 8.2: PS for Processes With Status = D, T or W Ordered By Time");
                writer.write("\n# In this section list all processes captured in the oswbb logs which have a ");
                writer.write("\n# status of D, T or W");
                writer.write("\n#");
                writer.write("\n");
                writer.write("\nSnapTime                             PID        USER         CPU    STATUS                 WCHAN  COMMAND              ");
                writer.write("\n-----------------------------------------------------------------------------------------------------------------------------------");
                // A blank line is written whenever the time changes from the previous record. That
                // includes the first record, because previousSnap starts null. Records without a
                // command are skipped but still update previousSnap.
                Date previousSnap = null;
                new SampleRecord();
                for (int i = 0; i < data.stalledProcesses.size(); i++) {
                    SampleRecord record = (SampleRecord) data.stalledProcesses.get(i);
                    if (record.command != null) {
                        String wchan = OSWGraphUtil.padLeft(record.wchan, 20);
                        String cpu = OSWGraphUtil.padLeft(OSWGraphUtil.formatNumber(record.cpuPercent), 10);
                        String status = OSWGraphUtil.padLeft(record.status, 8);
                        String pid = OSWGraphUtil.padLeft(record.pid, 10);
                        String user = OSWGraphUtil.padLeft(record.user, 10);
                        String command = OSWGraphUtil.padRight(record.command, 40);
                        if (!record.timestamp.equals(previousSnap)) {
                            writer.write("\n");
                        }

                        writer.write("\n" + record.timestamp + "  " + pid + "  " + user + "  " + cpu + "  " + status + "  " + wchan + "  " + command);
                    }

                    previousSnap = record.timestamp;
                }

                // None Found appears only when the list is empty. If every record lacks a command,
                // only the headers are printed.
                if (data.stalledProcesses.size() == 0) {
                    writer.write("\n");
                    writer.write("\nNone Found");
                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n#######################################################################################");
                writer.write("\n# Section 8.3: PS for (Processes with CPU > 0) When System Idle CPU < 30% Ordered By Time");
                writer.write("\n# In this section list all processes captured in the oswbb logs with process cpu consumption ");
                writer.write("\n#  > 0 and system idle cpu < 30%");
                writer.write("\n#");
                writer.write("\n");
                writer.write("\nSnapTime                        IDLE_CPU         PID        USER         CPU    STATUS  COMMAND              ");
                writer.write("\n-----------------------------------------------------------------------------------------------------------------------------------");
                // lastSnap is seeded with the first sample's time so the first group gets no blank
                // line. It is updated for every sample, printed or not, and carries on into
                // Sections 8.4 to 8.7.
                Date lastSnap = null;
                new ProcessSample();
                boolean firstSample = true;
                for (int i = 0; i < ChartData.busyProcesses.size(); i++) {
                    ProcessSample sample = (ProcessSample) ChartData.busyProcesses.get(i);
                    if (sample.command != null) {
                        if (firstSample) {
                            firstSample = false;
                            lastSnap = sample.timestamp;
                        }

                        double cpuPercent = sample.cpuPercent;
                        String cpu = Double.toString(cpuPercent);
                        if (cpu.lastIndexOf(".") != cpu.length() - 3) {
                            cpu = cpu + "0";
                        }

                        String paddedCpu = OSWGraphUtil.padLeft(cpu, 10);
                        String idle = OSWGraphUtil.padLeft(OSWGraphUtil.formatNumber(sample.idleCpu), 10);
                        String status = OSWGraphUtil.padLeft(sample.status, 8);
                        String pid = OSWGraphUtil.padLeft(sample.pidText, 10);
                        String user = OSWGraphUtil.padLeft(sample.user, 10);
                        String command = OSWGraphUtil.padRight(sample.command, 40);
                        // Only samples with some CPU use are printed, though every sample moves
                        // lastSnap.
                        if (cpuPercent > 0.0) {
                            if (!sample.timestamp.equals(lastSnap)) {
                                writer.write("\n");
                            }

                            writer.write("\n" + sample.timestamp + "  " + idle + "  " + pid + "  " + user + "  " + paddedCpu + "  " + status + "  " + command);
                        }
                    }

                    lastSnap = sample.timestamp;
                }

                if (ChartData.busyProcesses.size() == 0) {
                    writer.write("\n");
                    writer.write("\nNone Found");
                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n#######################################################################################");
                writer.write("\n# Section 8.4: Top VSZ Processes Increasing Memory Per Snapshot");
                // memAll switches both the heading text and the row limit used below.
                if (memAll) {
                    writer.write("\n# In this section list all changes in virtual memory allocations per process");
                } else {
                    writer.write("\n# In this section list top 10 changes in virtual memory (VSZ) allocations per process");
                    writer.write("\n# To see all changes in virtual memory (VSZ) allocations rerun oswbba with -MEM_ALL option");
                }

                writer.write("\n#");
                writer.write("\n");
                writer.write("\nSnapTime                             PID        USER    %CPU    %MEM         VSZ      CHANGE   %CHANGE       COMMAND              ");
                writer.write("\n-----------------------------------------------------------------------------------------------------------------------------------");
                // Without memAll, vszShown limits each snapshot to ten rows. The counter is
                // incremented, reset to 0 when the time changes, and rows print while it is below
                // 10. A new group's first record resets to 0 and prints, the next nine count 1 to
                // 9 and print, and the eleventh reaches 10 and is dropped. If the first group's
                // time equals the lastSnap left by Section 8.3, no reset happens and that group
                // shows nine rows.
                int vszShown = 0;
                for (int i = 0; i < ChartData.vszGrowth.size(); i++) {
                    SampleRecord record = (SampleRecord) ChartData.vszGrowth.get(i);
                    if (!memAll) {
                        vszShown++;
                    }

                    String pid = OSWGraphUtil.padLeft(record.pid, 10);
                    OSWGraphUtil.padLeft(record.user, 10);
                    String user = OSWGraphUtil.padLeft(record.user, 10);
                    String command = OSWGraphUtil.padRight(record.command, 40);
                    String cpu = Double.toString(record.cpuPercent);
                    if (cpu.lastIndexOf(".") != cpu.length() - 3) {
                        cpu = cpu + "0";
                    }

                    String paddedCpu = OSWGraphUtil.padLeft(cpu, 6);
                    if (data.title.equals("AIX")) {
                        paddedCpu = "      ";
                    }

                    String mem = Double.toString(record.memPercent);
                    if (mem.lastIndexOf(".") != mem.length() - 3) {
                        mem = mem + "0";
                    }

                    String paddedMem = OSWGraphUtil.padLeft(mem, 6);
                    double percentChange = record.vszPercentChange;
                    String change = Double.toString(percentChange);
                    // dot is found before the zero is appended, so substring(0, dot + 3) keeps two
                    // decimals: 12.3456 gives 12.34 and 5.5 gives 5.50. A positive value then gets
                    // a plus sign, giving +12.34.
                    int dot = change.lastIndexOf(".");
                    if (dot != change.length() - 3) {
                        change = change + "0";
                    }

                    String percentText = change.substring(0, dot + 3);
                    if (percentChange > 0.0) {
                        percentText = "+" + percentText;
                    }

                    String paddedPercent = OSWGraphUtil.padLeft(percentText, 6);
                    // The size change is truncated to a whole number and gets a plus sign when
                    // positive, so growth reads +2048 and a shrink keeps its minus sign.
                    long delta = (long) record.vszDelta;
                    String deltaText = String.valueOf(delta);
                    if (delta > 0L) {
                        deltaText = "+" + deltaText;
                    }

                    String paddedDelta = OSWGraphUtil.padLeft(deltaText, 10);
                    OSWGraphUtil.padLeft(String.valueOf((long) record.rss), 10);
                    String size = OSWGraphUtil.padLeft(String.valueOf((long) record.vsz), 10);
                    // A time change writes a blank separator line and restarts the ten-row count.
                    if (!record.timestamp.equals(lastSnap)) {
                        writer.write("\n");
                        vszShown = 0;
                    }

                    // With memAll every record is printed; otherwise only the first ten per
                    // snapshot, as counted above.
                    if (memAll) {
                        writer.write("\n" + record.timestamp + "  " + pid + "  " + user + "  " + paddedCpu + "  " + paddedMem + "  " + size + "  " + paddedDelta + "    " + paddedPercent + "  " + command);
                    }

                    if (!memAll && vszShown < 10) {
                        writer.write("\n" + record.timestamp + "  " + pid + "  " + user + "  " + paddedCpu + "  " + paddedMem + "  " + size + "  " + paddedDelta + "    " + paddedPercent + "  " + command);
                    }

                    lastSnap = record.timestamp;
                }

                if (ChartData.vszGrowth.size() == 0) {
                    writer.write("\n");
                    writer.write("\nThe information in this section is not available. This is because you are not using OSWbb version 7.0 or higher or ");
                    writer.write("\nthere are no files in the archive/oswps directory or you are using version 7 oswbba on version 6 oswbb files,");
                    writer.write("\nor there were no changes because analysis sample too small.");
                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n#######################################################################################");
                writer.write("\nSection 8.5: Top RSS Processes Increasing Memory Per Snapshot");
                if (memAll) {
                    writer.write("\n# In this section list all changes in resident memory allocations per process");
                } else {
                    writer.write("\n# In this section list top 10 changes in resident memory (RSS) allocations per process");
                    writer.write("\n# To see all changes in resident memory (RSS) allocations rerun oswbba with -MEM_ALL option");
                }

                writer.write("\n#");
                writer.write("\n");
                writer.write("\n");
                writer.write("\nSnapTime                             PID        USER    %CPU    %MEM         RSS      CHANGE   %CHANGE       COMMAND              ");
                writer.write("\n-----------------------------------------------------------------------------------------------------------------------------------");
                int rssShown = 0;
                // Section 8.5 follows the Section 8.4 logic over rssGrowth, with RSS as the size
                // column and its own change fields. It starts from the lastSnap left by Section
                // 8.4.
                for (int i = 0; i < ChartData.rssGrowth.size(); i++) {
                    SampleRecord record = (SampleRecord) ChartData.rssGrowth.get(i);
                    if (!memAll) {
                        rssShown++;
                    }

                    String pid = OSWGraphUtil.padLeft(record.pid, 10);
                    OSWGraphUtil.padLeft(record.user, 10);
                    String user = OSWGraphUtil.padLeft(record.user, 10);
                    String command = OSWGraphUtil.padRight(record.command, 40);
                    String cpu = Double.toString(record.cpuPercent);
                    if (cpu.lastIndexOf(".") != cpu.length() - 3) {
                        cpu = cpu + "0";
                    }

                    String paddedCpu = OSWGraphUtil.padLeft(cpu, 6);
                    if (data.title.equals("AIX")) {
                        paddedCpu = "      ";
                    }

                    String mem = Double.toString(record.memPercent);
                    if (mem.lastIndexOf(".") != mem.length() - 3) {
                        mem = mem + "0";
                    }

                    String paddedMem = OSWGraphUtil.padLeft(mem, 6);
                    double percentChange = record.rssPercentChange;
                    String change = Double.toString(percentChange);
                    int dot = change.lastIndexOf(".");
                    if (dot != change.length() - 3) {
                        change = change + "0";
                    }

                    String percentText = change.substring(0, dot + 3);
                    if (percentChange > 0.0) {
                        percentText = "+" + percentText;
                    }

                    String paddedPercent = OSWGraphUtil.padLeft(percentText, 6);
                    long delta = (long) record.rssDelta;
                    String deltaText = String.valueOf(delta);
                    if (delta > 0L) {
                        deltaText = "+" + deltaText;
                    }

                    String paddedDelta = OSWGraphUtil.padLeft(deltaText, 10);
                    String size = OSWGraphUtil.padLeft(String.valueOf((long) record.rss), 10);
                    OSWGraphUtil.padLeft(String.valueOf((long) record.vsz), 10);
                    if (!record.timestamp.equals(lastSnap)) {
                        writer.write("\n");
                        rssShown = 0;
                    }

                    if (memAll) {
                        writer.write("\n" + record.timestamp + "  " + pid + "  " + user + "  " + paddedCpu + "  " + paddedMem + "  " + size + "  " + paddedDelta + "    " + paddedPercent + "  " + command);
                    }

                    if (!memAll && rssShown < 10) {
                        writer.write("\n" + record.timestamp + "  " + pid + "  " + user + "  " + paddedCpu + "  " + paddedMem + "  " + size + "  " + paddedDelta + "    " + paddedPercent + "  " + command);
                    }

                    lastSnap = record.timestamp;
                }

                if (ChartData.rssGrowth.size() == 0) {
                    writer.write("\n");
                    writer.write("\nThe information in this section is not available. This is because you are not using OSWbb version 7.0 or higher or ");
                    writer.write("\nthere are no files in the archive/oswps directory or you are using version 7 oswbba on version 6 oswbb files,");
                    writer.write("\nor there were no changes because analysis sample too small.");
                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n#######################################################################################");
                writer.write("\nSection 8.6: New Processes Created Since Last Snapshot");
                writer.write("\n# In this section list new process creation per snapshot interval");
                writer.write("\n#");
                writer.write("\n");
                writer.write("\n");
                writer.write("\nSnapTime Process First Seen          PID        USER    %CPU  COMMAND              ");
                writer.write("\n-----------------------------------------------------------------------------------------------------------------------------------");
                // New processes have no per-snapshot cap. A blank line separates snapshot times,
                // starting from whatever lastSnap the previous section left.
                for (int i = 0; i < ChartData.newProcesses.size(); i++) {
                    SampleRecord record = (SampleRecord) ChartData.newProcesses.get(i);
                    String pid = OSWGraphUtil.padLeft(record.pid, 10);
                    OSWGraphUtil.padLeft(record.user, 10);
                    String user = OSWGraphUtil.padLeft(record.user, 10);
                    String command = OSWGraphUtil.padRight(record.command, 40);
                    String cpu = Double.toString(record.cpuPercent);
                    if (cpu.lastIndexOf(".") != cpu.length() - 3) {
                        cpu = cpu + "0";
                    }

                    String paddedCpu = OSWGraphUtil.padLeft(cpu, 6);
                    if (data.title.equals("AIX")) {
                        paddedCpu = "      ";
                    }

                    if (!record.timestamp.equals(lastSnap)) {
                        writer.write("\n");
                    }

                    writer.write("\n" + record.timestamp + "  " + pid + "  " + user + "  " + paddedCpu + "  " + command);
                    lastSnap = record.timestamp;
                }

                if (ChartData.newProcesses.size() == 0) {
                    writer.write("\n");
                    writer.write("\nThe information in this section is not available. This is because you are not using OSWbb version 7.0 or higher or ");
                    writer.write("\nthere are no files in the archive/oswps directory or you are using version 7 oswbba on version 6 oswbb files,");
                    writer.write("\nor there were no changes because analysis sample too small.");
                    writer.write("\n");
                }

                writer.write("\n");
                writer.write("\n#######################################################################################");
                writer.write("\nSection 8.7: Exiting Processes Since Last Snapshot ");
                writer.write("\n# In this section list processes that have exited since previous snapshot interval");
                writer.write("\n#");
                writer.write("\n");
                writer.write("\n");
                writer.write("\nSnapTime Process Not Seen Again      PID        USER    %CPU  COMMAND              ");
                writer.write("\n-----------------------------------------------------------------------------------------------------------------------------------");
                new SampleRecord();
                // Exited processes use the same layout and grouping as Section 8.6.
                for (int i = 0; i < ChartData.exitedProcesses.size(); i++) {
                    SampleRecord record = (SampleRecord) ChartData.exitedProcesses.get(i);
                    String pid = OSWGraphUtil.padLeft(record.pid, 10);
                    OSWGraphUtil.padLeft(record.user, 10);
                    String user = OSWGraphUtil.padLeft(record.user, 10);
                    String command = OSWGraphUtil.padRight(record.command, 40);
                    String cpu = Double.toString(record.cpuPercent);
                    if (cpu.lastIndexOf(".") != cpu.length() - 3) {
                        cpu = cpu + "0";
                    }

                    String paddedCpu = OSWGraphUtil.padLeft(cpu, 6);
                    if (data.title.equals("AIX")) {
                        paddedCpu = "      ";
                    }

                    if (!record.timestamp.equals(lastSnap)) {
                        writer.write("\n");
                    }

                    writer.write("\n" + record.timestamp + "  " + pid + "  " + user + "  " + paddedCpu + "  " + command);
                    lastSnap = record.timestamp;
                }

                if (ChartData.exitedProcesses.size() == 0) {
                    writer.write("\n");
                    writer.write("\nThe information in this section is not available. This is because you are not using OSWbb version 7.0 or higher or ");
                    writer.write("\nthere are no files in the archive/oswps directory or you are using version 7 oswbba on version 6 oswbb files,");
                    writer.write("\nor there were no changes because analysis sample too small.");
                    writer.write("\n");
                }
            } catch (IOException e) {
                System.out.println("An Exception encountered when trying to create the analysis file. Check that the filename is a valid filename.");
                writeFailed = true;
            }

            System.out.println();
            // The success line appears only when no IOException occurred. A runtime failure skips
            // it entirely through the outer catch.
            if (!writeFailed) {
                System.out.println("A new analysis file " + reportPath + " has been created.");
            }

            System.out.println();
            // Without a dashboard the call ends here. Everything after this reads the statuses,
            // flags and static row lists computed above.
            if (!dashboard) {
                return;
            }

            // Set again before drawing, and it stays true until the footer is written.
            flag = true;
            String generatedDir;
            if (unix) {
                // GraphWriter writes every chart image into this folder, and the HTML refers to
                // the images by file name.
                generatedDir = analysisDir + "/dashboard/generated_files";
            } else {
                generatedDir = analysisDir + "\\dashboard\\generated_files";
            }

            try {
                makeDirectory(generatedDir);
            } catch (IOException e) {
                System.out.println("Exception encountered when trying to create new subdirectory OSW_profile_files under profile.");
            }

            // Static assets are copied from src under the current working directory. Each copy
            // failure prints a message, and the next copy still runs.
            File jsTarget;
            if (unix) {
                jsTarget = new File(analysisDir + "/dashboard/js");
            } else {
                jsTarget = new File(analysisDir + "\\dashboard\\js");
            }

            try {
                copyDirectory(new File("src", "js"), jsTarget);
            } catch (IOException e) {
                System.out.println("Exception encountered when trying to copy coe_logo.gif into new subdirectory");
            }

            File cssTarget;
            if (unix) {
                cssTarget = new File(analysisDir + "/dashboard/css");
            } else {
                cssTarget = new File(analysisDir + "\\dashboard\\css");
            }

            try {
                copyDirectory(new File("src", "css"), cssTarget);
            } catch (IOException e) {
                System.out.println("Exception encountered when trying to copy coe_logo.gif into new subdirectory");
            }

            File imagesTarget;
            if (unix) {
                imagesTarget = new File(analysisDir + "/dashboard/images");
            } else {
                imagesTarget = new File(analysisDir + "\\dashboard\\images");
            }

            try {
                copyDirectory(new File("src", "images"), imagesTarget);
            } catch (IOException e) {
                System.out.println("Exception encountered when trying to copy coe_logo.gif into new subdirectory");
            }

            File fontsTarget;
            if (unix) {
                fontsTarget = new File(analysisDir + "/dashboard/fonts");
            } else {
                fontsTarget = new File(analysisDir + "\\dashboard\\fonts");
            }

            try {
                copyDirectory(new File("src", "fonts"), fontsTarget);
            } catch (IOException e) {
                System.out.println("Exception encountered when trying to copy coe_logo.gif into new subdirectory");
            }

            String indexPath;
            if (unix) {
                indexPath = analysisDir + "/dashboard/index.html";
            } else {
                indexPath = analysisDir + "\\dashboard\\index.html";
            }

            File indexFile = new File(indexPath);
            // A failure creating or writing index.html prints a message and returns. Images
            // already drawn stay in place.
            try (FileWriter writer = new FileWriter(indexFile)) {
                GeometryUtil.writeHeader(writer, hasNfs);
                // Button styles map the status text: OK gives the success style, CRITICAL the
                // danger glow, and any other value the warning glow. CPU and memory are never
                // MISSING, so they have three cases.
                if (cpuStatus.equals("OK")) {
                    writer.write("\n                <button class=\"btn btn-success disable\" onClick=\"loadSection(2)\">CPU</button>");
                } else if (cpuStatus.equals("CRITICAL")) {
                    writer.write("\n                <button class=\"btn btn-warning btn-glowdanger disable\" onClick=\"loadSection(2)\">CPU</button>");
                } else {
                    writer.write("\n                <button class=\"btn btn-warning btn-glowwarning disable\" onClick=\"loadSection(2)\">CPU</button>");
                }

                if (memoryStatus.equals("OK")) {
                    writer.write("\n                <button class=\"btn btn-success disable\" onClick=\"loadSection(3)\">MEM</button>");
                } else if (memoryStatus.equals("CRITICAL")) {
                    writer.write("\n                <button class=\"btn btn-warning btn-glowdanger disable\" onClick=\"loadSection(3)\">MEM</button>");
                } else {
                    writer.write("\n                <button class=\"btn btn-warning btn-glowwarning disable\" onClick=\"loadSection(3)\">MEM</button>");
                }

                // I/O and network add a fourth, neutral style for MISSING, the starting value when
                // no data was found.
                if (ioStatus.equals("OK")) {
                    writer.write("\n                <button class=\"btn btn-success disable\" onClick=\"loadSection(4)\">I/O</button>");
                } else if (ioStatus.equals("CRITICAL")) {
                    writer.write("\n                <button class=\"btn btn-warning btn-glowdanger disable\" onClick=\"loadSection(4)\">I/O</button>");
                } else if (ioStatus.equals("WARNING")) {
                    writer.write("\n                <button class=\"btn btn-warning btn-glowwarning disable\" onClick=\"loadSection(4)\">I/O</button>");
                } else {
                    writer.write("\n                <button class=\"btn btn-default disable\" onClick=\"loadSection(4)\">I/O</button>");
                }

                if (netStatus.equals("OK")) {
                    writer.write("\n                <button class=\"btn btn-success disable\" onClick=\"loadSection(5)\">NET</button>");
                } else if (netStatus.equals("CRITICAL")) {
                    writer.write("\n                <button class=\"btn btn-warning btn-glowdanger disable\" onClick=\"loadSection(5)\">NET</button>");
                } else if (netStatus.equals("WARNING")) {
                    writer.write("\n                <button class=\"btn btn-warning btn-glowwarning disable\" onClick=\"loadSection(5)\">NET</button>");
                } else {
                    writer.write("\n                <button class=\"btn btn-default disable\" onClick=\"loadSection(5)\">NET</button>");
                }

                // hasPsData tells writeStatusSection whether process-count data exists.
                boolean hasPsData = false;
                if (data.processCounts.size() > 0) {
                    hasPsData = true;
                }

                GeometryUtil.writeSystemInfo(writer, data.title, ChartData.snapshotInterval, data.cpuCount, data.vcpuCount, settings.archiveTitle);
                GeometryUtil.writeStatusSection(writer, hasPsData);
                // slowdownRows was filled in Section 2.0 of this same call; an empty list means no
                // events matched.
                if (slowdownRows.size() == 0) {
                    GeometryUtil.writeNoSlowdowns(writer);
                } else {
                    GeometryUtil.writeSlowdownRows(writer, slowdownRows);
                }

                // Any of these six conditions opens the CPU findings list, and only the matching
                // findings are written inside it. The start and end calls wrap the entries and
                // must stay paired.
                if (!runQueueVeryHigh && !runQueueSpikes && !cpuSysHigh && !runQueueHigh && !cpuBusyHigh && !data.blockQueueOverRunQueue) {
                    GeometryUtil.writeCpuOk(writer);
                } else {
                    GeometryUtil.writeCpuFindingsStart(writer);
                    if (runQueueVeryHigh || runQueueSpikes) {
                        GeometryUtil.writeRunQueueFinding(writer);
                    }

                    if (cpuSysHigh) {
                        GeometryUtil.writeSystemModeFinding(writer);
                    }

                    if (cpuBusyHigh) {
                        GeometryUtil.writeIdleFinding(writer);
                    }

                    if (data.blockQueueOverRunQueue) {
                        GeometryUtil.writeBlockQueueFinding(writer);
                    }

                    GeometryUtil.writeCpuFindingsEnd(writer);
                }

                // Each chart is drawn only when its series has points, while the HTML panel after
                // it is written regardless and refers to the image by name. A highlighted panel
                // gets the colour passed as its last argument.
                if (data.runQueue.size() > 0) {
                    GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Run_Queue.jpg", data.xValues, data.runQueue, "RunQueue", "OSWatcher  CPU: Run Queue", false,
                            true, data.width, data.height, generatedDir, flag, false, unix);
                }

                // The run-queue panel is red when either the over-0.5 ratio finding or the spike
                // finding is set.
                if (!runQueueVeryHigh && !runQueueSpikes) {
                    GeometryUtil.writeGraph(writer, "Process Run Queue", "OSWg_OS_Run_Queue.jpg",
                            "The CPU run queue shows the number of runnable threads on cpu plus waiting for cpu. A common mistake is to consider virtual cpu's or threads as real cpu's which they are not.");
                } else {
                    GeometryUtil.writeHighlightedGraph(writer, "Process Run Queue", "OSWg_OS_Run_Queue.jpg",
                            "The CPU run queue shows the number of runnable threads on cpu plus waiting for cpu. A common mistake is to consider virtual cpu's or threads as real cpu's which they are not. ",
                            "red");
                }

                // The per-core panel uses the same highlight rule as the plain run-queue panel.
                if (data.runQueueAdjusted.size() > 0) {
                    GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Run_Adjusted_Queue.jpg", data.xValues, data.runQueueAdjusted, "RunQueueAdjusted",
                            "OSWatcher  CPU: Run Queue/#Cpu Cores", false, true, data.width, data.height, generatedDir, flag, false, unix);
                }

                if (!runQueueVeryHigh && !runQueueSpikes) {
                    GeometryUtil.writeGraph(writer, "Process Run Queue/Physical CPU", "OSWg_OS_Run_Adjusted_Queue.jpg",
                            "This graph shows the CPU run queue divided by the number of physical cores. This number should not exceed 3-4 for any length of time. If it does, you either have processes consuming lots of cpu which can be verified by looking at the output of oswtop listed in your OSWatcher archive, or your system lacks sufficient capacity for your workload.");
                } else {
                    GeometryUtil.writeHighlightedGraph(writer, "Process Run Queue/Physical CPU", "OSWg_OS_Run_Adjusted_Queue.jpg",
                            "This graph shows the CPU run queue divided by the number of physical cores. This number should not exceed 3-4 for any length of time. If it does, you either have processes consuming lots of cpu which can be verified by looking at the output of oswtop listed in your OSWatcher archive, or your system lacks sufficient capacity for your workload.",
                            "red");
                }

                if (data.blockQueue.size() > 0) {
                    GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Block_Queue.jpg", data.xValues, data.blockQueue, "BlockQueue",
                            "OSWatcher  CPU: Process Block Queue", false, true, data.width, data.height, generatedDir, flag, false, unix);
                }

                // The block-queue panel turns yellow when blocked processes exceeded the run
                // queue.
                if (data.blockQueueOverRunQueue) {
                    GeometryUtil.writeHighlightedGraph(writer, "Process Block Queue", "OSWg_OS_Block_Queue.jpg",
                            "The number of processes in uninterruptible sleep. Usually these processes are blocked waiting on i/o. Disk problems may be identified if the number of processes blocked exceeds the number of processes on the run queue. This can also be a result of Oracle dumping lots of trace files because of error conditions in the database. ",
                            "#ebeb00");
                } else {
                    GeometryUtil.writeGraph(writer, "Process Block Queue", "OSWg_OS_Block_Queue.jpg",
                            "The number of processes in uninterruptible sleep. Usually these processes are blocked waiting on i/o. Disk problems may be identified if the number of processes blocked exceeds the number of processes on the run queue. This can also be a result of Oracle dumping lots of trace files because of error conditions in the database.");
                }

                // The heartbeat image is drawn as a line chart, and no panel is written for it
                // here.
                if (data.heartbeat.size() > 0) {
                    GraphWriter.drawLineChart(data.chartStyle, "OSWg_OS_HB.jpg", data.xValues, data.heartbeat, "OSW Heartbeat", "OSWatcher:  Heartbeat", false, true,
                            data.width, data.height, generatedDir, flag, false, unix);
                }

                ArrayList processCounts;
                // The process-count values are copied into a list in the map's iteration order and
                // plotted against data.processSnapTimes.
                if (!data.processCounts.isEmpty() && (processCounts = new ArrayList(data.processCounts.values())).size() > 0) {
                    GraphWriter.drawChart(data.chartStyle, "OSWg_PS_Processes.jpg", data.processSnapTimes, processCounts, "ListofProcesses",
                            "OSWatcher  Number of Processes", false, true, data.width, data.height, generatedDir, flag, false, unix);
                }

                if (data.cpuIdle.size() > 0) {
                    GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Cpu_Idle.jpg", data.xValues, data.cpuIdle, "CpuIdle", "OSWatcher  CPU Utilization: Idle", true,
                            true, data.width, data.height, generatedDir, flag, false, unix);
                }

                // The idle panel is highlighted by the busy finding, since high busy means low
                // idle.
                if (cpuBusyHigh) {
                    GeometryUtil.writeHighlightedGraph(writer, "Utilization Percent Idle", "OSWg_OS_Cpu_Idle.jpg",
                            "Percent cpu spent in idle mode. This is the amount of cpu that is available. A combination of large run queue with no idle CPU is an indication that the system has insufficient CPU capacity.",
                            "#ebeb00");
                } else {
                    GeometryUtil.writeGraph(writer, "Utilization Percent Idle", "OSWg_OS_Cpu_Idle.jpg",
                            "Percent cpu spent in idle mode. This is the amount of cpu that is available. A combination of large run queue with no idle CPU is an indication that the system has insufficient CPU capacity.");
                }

                if (data.cpuSystem.size() > 0) {
                    GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Cpu_System.jpg", data.xValues, data.cpuSystem, "CpuSystem", "OSWatcher  CPU Utilization: System",
                            true, true, data.width, data.height, generatedDir, flag, false, unix);
                }

                // The system-mode panel turns red under the same finding that set CPU to CRITICAL.
                if (cpuSysHigh) {
                    GeometryUtil.writeHighlightedGraph(writer, "Utilization Percent System", "OSWg_OS_Cpu_System.jpg",
                            "Percent cpu time spent running kernel code. The amount of time spent running system code should not exceed 30%, for any length of time, especially if idle time is close to 0%",
                            "red");
                } else {
                    GeometryUtil.writeGraph(writer, "Utilization Percent System", "OSWg_OS_Cpu_System.jpg",
                            "Percent cpu time spent running kernel code. The amount of time spent running system code should not exceed 30%, for any length of time, especially if idle time is close to 0%");
                }

                if (data.cpuUser.size() > 0) {
                    GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Cpu_User.jpg", data.xValues, data.cpuUser, "CpuUser", "OSWatcher  CPU Utilization: User", true,
                            true, data.width, data.height, generatedDir, flag, false, unix);
                }

                GeometryUtil.writeGraph(writer, "Utilization Percent User", "OSWg_OS_Cpu_User.jpg",
                        "Percent cpu time spent running non-kernel (user) code.");
                // The wait-I/O chart is drawn for two titles only. It is highlighted when the
                // average is above 8, the same mark as the WARNING test.
                if (data.title.equals("Linux") || data.title.equals("AIX")) {
                    if (data.cpuWaitIo.size() > 0) {
                        GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Cpu_Wa.jpg", data.xValues, data.cpuWaitIo, "CpuWaitIo",
                                "OSWatcher  CPU Utilization: Wait I/O", true, true, data.width, data.height, generatedDir, flag, false, unix);
                    }

                    if (data.waitIoAverage > 8.0) {
                        GeometryUtil.writeHighlightedGraph(writer, "Utilization Percent Wait I/O", "OSWg_OS_Cpu_Wa.jpg",
                                "Percent cpu time spent waiting on i/o. This can be an indication there is severe I/O blocking occuring outside the database if a significant amount of time is being spent waiting on I/O. Values exceeding 10% normally indicate i/o saturation except if storage arrays are involved. If storage arrays are involved this metric becomes less reliable.",
                                "#ebeb00");
                    } else {
                        GeometryUtil.writeGraph(writer, "Utilization Percent Wait I/O", "OSWg_OS_Cpu_Wa.jpg",
                                "Percent cpu time spent waiting on i/o. This can be an indication there is severe I/O blocking occuring outside the database if a significant amount of time is being spent waiting on I/O. Values exceeding 10% normally indicate i/o saturation except if storage arrays are involved. If storage arrays are involved this metric becomes less reliable.");
                    }
                }

                // The interrupt and context-switch panels are written only when their series
                // exist.
                if (data.interrupts.size() > 0) {
                    GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Cpu_Interrupts.jpg", data.xValues, data.interrupts, "Interrupts",
                            "OSWatcher  CPU: Interrupts Per Second", false, true, data.width, data.height, generatedDir, flag, false, unix);
                    GeometryUtil.writeGraph(writer, "Interrupts Per Second", "OSWg_OS_Cpu_Interrupts.jpg",
                            "The number of interrupts per second, including the clock. Unusually high values for device interrupts can be further investigated with iostat");
                }

                if (data.contextSwitches.size() > 0) {
                    GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Context_Switches.jpg", data.xValues, data.contextSwitches, "CS",
                            "OSWatcher  CPU: Context Switches Per Second", false, true, data.width, data.height, generatedDir, flag, false,
                            unix);
                    GeometryUtil.writeGraph(writer, "Context Switches Per Second", "OSWg_OS_Context_Switches.jpg",
                            "The number of context switches per second. Any significant increase in context switches, such as when context switches are a lot higher than the disk I/O and network packet rate, should be cause for further investigation.");
                }

                GeometryUtil.writeCpuSectionEnd(writer);
                // The memory panel is OK only when all five memory flags are false.
                if (!swapQueueHigh && !scanRateHigh && !swapperActive && !pageInHigh && !pageOutHigh) {
                    GeometryUtil.writeMemoryOk(writer);
                } else {
                    GeometryUtil.writeMemoryFindingsStart(writer);
                    if (scanRateHigh) {
                        GeometryUtil.writeScanRateFinding(writer);
                    }

                    if (swapperActive) {
                        GeometryUtil.writeSwapperFinding(writer);
                    }

                    if (pageInHigh) {
                        GeometryUtil.writePageInFinding(writer);
                    }

                    if (pageOutHigh) {
                        GeometryUtil.writePageOutFinding(writer);
                    }

                    GeometryUtil.writeMemoryFindingsEnd(writer);
                }

                // Scan rate is charted for three titles and the swap queue for two; other titles
                // get neither panel.
                if (data.title.equals("SunOS") || data.title.equals("AIX") || data.title.equals("HP-UX")) {
                    if (data.scanRate.size() > 0) {
                        GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Memory_Scan_Rate.jpg", data.xValues, data.scanRate, "ScanRate",
                                "OSWatcher  Memory: Scan Rate (Pages Per Second)", false, true, data.width, data.height, generatedDir,
                                flag, false, unix);
                    }

                    if (scanRateHigh) {
                        GeometryUtil.writeHighlightedGraph(writer, "Scan Rate (Pages Per Second)", "OSWg_OS_Memory_Scan_Rate.jpg",
                                "Total number of memory pages scanned by OS trying to free memory. Scan rate should be near zero unless there is a systemwide shortage of available memory. Scan rate is a very reliable metric for detecting memory pressure on Solaris.",
                                "red");
                    } else {
                        GeometryUtil.writeGraph(writer, "Scan Rate (Pages Per Second)", "OSWg_OS_Memory_Scan_Rate.jpg",
                                "Total number of memory pages scanned by OS trying to free memory. Scan rate should be near zero unless there is a systemwide shortage of available memory. Scan rate is a very reliable metric for detecting memory pressure on Solaris.");
                    }
                }

                // The swap-queue panel is written without a highlight, whether or not
                // swapQueueHigh is set.
                if (data.title.equals("SunOS") || data.title.equals("HP-UX")) {
                    if (data.swapQueue.size() > 0) {
                        GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Wait_Queue.jpg", data.xValues, data.swapQueue, "WaitQueue",
                                "OSWatcher  CPU: Process Swap Queue", false, true, data.width, data.height, generatedDir, flag, false, unix);
                    }

                    GeometryUtil.writeGraph(writer, "Process Swap Queue", "OSWg_OS_Wait_Queue.jpg",
                            "The number of swapped out lightweight processes (LWPs) that are waiting for processing resources to finish. This can be an indication of insufficient memory resources. A non-zero number in this field indicates that certain threads have been swapped out to the (swap) disk as there was a shortage of physical memory. Even when the system frees the memory, those processes continue to swap out till you make them do something (like just truss the process) ");
                }

                // The swap-used panel is written even when no image was drawn.
                if (data.swapUsed.size() > 0) {
                    GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Memory_Swap.jpg", data.xValues, data.swapUsed, "MemorySwap",
                            "OSWatcher  Memory: Swap Used (K Bytes)", false, true, data.width, data.height, generatedDir, flag, false, unix);
                }

                GeometryUtil.writeGraph(writer, "Swap Used (K Bytes)", "OSWg_OS_Memory_Swap.jpg",
                        "The available swap space (Kbytes). This is the amount of virtual memory in use.");
                if (data.memoryFree.size() > 0) {
                    GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Memory_Free.jpg", data.xValues, data.memoryFree, "MemoryFree", "OSWatcher Memory Free (Kbytes)",
                            false, true, data.width, data.height, generatedDir, flag, false, unix);
                }

                // The free-memory panel is highlighted by the swapper finding rather than by a
                // free-memory threshold.
                if (swapperActive) {
                    GeometryUtil.writeHighlightedGraph(writer, "Free (K Bytes)", "OSWg_OS_Memory_Free.jpg",
                            "Total amount of available memory in RAM (Kbytes). This value does not include swap.",
                            "#ebeb00");
                } else {
                    GeometryUtil.writeGraph(writer, "Free (K Bytes)", "OSWg_OS_Memory_Free.jpg",
                            "Total amount of available memory in RAM (Kbytes). This value does not include swap.");
                }

                if (data.pageIn.size() > 0) {
                    GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Memory_Page_In_Rate.jpg", data.xValues, data.pageIn, "PageInRate",
                            "OSWatcher  Memory: Page In Rate (Pages Per Second)", false, true, data.width, data.height, generatedDir, flag,
                            false, unix);
                }

                // The page-in panel turns yellow and the page-out panel red under their findings,
                // matching the warning and critical levels in the text report.
                if (pageInHigh) {
                    GeometryUtil.writeHighlightedGraph(writer, "Page In Rate (Pages Per Second)", "OSWg_OS_Memory_Page_In_Rate.jpg",
                            "Kilobytes paged in. High values can indicate memory pressure. If both page in and page out are occurring then this is a strong indication of memory pressure.",
                            "#ebeb00");
                } else {
                    GeometryUtil.writeGraph(writer, "Page In Rate (Pages Per Second)", "OSWg_OS_Memory_Page_In_Rate.jpg",
                            "Kilobytes paged in. High values can indicate memory pressure. If both page in and page out are occurring then this is a strong indication of memory pressure.");
                }

                if (data.pageOut.size() > 0) {
                    GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Memory_Page_Out_Rate.jpg", data.xValues, data.pageOut, "PageOutRate",
                            "OSWatcher  Memory: Page Out Rate (Pages Per Second)", false, true, data.width, data.height, generatedDir,
                            flag, false, unix);
                }

                if (pageOutHigh) {
                    GeometryUtil.writeHighlightedGraph(writer, "Page Out Rate (Pages Per Second)", "OSWg_OS_Memory_Page_Out_Rate.jpg",
                            "Kilobytes paged out. High values can indicate memory pressure. High values which are persistent indicate thrashing.",
                            "red");
                } else {
                    GeometryUtil.writeGraph(writer, "Page Out Rate (Pages Per Second)", "OSWg_OS_Memory_Page_Out_Rate.jpg",
                            "Kilobytes paged out. High values can indicate memory pressure. High values which are persistent indicate thrashing.");
                }

                GeometryUtil.writeMemorySectionEnd(writer);
                // The I/O section needs per-device histories. Without them, a single no-data block
                // is written for the title.
                if (!data.deviceHistories.isEmpty()) {
                    if (!diskBusyHigh && !serviceTimeHigh && !waitIoHigh && !data.blockQueueOverRunQueue) {
                        GeometryUtil.writeIoOk(writer);
                    } else {
                        GeometryUtil.writeIoFindingsStart(writer);
                        if (diskBusyHigh) {
                            GeometryUtil.writeDiskBusyFinding(writer);
                        }

                        if (serviceTimeHigh) {
                            GeometryUtil.writeServiceTimeFinding(writer);
                        }

                        if (waitIoHigh) {
                            GeometryUtil.writeWaitIoFinding(writer);
                        }

                        GeometryUtil.writeIoFindingsEnd(writer);
                    }

                    // The wait-I/O and block-queue images are drawn again under the same file
                    // names, overwriting the earlier copies with the same input.
                    if (data.title.equals("Linux") || data.title.equals("AIX")) {
                        if (data.cpuWaitIo.size() > 0) {
                            GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Cpu_Wa.jpg", data.xValues, data.cpuWaitIo, "CpuWaitIo",
                                    "OSWatcher  CPU Utilization: Wait I/O", true, true, data.width, data.height, generatedDir, flag, false,
                                    unix);
                        }

                        if (data.waitIoAverage > 8.0) {
                            GeometryUtil.writeHighlightedGraph(writer, "CPU Utilization Percent Wait I/O", "OSWg_OS_Cpu_Wa.jpg",
                                    "Percent cpu time spent waiting on i/o. This can be an indication there is severe I/O blocking occuring outside the database if a significant amount of time is being spent waiting on I/O. Values exceeding 10% normally indicate i/o saturation except if storage arrays are involved. If storage arrays are involved this metric becomes less reliable.",
                                    "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "CPU Utilization Percent Wait I/O", "OSWg_OS_Cpu_Wa.jpg",
                                    "Percent cpu time spent waiting on i/o. This can be an indication there is severe I/O blocking occuring outside the database if a significant amount of time is being spent waiting on I/O. Values exceeding 10% normally indicate i/o saturation except if storage arrays are involved. If storage arrays are involved this metric becomes less reliable.");
                        }
                    }

                    if (data.blockQueue.size() > 0) {
                        GraphWriter.drawChart(data.chartStyle, "OSWg_OS_Block_Queue.jpg", data.xValues, data.blockQueue, "BlockQueue",
                                "OSWatcher  CPU: Process Block Queue", false, true, data.width, data.height, generatedDir, flag, false, unix);
                    }

                    if (data.blockQueueOverRunQueue) {
                        GeometryUtil.writeHighlightedGraph(writer, "Process Block Queue", "OSWg_OS_Block_Queue.jpg",
                                "The number of processes in uninterruptible sleep. Usually these processes are blocked waiting on i/o. Disk problems may be identified if the number of processes blocked exceeds the number of processes on the run queue. This can also be a result of Oracle dumping lots of trace files because of error conditions in the database. ",
                                "#ebeb00");
                    } else {
                        GeometryUtil.writeGraph(writer, "Process Block Queue", "OSWg_OS_Block_Queue.jpg",
                                "The number of processes in uninterruptible sleep. Usually these processes are blocked waiting on i/o. Disk problems may be identified if the number of processes blocked exceeds the number of processes on the run queue. This can also be a result of Oracle dumping lots of trace files because of error conditions in the database.");
                    }

                    // topDevices ranks devices from the given map together with their history
                    // series. count selects the chart with that many series, and a count of 0 or
                    // above 5 draws nothing. The first argument differs for each metric and is
                    // passed as written.
                    TopDevices serviceTop = OSWGraphUtil.topDevices(1, data.serviceTimes, data.deviceHistories);
                    String serviceTitle = "OSWatcher  IO: Devices With Highest Service Time In Milliseconds";
                    if (serviceTop.count == 1) {
                        GraphWriter.drawChart(data.chartStyle, "OSWg_OS_IO_ST.jpg", data.yValues, serviceTop.firstSeries, serviceTop.firstDevice, serviceTitle, false, true, data.width, data.height, generatedDir, flag,
                                true, unix);
                    } else if (serviceTop.count == 2) {
                        GraphWriter.drawTwoSeriesChart(data.chartStyle, "OSWg_OS_IO_ST.jpg", data.yValues, serviceTop.firstSeries, serviceTop.secondSeries, serviceTop.firstDevice, serviceTop.secondDevice, serviceTitle, false, true, data.width,
                                data.height, generatedDir, flag, false, unix);
                    } else if (serviceTop.count == 3) {
                        GraphWriter.drawThreeSeriesChart(data.chartStyle, "OSWg_OS_IO_ST.jpg", data.yValues, serviceTop.firstSeries, serviceTop.secondSeries, serviceTop.thirdSeries, serviceTop.firstDevice, serviceTop.secondDevice, serviceTop.thirdDevice, serviceTitle, false,
                                true, data.width, data.height, generatedDir, flag, false, unix);
                    } else if (serviceTop.count == 4) {
                        GraphWriter.drawFourSeriesChart(data.chartStyle, "OSWg_OS_IO_ST.jpg", data.yValues, serviceTop.firstSeries, serviceTop.secondSeries, serviceTop.thirdSeries, serviceTop.fourthSeries, serviceTop.firstDevice, serviceTop.secondDevice, serviceTop.thirdDevice, serviceTop.fourthDevice,
                                serviceTitle, false, true, data.width, data.height, generatedDir, flag, false, unix);
                    } else if (serviceTop.count == 5) {
                        GraphWriter.drawFiveSeriesChart(data.chartStyle, "OSWg_OS_IO_ST.jpg", data.yValues, serviceTop.firstSeries, serviceTop.secondSeries, serviceTop.thirdSeries, serviceTop.fourthSeries, serviceTop.fifthSeries, serviceTop.firstDevice, serviceTop.secondDevice, serviceTop.thirdDevice,
                                serviceTop.fourthDevice, serviceTop.fifthDevice, serviceTitle, false, true, data.width, data.height, generatedDir, flag, false, unix);
                    }

                    // The service-time panel appears only when a device was ranked, and it is red
                    // under the high service-time finding.
                    if (serviceTop.count > 0 && serviceTimeHigh) {
                        GeometryUtil.writeHighlightedGraph(writer, "Service Time Top Devices", "OSWg_OS_IO_ST.jpg",
                                "The average service time (in milliseconds) for I/O requests issued to the device. Await may be more accurate metric on Linux.",
                                "red");
                    } else if (serviceTop.count > 0) {
                        GeometryUtil.writeGraph(writer, "Service Time Top Devices", "OSWg_OS_IO_ST.jpg",
                                "The average service time (in milliseconds) for I/O requests issued to the device. Await may be more accurate metric on Linux.");
                    }

                    TopDevices waitTop = OSWGraphUtil.topDevices(6, data.waitTimes, data.deviceHistories);
                    String waitTitle = "OSWatcher  IO: Devices With Highest Average Wait Time";
                    if (waitTop.count == 1) {
                        GraphWriter.drawChart(data.chartStyle, "OSWg_OS_IO_AW.jpg", data.yValues, waitTop.firstSeries, waitTop.firstDevice, waitTitle, true, true, data.width, data.height, generatedDir, flag,
                                false, unix);
                    } else if (waitTop.count == 2) {
                        GraphWriter.drawTwoSeriesChart(data.chartStyle, "OSWg_OS_IO_AW.jpg", data.yValues, waitTop.firstSeries, waitTop.secondSeries, waitTop.firstDevice, waitTop.secondDevice, waitTitle, true, true, data.width,
                                data.height, generatedDir, flag, false, unix);
                    } else if (waitTop.count == 3) {
                        GraphWriter.drawThreeSeriesChart(data.chartStyle, "OSWg_OS_IO_AW.jpg", data.yValues, waitTop.firstSeries, waitTop.secondSeries, waitTop.thirdSeries, waitTop.firstDevice, waitTop.secondDevice, waitTop.thirdDevice, waitTitle, true,
                                true, data.width, data.height, generatedDir, flag, false, unix);
                    } else if (waitTop.count == 4) {
                        GraphWriter.drawFourSeriesChart(data.chartStyle, "OSWg_OS_IO_AW.jpg", data.yValues, waitTop.firstSeries, waitTop.secondSeries, waitTop.thirdSeries, waitTop.fourthSeries, waitTop.firstDevice, waitTop.secondDevice, waitTop.thirdDevice, waitTop.fourthDevice,
                                waitTitle, false, true, data.width, data.height, generatedDir, flag, false, unix);
                    } else if (waitTop.count == 5) {
                        GraphWriter.drawFiveSeriesChart(data.chartStyle, "OSWg_OS_IO_AW.jpg", data.yValues, waitTop.firstSeries, waitTop.secondSeries, waitTop.thirdSeries, waitTop.fourthSeries, waitTop.fifthSeries, waitTop.firstDevice, waitTop.secondDevice, waitTop.thirdDevice,
                                waitTop.fourthDevice, waitTop.fifthDevice, waitTitle, false, true, data.width, data.height, generatedDir, flag, false, unix);
                    }

                    // The wait-time panel is written even when no device was ranked, and its
                    // highlight follows diskBusyHigh.
                    if (diskBusyHigh) {
                        GeometryUtil.writeHighlightedGraph(writer, "Average Wait Time Top Devices", "OSWg_OS_IO_AW.jpg",
                                "The average time (in milliseconds) for I/O requests issued to the device to be served. This includes the time spent by the requests in queue and the time spent servicing them. ",
                                "#ebeb00");
                    } else {
                        GeometryUtil.writeGraph(writer, "Average Wait Time Top Devices", "OSWg_OS_IO_AW.jpg",
                                "The average time (in milliseconds) for I/O requests issued to the device to be served. This includes the time spent by the requests in queue and the time spent servicing them. ");
                    }

                    TopDevices busyTop = OSWGraphUtil.topDevices(4, data.deviceBusy, data.deviceHistories);
                    String busyTitle = "OSWatcher  IO: Devices With Highest Percent Busy";
                    if (busyTop.count == 1) {
                        GraphWriter.drawChart(data.chartStyle, "OSWg_OS_IO_PB.jpg", data.yValues, busyTop.firstSeries, busyTop.firstDevice, busyTitle, true, true, data.width, data.height, generatedDir, flag,
                                false, unix);
                    } else if (busyTop.count == 2) {
                        GraphWriter.drawTwoSeriesChart(data.chartStyle, "OSWg_OS_IO_PB.jpg", data.yValues, busyTop.firstSeries, busyTop.secondSeries, busyTop.firstDevice, busyTop.secondDevice, busyTitle, true, true, data.width,
                                data.height, generatedDir, flag, false, unix);
                    } else if (busyTop.count == 3) {
                        GraphWriter.drawThreeSeriesChart(data.chartStyle, "OSWg_OS_IO_PB.jpg", data.yValues, busyTop.firstSeries, busyTop.secondSeries, busyTop.thirdSeries, busyTop.firstDevice, busyTop.secondDevice, busyTop.thirdDevice, busyTitle, true,
                                true, data.width, data.height, generatedDir, flag, false, unix);
                    } else if (busyTop.count == 4) {
                        GraphWriter.drawFourSeriesChart(data.chartStyle, "OSWg_OS_IO_PB.jpg", data.yValues, busyTop.firstSeries, busyTop.secondSeries, busyTop.thirdSeries, busyTop.fourthSeries, busyTop.firstDevice, busyTop.secondDevice, busyTop.thirdDevice, busyTop.fourthDevice,
                                busyTitle, false, true, data.width, data.height, generatedDir, flag, false, unix);
                    } else if (busyTop.count == 5) {
                        GraphWriter.drawFiveSeriesChart(data.chartStyle, "OSWg_OS_IO_PB.jpg", data.yValues, busyTop.firstSeries, busyTop.secondSeries, busyTop.thirdSeries, busyTop.fourthSeries, busyTop.fifthSeries, busyTop.firstDevice, busyTop.secondDevice, busyTop.thirdDevice,
                                busyTop.fourthDevice, busyTop.fifthDevice, busyTitle, false, true, data.width, data.height, generatedDir, flag, false, unix);
                    }

                    // The busy panel needs a ranked device and is red under the disk busy finding.
                    if (busyTop.count > 0 && diskBusyHigh) {
                        GeometryUtil.writeHighlightedGraph(writer, "Percent Utilization Top Devices", "OSWg_OS_IO_PB.jpg",
                                "Percentage of CPU time during which I/O requests were issued to the device (bandwidth utilization for the device). Device saturation occurs when this values is close to 100%. ",
                                "red");
                    } else if (busyTop.count > 0) {
                        GeometryUtil.writeGraph(writer, "Percent Utilization Top Devices", "OSWg_OS_IO_PB.jpg",
                                "Percentage of CPU time during which I/O requests were issued to the device (bandwidth utilization for the device). Device saturation occurs when this values is close to 100%. ");
                    }

                    TopDevices readTop = OSWGraphUtil.topDevices(2, data.readRates, data.deviceHistories);
                    String readTitle;
                    if (data.title.equals("HP-UX")) {
                        readTitle = "OSWatcher  IO: Devices With Highest Reads/Writes Per Second";
                    } else {
                        readTitle = "OSWatcher  IO: Devices With Highest Reads Per Second";
                    }

                    if (readTop.count == 1) {
                        GraphWriter.drawChart(data.chartStyle, "OSWg_OS_IO_RPS.jpg", data.yValues, readTop.firstSeries, readTop.firstDevice, readTitle, false, true, data.width, data.height, generatedDir,
                                flag, true, unix);
                    } else if (readTop.count == 2) {
                        GraphWriter.drawTwoSeriesChart(data.chartStyle, "OSWg_OS_IO_RPS.jpg", data.yValues, readTop.firstSeries, readTop.secondSeries, readTop.firstDevice, readTop.secondDevice, readTitle, false, true, data.width,
                                data.height, generatedDir, flag, false, unix);
                    } else if (readTop.count == 3) {
                        GraphWriter.drawThreeSeriesChart(data.chartStyle, "OSWg_OS_IO_RPS.jpg", data.yValues, readTop.firstSeries, readTop.secondSeries, readTop.thirdSeries, readTop.firstDevice, readTop.secondDevice, readTop.thirdDevice, readTitle, false,
                                true, data.width, data.height, generatedDir, flag, false, unix);
                    } else if (readTop.count == 4) {
                        GraphWriter.drawFourSeriesChart(data.chartStyle, "OSWg_OS_IO_RPS.jpg", data.yValues, readTop.firstSeries, readTop.secondSeries, readTop.thirdSeries, readTop.fourthSeries, readTop.firstDevice, readTop.secondDevice, readTop.thirdDevice, readTop.fourthDevice,
                                readTitle, false, true, data.width, data.height, generatedDir, flag, false, unix);
                    } else if (readTop.count == 5) {
                        GraphWriter.drawFiveSeriesChart(data.chartStyle, "OSWg_OS_IO_RPS.jpg", data.yValues, readTop.firstSeries, readTop.secondSeries, readTop.thirdSeries, readTop.fourthSeries, readTop.fifthSeries, readTop.firstDevice, readTop.secondDevice,
                                readTop.thirdDevice, readTop.fourthDevice, readTop.fifthDevice, readTitle, false, true, data.width, data.height, generatedDir, flag, false, unix);
                    }

                    // The reads panel is always written in this section, with combined read/write
                    // wording for one title.
                    if (data.title.equals("HP-UX")) {
                        GeometryUtil.writeGraph(writer, "Reads/Writes Per Second Top Devices", "OSWg_OS_IO_RPS.jpg",
                                "The number of read/write requests issued to the device per second. ");
                    } else {
                        GeometryUtil.writeGraph(writer, "Reads Per Second Top Devices", "OSWg_OS_IO_RPS.jpg",
                                "The number of read requests issued to the device per second. ");
                    }

                    TopDevices writeTop = OSWGraphUtil.topDevices(3, data.writeRates, data.deviceHistories);
                    String writeTitle = "OSWatcher  IO: Devices With Highest Writes Per Second";
                    if (writeTop.count == 1) {
                        GraphWriter.drawChart(data.chartStyle, "OSWg_OS_IO_WPS.jpg", data.yValues, writeTop.firstSeries, writeTop.firstDevice, writeTitle, false, true, data.width, data.height, generatedDir,
                                flag, true, unix);
                    } else if (writeTop.count == 2) {
                        GraphWriter.drawTwoSeriesChart(data.chartStyle, "OSWg_OS_IO_WPS.jpg", data.yValues, writeTop.firstSeries, writeTop.secondSeries, writeTop.firstDevice, writeTop.secondDevice, writeTitle, false, true, data.width,
                                data.height, generatedDir, flag, false, unix);
                    } else if (writeTop.count == 3) {
                        GraphWriter.drawThreeSeriesChart(data.chartStyle, "OSWg_OS_IO_WPS.jpg", data.yValues, writeTop.firstSeries, writeTop.secondSeries, writeTop.thirdSeries, writeTop.firstDevice, writeTop.secondDevice, writeTop.thirdDevice, writeTitle, false,
                                true, data.width, data.height, generatedDir, flag, false, unix);
                    } else if (writeTop.count == 4) {
                        GraphWriter.drawFourSeriesChart(data.chartStyle, "OSWg_OS_IO_WPS.jpg", data.yValues, writeTop.firstSeries, writeTop.secondSeries, writeTop.thirdSeries, writeTop.fourthSeries, writeTop.firstDevice, writeTop.secondDevice, writeTop.thirdDevice, writeTop.fourthDevice,
                                writeTitle, false, true, data.width, data.height, generatedDir, flag, false, unix);
                    } else if (writeTop.count == 5) {
                        GraphWriter.drawFiveSeriesChart(data.chartStyle, "OSWg_OS_IO_WPS.jpg", data.yValues, writeTop.firstSeries, writeTop.secondSeries, writeTop.thirdSeries, writeTop.fourthSeries, writeTop.fifthSeries, writeTop.firstDevice, writeTop.secondDevice,
                                writeTop.thirdDevice, writeTop.fourthDevice, writeTop.fifthDevice, writeTitle, false, true, data.width, data.height, generatedDir, flag, false, unix);
                    }

                    // There is no writes panel for the title whose read figures already include
                    // writes.
                    if (!data.title.equals("HP-UX")) {
                        GeometryUtil.writeGraph(writer, "Writes Per Second Top Devices", "OSWg_OS_IO_WPS.jpg",
                                "The number of write requests issued to the device per second. ");
                    }

                    TopDevices throughputTop = OSWGraphUtil.topDevices(5, data.deviceThroughput, data.deviceHistories);
                    String throughputTitle = "OSWatcher  IO: Devices With Highest THROUGHPUT Per Second";
                    if (throughputTop.count == 1) {
                        GraphWriter.drawChart(data.chartStyle, "OSWg_OS_IO_TPS.jpg", data.yValues, throughputTop.firstSeries, throughputTop.firstDevice, throughputTitle, false, true, data.width, data.height, generatedDir,
                                flag, true, unix);
                    } else if (throughputTop.count == 2) {
                        GraphWriter.drawTwoSeriesChart(data.chartStyle, "OSWg_OS_IO_TPS.jpg", data.yValues, throughputTop.firstSeries, throughputTop.secondSeries, throughputTop.firstDevice, throughputTop.secondDevice, throughputTitle, false, true, data.width,
                                data.height, generatedDir, flag, false, unix);
                    } else if (throughputTop.count == 3) {
                        GraphWriter.drawThreeSeriesChart(data.chartStyle, "OSWg_OS_IO_TPS.jpg", data.yValues, throughputTop.firstSeries, throughputTop.secondSeries, throughputTop.thirdSeries, throughputTop.firstDevice, throughputTop.secondDevice, throughputTop.thirdDevice, throughputTitle, false,
                                true, data.width, data.height, generatedDir, flag, false, unix);
                    } else if (throughputTop.count == 4) {
                        GraphWriter.drawFourSeriesChart(data.chartStyle, "OSWg_OS_IO_TPS.jpg", data.yValues, throughputTop.firstSeries, throughputTop.secondSeries, throughputTop.thirdSeries, throughputTop.fourthSeries, throughputTop.firstDevice, throughputTop.secondDevice, throughputTop.thirdDevice, throughputTop.fourthDevice,
                                throughputTitle, false, true, data.width, data.height, generatedDir, flag, false, unix);
                    } else if (throughputTop.count == 5) {
                        GraphWriter.drawFiveSeriesChart(data.chartStyle, "OSWg_OS_IO_TPS.jpg", data.yValues, throughputTop.firstSeries, throughputTop.secondSeries, throughputTop.thirdSeries, throughputTop.fourthSeries, throughputTop.fifthSeries, throughputTop.firstDevice, throughputTop.secondDevice,
                                throughputTop.thirdDevice, throughputTop.fourthDevice, throughputTop.fifthDevice, throughputTitle, false, true, data.width, data.height, generatedDir, flag, false, unix);
                    }

                    // The throughput panel needs a ranked device and is skipped for the title
                    // without throughput data.
                    if (!data.title.equals("HP-UX") && throughputTop.count > 0) {
                        GeometryUtil.writeGraph(writer, "Throughput(TPS) Top Devices", "OSWg_OS_IO_TPS.jpg",
                                "The sum of both reads and writes in bytes per second. Throughput is the most accurate metric to measure performance of storage arrays. ");
                    }

                    // Writes the HTML service-time rows collected in Section 6.2.1, including
                    // devices whose value was zero.
                    GeometryUtil.writeServiceTimeRows(writer, diskServiceRows);
                    GeometryUtil.writeIoSectionEnd(writer);
                } else {
                    GeometryUtil.writeNoIoData(writer, data.title);
                }

                // Network panels appear when network entries were found, or when any network
                // finding raised the status, since either moves it off MISSING.
                if (!netStatus.equals("MISSING")) {
                    // Links are iterated in the formatter's map order to build one tab of per-link
                    // charts.
                    Iterator linkIterator = ChartData.defaultFormatter.links.entrySet().iterator();
                    if (!linkErrors && !tcpRetrans && !ipErrors && !udpErrors) {
                        GeometryUtil.writeNetworkOk(writer);
                    } else {
                        GeometryUtil.writeNetworkFindingsStart(writer);
                        if (linkErrors) {
                            GeometryUtil.writeLinkErrorFinding(writer, data.title);
                        }

                        if (ipErrors) {
                            // The IP finding receives the individual IP warning flags so its text
                            // can name which counters were high.
                            GeometryUtil.writeIpErrorFinding(writer, data.title, ChartData.defaultFormatter.ipFragmentsDroppedHigh,
                                    ChartData.defaultFormatter.ipFragmentsDroppedAfterHigh, ChartData.defaultFormatter.ipFragmentationRate1High,
                                    ChartData.defaultFormatter.ipFragmentationRate2High, ChartData.defaultFormatter.ipDiscardWarning,
                                    ChartData.defaultFormatter.ipRouteWarning);
                        }

                        if (udpErrors) {
                            // The UDP finding receives the individual UDP counter flags in the
                            // same way.
                            GeometryUtil.writeUdpErrorFinding(writer, ChartData.defaultFormatter.udpReceiveWarning, ChartData.defaultFormatter.udpDroppedHigh,
                                    ChartData.defaultFormatter.udpBroadcastDroppedHigh, ChartData.defaultFormatter.udpSocketOverflowsHigh,
                                    ChartData.defaultFormatter.udpBadChecksumsHigh, ChartData.defaultFormatter.udpNoPortWarning,
                                    ChartData.defaultFormatter.udpBufferWarning, ChartData.defaultFormatter.udpOtherWarning);
                        }

                        if (tcpRetrans) {
                            GeometryUtil.writeTcpRetransFinding(writer, ChartData.defaultFormatter.tcpRetransHigh, ChartData.defaultFormatter.tcpRetransCritical);
                        }

                        GeometryUtil.writeNetworkFindingsEnd(writer);
                    }

                    // The network tabs share one tab-content container. Each tab div is opened and
                    // closed in turn, and the container closes after the TCP tab.
                    writer.write("\n\t\t\t\t\t<div class=\"tab-content\" id=\"mytabs\">");
                    if (ChartData.defaultFormatter.links.size() > 0) {
                        writer.write("\n\t\t\t\t\t\t<div id=\"netint\" class=\"tab-pane fade in active\">");
                        while (linkIterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) linkIterator.next();
                            NetLinkStats link = (NetLinkStats) entry.getValue();
                            String key = (String) entry.getKey();
                            // For one title each link gets RX and TX charts. The OK counts are
                            // drawn without panels, and each error, drop or overrun panel is
                            // highlighted when its series total is above zero. Image names embed
                            // the link key, so link eth0 writes OSWg_link_eth0_rx_err.jpg.
                            if (data.title.equals("Linux")) {
                                String rxOkImage = "OSWg_link_" + key + "_rx_ok.jpg";
                                GraphWriter.drawLineChart(data.chartStyle, rxOkImage, ChartData.defaultFormatter.networkEntries, link.rxOk, key,
                                        "OSWatcher Link:" + key + " RX-OK",
                                        false, true, data.width, data.height, generatedDir, flag, false, unix);
                                double rxErrTotal = SeriesStats.total(link.rxErr);
                                String rxErrImage = "OSWg_link_" + key + "_rx_err.jpg";
                                GraphWriter.drawLineChart(data.chartStyle, rxErrImage, ChartData.defaultFormatter.networkEntries, link.rxErr, key,
                                        "OSWatcher Link:" + key + " RX-ERR",
                                        false, true, data.width, data.height, generatedDir, flag, false, unix);
                                if (rxErrTotal > 0.0) {
                                    GeometryUtil.writeHighlightedGraph(writer, key + " RX-ERR", rxErrImage,
                                            "The number of received packets errors. Periodic bursts point to some external influence, while constant rises point to a NIC or switch failure.",
                                            "#ebeb00");
                                } else {
                                    GeometryUtil.writeGraph(writer, key + " RX-ERR", rxErrImage, "The number of received packets errors. ");
                                }

                                double rxDrpTotal = SeriesStats.total(link.rxDrop);
                                String rxDrpImage = "OSWg_link_" + key + "_rx_drp.jpg";
                                GraphWriter.drawLineChart(data.chartStyle, rxDrpImage, ChartData.defaultFormatter.networkEntries, link.rxDrop, key,
                                        "OSWatcher Link:" + key + " RX-DRP",
                                        false, true, data.width, data.height, generatedDir, flag, false, unix);
                                if (rxDrpTotal > 0.0) {
                                    GeometryUtil.writeHighlightedGraph(writer, key + " RX-DRP", rxDrpImage,
                                            "The number of received packets dropped. Periodic bursts point to some external influence, while constant rises point to a NIC or switch failure.",
                                            "#ebeb00");
                                } else {
                                    GeometryUtil.writeGraph(writer, key + " RX-DRP", rxDrpImage, "The number of received packets dropped. ");
                                }

                                double rxOvrTotal = SeriesStats.total(link.rxOverrun);
                                String rxOvrImage = "OSWg_link_" + key + "_rx_ovr.jpg";
                                GraphWriter.drawLineChart(data.chartStyle, rxOvrImage, ChartData.defaultFormatter.networkEntries, link.rxOverrun, key,
                                        "OSWatcher Link:" + key + " RX-OVR",
                                        false, true, data.width, data.height, generatedDir, flag, false, unix);
                                if (rxOvrTotal > 0.0) {
                                    GeometryUtil.writeHighlightedGraph(writer, key + " RX-OVR", rxOvrImage,
                                            "The number of received packets dropped due to overrun. Periodic bursts point to some external influence, while constant rises point to a NIC or switch failure. ",
                                            "#ebeb00");
                                } else {
                                    GeometryUtil.writeGraph(writer, key + " RX-OVR", rxOvrImage,
                                            "The number of received packets dropped due to overrun. ");
                                }

                                String txOkImage = "OSWg_link_" + key + "_tx_ok.jpg";
                                GraphWriter.drawLineChart(data.chartStyle, txOkImage, ChartData.defaultFormatter.networkEntries, link.txOk, key,
                                        "OSWatcher Link:" + key + " TX-OK",
                                        false, true, data.width, data.height, generatedDir, flag, false, unix);
                                double txErrTotal = SeriesStats.total(link.txErr);
                                String txErrImage = "OSWg_link_" + key + "_tx_err.jpg";
                                GraphWriter.drawLineChart(data.chartStyle, txErrImage, ChartData.defaultFormatter.networkEntries, link.txErr, key,
                                        "OSWatcher Link:" + key + " TX-ERR",
                                        false, true, data.width, data.height, generatedDir, flag, false, unix);
                                if (txErrTotal > 0.0) {
                                    GeometryUtil.writeHighlightedGraph(writer, key + " TX-ERR", txErrImage,
                                            "The number of transmitted packets errors. Periodic bursts point to some external influence, while constant rises point to a NIC or switch failure.",
                                            "#ebeb00");
                                } else {
                                    GeometryUtil.writeGraph(writer, key + " TX-ERR", txErrImage, "The number of transmitted packets errors. ");
                                }

                                double txDrpTotal = SeriesStats.total(link.txDrop);
                                String txDrpImage = "OSWg_link_" + key + "_tx_drp.jpg";
                                GraphWriter.drawLineChart(data.chartStyle, txDrpImage, ChartData.defaultFormatter.networkEntries, link.txDrop, key,
                                        "OSWatcher Link:" + key + " TX-DRP",
                                        false, true, data.width, data.height, generatedDir, flag, false, unix);
                                if (txDrpTotal > 0.0) {
                                    GeometryUtil.writeHighlightedGraph(writer, key + " TX-DRP", txDrpImage,
                                            "The number of transmitted packets dropped. Periodic bursts point to some external influence, while constant rises point to a NIC or switch failure.",
                                            "#ebeb00");
                                } else {
                                    GeometryUtil.writeGraph(writer, key + " TX-DRP", txDrpImage, "The number of transmitted packets dropped. ");
                                }

                                double txOvrTotal = SeriesStats.total(link.txOverrun);
                                String txOvrImage = "OSWg_link_" + key + "_tx_ovr.jpg";
                                GraphWriter.drawLineChart(data.chartStyle, txOvrImage, ChartData.defaultFormatter.networkEntries, link.txOverrun, key,
                                        "OSWatcher Link:" + key + " TX-OVR",
                                        false, true, data.width, data.height, generatedDir, flag, false, unix);
                                if (txOvrTotal > 0.0) {
                                    GeometryUtil.writeHighlightedGraph(writer, key + " TX-OVR", txOvrImage,
                                            "The number of transmitted packets dropped due to overrun. Periodic bursts point to some external influence, while constant rises point to a NIC or switch failure.",
                                            "#ebeb00");
                                } else {
                                    GeometryUtil.writeGraph(writer, key + " TX-OVR", txOvrImage,
                                            "The number of transmitted packets dropped due to overrun. ");
                                }
                            }

                            // Only the three titles named continue to the input error, output
                            // error and collision charts. Any other title, including the one
                            // handled above, moves on to the next link.
                            if (!data.title.equals("SunOS") && !data.title.equals("AIX") && !data.title.equals("HP-UX")) {
                                continue;
                            }

                            String inputErrorImage = "OSWg_link_" + key + "_ierror.jpg";
                            GraphWriter.drawLineChart(data.chartStyle, inputErrorImage, ChartData.defaultFormatter.networkEntries, link.inputErrors, key,
                                    "OSWatcher Link:" + key + " Input Errors",
                                    false, true, data.width, data.height, generatedDir, flag, false, unix);
                            // These three panels are written without highlights, whatever the
                            // totals are.
                            GeometryUtil.writeGraph(writer, key + " ierror", inputErrorImage,
                                    "Number of input errors received. Input errors can come from many sources. Contact your OS vendor for more details on the source of these errors.");
                            String outputErrorImage = "OSWg_link_" + key + "_oerror.jpg";
                            GraphWriter.drawLineChart(data.chartStyle, outputErrorImage, ChartData.defaultFormatter.networkEntries, link.outputErrors, key,
                                    "OSWatcher Link:" + key + " Output Errors",
                                    false, true, data.width, data.height, generatedDir, flag, false, unix);
                            GeometryUtil.writeGraph(writer, key + " oerror", outputErrorImage,
                                    "Number of output errors. Output errors can come from many sources. Contact your OS vendor for more details on the source of these errors. ");
                            String collisionImage = "OSWg_link_" + key + "_colls.jpg";
                            GraphWriter.drawLineChart(data.chartStyle, collisionImage, ChartData.defaultFormatter.networkEntries, link.collisions, key,
                                    "OSWatcher Link:" + key + " Collisions",
                                    false, true, data.width, data.height, generatedDir, flag, false, unix);
                            GeometryUtil.writeGraph(writer, key + " colls", collisionImage, "Number of packet collisions detected. ");
                        }

                        writer.write("\n\t\t\t\t\t\t\t</div>");
                        writer.write("\n");
                    }

                    // The IP tab is always opened. Each chart inside it needs a non-empty series,
                    // and the highlights follow the formatter's per-counter flags.
                    writer.write("\n\t\t\t\t\t\t<div id=\"netip\" class=\"tab-pane fade\">");
                    if (ChartData.defaultFormatter.ipRequestsSentOut.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_requests_sent_out.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipRequestsSentOut, "RequestsSentOut",
                                "OSWatcher IP Requests Sent Out", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "IP Requests Sent Out", "OSWg_ip_requests_sent_out.jpg",
                                "The number of IP pakets/datagrams sent.");
                    }

                    if (ChartData.defaultFormatter.ipTotalPacketsReceived.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_total_packets_received.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipTotalPacketsReceived, "TotalPacketsReceived",
                                "OSWatcher IP Total Packets Received", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "IP Total Packets Received", "OSWg_ip_total_packets_received.jpg",
                                "The number of IP packets/datagrams received.");
                    }

                    if (ChartData.defaultFormatter.ipBadHeaderChecksum.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_bad_header_checksum.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipBadHeaderChecksum, "BadHeaderChecksum",
                                "OSWatcher IP Bad Header Checksum", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        if (ChartData.defaultFormatter.ipBadChecksumHigh) {
                            GeometryUtil.writeHighlightedGraph(writer, "IP Bad Header Checksum", "OSWg_ip_bad_header_checksum.jpg", "", "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "IP Bad Header Checksum", "OSWg_ip_bad_header_checksum.jpg",
                                    "The total number of IP packets/datagrams with bad header checksum.");
                        }
                    }

                    if (ChartData.defaultFormatter.ipFragmentsDropped.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_fragments_dropped.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipFragmentsDropped, "FragmentsDropped",
                                "OSWatcher IP Fragments Dropped", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        if (ChartData.defaultFormatter.ipFragmentsDroppedHigh) {
                            GeometryUtil.writeHighlightedGraph(writer, "IP Fragments Dropped", "OSWg_ip_fragments_dropped.jpg", "", "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "IP Fragments Dropped", "OSWg_ip_fragments_dropped.jpg", "");
                        }
                    }

                    if (ChartData.defaultFormatter.ipFragmentsCreated.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_fragments_created.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipFragmentsCreated, "FragmentsCreated",
                                "OSWatcher IP Fragments Created", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "IP Fragments Created", "OSWg_ip_fragments_created.jpg",
                                "The number of total IP datagrams created.");
                    }

                    if (ChartData.defaultFormatter.ipFragmentsReceived.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_fragments_received.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipFragmentsReceived, "FragmentsReceived",
                                "OSWatcher IP Fragments Received", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "IP Fragments Received", "OSWg_ip_fragments_received.jpg",
                                "The number of total IP datagrams received.");
                    }

                    if (ChartData.defaultFormatter.ipFragmentsDroppedAfter.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_fragments_dropped_after.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipFragmentsDroppedAfter,
                                "FragmentsDroppedAfter", "OSWatcher IP Fragments Dropped After", false, true, data.width,
                                data.height, generatedDir, flag, false, unix);
                        if (ChartData.defaultFormatter.ipFragmentsDroppedAfterHigh) {
                            GeometryUtil.writeHighlightedGraph(writer, "IP Fragments Dropped After", "OSWg_ip_fragments_dropped_after.jpg", "",
                                    "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "IP Fragments Dropped After", "OSWg_ip_fragments_dropped_after.jpg",
                                    "The number of fragments dropped.");
                        }
                    }

                    if (ChartData.defaultFormatter.ipFragmentation1.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_fragments_warn1.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipFragmentation1, "Fragmentation 1",
                                "OSWatcher IP Fragmentation Rate  (fr/pq)", false, true, data.width, data.height, generatedDir, flag,
                                false, unix);
                        if (ChartData.defaultFormatter.ipFragmentationRate1High) {
                            GeometryUtil.writeHighlightedGraph(writer, "IP Fragmentation Rate  (fr/pq)", "OSWg_ip_fragments_warn1.jpg",
                                    "Fragments Received / Total Packets Received", "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "IP Fragmentation Rate  (fr/pq)", "OSWg_ip_fragments_warn1.jpg",
                                    "Fragments Received / Total Packets Received");
                        }
                    }

                    if (ChartData.defaultFormatter.ipFragmentation2.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_fragments_warn2.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipFragmentation2, "Fragmentation 2",
                                "OSWatcher IP Fragmentation Rate  (fc/rs)", false, true, data.width, data.height, generatedDir, flag,
                                false, unix);
                        if (ChartData.defaultFormatter.ipFragmentationRate2High) {
                            GeometryUtil.writeHighlightedGraph(writer, "IP Fragmentation Rate  (fc/rs)", "OSWg_ip_fragments_warn2.jpg",
                                    "Fragments Created / Request Sent Out", "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "IP Fragmentation Rate  (fc/rs)", "OSWg_ip_fragments_warn2.jpg",
                                    "Fragments Created / Request Sent Out");
                        }
                    }

                    // These two write to the same file names as the first two IP charts, so the
                    // image on disk is whichever was drawn last and both panels show it.
                    if (ChartData.defaultFormatter.ipPacketsReceivedAgain.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_total_packets_received.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipPacketsReceivedAgain, "TotalPacketsReceived",
                                "OSWatcher IP Total Packets Received", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "IP Total Packets Received", "OSWg_ip_total_packets_received.jpg", "");
                    }

                    if (ChartData.defaultFormatter.ipRequestsSentOutAgain.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_requests_sent_out.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipRequestsSentOutAgain, "RequestsSentOut",
                                "OSWatcher IP Requests Sent Out", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "IP Requests Sent Out", "OSWg_ip_requests_sent_out.jpg", "");
                    }

                    if (ChartData.defaultFormatter.ipInErrors.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_in_errors.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipInErrors, "InErrors", "OSWatcher In Errors",
                                false, true, data.width, data.height, generatedDir, flag, false, unix);
                        if (ChartData.defaultFormatter.ipInErrorsHigh) {
                            GeometryUtil.writeHighlightedGraph(writer, "IP In Errors", "OSWg_ip_in_errors.jpg", "", "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "IP In Errors", "OSWg_ip_in_errors.jpg", "");
                        }
                    }

                    if (ChartData.defaultFormatter.ipFragPackets.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_ReasmReqds.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipFragPackets, "FragPackets",
                                "OSWatcher IP Packets Fragmented", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "IP Packets Fragmented", "OSWg_ip_ReasmReqds.jpg", "");
                    }

                    if (ChartData.defaultFormatter.ipReasPackets.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_ReasmOks.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipReasPackets, "ReasPackets",
                                "OSWatcher IP Packets Reassembled", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "IP Packets Reassembled", "OSWg_ip_ReasmOks.jpg", "");
                    }

                    if (ChartData.defaultFormatter.ipReasFailures.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_ip_ReasmFail.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.ipReasFailures, "ReasFailes",
                                "OSWatcher IP Packet Reassembled Failed", false, true, data.width, data.height, generatedDir, flag, false,
                                unix);
                        if (ChartData.defaultFormatter.ipReasmFailsHigh) {
                            GeometryUtil.writeHighlightedGraph(writer, "IP Packet Reassembled Failed", "OSWg_ip_ReasmFail.jpg", "", "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "IP Packet Reassembled Failed", "OSWg_ip_ReasmFail.jpg", "");
                        }
                    }

                    writer.write("\n\t\t\t\t\t\t\t</div>");
                    writer.write("\n");
                    // The UDP tab follows the same pattern: one chart and panel for each non-empty
                    // series.
                    writer.write("\n\t\t\t\t\t\t<div id=\"netudp\" class=\"tab-pane fade\">");
                    if (ChartData.defaultFormatter.udpInDatagrams.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_udp_datagrams_in.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpInDatagrams, "InDatagrams",
                                "OSWatcher UDP InDatagrams", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "UDP InDatagrams", "OSWg_udp_datagrams_in.jpg", "");
                    }

                    if (ChartData.defaultFormatter.udpOutDatagrams.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_udp_datagrams_out.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpOutDatagrams, "OutDatagrams",
                                "OSWatcher UDP OutDatagrams", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "UDP OutDatagrams", "OSWg_udp_datagrams_out.jpg", "");
                    }

                    if (ChartData.defaultFormatter.udpDropped.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_udp_dropped.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpDropped, "Dropped", "OSWatcher UDP Dropped",
                                false, true, data.width, data.height, generatedDir, flag, false, unix);
                        if (ChartData.defaultFormatter.udpDroppedHigh) {
                            GeometryUtil.writeHighlightedGraph(writer, "UDP Dropped", "OSWg_udp_dropped.jpg", "", "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "UDP Dropped", "OSWg_udp_dropped.jpg", "");
                        }
                    }

                    if (ChartData.defaultFormatter.udpBroadcastDropped.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_udp_broadcast_dropped.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpBroadcastDropped, "BroadcastDropped",
                                "OSWatcher UDP Broadcast Dropped", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        if (ChartData.defaultFormatter.udpBroadcastDroppedHigh) {
                            GeometryUtil.writeHighlightedGraph(writer, "UDP Broadcast Dropped", "OSWg_udp_broadcast_dropped.jpg", "", "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "UDP Broadcast Dropped", "OSWg_udp_broadcast_dropped.jpg", "");
                        }
                    }

                    if (ChartData.defaultFormatter.udpSocketOverflows.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_udp_socket_overflows.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpSocketOverflows, "SocketOverflows",
                                "OSWatcher UDP Socket Overflows", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        if (ChartData.defaultFormatter.udpSocketOverflowsHigh) {
                            GeometryUtil.writeHighlightedGraph(writer, "UDP Socket Overflows", "OSWg_udp_socket_overflows.jpg",
                                    "If socket overflows are increasing over time, it may indicate inadequate udp recv/send buffer size, or sb_max.",
                                    "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "UDP Socket Overflows", "OSWg_udp_socket_overflows.jpg",
                                    "If socket overflows are increasing over time, it may indicate inadequate udp recv/send buffer size, or sb_max. ");
                        }
                    }

                    if (ChartData.defaultFormatter.udpBadHeaderChecksums.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_udp_bad_header_checksums.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpBadHeaderChecksums, "BadHeaderChecksums",
                                "OSWatcher UDP Bad Header Checksums", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        if (ChartData.defaultFormatter.udpBadChecksumsHigh) {
                            GeometryUtil.writeHighlightedGraph(writer, "UDP Bad Header Checksums", "OSWg_udp_bad_header_checksums.jpg", "", "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "UDP Bad Header Checksums", "OSWg_udp_bad_header_checksums.jpg", "");
                        }
                    }

                    if (ChartData.defaultFormatter.udpInputErrors.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_udp_inerror.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpInputErrors, "InputErrors",
                                "OSWatcher UDP In Errors", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        if (ChartData.defaultFormatter.udpInErrorsHigh) {
                            GeometryUtil.writeHighlightedGraph(writer, "UDP In Errors", "OSWg_udp_inerror.jpg", "", "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "UDP In Errors", "OSWg_udp_inerror.jpg", "");
                        }
                    }

                    if (ChartData.defaultFormatter.udpOutputErrors.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_udp_outerror.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.udpOutputErrors, "OutputErrors",
                                "OSWatcher UDP Out Errors", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        if (ChartData.defaultFormatter.udpOutErrorsHigh) {
                            GeometryUtil.writeHighlightedGraph(writer, "UDP Out Errors", "OSWg_udp_outerror.jpg", "", "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "UDP Out Errors", "OSWg_udp_outerror.jpg", "");
                        }
                    }

                    writer.write("\n\t\t\t\t\t\t\t</div>");
                    writer.write("\n");
                    // The TCP tab draws one chart per series. Only failed connections and the
                    // retransmission error rate can be highlighted.
                    writer.write("\n\t\t\t\t\t\t<div id=\"nettcp\" class=\"tab-pane fade\">");
                    if (ChartData.defaultFormatter.tcpInSegs.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_in_segs.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpInSegs, "InSegs", "OSWatcher TCP In Segs",
                                false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "TCP In Segs", "OSWg_tcp_in_segs.jpg", "");
                    }

                    if (ChartData.defaultFormatter.tcpOutSegs.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_out_segs.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpOutSegs, "OutSegs", "OSWatcher TCP Out Segs",
                                false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "TCP Out Segs", "OSWg_tcp_out_segs.jpg", "");
                    }

                    if (ChartData.defaultFormatter.tcpRetransSegs.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_retrans_segs.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpRetransSegs, "RetransSegs",
                                "OSWatcher TCP Retrans Segs", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "TCP Retrans Segs", "OSWg_tcp_retrans_segs.jpg", "");
                    }

                    if (ChartData.defaultFormatter.tcpConnResetsReceived.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_conn_resets_received_segs.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpConnResetsReceived, "ConnResetsReceived",
                                "OSWatcher TCP Conn Resets Received", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "TCP Conn Resets Received", "OSWg_tcp_conn_resets_received_segs.jpg", "");
                    }

                    if (ChartData.defaultFormatter.tcpResetsSent.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_resets_sent.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpResetsSent, "ResetsSent",
                                "OSWatcher TCP Resets Sent", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "TCP Resets Sent", "OSWg_tcp_resets_sent.jpg", "");
                    }

                    if (ChartData.defaultFormatter.tcpFailedConnAttempts.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_failed_conn_attempts.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpFailedConnAttempts, "FailedConnAttempts",
                                "OSWatcher TCP Failed Connection Attempts", false, true, data.width, data.height, generatedDir, flag,
                                false, unix);
                        if (ChartData.defaultFormatter.tcpFailedConnHigh) {
                            GeometryUtil.writeHighlightedGraph(writer, "TCP Failed Connection Attempts", "OSWg_tcp_failed_conn_attempts.jpg", "",
                                    "#ebeb00");
                        } else {
                            GeometryUtil.writeGraph(writer, "TCP Failed Connection Attempts", "OSWg_tcp_failed_conn_attempts.jpg", "");
                        }
                    }

                    if (ChartData.defaultFormatter.tcpCompletelyDupPackets.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_completely_dup_pckts.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpCompletelyDupPackets, "CompletelyDupPckts",
                                "OSWatcher TCP Completely Duplicate Packets", false, true, data.width, data.height, generatedDir, flag,
                                false, unix);
                        GeometryUtil.writeGraph(writer, "TCP Completely Duplicate Packets", "OSWg_tcp_completely_dup_pckts.jpg", "");
                    }

                    if (ChartData.defaultFormatter.tcpRetransTimeouts.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_retrans_timeouts.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpRetransTimeouts, "RetransTimeouts",
                                "OSWatcher TCP Retrans Timeouts", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "TCP Retrans Timeouts", "OSWg_tcp_retrans_timeouts.jpg", "");
                    }

                    if (ChartData.defaultFormatter.tcpRetranErrorRate.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_retran_error_rate.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpRetranErrorRate, "RetranErrorRate",
                                "OSWatcher TCP Retrans Error Rate", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        // The retransmission error-rate panel is highlighted when either the high
                        // or the critical retransmission flag is set.
                        if (!ChartData.defaultFormatter.tcpRetransHigh && !ChartData.defaultFormatter.tcpRetransCritical) {
                            GeometryUtil.writeGraph(writer, "TCP Retrans Error Rate", "OSWg_tcp_retran_error_rate.jpg", "");
                        } else {
                            GeometryUtil.writeHighlightedGraph(writer, "TCP Retrans Error Rate", "OSWg_tcp_retran_error_rate.jpg", "", "#ebeb00");
                        }
                    }

                    if (ChartData.defaultFormatter.tcpInOrderSegs.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_in_inorder_segs.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpInOrderSegs, "InOrderSegs",
                                "OSWatcher TCP In Order Segs", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "TCP In Order Segs", "OSWg_tcp_in_inorder_segs.jpg", "");
                    }

                    if (ChartData.defaultFormatter.tcpInUnOrderSegs.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_in_unorder_segs.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpInUnOrderSegs, "InUnOrderSegs",
                                "OSWatcher TCP In Unorder Segs", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "TCP In Unorder Segs", "OSWg_tcp_in_unorder_segs.jpg", "");
                    }

                    if (ChartData.defaultFormatter.tcpInOrderBytes.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_in_inorder_bytes.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpInOrderBytes, "InOrderBytes",
                                "OSWatcher TCP In Order Bytes", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "TCP In Order Bytes", "OSWg_tcp_in_inorder_bytes.jpg", "");
                    }

                    if (ChartData.defaultFormatter.tcpInUnOrderBytes.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_in_unorder_bytes.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpInUnOrderBytes, "InUnOrderBytes",
                                "OSWatcher TCP In Unorder Bytes", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "TCP In Unorder Bytes", "OSWg_tcp_in_unorder_bytes.jpg", "");
                    }

                    if (ChartData.defaultFormatter.tcpOutDataSegs.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_out_data_segs.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpOutDataSegs, "OutDataSegs",
                                "OSWatcher TCP Out Data Segs", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "TCP Out Data Segs", "OSWg_tcp_out_data_segs.jpg", "");
                    }

                    if (ChartData.defaultFormatter.tcpOutDataBytes.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_out_data_bytes.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpOutDataBytes, "OutDataBytes",
                                "OSWatcher TCP Out Data Bytes", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "TCP Out Data Bytes", "OSWg_tcp_out_data_bytes.jpg", "");
                    }

                    if (ChartData.defaultFormatter.tcpRetransBytes.size() > 0) {
                        GraphWriter.drawLineChart(data.chartStyle, "OSWg_tcp_retrans_bytes.jpg", ChartData.defaultFormatter.networkEntries, ChartData.defaultFormatter.tcpRetransBytes, "RetransBytes",
                                "OSWatcher TCP Retrans Bytes", false, true, data.width, data.height, generatedDir, flag, false, unix);
                        GeometryUtil.writeGraph(writer, "TCP Retrans Bytes", "OSWg_tcp_retrans_bytes.jpg", "");
                    }

                    // Closes the TCP tab and then the shared tab container.
                    writer.write("\n\t\t\t\t\t\t\t</div>");
                    writer.write("\n\t\t\t\t\t\t</div>");
                    writer.write("\n");
                    GeometryUtil.writeNetworkSectionEnd(writer);
                } else {
                    GeometryUtil.writeNoNetworkData(writer);
                }

                // Each NFS mount's image files are named after the mount.
                if (hasNfs) {
                    // Each mount gets up to eight charts, each drawn only when its series has
                    // points and plotted against data.nfsSnapTimes. Mount key u01, for example,
                    // gives files such as u01_OSW_NFS_Ops.jpg.
                    GeometryUtil.writeNfsSectionStart(writer);
                    for (Iterator nfsIterator = data.nfsMounts.entrySet().iterator(); nfsIterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) nfsIterator.next();
                        String key = (String) entry.getKey();
                        NfsStats nfs = (NfsStats) entry.getValue();
                        if (nfs.appReads.size() > 0) {
                            String title = "OSWatcher NFS: " + key + "   MBytes Read With read(2) Calls Per Second";
                            GraphWriter.drawChart(data.chartStyle, key + "_OSW_NFS_App_Reads.jpg", data.nfsSnapTimes, nfs.appReads, key + "_AppReadsPerSecs", title, false,
                                    true, data.width, data.height, generatedDir, flag, false, unix);
                            GeometryUtil.writeGraph(writer, key + " NFS_App_Reads", key + "_OSW_NFS_App_Reads.jpg",
                                    "The number of blocks (kilobytes, megabytes) read by applications using the NFS mounted filesystem with the read(2) system call. ");
                        }

                        if (nfs.appWrites.size() > 0) {
                            String title = "OSWatcher NFS: " + key + "   MBytes Written With write(2) Calls Per Second";
                            GraphWriter.drawChart(data.chartStyle, key + "_OSW_NFS_App_Writes.jpg", data.nfsSnapTimes, nfs.appWrites, key + "_AppWritesPerSecs", title, false,
                                    true, data.width, data.height, generatedDir, flag, false, unix);
                            GeometryUtil.writeGraph(writer, key + " NFS_App_Writes", key + "_OSW_NFS_App_Writes.jpg",
                                    "The number of blocks (kilobytes, megabytes) written by applications using the NFS mounted filesystem with the write(2) system call. ");
                        }

                        if (nfs.directReads.size() > 0) {
                            String title = "OSWatcher NFS: " + key + "   MBytes Read From Files Opened With the O_DIRECT Flag Per Second";
                            GraphWriter.drawChart(data.chartStyle, key + "_OSW_NFS_Dir_Reads.jpg", data.nfsSnapTimes, nfs.directReads, key + "_DirReadsPerSecs", title, false,
                                    true, data.width, data.height, generatedDir, flag, false, unix);
                            GeometryUtil.writeGraph(writer, key + " NFS_Dir_Reads", key + "_OSW_NFS_Dir_Reads.jpg",
                                    "The number of blocks (kilobytes, megabytes) read from files opened with the O_DIRECT flag. O_Direct flag tells us the files were read via direct i/o ");
                        }

                        if (nfs.directWrites.size() > 0) {
                            String title = "OSWatcher NFS: " + key + "   MBytes Written From Files Opened With the O_DIRECT Flag Per Second";
                            GraphWriter.drawChart(data.chartStyle, key + "_OSW_NFS_Dir_Writes.jpg", data.nfsSnapTimes, nfs.directWrites, key + "_DirWritesPerSecs", title, false,
                                    true, data.width, data.height, generatedDir, flag, false, unix);
                            GeometryUtil.writeGraph(writer, key + " NFS_Dir_Writes", key + "_OSW_NFS_Dir_Writes.jpg",
                                    "The number of blocks (kilobytes, megabytes) written to files opened with the O_DIRECT flag. O_Direct flag tells us the files were written via direct i/o ");
                        }

                        if (nfs.serverReads.size() > 0) {
                            String title = "OSWatcher NFS: " + key + "   MBytes Read By the NFS Client via an NFS READ Request Per Second.";
                            GraphWriter.drawChart(data.chartStyle, key + "_OSW_NFS_Svr_Reads.jpg", data.nfsSnapTimes, nfs.serverReads, key + "_SvrReadsPerSecs", title, false,
                                    true, data.width, data.height, generatedDir, flag, false, unix);
                            GeometryUtil.writeGraph(writer, key + " NFS_Svr_Reads", key + "_OSW_NFS_Svr_Reads.jpg",
                                    "The number blocks (kilobytes, megabytes) read from the NFS server by the NFS client via an NFS READ request.");
                        }

                        if (nfs.serverWrites.size() > 0) {
                            String title = "OSWatcher NFS: " + key + "   MBytes Written By the NFS Client via an NFS Write Request Per Second.";
                            GraphWriter.drawChart(data.chartStyle, key + "_OSW_NFS_Svr_Writes.jpg", data.nfsSnapTimes, nfs.serverWrites, key + "_SvrWritesPerSecs", title, false,
                                    true, data.width, data.height, generatedDir, flag, false, unix);
                            GeometryUtil.writeGraph(writer, key + " NFS_Svr_Writes", key + "_OSW_NFS_Svr_Writes.jpg",
                                    "The number blocks (kilobytes, megabytes) written to the NFS server by the NFS client via an NFS WRITE request.");
                        }

                        if (nfs.ops.size() > 0) {
                            String title = "OSWatcher NFS: " + key + " Ops Per Second";
                            GraphWriter.drawChart(data.chartStyle, key + "_OSW_NFS_Ops.jpg", data.nfsSnapTimes, nfs.ops, key + "_OpsPerSecs", title, false, true, data.width,
                                    data.height, generatedDir, flag, false, unix);
                            GeometryUtil.writeGraph(writer, key + " NFS_Ops", key + "_OSW_NFS_Ops.jpg",
                                    "The number of operations per second issued to the filesystem.");
                        }

                        if (nfs.readOps.size() > 0) {
                            String title = "OSWatcher NFS: " + key + " Read Ops Per Second";
                            GraphWriter.drawChart(data.chartStyle, key + "_OSW_NFS_Read_Ops.jpg", data.nfsSnapTimes, nfs.readOps, key + "_ReadOpsPerSecs", title, false,
                                    true, data.width, data.height, generatedDir, flag, false, unix);
                            GeometryUtil.writeGraph(writer, key + " NFS_Read_Ops", key + "_OSW_NFS_Read_Ops.jpg",
                                    "The number of read operations per second issued to the filesystem.");
                        }

                        if (nfs.writeOps.size() > 0) {
                            String title = "OSWatcher NFS: " + key + " Write Ops Per Second";
                            GraphWriter.drawChart(data.chartStyle, key + "_OSW_NFS_Write_Ops.jpg", data.nfsSnapTimes, nfs.writeOps, key + "_WriteOpsPerSecs", title, false,
                                    true, data.width, data.height, generatedDir, flag, false, unix);
                            GeometryUtil.writeGraph(writer, key + " NFS_Write_Ops", key + "_OSW_NFS_Write_Ops.jpg",
                                    "The number of write operations per second issued to the filesystem.");
                        }
                    }

                    GeometryUtil.writeNfsSectionEnd(writer);
                }

                // flag is cleared only after the footer, so every chart above was drawn with it
                // true.
                GeometryUtil.writeFooter(writer);
                flag = false;
            } catch (IOException e) {
                System.out.println("Exception encountered when trying to create new file under profile.");
                return;
            }
        } catch (Exception e) {
            System.out.println("Writing to the analysis file failed. Cleck to see that the fileName you entered is valid");
            e.printStackTrace();
        }
    }

    /**
     * Creates the folder and any missing parents. An existing directory is accepted silently. An
     * IOException is thrown only when the path is not a directory and mkdirs fails, for example
     * because a plain file already has that name.
     */
    private static void makeDirectory(String path) throws IOException {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Unable to create directory " + path);
        }
    }

    /**
     * Copies a directory tree. The target and its parents are created, files are overwritten
     * through REPLACE_EXISTING, and subfolders are copied by recursion. listFiles returns null
     * when the source is missing or not a directory, which becomes an IOException. The first
     * failure stops the copy and leaves the files copied before it.
     */
    private static void copyDirectory(File source, File target) throws IOException {
        if (!target.isDirectory() && !target.mkdirs()) {
            throw new IOException("Unable to create directory " + target);
        }
        File[] children = source.listFiles();
        if (children == null) {
            throw new IOException("Unable to read directory " + source);
        }
        for (File child : children) {
            File dest = new File(target, child.getName());
            if (child.isDirectory()) {
                copyDirectory(child, dest);
            } else {
                Files.copy(child.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
