package unnamed;

import java.util.Date;

/**
 * The snapshots of an export around an analysis window, or its first and last times.
 */
public final class TimeRange {
    public Date startDate;
    public Date endDate;
    public int startSnap;
    public int endSnap;
    public boolean startFound;
    public boolean endFound;
    /**
     * The export's first and last times, kept as text beside the window's Date bounds.
     */
    public String firstTime;
    public String lastTime;
}
