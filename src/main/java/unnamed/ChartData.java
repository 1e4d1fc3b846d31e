/*
 * Holds one set of parsed system statistics and chart settings as raw collections and plain
 * fields, most of them public or package-visible, so other classes read and write them directly.
 * The constructor runs resetCollections, which gives every instance list and map a new empty
 * object and sets the scalar defaults, so no instance collection is null after construction.
 * Static fields are set up once per class load and shared by all instances. resetCollections never
 * touches them, so their contents carry over from one ChartData to the next.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Declared final, so it cannot be subclassed; its collections are raw types, so the compiler
 * checks no element types and any object can be added to them.
 */
public final class ChartData
{

    /**
     * Instance fields that resetCollections does not assign keep the Java defaults of null, 0 or
     * false.
     */
    public ChartData()
    {
        resetCollections();
    }

    /**
     * Assigns new objects rather than clearing existing ones, and no step reads another field, so
     * the order of these assignments does not matter.
     */
    private void resetCollections() {
        xValues = new ArrayList();
        yValues = new ArrayList();
        nfsSnapTimes = new ArrayList();
        colors = new ArrayList();
        runQueue = new ArrayList();
        fonts = new ArrayList();
        blockQueue = new ArrayList();
        swapQueue = new ArrayList();
        cpuWaitIo = new ArrayList();
        axisTitles = new ArrayList();
        cpuUser = new ArrayList();
        cpuSystem = new ArrayList();
        cpuIdle = new ArrayList();
        swapUsed = new ArrayList();
        memoryFree = new ArrayList();
        scanRate = new ArrayList();
        pageIn = new ArrayList();
        points = new ArrayList();
        pageOut = new ArrayList();
        contextSwitches = new ArrayList();
        stalledProcesses = new ArrayList();
        // Plain HashMaps iterate in no fixed order, while the LinkedHashMaps that follow iterate
        // in insertion order, which matters to any code that lists their entries.
        nameIndex = new HashMap();
        nfsMounts = new HashMap();
        settingsByKey = new LinkedHashMap();
        labelsByKey = new LinkedHashMap();
        colorByKey = new LinkedHashMap();
        widthByKey = new LinkedHashMap();
        fontByKey = new LinkedHashMap();
        symbolByKey = new LinkedHashMap();
        // Declared as HashMap but given a LinkedHashMap, so iteration still follows insertion
        // order even though the field's type does not show it.
        orderedCache = new LinkedHashMap();
        lookupTable = new HashMap();
        valueIndex = new HashMap();
        reverseIndex = new HashMap();
        processCounts = new HashMap();
        // Sets the scalar defaults. The CPU and column counts start at 1, while the other numbers
        // start at 0 and the flags at false.
        waitIoAverage = 0.0D;
        diskBusyHigh = false;
        blockQueueOverRunQueue = false;
        mode = 0;
        // Starts at one, so a new instance counts one CPU.
        cpuCount = 1;
        columnCount = 1;
        diskSnapCount = 0;
        deviceColumnWidth = 0;
        // The threshold and span lists start empty like the raw series above; nothing is added to
        // any of them during construction.
        runQueueHigh = new ArrayList();
        runQueueVeryHigh = new ArrayList();
        runQueueSpans = new ArrayList();
        cpuBusyHigh = new ArrayList();
        cpuBusyVeryHigh = new ArrayList();
        cpuBusySpans = new ArrayList();
        waitIoSpans = new ArrayList();
        waitIoVeryHigh = new ArrayList();
        cpuSysHigh = new ArrayList();
        cpuSysVeryHigh = new ArrayList();
        cpuSysSpans = new ArrayList();
        handlers = new ArrayList();
        rootBusyProcesses = new ArrayList();
        oracleBusyProcesses = new ArrayList();
        swapQueueSpans = new ArrayList();
        swapQueueHigh = new ArrayList();
        scanRateSpans = new ArrayList();
        scanRateVeryHigh = new ArrayList();
        scanRateHigh = new ArrayList();
        waitIoHigh = new ArrayList();
        pageInSpans = new ArrayList();
        pageInVeryHigh = new ArrayList();
        snapshots = new ArrayList();
        pageOutSpans = new ArrayList();
        pageOutVeryHigh = new ArrayList();
        pageOutHigh = new ArrayList();
        runQueueAdjusted = new ArrayList();
        interrupts = new ArrayList();
        heartbeat = new ArrayList();
        pageInSpikes = new ArrayList();
        suspiciousProcesses = new ArrayList();
        processSnapTimes = new ArrayList();
        // Typed as Map but holding LinkedHashMap objects, so device entries iterate in the order
        // their keys were first put.
        deviceHistories = new LinkedHashMap();
        deviceBusy = new LinkedHashMap();
        deviceThroughput = new LinkedHashMap();
        serviceTimes = new LinkedHashMap();
        waitTimes = new LinkedHashMap();
        readRates = new LinkedHashMap();
        writeRates = new LinkedHashMap();
        busyDevices = new LinkedHashMap();
        serviceDevices = new LinkedHashMap();
        waitDevices = new LinkedHashMap();
        diskBusyBands = new LinkedHashMap();
    }

    public ArrayList xValues;
    public ArrayList yValues;
    public ArrayList nfsSnapTimes;
    ArrayList colors;
    public ArrayList runQueue;
    ArrayList fonts;
    public ArrayList blockQueue;
    public ArrayList swapQueue;
    public ArrayList cpuWaitIo;
    ArrayList axisTitles;
    public ArrayList cpuUser;
    public ArrayList cpuSystem;
    public ArrayList cpuIdle;
    public ArrayList swapUsed;
    public ArrayList memoryFree;
    public ArrayList scanRate;
    public ArrayList pageIn;
    public ArrayList points;
    public ArrayList pageOut;
    public ArrayList contextSwitches;
    ArrayList stalledProcesses;
    public Map nameIndex;
    public Map nfsMounts;
    public LinkedHashMap settingsByKey;
    LinkedHashMap labelsByKey;
    LinkedHashMap colorByKey;
    LinkedHashMap widthByKey;
    LinkedHashMap fontByKey;
    LinkedHashMap symbolByKey;
    HashMap orderedCache;
    HashMap lookupTable;
    HashMap valueIndex;
    HashMap reverseIndex;
    HashMap processCounts;
    /**
     * Not assigned in resetCollections, so a new instance starts with dirty false, width and
     * height 0, and the strings null.
     */
    public boolean dirty;
    double waitIoAverage;
    public int width;
    public int height;
    public String title;
    String hostName;
    String xAxisLabel;
    String yAxisLabel;
    public String source;
    public String format;
    String collectorVersion;
    String archiveSource;
    boolean diskBusyHigh;
    boolean blockQueueOverRunQueue;
    int mode;
    public String fileName;
    int cpuCount;
    int columnCount;
    /**
     * selectedIndex and revision are never set here and stay at 0.
     */
    int selectedIndex;
    int diskSnapCount;
    public int deviceColumnWidth;
    int revision;
    ArrayList runQueueHigh;
    ArrayList runQueueVeryHigh;
    ArrayList runQueueSpans;
    ArrayList cpuBusyHigh;
    ArrayList cpuBusyVeryHigh;
    ArrayList cpuBusySpans;
    ArrayList waitIoSpans;
    ArrayList waitIoVeryHigh;
    ArrayList cpuSysHigh;
    ArrayList cpuSysVeryHigh;
    ArrayList cpuSysSpans;
    ArrayList handlers;
    ArrayList rootBusyProcesses;
    ArrayList oracleBusyProcesses;
    ArrayList swapQueueSpans;
    ArrayList swapQueueHigh;
    ArrayList scanRateSpans;
    ArrayList scanRateVeryHigh;
    ArrayList scanRateHigh;
    ArrayList waitIoHigh;
    ArrayList pageInSpans;
    ArrayList pageInVeryHigh;
    ArrayList snapshots;
    ArrayList pageOutSpans;
    ArrayList pageOutVeryHigh;
    ArrayList pageOutHigh;
    public RenderStyle chartStyle;
    /**
     * Unlike cpuCount, which resetCollections sets to 1, vcpuCount keeps the default 0.
     */
    int vcpuCount;
    ArrayList runQueueAdjusted;
    ArrayList interrupts;
    ArrayList heartbeat;
    ArrayList pageInSpikes;
    ArrayList suspiciousProcesses;
    ArrayList processSnapTimes;
    /**
     * Per-device histories and averages, keyed by device name. The averages maps hold Double, the
     * threshold maps DeviceLoadCounts and diskBusyBands a LinkedHashMap of band to CpuBusyBucket.
     */
    Map deviceHistories;
    Map deviceBusy;
    Map deviceThroughput;
    Map serviceTimes;
    Map waitTimes;
    Map readRates;
    Map writeRates;
    Map busyDevices;
    Map serviceDevices;
    Map waitDevices;
    Map diskBusyBands;
    /**
     * The only static map with no initialiser, so it stays null until some code assigns it.
     */
    static HashMap sharedSettings;
    /**
     * Created once when the class loads and shared by every instance; because resetCollections
     * does not clear these static maps and lists, entries added for one instance remain visible to
     * later ones.
     */
    static HashMap slowdowns = new HashMap();
    static LinkedHashMap slowdownsBySecs = new LinkedHashMap();
    static boolean cpuCountMissing = false;
    static int snapshotInterval = 0;
    /**
     * A single StatsSnapshot built at class load and exposed through a public static field, so
     * every caller that uses defaultFormatter sees the same object and any change made to it.
     */
    public static StatsSnapshot defaultFormatter = new StatsSnapshot();
    static SystemInfo systemInfo = new SystemInfo();
    static ArrayList busyProcesses = new ArrayList();
    static ArrayList vszGrowth = new ArrayList();
    static ArrayList rssGrowth = new ArrayList();
    static ArrayList newProcesses = new ArrayList();
    static ArrayList exitedProcesses = new ArrayList();
    static HashMap topMemoryAtEnd = new HashMap();
    static HashMap topMemoryAtStart = new HashMap();

}
