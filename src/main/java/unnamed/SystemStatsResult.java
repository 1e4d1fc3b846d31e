package unnamed;

/**
 * What GeometryUtil.parseOsData found in an export besides the rows it hands to ShellUtil.
 */
public final class SystemStatsResult {
    public String hostName;
    public int cores;
    public int vcpus;
    public int interval;
    public String startTime;
    /**
     * Times are held as strings, not as Date values.
     */
    public String secondSnapTime;
    public String endTime;
    public String lastTime;
}
