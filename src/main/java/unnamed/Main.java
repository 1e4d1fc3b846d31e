/*
 * Parses the command line, checks the export and the requested time window, fills a ChartData from
 * the export, and then either passes it to the report generator or draws the charts. run returns
 * an error text instead of exiting, so only main prints the usage and ends with status 1.
 * ShellUtil.chartData must be set before parseOsData runs, because the rows it reads are filled
 * into that object.
 */
package unnamed;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * The program's start: reads an export and writes the analysis report (-A), the report and the
 * dashboard (-D, the default) or the chart image files (-G).
 */
public final class Main {

    static final String USAGE = "usage: java -jar os-stats-analyzer.jar [-A | -D | -G] [-P name] [-B Mon dd HH:mm:ss yyyy]"
            + " [-E Mon dd HH:mm:ss yyyy] [-MEM_ALL] <export-file>";

    public static void main(String[] args) {
        String error = run(args);
        if (error != null) {
            System.out.println(error + "; " + USAGE);
            System.exit(1);
        }
    }

    /**
     * Runs the program and returns null, or the one-line reason it could not.
     */
    static String run(String[] args) {
        String mode = "-D";
        String analysisName = null;
        String beginArg = null;
        String endArg = null;
        boolean memAll = false;
        String file = null;
        try {
            // Options may come in any order, and a repeated mode flag wins last. Only the first
            // argument without a leading dash is the file, so a second one is reported as an
            // unknown option.
            for (int i = 0; i < args.length; i++) {
                String arg = args[i];
                if (arg.equals("-A") || arg.equals("-D") || arg.equals("-G")) {
                    mode = arg;
                } else if (arg.equals("-P")) {
                    // Reading past the end of args throws, and the catch below reports that as a
                    // missing value.
                    analysisName = args[++i];
                } else if (arg.equals("-B") || arg.equals("-E")) {
                    // Joins the four following words with single spaces to match the Mon dd
                    // HH:mm:ss yyyy form parsed later; i then skips past them.
                    String time = args[i + 1] + " " + args[i + 2] + " " + args[i + 3] + " " + args[i + 4];
                    i += 4;
                    if (arg.equals("-B")) {
                        beginArg = time;
                    } else {
                        endArg = time;
                    }
                } else if (arg.equals("-MEM_ALL")) {
                    memAll = true;
                } else if (file == null && !arg.startsWith("-")) {
                    file = arg;
                } else {
                    return "Unknown option " + arg;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return "An option is missing its value";
        }
        if (file == null) {
            return "No export file given";
        }
        // Giving exactly one of the two is an error; giving both or neither passes.
        if ((beginArg == null) != (endArg == null)) {
            return "-B and -E go together";
        }
        File export = new File(file);
        if (!export.isFile() || !export.canRead()) {
            return "Cannot read the export " + file;
        }
        // A '/' separator counts as a Unix host, and that flag goes to every export reader.
        boolean unix = File.separatorChar == '/';

        GeometryUtil settings = new GeometryUtil();
        settings.archiveName = export.getName();
        settings.archiveTitle = "CHM";
        ChartData data = new ChartData();
        data.width = 800;
        data.height = 400;
        data.chartStyle = new RenderStyle();
        ShellUtil.chartData = data;

        // A first pass finds the first and last snapshot times. A null firstTime means there is no
        // snapshot, and the bounds also feed the error text and the report below.
        TimeRange bounds = GeometryUtil.getSnapshotBounds(file, unix);
        if (bounds.firstTime == null) {
            return "The export " + file + " holds no snapshot";
        }
        Date begin = null;
        Date end = null;
        if (beginArg != null) {
            SimpleDateFormat format = new SimpleDateFormat("MMM dd HH:mm:ss yyyy");
            try {
                begin = format.parse(beginArg);
                end = format.parse(endArg);
            } catch (ParseException e) {
                return "A time is not of the form Mon dd HH:mm:ss yyyy";
            }
            // Both ends must lie inside the export. Otherwise the message shows the covered range,
            // so valid times can be chosen.
            TimeRange range = GeometryUtil.getTimeRange(file, unix, begin, end);
            if (!range.startFound || !range.endFound) {
                return "The export covers " + bounds.firstTime + " to " + bounds.lastTime + ", not " + beginArg + " to " + endArg;
            }
        }
        // Without -B and -E, begin and end stay null and the whole export is read.
        SystemStatsResult result = GeometryUtil.parseOsData(file, unix, begin, end);
        // The export names no operating system; its rows are those of a Linux host.
        data.title = "Linux";
        data.hostName = result.hostName;
        data.cpuCount = result.cores;
        data.vcpuCount = result.vcpus;
        ChartData.snapshotInterval = result.interval;

        // -G only draws image files. -A and -D both write the report, and -D also sets the
        // dashboard flag. The second argument of generateReport is true only when -P was given.
        if (mode.equals("-G")) {
            writeCharts(data, "graphs" + File.separator + settings.archiveName);
        } else {
            // Without -B and -E, the report's time range falls back to the start and end times
            // found by the parse.
            ReportGenerator.generateReport(data, analysisName != null, mode.equals("-D"), unix, analysisName, file, settings.archiveName,
                    settings, begin, bounds.firstTime, bounds.lastTime, memAll, beginArg,
                    beginArg == null ? result.startTime : beginArg, endArg == null ? result.endTime : endArg);
        }
        return null;
    }

    /**
     * Draws every chart family of ChartWriter into the directory.
     */
    static void writeCharts(ChartData data, String directory) {
        // Creates the directory along with any missing parents; it may already exist.
        new File(directory).mkdirs();
        ChartWriter.writeCpuGraphs(data, false, directory);
        ChartWriter.writeMemoryGraphs(data, false, directory);
        // Disk, link and NFS charts are drawn once per map entry, keyed by device, link or mount
        // name.
        for (Iterator it = data.deviceHistories.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            ChartWriter.writeDiskGraphs(data, false, directory, (String) entry.getKey(), (DeviceHistory) entry.getValue(), null);
        }
        for (Iterator it = ChartData.defaultFormatter.links.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            ChartWriter.writeNetworkGraphs(data, false, directory, (String) entry.getKey(), (NetLinkStats) entry.getValue());
        }
        ChartWriter.writeProtocolGraphs(data, false, directory);
        for (Iterator it = data.nfsMounts.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            ChartWriter.writeAppGraphs(data, (NfsStats) entry.getValue(), false, directory, (String) entry.getKey());
        }
        System.out.println("Charts written to " + directory);
    }
}
