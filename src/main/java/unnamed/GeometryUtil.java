package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.AttributedString;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Combines three separate concerns: a small per-archive instance record, static parsers for
 * snapshot exports, and static HTML and chart helpers. No static method reads or writes the
 * instance fields, so the static parts can be used without creating an object.
 */
public class GeometryUtil {

	/**
	 * Public per-archive record: the host name, which kinds of data were seen, and the first and
	 * last snapshot times as text. Callers write these fields directly; in this class only reset
	 * assigns them.
	 */
	public String hostname;
	public boolean cpuDataFound;
	public boolean ioDataFound;
	public String startTime;
	public boolean netDataFound;
	/**
	 * archiveName and archiveTitle are the two fields reset leaves alone, so they keep whatever a
	 * caller set before a reset and are null after construction only because of Java's default.
	 */
	public String archiveName;
	public String archiveTitle;
	public String endTime;
	
	/**
	 * Returns the host, time and flag fields to their empty state: strings become null and the
	 * three data flags become false. The archive name and title are not in this list, so a reused
	 * object keeps its archive identity while its host and time data are cleared.
	 */
	private void reset()
	{
		hostname = null;
		cpuDataFound = false;
		ioDataFound = false;
		startTime = null;
		netDataFound = false;
		endTime = null;
	}
	
	/**
	 * Starts from the same cleared state reset gives, so a new object and a reset one differ only
	 * in the archive name and title.
	 */
	public GeometryUtil()
	{
		reset();
	}
	
	/*
	 * Parses a CHM export and stores the cpu, memory, process and disk metrics
	 * of every snapshot that lies inside the given range (or of all snapshots
	 * when no range is given).
	 */
	public static SystemStatsResult parseOsData(String strFile, boolean unix, Date startRange, Date endRange)
	{
		// Display form of the most recent timestamp that parsed. A failed parse leaves it
		// unchanged. After the loop it becomes lastTime, and it also becomes endTime when no range
		// is given.
		String timeStamp = null;
		// Row of the last closed process entry. Each state line replaces it with a fresh list, so
		// later entries never change rows already passed to addProcessRow. The one exception is
		// the PROCESS AGGREGATE line, which appends one more value to the latest row.
		ArrayList receiveRow = new ArrayList();
		// Map from ps column name to row position, filled by mapPsColumns before the loop and
		// passed with every row to addProcessRow.
		HashMap psHeaderIndexMap = new HashMap();
		// Count of DISK header lines seen inside the range, starting at 1 with the first.
		// insertDiskStats receives it as the snapshot number, so all disk entries of one snapshot
		// share one number.
		int diskSnapCount = 0;
		// Section flags. The process flag is 1 from a line containing PROCESS to one containing
		// PROCESS AGGREGATE, and the disk flag from a line starting with DISK to one containing
		// NIC. A new timestamp does not reset them, so a block that is never closed runs on into
		// the next snapshot.
		int inPsSection = 0;
		int inDiskSection = 0;
		Date date = null;
		// tps, avgRdSec, avgWrSec and avgRqSec are never reassigned, so insertDiskStats always
		// gets "0" for them. deviceName, readRate and writeRate start at "0" and then keep the
		// last value read, so a disk entry missing one of those lines repeats the previous entry's
		// value.
		String tps = "0";
		String avgRdSec = "0";
		String avgWrSec = "0";
		String avgRqSec = "0";
		String deviceName = "0";
		String readRate = "0";
		String writeRate = "0";
		String hostName = null;
		// vcpus and cores default to 1 and take the last value seen in any in-range snapshot. Both
		// go into the result, and cores also goes into every insertVmstat call.
		int vcpus = 1;
		// Idle percentage derived from the latest cpuusage[%] line. It is kept as a number so
		// cpuIdleText can be taken from it when the cpusys[%] line arrives.
		double cpuIdle = 0.0;
		// The values below stay null until their line is seen and are never cleared between
		// snapshots. A snapshot that lacks one of these lines therefore passes the previous
		// snapshot's value to insertVmstat.
		String procsOnCpu = null;
		String procsBlocked = null;
		String swapTotal = null;
		String physMemFree = null;
		String pageIn = null;
		String pageOut = null;
		String cpuUser = null;
		String cpuSys = null;
		String cpuIdleText = null;
		String cpuIoWait = null;
		int cores = 1;
		String pid = "";
		// user is never reassigned, so every process row carries an empty USER column.
		String user = "";
		String privateMem = "";
		String vmem = "";
		String cpuUsage = "";
		// 1 while the current snapshot's lines are to be processed. It drops to 0 at every
		// timestamp line and goes back to 1 only when that timestamp parses and passes the range
		// test.
		int inRange = 0;
		// One-shot flags: firstDateFound records that result.startTime has been set, and
		// firstInRange that snapshot numbering has been restarted at the start of the range.
		int firstDateFound = 1;
		// Snapshot counter, raised at every timestamp line, including ones that then fail to
		// parse, and passed to addProcessRow with each row. Starting at -1 makes the first
		// snapshot number 0.
		int snapIndex = -1;
		// Display time of the latest snapshot inside the range; it becomes result.endTime when a
		// range is given.
		String rangeEndTime = null;
		int firstInRange = 1;
		// Filled in place during the loop with startTime and secondSnapTime, and after the loop
		// with the host, counts, interval and times.
		SystemStatsResult result = new SystemStatsResult();
		try
		{
			System.out.println("Parsing file " + strFile + " ...");
			// The whole file is read before parsing starts. Each line is then used in two forms:
			// raw, as the text passed to addProcessRow, and with quotes and commas removed, for
			// every key match.
			String[] lines = readFileLines(strFile);
			// Runs before the loop because the map goes to addProcessRow with the very first row.
			mapPsColumns(psHeaderIndexMap);
			for(int lineIndex = 0; lineIndex < lines.length; lineIndex++)
			{
				String strLine = lines[lineIndex];
				// Quotes and then commas are removed, and the value is taken as the text after the
				// last space. For example, a line reading "#cores": 8, becomes #cores: 8 and
				// yields 8.
				String strLine2 = strLine.replaceAll("\"", "");
				String strLine3 = strLine2.replaceAll(",", "");
				// Tested on every line before the range check, so result.hostName comes from the
				// last hostname line anywhere in the file, whether inside the range or not.
				if(strLine3.indexOf("hostname:") >= 0)
				{
					hostName = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
				}
				// A line containing timestamp starts a new snapshot, and every line after it up to
				// the next such line belongs to that snapshot.
				if(strLine3.indexOf("timestamp") >= 0)
				{
					int firstColon = strLine3.indexOf(":");
					int lastDash = strLine3.lastIndexOf("-");
					// Cleared before parsing, so a timestamp that fails to parse also excludes its
					// snapshot's lines and not just the time itself.
					inRange = 0;
					// The time text runs from two characters after the first colon to the last
					// dash. The date contains dashes itself, so the line needs a dash-separated
					// suffix after the time; without one, the cut ends inside the date and the
					// parse fails. A line with no dash at all makes substring throw, and the
					// IOException handler does not catch that.
					String strDateTime = strLine3.substring(firstColon + 2, lastDash);
					snapIndex++;
					// The export writes times as yyyy-MM-dd HH.mm.ss. They are rewritten as MMM dd
					// HH:mm:ss yyyy, with the month name in the default locale, which is the form
					// stored in the result.
					SimpleDateFormat exportTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
					try
					{
						date = exportTimeFormat.parse(strDateTime);
						SimpleDateFormat displayTimeFormat = new SimpleDateFormat("MMM dd HH:mm:ss yyyy");
						timeStamp = displayTimeFormat.format(date);
						// secondSnapTime is written whenever the counter reads 1. With a range,
						// the counter restarts at 0 at the first in-range snapshot, so the
						// snapshot right after it overwrites any value set from earlier snapshots.
						if(snapIndex == 1)
						{
							result.secondSnapTime = timeStamp;
						}
					}
					catch (ParseException e)
					{
						System.out.println("An exception occured in parseChm on line " + null);
						// A snapshot whose time does not parse is left out.
						continue;
					}
					// Without a range, every parsed snapshot is in range and startTime is the
					// first one that parsed. endRange is read only when startRange is non-null, so
					// the two are passed together.
					if(startRange == null)
					{
						inRange = 1;
						if(firstDateFound == 1)
						{
							result.startTime = timeStamp;
							firstDateFound = 0;
						}
					}
					else if((date.after(startRange) || date.equals(startRange)) && (date.before(endRange) || date.equals(endRange)))
					{
						// Both ends of the range are inclusive, so a snapshot exactly at
						// startRange or endRange counts. Snapshots on either side leave inRange at
						// 0, and the loop still runs to the end of the file.
						inRange = 1;
						// Overwritten on each in-range snapshot, so after the loop it holds the
						// last one.
						rangeEndTime = timeStamp;
						// snapshot numbering restarts at the first snapshot inside the range
						if(firstInRange == 1)
						{
							snapIndex = 0;
							firstInRange = 0;
						}
						if(firstDateFound == 1)
						{
							result.startTime = timeStamp;
							firstDateFound = 0;
						}
					}
				}
				// Metric, process and disk lines are ignored unless the current snapshot is in
				// range.
				if(inRange == 1)
				{
					if(strLine3.indexOf("#cores") >= 0)
					{
						// Integer.parseInt reads the last token. A value that is not an integer
						// throws NumberFormatException, which leaves the method because only
						// IOException is caught. The same holds for the vcpus line below.
						cores = Integer.parseInt(strLine3.substring(strLine3.lastIndexOf(" ") + 1));
					}
					if(strLine3.indexOf("#vcpus") >= 0)
					{
						vcpus = Integer.parseInt(strLine3.substring(strLine3.lastIndexOf(" ") + 1));
					}
					if(strLine3.indexOf("cpuusage[%]") >= 0)
					{
						// Idle is derived as 100 minus usage; for example, a cpuusage[%] of 37.5
						// gives an idle of 62.5. Double.parseDouble fails the same way as parseInt
						// on text that is not a number.
						cpuIdle = 100.0 - Double.parseDouble(strLine3.substring(strLine3.lastIndexOf(" ") + 1));
					}
					if(strLine3.indexOf("cpusys[%]") >= 0)
					{
						cpuSys = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
						// cpuIdleText is copied from cpuIdle when the cpusys[%] line is read. If
						// cpuusage[%] comes after cpusys[%] in a snapshot, the idle value from the
						// previous snapshot is used.
						cpuIdleText = String.valueOf(cpuIdle);
					}
					if(strLine3.indexOf("cpuuser[%]") >= 0)
					{
						cpuUser = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
					}
					if(strLine3.indexOf("cpuiowait[%]") >= 0)
					{
						cpuIoWait = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
					}
					// Kept separate from the plain #procs count further down, which skips lines
					// carrying this key or #procs_blocked.
					if(strLine3.indexOf("#procsoncpu") >= 0)
					{
						procsOnCpu = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
					}
					if(strLine3.indexOf("#procs_blocked") >= 0)
					{
						procsBlocked = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
					}
					// pgin[ and pgout[ match on the opening bracket, so any unit inside the
					// brackets is accepted. The text is stored as given.
					if(strLine3.indexOf("pgin[") >= 0)
					{
						pageIn = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
					}
					if(strLine3.indexOf("pgout[") >= 0)
					{
						pageOut = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
					}
					// swaptotal[KB] and physmemfree[KB] keep the value as text in the KB unit
					// named in the key, with no conversion.
					if(strLine3.indexOf("swaptotal[KB]") >= 0)
					{
						swapTotal = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
					}
					if(strLine3.indexOf("physmemfree[KB]") >= 0)
					{
						physMemFree = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
					}
					// Lines for #procsoncpu and #procs_blocked also contain #procs. Both are
					// excluded, so only the plain process count reaches insertProcessCount, keyed
					// by the snapshot's Date.
					int procsIndex = strLine3.indexOf("#procs");
					if(procsIndex >= 0)
					{
						int procsOnCpuIndex = strLine3.indexOf("#procsoncpu");
						int procsBlockedIndex = strLine3.indexOf("#procs_blocked");
						if(procsIndex >= 0 && procsOnCpuIndex < 0 && procsBlockedIndex < 0)
						{
							ShellUtil.insertProcessCount(date, Integer.parseInt(strLine3.substring(strLine3.lastIndexOf(" ") + 1)));
						}
					}
					// Any line containing PROCESS opens the process block. That includes the
					// PROCESS AGGREGATE line, which the next test closes again at once.
					if(strLine3.indexOf("PROCESS") >= 0)
					{
						inPsSection = 1;
					}
					if(strLine3.indexOf("PROCESS AGGREGATE") >= 0)
					{
						inPsSection = 0;
						// At the aggregate line, a new process snapshot is begun under the current
						// display time. The latest pid is appended to the last built row, and that
						// row goes to addProcessRow again together with the raw line.
						ShellUtil.beginProcessSnapshot(timeStamp);
						receiveRow.add(pid);
						ShellUtil.addProcessRow(psHeaderIndexMap, receiveRow, timeStamp, snapIndex, lines[lineIndex]);
					}
					// DISK must be at the very start of the stripped line, unlike the other keys,
					// which match anywhere. Each such line counts one disk snapshot and begins it
					// under the current display time.
					if(strLine3.indexOf("DISK") == 0)
					{
						inDiskSection = 1;
						diskSnapCount++;
						ShellUtil.beginDiskSnapshot(timeStamp);
					}
					// Any line containing NIC ends the disk block, so NIC lines and the lines
					// after them are never read as disk fields.
					if(strLine3.indexOf("NIC") >= 0)
					{
						inDiskSection = 0;
					}
					// Process fields are gathered until a state line. Each field keeps its last
					// value, so an entry missing a field repeats the previous entry's value for
					// it.
					if(inPsSection == 1)
					{
						// ppid lines also contain pid and are excluded, so a parent id never
						// replaces the process id.
						if(strLine3.indexOf("pid") >= 0 && strLine3.indexOf("ppid") < 0)
						{
							pid = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
						}
						if(strLine3.indexOf("vmem") >= 0)
						{
							vmem = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
						}
						if(strLine3.indexOf("privatemem") >= 0)
						{
							privateMem = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
						}
						// The test is a plain substring, so inside the process block a cpuusage[%]
						// line matches here as well as above.
						if(strLine3.indexOf("cpuusage") >= 0)
						{
							cpuUsage = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
						}
						// the state line closes one process entry
						if(strLine3.indexOf("state") >= 0)
						{
							String state = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
							// The order pid, vmem, privateMem, cpuUsage, state, user, null, null
							// follows the indexes from mapPsColumns: PID 0, VSZ 1, RSS 2, %CPU 3,
							// S 4, USER 5, %MEM 6, WCHAN 7. Reordering one side without the other
							// shifts every column.
							receiveRow = new ArrayList();
							receiveRow.add(pid);
							receiveRow.add(vmem);
							receiveRow.add(privateMem);
							receiveRow.add(cpuUsage);
							receiveRow.add(state);
							receiveRow.add(user);
							receiveRow.add(null);
							receiveRow.add(null);
							ShellUtil.addProcessRow(psHeaderIndexMap, receiveRow, timeStamp, snapIndex, lines[lineIndex]);
						}
					}
					// Disk fields are gathered until a wait[MSEC] line, which closes the entry.
					if(inDiskSection == 1)
					{
						if(strLine3.indexOf("diskname") >= 0)
						{
							deviceName = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
						}
						if(strLine3.indexOf("ior[") >= 0)
						{
							readRate = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
						}
						if(strLine3.indexOf("iow[") >= 0)
						{
							writeRate = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
						}
						// the wait line closes one disk entry
						if(strLine3.indexOf("wait[MSEC]") >= 0)
						{
							String waitTime = strLine3.substring(strLine3.lastIndexOf(" ") + 1);
							// The device is registered before its figures are inserted under the
							// running disk snapshot count.
							ShellUtil.registerDevice(deviceName);
							ShellUtil.insertDiskStats(diskSnapCount, tps, avgRdSec, avgWrSec, avgRqSec, deviceName, readRate, writeRate, waitTime);
						}
					}
					// The ASMINST_DB line sends the values gathered so far to insertVmstat. A
					// value whose line comes after ASMINST_DB in a snapshot is used only at the
					// next such line. The nulls fill the columns this parser does not read.
					if(strLine3.indexOf("ASMINST_DB") >= 0)
					{
						ShellUtil.insertVmstat(date, procsOnCpu, procsBlocked, null, swapTotal, physMemFree, null, pageIn, pageOut, null, null, cpuUser, cpuSys, cpuIdleText, cpuIoWait, cores);
					}
				}
			}
			// After the last line, if the final snapshot was in range, one more process snapshot
			// is begun and the current row is passed with a blank text line. This hands on the row
			// built after the last aggregate line.
			if(inRange == 1)
			{
				ShellUtil.beginProcessSnapshot(timeStamp);
				ShellUtil.addProcessRow(psHeaderIndexMap, receiveRow, timeStamp, snapIndex, "  ");
			}
		}
		catch(IOException e)
		{
			// On a read failure, a stack trace and a message are printed and a result is still
			// returned. Its times and host are then null, and cores and vcpus keep their default
			// of 1.
			e.printStackTrace();
			System.out.println("A IO exception occured in parseChm on line " + null);
		}
		result.hostName = hostName;
		result.cores = cores;
		result.vcpus = vcpus;
		// The interval is fixed at 5 and is not read from the file.
		result.interval = 5;
		// With a range, endTime is the last in-range snapshot, or null when no snapshot fell
		// inside it. lastTime is the last parsed snapshot in the whole file in both cases.
		if(startRange == null)
		{
			result.endTime = timeStamp;
		}
		else
		{
			result.endTime = rangeEndTime;
		}
		result.lastTime = timeStamp;
		return result;
	}

	// Reads all lines of the given file
	private static String[] readFileLines(String strFile) throws IOException
	{
		// Lines are kept in file order without their line terminators. FileReader decodes the file
		// with the platform default charset.
		ArrayList fileLines = new ArrayList();
		BufferedReader reader = new BufferedReader(new FileReader(strFile));
		try
		{
			String line;
			while((line = reader.readLine()) != null)
			{
				fileLines.add(line);
			}
		}
		finally
		{
			// Closing in finally releases the file even when readLine throws; the exception still
			// reaches the caller.
			reader.close();
		}
		// An empty file gives an empty array, so the parsers' loops do not run and their results
		// keep their initial values.
		return (String[]) fileLines.toArray(new String[fileLines.size()]);
	}

	/*
	 * Column indexes for ps
	 */
	private static void mapPsColumns(HashMap hashMap)
	{
		// Each ps column name maps to the position where parseOsData puts that value in a row; the
		// two must list the columns in the same order.
		hashMap.put("PID", 0);
		hashMap.put("VSZ", 1);
		hashMap.put("RSS", 2);
		hashMap.put("%CPU", 3);
		hashMap.put("S", 4);
		hashMap.put("USER", 5);
		hashMap.put("%MEM", 6);
		hashMap.put("WCHAN", 7);
	}
	
	  /**
	   * Scans every timestamp to see how a requested range lines up with the data. startRange and
	   * endRange must both be non-null. startDate is the last snapshot at or before startRange, or
	   * the first snapshot when the data begins after it; endDate is the last snapshot at or
	   * before endRange. Example with snapshots t1 < t2 < t3: a start between t1 and t2 gives
	   * startDate t1, marked found; an end at t2 gives endDate t2, found; an end after t3 gives
	   * endDate t3, but endFound false.
	   */
	  public static TimeRange getTimeRange(String strFile, boolean unix, Date startRange, Date endRange)
	  {
		String snapTime = null;
		Date date = null; // Date object for the monitoring time.
		Date startDate = null;
		Date endDate = null;
		boolean startTimeFound = false;
		boolean endTimeFound = false;
		// Set to 1 when the data starts after startRange; it then stops later snapshots from being
		// taken as the start.
		int pastTime = 0;
		int firstDateFound = 1;
		String firstTime = null;
		TimeRange result=new TimeRange();
		try
		{
			String[] lines = readFileLines(strFile);
		
	        for(int lineIndex = 0; lineIndex < lines.length; lineIndex++)
	        {
	           String strLine = lines[lineIndex];
	           String strLine2 = strLine.replaceAll("\"", "");
	           String strLine3 = strLine2.replaceAll(",", "");
	           
				int timeIndex = strLine3.indexOf("timestamp");
				if(timeIndex >= 0)
				{
					// Same cut as parseOsData, from two characters after the first colon to the
					// last dash, so the same rule about a trailing dash applies.
					String strDateTime = strLine3.substring(strLine3.indexOf(":")+2,strLine3.lastIndexOf("-"));
					SimpleDateFormat exportTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");

					try
					{
						date = exportTimeFormat.parse(strDateTime);
						SimpleDateFormat displayTimeFormat = new SimpleDateFormat("MMM dd HH:mm:ss yyyy");
						snapTime = displayTimeFormat.format(date);
						displayTimeFormat.format(startRange);
					}
					catch (ParseException e)
					{
						System.out.println("An exception occured in parseChm on line " + null);
						// A snapshot whose time does not parse is left out.
						continue;
					}
				    
					// Only the first parsed snapshot is compared with startRange to decide whether
					// the data begins after the requested start.
					if(firstDateFound == 1)
					{
						firstTime = snapTime;
						// the data starts after the requested start
						if(startRange.before(date))
						{
							startDate = date;
							startTimeFound = false;
							pastTime = 1;
						}
						firstDateFound = 0;
					}
					
					// Each snapshot at or before startRange moves startDate forward, so the last
					// such snapshot wins, unless the data began after the start.
					if((date.before(startRange) || date.equals(startRange)) && pastTime == 0)
					{
						startDate = date;
						startTimeFound = true;
					}
					// endDate likewise ends as the last snapshot at or before endRange; later
					// snapshots do not change it.
					if(date.before(endRange) || (date.equals(endRange)))
					{
						endDate = date;
						endTimeFound = true;
					}
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			System.out.println("A IO exception occured in parseChm on line " + null);
		}
		result.startDate=startDate;
		result.endDate=endDate;
		// startSnap and endSnap are fixed at 1 here and are not counted.
		result.startSnap=1;
		result.endSnap=1;
		result.startFound=startTimeFound;
		result.endFound=endTimeFound;
		// endFound is cleared when endRange lies after the last parsed snapshot, meaning the data
		// ends before the requested end even though some snapshots fell inside the range.
		if(date != null && endRange.after(date)){
			result.endFound=false;
		}
		result.firstTime=firstTime;
		// firstTime and lastTime are display strings of the first and last snapshots that parsed,
		// whatever the range.
		result.lastTime=snapTime;
		return result;
	}
	
	// Reads only the first and the last snapshot time of the file
	public static TimeRange getSnapshotBounds(String strFile, boolean unix)
	{
		// A timestamp that fails to parse is skipped, so firstTime and lastTime are the first and
		// the last one that parsed. With no such timestamp, both fields stay null.
		String snapTime = null;
		int firstDateFound = 1;
		String firstTime = null;
		TimeRange result = new TimeRange();
		try
		{
			String[] lines = readFileLines(strFile);
			// The display format is built once for the whole loop; the export format is rebuilt at
			// each timestamp line.
			SimpleDateFormat displayTimeFormat = new SimpleDateFormat("MMM dd HH:mm:ss yyyy");   
			
	        for(int lineIndex = 0; lineIndex < lines.length; lineIndex++)
	        {
	           String strLine = lines[lineIndex];
	           String strLine2 = strLine.replaceAll("\"", "");
	           String strLine3 = strLine2.replaceAll(",", "");
				int timeIndex = strLine3.indexOf("timestamp");
				if(timeIndex >= 0)
				{
					int firstColon = strLine3.indexOf(":");
					int lastDash = strLine3.lastIndexOf("-");
					// Same cut as the other parsers: from two characters after the first colon up
					// to the last dash.
					String strDateTime = strLine3.substring(firstColon+2,lastDash);
					SimpleDateFormat exportTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");

					try
					{
						Date date = exportTimeFormat.parse(strDateTime);
						snapTime = displayTimeFormat.format(date);
					}
					catch (ParseException e)
					{
						System.out.println("An exception occured in parseChm on line " + null);
						// A snapshot whose time does not parse is left out.
						continue;
					}
				    
					if(firstDateFound == 1)
					{
						firstTime = snapTime;
						firstDateFound = 0;
					}
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			System.out.println("A IO exception occured in parseChm on line " + null);
		}
		result.firstTime=firstTime;
		result.lastTime=snapTime;
		return result;
	}
	
	/**
	 * Writes the green "no findings" CPU header, the alternative to writeCpuFindingsStart followed
	 * by writeCpuFindingsEnd. Anything written before writeCpuSectionEnd lands in the innermost
	 * open row.
	 */
	public static void writeCpuOk(FileWriter profile)
	{
		try
		{
			// Opens the CPU block and leaves five divs open (content, container, row, well, row);
			// writeCpuSectionEnd closes them.
			profile.write("\n        <div class=\"content cpu\" id=\"menu-2\">");
	    	profile.write("\n            <div class=\"container\">");
	    	profile.write("\n                <div class=\"row\">");
	    	profile.write("\n                    <div class=\"col-md-12 col-sm-12\">");
	    	profile.write("\n                        <p style=\"font-size:20px\">");
	    	profile.write("\n                            <span style=\"color:green;\">");
	    	profile.write("\n                                <i class=\"fa fa-microchip\" aria-hidden=\"true\"></i>");
	    	profile.write("\n                            </span>");
	    	profile.write("\n                            CPU Findings: None");
	    	profile.write("\n                        </p><br>");
	    	profile.write("\n                    </div>");
	        profile.write("\n                </div>");
	        profile.write("\n                <div class=\"row\">");
	        profile.write("\n                    <div class=\"well\">");
	        profile.write("\n                        <div class=\"row\">");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	
	/**
	 * Writes the red CPU header and opens the findings list. The li items from writers such as
	 * writeRunQueueFinding need this open list.
	 */
	public static void writeCpuFindingsStart(FileWriter profile)
	{
		try
		{
			// Opens the CPU critical list; finding items go into ul expList5 until
			// writeCpuFindingsEnd closes it. The number 5 ties the container, the expand and
			// collapse links and the list together, and each section uses its own number.
			profile.write("\n        <div class=\"content cpu\" id=\"menu-2\">");
			profile.write("\n            <div class=\"container\">");
			profile.write("\n                <div class=\"row\">");
			profile.write("\n                    <div class=\"col-md-12 col-sm-12\">");
			profile.write("\n                       <p style=\"font-size:20px\">");
			profile.write("\n                         <span style=\"color:red;\">");
			profile.write("\n                           <i class=\"fa fa-microchip\" aria-hidden=\"true\"></i>");
			profile.write("\n                         </span>");
			profile.write("\n                         CPU Critical Findings:");
			profile.write("\n                       </p>");
			profile.write("\n\t\t\t     <!-- <p style=\"font-size:20px\"><span style=\"color:red;\">&#9888;</span>CPU Critical Findings:</p>-->");
			profile.write("\n                       <div id=\"listContainer5\">");
			profile.write("\n                         <div class=\"listControl5\">");
			profile.write("\n                            <a class=\"btn-sm btn-warning\" id=\"expandList5\">Expand All</a>");
			profile.write("\n                            <a class=\"btn-sm btn-warning\" id=\"collapseList5\">Collapse All</a>");
			profile.write("\n                         </div>");
			profile.write("\n                         <ul id=\"expList5\">");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	
	public static void writeCpuFindingsEnd(FileWriter profile)
	{
		try
		{
			
			// Closes the list and its wrappers, then reopens row, well and row. This leaves the
			// same five divs open as writeCpuOk, so either path ends with
			// writeCpuSectionEnd.
			profile.write("\n\t\t\t\t\t\t\t</ul>");
			profile.write("\n\t\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t\t<br>");
			profile.write("\n\t\t\t\t</div>");
			profile.write("\n                <div class=\"row\">");
			profile.write("\n                    <div class=\"well\">");
			profile.write("\n                        <div class=\"row\">");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Closes the inner row, the well and the row left by either CPU header path, writes a centred
	 * Show Details row, then closes the outer row, the container and the content div, which ends
	 * the CPU section.
	 */
	public static void writeCpuSectionEnd(FileWriter profile)
	{
		try
		{
			profile.write("\n\t\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t</div>");
			profile.write("\n\t\t\t\t<div class=\"row\">");
			profile.write("\n\t\t\t\t\t<div align=\"center\">");			
			// The button opens ../analysis.txt, a path relative to the report page, in a small
			// scrolling window. Each section end writes a myFunction with the same body, so the
			// repeated definitions on one page agree.
			profile.write("\n\t\t\t\t\t\t<button class=\"btn btn-info\" onclick=\"myFunction()\">Show Details</button>");
			profile.write("\n                        <script>");
		    profile.write("\n                            function myFunction() {");
		    profile.write("\n                                window.open(\"../analysis.txt\", \"\", \"width=550,height=170,0,status=0,scrollbars=1\");");
		    profile.write("\n                            }");
		    profile.write("\n                        </script>");		                  
		    profile.write("\n                    </div>");
			profile.write("\n                </div>");
	        profile.write("\n            </div>");
	        profile.write("\n        </div>");
	        profile.write("\n");
	        profile.write("\n");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Writes one li with a nested list of three checks into an open findings list. It opens no
	 * list of its own, so it has to follow a FindingsStart call.
	 */
	public static void writeRunQueueFinding(FileWriter profile)
	{
		try
		{
			profile.write("\n                <li>");
	        profile.write("\n                    Run Queue was observed to be high. The number of active processes greater than 3 times the number of physical cpu. System is approaching or exceeding cpu capacity.");
	        profile.write("\n                    <ul>");
	        profile.write("\n                        <li>");
	        profile.write("\n                            Check for an unexpectedly high number of processes to be running concurrently.");
	        profile.write("\n                        </li>");
	        profile.write("\n                        <li>");
	        profile.write("\n                            Check for a possible login storm.");
	        profile.write("\n                        </li>");
	        profile.write("\n                        <li>");
	        profile.write("\n                            Check AWR report for high mutex or latch waits.");
	        profile.write("\n                        </li>");
	        profile.write("\n                    </ul>");
	        profile.write("\n                </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Same shape as writeRunQueueFinding: one li with three nested checks, for high CPU time in
	 * system mode.
	 */
	public static void writeSystemModeFinding(FileWriter profile)
	{
		try
		{
			profile.write("\n                <li>");
	        profile.write("\n                    The amount of CPU being run in system (kernal) mode is considered high. The system may be approaching or exceeding cpu capacity or doing too much kernal management.");
	        profile.write("\n                    <ul>");
	        profile.write("\n                        <li>");
	        profile.write("\n                            Check why large amount of cpu is running in kernel mode.");
	        profile.write("\n                        </li>");
	        profile.write("\n                        <li>");
	        profile.write("\n                            Check top utility to identify top cpu consumers.");
	        profile.write("\n                        </li>");
	        profile.write("\n                        <li>");
	        profile.write("\n                            Check if system is undersized with respect to cpu capacity.");
	        profile.write("\n                        </li>");
	        profile.write("\n                    </ul>");
	        profile.write("\n                </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * One li with a single nested check, for CPU use above 90%.
	 */
	public static void writeIdleFinding(FileWriter profile)
	{
		try
		{
			profile.write("\n                <li>");
	        profile.write("\n                    CPU utilization is over 90%.");
	        profile.write("\n                    <ul>");
	        profile.write("\n                        <li>");
	        profile.write("\n                            Check top utility to identify top cpu consumers.");
	        profile.write("\n                        </li>");
	        profile.write("\n                    </ul>");
	        profile.write("\n                </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * One li with two nested checks, for a blocked queue that exceeded the run queue.
	 */
	public static void writeBlockQueueFinding(FileWriter profile)
	{
		try
		{
			profile.write("\n                <li>");
	        profile.write("\n                    The number of processes on the cpu blocked queue exceeded the number of processes on the cpu run queue.");
	        profile.write("\n                    <ul>");
	        profile.write("\n                        <li>");
	        profile.write("\n                            Check alert.log for oracle trace files being created.");
	        profile.write("\n                        </li>");
	        profile.write("\n                        <li>");
	        profile.write("\n                            Check for a large amount of trace files being created in the Oracle trace directory.");
	        profile.write("\n                        </li>");
	        profile.write("\n                    </ul>");
	        profile.write("\n                </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Writes the red I/O header and opens list number 3; I/O items go into ul expList3 until
	 * writeIoFindingsEnd. The number 3 belongs to this section, as 5 belongs to CPU, 2 to memory
	 * and 4 to network.
	 */
	public static void writeIoFindingsStart(FileWriter profile)
	{
		try
		{
			profile.write("\n        <div class=\"content io\" id=\"menu-4\">");
		    profile.write("\n            <div class=\"container\">");
		    profile.write("\n                <div class=\"row\">");
		    profile.write("\n                    <div class=\"col-md-12 col-sm-12\">");	    
		    profile.write("\n                       <p style=\"font-size:20px\">");	    
		    profile.write("\n                         <span style=\"color:red;\">");
		    profile.write("\n                           <i class=\"fa fa-server\" aria-hidden=\"true\"></i>");
		    profile.write("\n                         </span>");
		    profile.write("\n                         I/O Critical Findings:");	    
		    profile.write("\n                       </p>");
		    profile.write("\n\t\t\t     <!-- <p style=\"font-size:20px\"><span style=\"color:red;\">&#9888;</span>I/O Critical Findings:</p>-->");	    
		    profile.write("\n                       <div id=\"listContainer3\">");	    
		    profile.write("\n                         <div class=\"listControl3\">");	    
		    profile.write("\n                            <a class=\"btn-sm btn-warning\" id=\"expandList3\">Expand All</a>");
		    profile.write("\n                            <a class=\"btn-sm btn-warning\" id=\"collapseList3\">Collapse All</a>");
		    profile.write("\n                         </div>");
		    profile.write("\n                         <ul id=\"expList3\">");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Writes a complete I/O section saying no data is available. It closes all four divs it opens,
	 * so no writeIoSectionEnd follows it.
	 */
	public static void writeNoIoData(FileWriter profile, String type)
	{
		try
		{
			profile.write("\n        <div class=\"content io\" id=\"menu-4\">");
			profile.write("\n            <div class=\"container\">");
			profile.write("\n                <div class=\"row\">");
			profile.write("\n                    <div class=\"col-md-12 col-sm-12\">");
			profile.write("\n                        <p style=\"font-size:20px\">");
			profile.write("\n                            <span style=\"color:blue;\">");
			profile.write("\n                                <i class=\"fa fa-server\" aria-hidden=\"true\"></i>");
			profile.write("\n                            </span>");
			// type "HP-UX" selects a message that points to other data files; any other value gets
			// the generic message. The comparison is exact and case-sensitive.
			if(type.equals("HP-UX"))
			{
				profile.write("\n                            No useful iostat data is available for HP-UX. Look instead at the sar data in the oswmpstat files.");
			}
			else
			{
				profile.write("\n                            No iostat data was available.");
			}
			profile.write("\n                        </p><br>");
			profile.write("\n                    </div>");
		    profile.write("\n                </div>");
		    profile.write("\n            </div>");
		    profile.write("\n         </div>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Closes the I/O list, its container and column, then reopens row, well and row. This leaves
	 * the same five divs open as writeIoOk, so either path ends with writeIoSectionEnd.
	 */
	public static void writeIoFindingsEnd(FileWriter profile)
	{
		try
		{
			profile.write("\n\t\t\t\t\t\t\t</ul>");
			profile.write("\n\t\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t\t<br>");
			profile.write("\n\t\t\t\t</div>");
			profile.write("\n                <div class=\"row\">");
			profile.write("\n                    <div class=\"well\">");
			profile.write("\n                        <div class=\"row\">");
			
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Green "no findings" I/O header, the alternative to writeIoFindingsStart with
	 * writeIoFindingsEnd.
	 */
	public static void writeIoOk(FileWriter profile)
	{
		try
		{
	    	// Leaves the same five divs open as the CPU header; writeIoSectionEnd closes them.
	    	profile.write("\n        <div class=\"content io\" id=\"menu-4\">");
	    	profile.write("\n            <div class=\"container\">");
	    	profile.write("\n                <div class=\"row\">");
	    	profile.write("\n                    <div class=\"col-md-12 col-sm-12\">");
	    	profile.write("\n                        <p style=\"font-size:20px\">");
	    	profile.write("\n                            <span style=\"color:green;\">");
	    	profile.write("\n                                <i class=\"fa fa-server\" aria-hidden=\"true\"></i>");
	    	profile.write("\n                            </span>");
	    	profile.write("\n                            I/O Findings: None");
	    	profile.write("\n                        </p><br>");
	    	profile.write("\n                    </div>");
	        profile.write("\n                </div>");
	        profile.write("\n                <div class=\"row\">");
	        profile.write("\n                    <div class=\"well\">");
	        profile.write("\n                        <div class=\"row\">");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Closes the five divs left by either I/O header path and writes the same Show Details row as
	 * the CPU section end.
	 */
	public static void writeIoSectionEnd(FileWriter profile)
	{
		try
		{
			profile.write("\n\t\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t</div>");
			profile.write("\n\t\t\t\t<div class=\"row\">");
			profile.write("\n\t\t\t\t\t<div align=\"center\">");			
			profile.write("\n\t\t\t\t\t\t<button class=\"btn btn-info\" onclick=\"myFunction()\">Show Details</button>");
			profile.write("\n                        <script>");
		    profile.write("\n                            function myFunction() {");
		    profile.write("\n                                window.open(\"../analysis.txt\", \"\", \"width=550,height=170,0,status=0,scrollbars=1\");");
		    profile.write("\n                            }");
		    profile.write("\n                        </script>");		                  
		    profile.write("\n                    </div>");
	        profile.write("\n                </div>");
	        profile.write("\n            </div>");
	        profile.write("\n        </div>");
	        profile.write("\n");
	        profile.write("\n");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * I/O list item on high device service times, with three nested checks.
	 */
	public static void writeServiceTimeFinding(FileWriter profile)
	{
		try
		{
			profile.write("\n                           <li>");
		    profile.write("\n                             High service times are being observed on some devices.");
		    profile.write("\n                             <ul>");
		    profile.write("\n                               <li>");
		    profile.write("\n                                 Check to see if device utilization is also high. On some platforms disk utilization can affect service times.");
		    profile.write("\n                               </li>");
		    profile.write("\n                               <li>");
		    profile.write("\n                                 Check i/o distribution. Hot disk.");
		    profile.write("\n                               </li>");
		    profile.write("\n                               <li>");
		    profile.write("\n                                 Check for defective device");
		    profile.write("\n                               </li>");
		    profile.write("\n                             </ul>");
		    profile.write("\n                           </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * I/O list item on very high device utilisation, with three nested checks.
	 */
	public static void writeDiskBusyFinding(FileWriter profile)
	{
		try
		{
			profile.write("\n                           <li>");
		    profile.write("\n                             Some devices show very high levels of utilization which can affect scalability and throughput.");
		    profile.write("\n                              <ul>");
		    profile.write("\n                                <li>");
		    profile.write("\n                                  Check hot disk. I/O distribution should be evaluated.");
		    profile.write("\n                                </li>");
		    profile.write("\n                                <li>");
		    profile.write("\n                                  Check if system is undersized with respect to I/O capacity.");
		    profile.write("\n                                </li>");
		    profile.write("\n                                <li>");
		    profile.write("\n                                 Check AWR for SQL regression causing more I/O.");
		    profile.write("\n                                </li>");
		    profile.write("\n                              </ul>");
		    profile.write("\n                            </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * I/O list item on high CPU wait for disk, with three nested checks; its text gives 10 percent
	 * as the level of concern.
	 */
	public static void writeWaitIoFinding(FileWriter profile)
	{
		try
		{
			profile.write("\n                           <li>");
		    profile.write("\n                             High percent cpu waiting on disk reported from vmstat. Values above 10 percent can indicate significant waits on i/o");
		    profile.write("\n                              <ul>");
		    profile.write("\n                                <li>");
		    profile.write("\n                                  Check individual devices to determine which devices may be problematic.");
		    profile.write("\n                                </li>");
		    profile.write("\n                                <li>");
		    profile.write("\n                                  Check for i/o saturation.");
		    profile.write("\n                                </li>");
		    profile.write("\n                                <li>");
		    profile.write("\n                                  Check AWR for regressed SQL");
		    profile.write("\n                                </li>");
		    profile.write("\n                              </ul>");
		    profile.write("\n                           </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Writes a titled two-column table, Device and Average Service Time, then each list element's
	 * toString on its own line. The elements must therefore already be complete table rows, and
	 * they appear in the order given, with no sorting here. An empty list gives a table with only
	 * the header row.
	 */
	public static void writeServiceTimeRows(FileWriter profile, ArrayList devices)
	{
		try
		{
			profile.write("\n                            <div class=\"col-md-12 col-sm-12\">");
			profile.write("\n                              <p style=\"font-size:20px\">");
			profile.write("\n                                <span style=\"color:green;\">");
			profile.write("\n                                <i class=\"fa fa-check-square-o\" aria-hidden=\"true\"></i>");
			profile.write("\n                                </span>");
			profile.write("\n                                List All Devices Ordered By Average Service Time:");
			profile.write("\n                              </p>");
			profile.write("\n                              <br>");
			profile.write("\n                              <table class=\"table1\">");
			profile.write("\n                                <tr>");
			profile.write("\n                                  <th>Device</th>");
			profile.write("\n                                  <th>Average Service Time</th>");
			profile.write("\n                                </tr>");
			for(int i = 0; i < devices.size(); ++i)
			{
				profile.write("\n                   " + devices.get(i));
			}
			profile.write("\n                              </table>");
			profile.write("\n                            </div>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Green "no findings" memory header, which leaves five divs open for writeMemorySectionEnd.
	 */
	public static void writeMemoryOk(FileWriter profile)
	{
		try
		{
			// Leaves five divs open; writeMemorySectionEnd closes them.
			profile.write("\n        <div class=\"content memory\" id=\"menu-3\">");
	    	profile.write("\n            <div class=\"container\">");
	    	profile.write("\n                <div class=\"row\">");
	    	profile.write("\n                    <div class=\"col-md-12 col-sm-12\">");
	    	profile.write("\n                        <p style=\"font-size:20px\">");
	    	profile.write("\n                            <span style=\"color:green;\">");
	    	profile.write("\n                                <i class=\"fa fa-flash\" aria-hidden=\"true\"></i>");
	    	profile.write("\n                            </span>");
	    	profile.write("\n                            Memory Findings: None");
	    	profile.write("\n                        </p><br>");
	    	profile.write("\n                    </div>");
	        profile.write("\n                </div>");
	        profile.write("\n                <div class=\"row\">");
	        profile.write("\n                    <div class=\"well\">");
	        profile.write("\n                        <div class=\"row\">");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Red memory header using list number 2; memory items go into ul expList2 until
	 * writeMemoryFindingsEnd.
	 */
	public static void writeMemoryFindingsStart(FileWriter profile)
	{
		try
		{
			profile.write("\n        <div class=\"content memory\" id=\"menu-3\">");
			profile.write("\n            <div class=\"container\">");
			profile.write("\n                <div class=\"row\">");
			profile.write("\n                    <div class=\"col-md-12 col-sm-12\">");
			profile.write("\n                       <p style=\"font-size:20px\">");
			profile.write("\n                         <span style=\"color:red;\">");
			profile.write("\n                           <i class=\"fa fa-flash\" aria-hidden=\"true\"></i>");
			profile.write("\n                         </span>");
			profile.write("\n                         Memory Critical Findings:");
			profile.write("\n                       </p>");
			profile.write("\n\t\t\t     <!-- <p style=\"font-size:20px\"><span style=\"color:red;\">&#9888;</span>CPU Critical Findings:</p>-->");
			profile.write("\n                       <div id=\"listContainer2\">");
			profile.write("\n                         <div class=\"listControl2\">");
			profile.write("\n                            <a class=\"btn-sm btn-warning\" id=\"expandList2\">Expand All</a>");
			profile.write("\n                            <a class=\"btn-sm btn-warning\" id=\"collapseList2\">Collapse All</a>");
			profile.write("\n                         </div>");
			profile.write("\n                         <ul id=\"expList2\">");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Closes the memory list and reopens row, well and row, matching what writeMemoryOk leaves
	 * open.
	 */
	public static void writeMemoryFindingsEnd(FileWriter profile)
	{
		try
		{
			profile.write("\n\t\t\t\t\t\t\t</ul>");
			profile.write("\n\t\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t\t<br>");
			profile.write("\n\t\t\t\t</div>");
			profile.write("\n                <div class=\"row\">");
			profile.write("\n                    <div class=\"well\">");
			profile.write("\n                        <div class=\"row\">");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Ends the memory section after either header path, with the same layout as the other section
	 * ends.
	 */
	public static void writeMemorySectionEnd(FileWriter profile)
	{
		try
		{
			profile.write("\n\t\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t</div>");
			profile.write("\n\t\t\t\t<div class=\"row\">");
			profile.write("\n\t\t\t\t\t<div align=\"center\">");			
			profile.write("\n\t\t\t\t\t\t<button class=\"btn btn-info\" onclick=\"myFunction()\">Show Details</button>");
			profile.write("\n                        <script>");
		    profile.write("\n                            function myFunction() {");
		    profile.write("\n                                window.open(\"../analysis.txt\", \"\", \"width=550,height=170,0,status=0,scrollbars=1\");");
		    profile.write("\n                            }");
		    profile.write("\n                        </script>");		                  
		    profile.write("\n                    </div>");
			profile.write("\n                </div>");
	        profile.write("\n            </div>");
	        profile.write("\n        </div>");
	        profile.write("\n");
	        profile.write("\n");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Memory list item on a high scan rate, with three nested checks.
	 */
	public static void writeScanRateFinding(FileWriter profile)
	{
		try
		{
			profile.write("\n                <li>");
		    profile.write("\n                    Scan Rate was observed to be high. The OS is low on free memory. Scan rate is the most important indicator of memory shortage on Solaris.");
		    profile.write("\n                    <ul>");
		    profile.write("\n                        <li>");
		    profile.write("\n                            Check for an unexpectedly high number of processes to be running concurrently.");
		    profile.write("\n                        </li>");
		    profile.write("\n                        <li>");
		    profile.write("\n                            Check for top memory consumers in the ps data.");
		    profile.write("\n                        </li>");
		    profile.write("\n                        <li>");
		    profile.write("\n                            Check for memory leaks in the ps data.");
		    profile.write("\n                        </li>");
		    profile.write("\n                    </ul>");
		    profile.write("\n                </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Memory list item on an active swapper process, with the same three checks as the scan-rate
	 * item.
	 */
	public static void writeSwapperFinding(FileWriter profile)
	{
		try
		{
			profile.write("\n                <li>");
		    profile.write("\n                    The swapper process was found to be active for a period of time. The OS may be low on free memory. ");
		    profile.write("\n                    <ul>");
		    profile.write("\n                        <li>");
		    profile.write("\n                            Check for an unexpectedly high number of processes to be running concurrently.");
		    profile.write("\n                        </li>");
		    profile.write("\n                        <li>");
		    profile.write("\n                            Check for top memory consumers in the ps data.");
		    profile.write("\n                        </li>");
		    profile.write("\n                        <li>");
		    profile.write("\n                            Check for memory leaks in the ps data.");
		    profile.write("\n                        </li>");
		    profile.write("\n                    </ul>");
		    profile.write("\n                </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Memory list item on a high page-in rate, with the same three checks.
	 */
	public static void writePageInFinding(FileWriter profile)
	{
		try
		{
			profile.write("\n                <li>");
		    profile.write("\n                    Memory page ins are occuring at a high rate. The OS may be low on free memory.");
		    profile.write("\n                    <ul>");
		    profile.write("\n                        <li>");
		    profile.write("\n                            Check for an unexpectedly high number of processes to be running concurrently.");
		    profile.write("\n                        </li>");
		    profile.write("\n                        <li>");
		    profile.write("\n                            Check for top memory consumers in the ps data.");
		    profile.write("\n                        </li>");
		    profile.write("\n                        <li>");
		    profile.write("\n                            Check for memory leaks in the ps data.");
		    profile.write("\n                        </li>");
		    profile.write("\n                    </ul>");
		    profile.write("\n                </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Memory list item on a high page-out rate, with the same three checks.
	 */
	public static void writePageOutFinding(FileWriter profile)
	{
		try
		{
			profile.write("\n                <li>");
		    profile.write("\n                    Memory page outs are occuring at a high rate. The OS may be low on free memory.");
		    profile.write("\n                    <ul>");
		    profile.write("\n                        <li>");
		    profile.write("\n                            Check for an unexpectedly high number of processes to be running concurrently.");
		    profile.write("\n                        </li>");
		    profile.write("\n                        <li>");
		    profile.write("\n                            Check for top memory consumers in the ps data.");
		    profile.write("\n                        </li>");
		    profile.write("\n                        <li>");
		    profile.write("\n                            Check for memory leaks in the ps data.");
		    profile.write("\n                        </li>");
		    profile.write("\n                    </ul>");
		    profile.write("\n                </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Green network header that also writes the four graph tabs. It leaves four divs open and no
	 * well, unlike the other sections, so only writeNetworkSectionEnd fits after it.
	 */
	public static void writeNetworkOk(FileWriter profile)
	{
		try
		{
			// Leaves four divs open (content, container, row, column); writeNetworkSectionEnd closes
			// them.
			profile.write("\n        <div class=\"content network\" id=\"menu-5\">");
	    	profile.write("\n            <div class=\"container\">");
	    	profile.write("\n                <div class=\"row\">");
	    	profile.write("\n                    <div class=\"col-md-12 col-sm-12\">");
	    	profile.write("\n                        <p style=\"font-size:20px\">");
	    	profile.write("\n                            <span style=\"color:green;\">");
	    	profile.write("\n                                <i class=\"fa fa-rss\" aria-hidden=\"true\"></i>");
	    	profile.write("\n                            </span>");
	    	profile.write("\n                            Network Findings: None");
	    	profile.write("\n                        </p><br>");
	    	// The tab links name panes with the ids netint, netip, netudp and nettcp; the first
	    	// tab is marked active.
	    	profile.write("\n\t\t\t\t\t<ul class=\"nav nav-tabs\">");
			profile.write("\n\t\t\t\t\t\t<li class=\"active\"><a href=\"#netint\" data-toggle=\"tab\">Network Interface Graphs</a></li>");
			profile.write("\n\t\t\t\t\t\t<li><a href=\"#netip\" data-toggle=\"tab\">Network IP Graphs</a></li>");
			profile.write("\n\t\t\t\t\t\t<li><a href=\"#netudp\" data-toggle=\"tab\">Network UDP Graphs</a></li>");
			profile.write("\n\t\t\t\t\t\t<li><a href=\"#nettcp\" data-toggle=\"tab\">Network TCP Graphs</a></li>");
			profile.write("\n\t\t\t\t\t</ul>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	
	/**
	 * Complete network section for when no network data is present. It closes everything it opens,
	 * so no section end follows it.
	 */
	public static void writeNoNetworkData(FileWriter profile)
	{
		try
		{
			profile.write("\n        <div class=\"content network\" id=\"menu-5\">");
	    	profile.write("\n            <div class=\"container\">");
	    	profile.write("\n                <div class=\"row\">");
	    	profile.write("\n                    <div class=\"col-md-12 col-sm-12\">");
	    	profile.write("\n                        <p style=\"font-size:20px\">");
	    	profile.write("\n                            <span style=\"color:blue;\">");
	    	profile.write("\n                                <i class=\"fa fa-server\" aria-hidden=\"true\"></i>");
	    	profile.write("\n                            </span>");
	    	profile.write("\n                            No netstat data was available.");
	    	profile.write("\n                        </p><br>");
	    	profile.write("\n                    </div>");
	        profile.write("\n                </div>");
	        profile.write("\n            </div>");
	        profile.write("\n         </div>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Red network header that opens listContainer4 and ul expList4 for the IP, link, TCP and UDP
	 * error items.
	 */
	public static void writeNetworkFindingsStart(FileWriter profile)
	{
		try
		{
			profile.write("\n        <div class=\"content network\" id=\"menu-5\">");
		    profile.write("\n            <div class=\"container\">");
		    profile.write("\n                <div class=\"row\">");
		    profile.write("\n                    <div class=\"col-md-12 col-sm-12\">");
		    profile.write("\n                        <p style=\"font-size:20px\">");
		    profile.write("\n                            <span style=\"color:red;\">");
		    profile.write("\n                                <i class=\"fa fa-rss\" aria-hidden=\"true\"></i>");
			profile.write("\n                            </span>");
		    profile.write("\n                            Network Critical Findings:");
		    profile.write("\n                        </p><br>");
		    profile.write("\n                       <div id=\"listContainer4\">");
		    profile.write("\n                         <div class=\"listControl4\">");
		    profile.write("\n                            <a class=\"btn-sm btn-warning\" id=\"expandList4\">Expand All</a>");
		    profile.write("\n                            <a class=\"btn-sm btn-warning\" id=\"collapseList4\">Collapse All</a>");
		    profile.write("\n                         </div>");
		    profile.write("\n                         <ul id=\"expList4\">");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	public static void writeNetworkFindingsEnd(FileWriter profile)
	{
		try
		{
			// Closes the list and its container, then writes the graph tabs. This leaves the same
			// four divs open as writeNetworkOk.
			profile.write("\n\t\t\t\t\t\t\t</ul>");
			profile.write("\n\t\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t\t<ul class=\"nav nav-tabs\">");
			profile.write("\n\t\t\t\t\t\t<li class=\"active\"><a href=\"#netint\" data-toggle=\"tab\">Network Interface Graphs</a></li>");
			profile.write("\n\t\t\t\t\t\t<li><a href=\"#netip\" data-toggle=\"tab\">Network IP Graphs</a></li>");
			profile.write("\n\t\t\t\t\t\t<li><a href=\"#netudp\" data-toggle=\"tab\">Network UDP Graphs</a></li>");
			profile.write("\n\t\t\t\t\t\t<li><a href=\"#nettcp\" data-toggle=\"tab\">Network TCP Graphs</a></li>");
			profile.write("\n\t\t\t\t\t</ul>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Closes the column and row left by either network header path, writes the Show Details row,
	 * then closes the container and the content div.
	 */
	public static void writeNetworkSectionEnd(FileWriter profile)
	{
		try
		{
			profile.write("\n\t\t\t\t\t</div>");
	        profile.write("\n\t\t\t\t</div>");
	        profile.write("\n\t\t\t\t<div class=\"row\">");
	        profile.write("\n\t\t\t\t\t<div align=\"center\">");
	        profile.write("\n\t\t\t\t\t\t<button class=\"btn btn-info\" onclick=\"myFunction()\">Show Details</button>");
	        profile.write("\n                        <script>");
		    profile.write("\n                            function myFunction() {");
		    profile.write("\n                                window.open(\"../analysis.txt\", \"\", \"width=550,height=170,0,status=0,scrollbars=1\");");
		    profile.write("\n                            }");
		    profile.write("\n                        </script>");		                  
		    profile.write("\n                    </div>");
			profile.write("\n                </div>");
	        profile.write("\n            </div>");
	        profile.write("\n        </div>");
	        profile.write("\n");
	        profile.write("\n");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Writes one li for IP errors with nested items for each true flag, in a fixed order. type
	 * matters only for the SunOS reassembly item.
	 */
	public static void writeIpErrorFinding(FileWriter profile, String type, boolean fragmentsDroppedHigh, boolean fragmentsDroppedAfterHigh, boolean fragmentationRate1High, boolean fragmentationRate2High, boolean discardWarning, boolean routeWarning)
	{
		try
		{
			profile.write("\n                <li>");
	        profile.write("\n                    Network IP errors were observed. ");
	        profile.write("\n                    <ul>");
	        // fragmentsDroppedHigh and routeWarning write the same text, so both true shows it twice. fragmentationRate1High or
	        // fragmentationRate2High share one item, and fragmentationRate1High adds a reassembly item only when type is
	        // "SunOS".
	        if(fragmentsDroppedHigh)
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                            Fragments are being dropped which indicates either a network is corrupting packets or a device driver receive queue is not large enough.");
		        profile.write("\n                        </li>");
	        }
	        // This flag adds two items, one on fragments dropped after a timeout and one on the
	        // supply of network buffers.
	        if(fragmentsDroppedAfterHigh)
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                            Fragments dropped after timeout is greater than zero. The time to life counter of the ip fragments expired due to a busy network before all fragments of the datagram arrived. To avoid this, use the no command to increase the value of the ipfragttl network parameter.");
		        profile.write("\n                        </li>");
		        profile.write("\n                        <li>");
		        profile.write("\n                            Possible lack of MBUFS. To increase the number of MBUFS, increase the value of the wall. This is effectively the max. amount of memory allocated to networking.");
		        profile.write("\n                        </li>");
	        }
	        if(fragmentationRate1High || fragmentationRate2High)
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                             The ratio of fragments received/total packets received  > 20% - Increase MTU.");
		        profile.write("\n                        </li>");
	        }
	        if(discardWarning)
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                             The ratio of fragments incoming packets discarded/total packets received  > 0.03% - Increase MTU.");
		        profile.write("\n                        </li>");
	        }
	        if(routeWarning)
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                             Fragments are being dropped which indicates either a network is corrupting packets or a device driver receive queue is not large enough.");
		        profile.write("\n                        </li>");
	        }
	        if(fragmentationRate1High && type.equals("SunOS"))
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                             The ratio of ipReasmFails / ipReasmReqds  > 2% - This indicates there is a high ratio for packet reassembly detected.");
		        profile.write("\n                        </li>");
	        }
	        // The nested list is closed even when no flag added an item, so all flags false gives
	        // an empty list.
	        profile.write("\n                    </ul>");
	        profile.write("\n                </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * type "Linux" gets one check on the ERR, DRP and OVR counters. Any other type gets three
	 * checks: input error rate, buffer shortage and collision rate.
	 */
	public static void writeLinkErrorFinding(FileWriter profile, String type)
	{
		try
		{
			profile.write("\n                <li>");
	        profile.write("\n                    Network interface errors were observed. ");
	        profile.write("\n                    <ul>");
	        if(type.equals("Linux"))
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                            If the ERR, DRP, OVR have incremented, check interference for bad switches or routers.");
		        profile.write("\n                        </li>");
	        }
	        else
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                            Check for high input error rate.(Rate = ierrs / ipkts). Values over 0.025% are considered high. ");
		        profile.write("\n                        </li>");
		        profile.write("\n                        <li>");
		        profile.write("\n                            Check for a shortage of buffers which can lead to input errors. You may want to experiment with increasing the receive buffers to address this problem. ");
		        profile.write("\n                        </li>");
		        profile.write("\n                        <li>");
		        profile.write("\n                            Check for high network saturation. Network saturation can be investigated by looking at the collision rate over time. Collision rate can be calculated as: (Collis + Ierrs + Oerrs)/(Ipkts + Opkts) > 0.02 % or by Collis/Opkts > 0.02 %. You may want to experiment with increasing the receive buffers to address this problem. ");
		        profile.write("\n                        </li>");
	        }
	        
	        profile.write("\n                    </ul>");
	        profile.write("\n                </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * One li for TCP errors; with both flags false the nested list is empty.
	 */
	public static void writeTcpRetransFinding(FileWriter profile, boolean retransHigh, boolean retransCritical)
	{
		try
		{
			profile.write("\n                <li>");
	        profile.write("\n                    Network TCP errors were observed. ");
	        profile.write("\n                    <ul>");
	        // retransCritical replaces retransHigh's item with a longer list, so retransHigh's text shows only
	        // when retransCritical is false.
	        if(retransHigh && !retransCritical)
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                           The value for retransmission rate was high. This means high network traffic is causing ACK to not arrive on time. The network bottleneck may be on the receiving node.");
		        profile.write("\n                        </li>");
	        }
	        if(retransCritical)
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                            The value for retransmission rate was high. This indicates high network traffic, which is causing ACK to not arrive on time. ");
		        profile.write("\n                        </li>");
		        profile.write("\n                        <li>");
		        profile.write("\n                            If retransmitted is over 15% of total packets sent, then TCP experiencing timeouts.");
		        profile.write("\n                        </li>");
		        profile.write("\n                        <li>");
		        profile.write("\n                            Compare the number of packets received with the number of completely duplicate packets. If TCP on a sending node times out before an ACK is received from the receiving node, it will retransmit the packet. Duplicate packets occur when the receiving node eventually receives all the retransmitted packets. If the number of duplicate packets exceeds 10-15 percent, the problem may again be too much network traffic or a bottleneck at the receiving node. ");
		        profile.write("\n                        </li>");
		        profile.write("\n                        <li>");
		        profile.write("\n                            Duplicate packets increase network traffic.");
		        profile.write("\n                        </li>");
		        profile.write("\n                        <li>");
		        profile.write("\n                            General network problems can cause TCP retransmissions (too much network traffic) .");
		        profile.write("\n                        </li>");
	        }
	        profile.write("\n                    </ul>");
	        profile.write("\n                </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * One li for UDP errors, with items chosen by the flags. The first three flags share a single
	 * item about dropped packets.
	 */
	public static void writeUdpErrorFinding(FileWriter profile, boolean receiveWarning, boolean droppedHigh, boolean broadcastDroppedHigh, boolean socketOverflowsHigh, boolean badChecksumsHigh, boolean noPortWarning, boolean bufferWarning, boolean otherWarning)
	{
		try
		{
			profile.write("\n                <li>");
	        profile.write("\n                    Network UDP errors were observed. ");
	        profile.write("\n                    <ul>");
	        if(receiveWarning || droppedHigh || broadcastDroppedHigh)
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                            Dropped UDP packets were observed during this analysis. Avoid any dropped packets in UDP protocol.");
		        profile.write("\n                        </li>");
	        }
	        // socketOverflowsHigh adds three items: the overflow itself, receive buffer size and
	        // application read speed.
	        if(socketOverflowsHigh)
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                            Socket overflows were observed during this analysis.");
		        profile.write("\n                        </li>");
	        	profile.write("\n                        <li>");
		        profile.write("\n                            The UDP socket receive buffer on the local machine is too small. This may indicate inadequate udp recv/send buffer size, or sb_max ");
		        profile.write("\n                        </li>");
		        profile.write("\n                        <li>");
		        profile.write("\n                            Check if the application is not reading the data fast enough.");
		        profile.write("\n                        </li>");
	        }
	        if(badChecksumsHigh)
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                             Bad checksums were observed during this analysis. Bad checksums could happen due to hardware card or cable failure .");
		        profile.write("\n                        </li>");
	        }
	        // noPortWarning, bufferWarning and otherWarning each add a pair of items: a statement
	        // followed by its ratio formula.
	        if(noPortWarning)
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                             The udp discard rate was observed to be high during this analysis. The udp discard rate is calculated as:");
		        profile.write("\n                        </li>");
	        	profile.write("\n                        <li>");
		        profile.write("\n                             Discard rate = packet receive errors / packets received. This ratio should be less than 3 %");
		        profile.write("\n                        </li>");
	        }
	        if(bufferWarning)
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                             The checksums error rate was observed to be high during this analysis. The error rate is computed by: ");
		        profile.write("\n                        </li>");
	        	profile.write("\n                        <li>");
		        profile.write("\n                              Rate = udpInCksumErrs / udpInDatagrams. This ratio should be less than 2%. ");
		        profile.write("\n                        </li>");
	        }
	        if(otherWarning)
	        {
	        	profile.write("\n                        <li>");
		        profile.write("\n                             The buffer overflow rate was observed to be high during this analysis. The overflow rate is computed by:");
		        profile.write("\n                        </li>");
	        	profile.write("\n                        <li>");
		        profile.write("\n                             Rate = udpInOverflows / udpInDatagrams. This ratio should be less than 2%.");
		        profile.write("\n                        </li>");
	        }
	        profile.write("\n                    </ul>");
	        profile.write("\n                </li>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Writes the NFS notice and leaves five divs open for writeNfsSectionEnd.
	 */
	public static void writeNfsSectionStart(FileWriter profile)
	{
		try
		{
			// Leaves five divs open; writeNfsSectionEnd closes them.
			profile.write("\n        <div class=\"content nfs\" id=\"menu-6\">");
	    	profile.write("\n            <div class=\"container\">");
	    	profile.write("\n                <div class=\"row\">");
	    	profile.write("\n                    <div class=\"col-md-12 col-sm-12\">");
	    	profile.write("\n                        <p style=\"font-size:20px\">");
	    	profile.write("\n                            <span style=\"color:blue;\">");
	    	profile.write("\n                                <i class=\"fa fa-sitemap\" aria-hidden=\"true\"></i>");
	    	profile.write("\n                            </span>");
	    	profile.write("\n                            Currently NFS data is not being analyzed");
	    	profile.write("\n                        </p><br>");
	    	profile.write("\n                    </div>");
	        profile.write("\n                </div>");
	        profile.write("\n                <div class=\"row\">");
	        profile.write("\n                    <div class=\"well\">");
	        profile.write("\n                        <div class=\"row\">");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Closes the NFS section in the same way the other section ends do.
	 */
	public static void writeNfsSectionEnd(FileWriter profile)
	{
		try
		{
			profile.write("\n\t\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t\t</div>");
			profile.write("\n\t\t\t\t</div>");	
			profile.write("\n\t\t\t\t<div class=\"row\">");
			profile.write("\n\t\t\t\t\t<div align=\"center\">");
			profile.write("\n\t\t\t\t\t\t<button class=\"btn btn-info\" onclick=\"myFunction()\">Show Details</button>");
			profile.write("\n                        <script>");
		    profile.write("\n                            function myFunction() {");
		    profile.write("\n                                window.open(\"../analysis.txt\", \"\", \"width=550,height=170,0,status=0,scrollbars=1\");");
		    profile.write("\n                            }");
		    profile.write("\n                        </script>");		                  
		    profile.write("\n                    </div>");
			profile.write("\n                </div>");
	        profile.write("\n            </div>");
	        profile.write("\n        </div>");
	        profile.write("\n");
	        profile.write("\n");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Writes the document head with its stylesheet links, two navigation menus and the title
	 * banner.
	 */
	public static void writeHeader(FileWriter profile, boolean nfs)
	{
		try
		{
			// Leaves body and three divs open (container, row, column); writeSystemInfo
			// closes the divs. The nfs flag must match whether an NFS section is written, because
			// both menus link to it.
			profile.write("\n<!DOCTYPE html>");
			profile.write("\n<!--[if lt IE 7]> <html class=\"no-js lt-ie9 lt-ie8 lt-ie7\" lang=\"en\">");
			profile.write("\n<![endif]-->");
			profile.write("\n<!--[if IE 7]> <html class=\"no-js lt-ie9 lt-ie8\" lang=\"en\">");
			profile.write("\n<![endif]-->");
			profile.write("\n<!--[if IE 8]> <html class=\"no-js lt-ie9\" lang=\"en\"> <![endif]-->");
			profile.write("\n<!--[if gt IE 8]><!-->");
			profile.write("\n<html class=\"no-js\" lang=\"en\">");
			profile.write("\n<!--<![endif]-->");
			profile.write("\n<head>");
			profile.write("\n    <title>Analyzer DashBoard</title>");
			profile.write("\n    <meta name=\"keywords\" content=\"\" />");
			profile.write("\n    <meta name=\"description\" content=\"\" />");
			profile.write("\n    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
			profile.write("\n    <meta charset=\"UTF-8\">");
			profile.write("\n    <link href='http://fonts.googleapis.com/css?family=Open+Sans:400italic,600italic,700italic,400,600,700,800' rel='stylesheet' type='text/css'>");
			profile.write("\n    <link rel=\"stylesheet\" href=\"css/bootstrap.min.css\">");
			profile.write("\n    <link rel=\"stylesheet\" href=\"css/animate.css\">");
			profile.write("\n    <link rel=\"stylesheet\" href=\"css/font-awesome.min.css\">");
			profile.write("\n    <link rel=\"stylesheet\" href=\"css/templatemo_misc.css\">");
			profile.write("\n    <link rel=\"stylesheet\" href=\"css/style.css\" type=\"text/css\" media=\"screen, projection\">");
			profile.write("\n    <link rel=\"stylesheet\" href=\"css/templatemo_style.css\">");
			profile.write("\n    <link rel=\"shortcut icon\" href=\"images/ico/favicon.ico\">");
			profile.write("\n</head>");
			profile.write("\n<body>");
	        profile.write("\n    <div class=\"site-header\">");
	        profile.write("\n        <div class=\"main-navigation\">");
	        profile.write("\n            <div class=\"responsive_menu\">");
	        profile.write("\n                <ul>");
	        profile.write("\n                    <li><a class=\"show-1 templatemo_home\" href=\"#\">HOME</a></li>");
	        profile.write("\n                    <li><a class=\"show-2 templatemo_page2\" href=\"#\">CPU</a></li>");
	        profile.write("\n                    <li><a class=\"show-3 templatemo_page3\" href=\"#\">MEMORY</a></li>");
	        profile.write("\n                    <li><a class=\"show-4 templatemo_page4\" href=\"#\">I/O</a></li>");
	        profile.write("\n                    <li><a class=\"show-5 templatemo_page5\" href=\"#\">NETWORK</a></li>");
	        // Each menu link's show-N class pairs with a content div id menu-N written by a
	        // section writer: 1 home, 2 CPU, 3 memory, 4 I/O, 5 network and 6 NFS.
	        if(nfs)
	        {
	        	profile.write("\n                    <li><a class=\"show-6 templatemo_page6\" href=\"#\">NFS</a></li>");
	        }
	        profile.write("\n                </ul>");
	        profile.write("\n            </div>");
	        profile.write("\n            <div class=\"container\">");
	        profile.write("\n                <div class=\"row\">");
	        profile.write("\n                    <div class=\"col-md-12 responsive-menu\">");
	        profile.write("\n                        <a href=\"#\" class=\"menu-toggle-btn\">");
	        profile.write("\n                            <i class=\"fa fa-bars\"></i>");
	        profile.write("\n                        </a>");
	        profile.write("\n                    </div>");
	        profile.write("\n                    <div class=\"col-md-12 main_menu\">");
	        profile.write("\n                        <ul>");
	        profile.write("\n                            <li><a class=\"show-1 templatemo_home\" href=\"#\">HOME</a></li>");
	        profile.write("\n                            <li><a class=\"show-2 templatemo_page2\" href=\"#\">CPU</a></li>");
	        profile.write("\n                            <li><a class=\"show-3 templatemo_page3\" href=\"#\">MEMORY</a></li>");
	        profile.write("\n                            <li><a class=\"show-4 templatemo_page4\" href=\"#\">I/O</a></li>");
	        profile.write("\n                            <li><a class=\"show-5 templatemo_page5\" href=\"#\">NETWORK</a></li>");
	        // The second menu repeats the same entries, so the NFS test appears twice and both
	        // copies must stay in step.
	        if(nfs)
	        {
	        	profile.write("\n                            <li><a class=\"show-6 templatemo_page6\" href=\"#\">NFS</a></li>");
	        }
	        profile.write("\n                        </ul>");
	        profile.write("\n                    </div>");
	        profile.write("\n                </div>");
	        profile.write("\n            </div>");
	        profile.write("\n        </div>");
	        profile.write("\n        <div class=\"container\">");
	        profile.write("\n            <div class=\"row\">");
	        profile.write("\n                <div class=\"col-md-12 text-center\">");
	        profile.write("\n                    <a href=\"#\" class=\"templatemo_logo\">");
	        profile.write("\n                        <div>");
	        profile.write("\n                            <h1>OSWatcher Dashboard Analyzer</h1>");
	        profile.write("\n                        </div>");
	        profile.write("\n                        <br>");
	        profile.write("\n                    </a>");
	        profile.write("\n                </div>");
	        profile.write("\n            </div>");
	        profile.write("\n        </div>");
	        profile.write("\n    </div>");
	        profile.write("\n    <div class=\"container\">");
	        profile.write("\n        <div class=\"row\">");
	        profile.write("\n            <div class=\"col-sm-7 col-lg-5 col-lg-offset-2\">");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Writes the platform type and the CPU and snapshot counts as labels.
	 */
	public static void writeSystemInfo(FileWriter profile, String type, int snaps, int cpuCount, int vcpus, String inputType)
	{
		try
		{
			// Closes the column opened by writeHeader, and after the properties closes the row
			// and container too.
			profile.write("\n            </div>");
	        profile.write("\n            <div>");
	        profile.write("\n                <h2>Properties</h2>");
	        profile.write("\n                <span class=\"label label-primary\">" + type + "</span>");
			// For inputType starting with v8 or equal to CHM, cores and vcpus are shown as passed.
			// For other inputs the core count shows as ? and cpuCount is shown under VCPUS, so
			// vcpus is not written. For example, inputType "CHM" with 8 and 16 shows CORES: 8 and
			// VCPUS: 16; any other type with the same numbers shows CORES: ? and VCPUS: 8.
			if(inputType.startsWith("v8") || inputType.equals("CHM"))
			{
				profile.write("\n                <span class=\"label label-primary\">CORES: " + cpuCount + "</span>");
		        profile.write("\n                <span class=\"label label-primary\">VCPUS: " + vcpus + "</span>");
			}
			else
			{
				profile.write("\n                <span class=\"label label-primary\">CORES: ?</span>");
		        profile.write("\n                <span class=\"label label-primary\">VCPUS: " + cpuCount + "</span>");
			}
	        profile.write("\n                <span class=\"label label-primary\">SNAPS: " + snaps + "</span>");
	        profile.write("\n            </div>");
	        profile.write("\n        </div>");
	        profile.write("\n    </div>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Writes the home page tiles, each pointing at an image under generated_files with a fixed
	 * name; this method does not create the images.
	 */
	public static void writeStatusSection(FileWriter profile, boolean psInfoPresent)
	{
		try
		{
			// Opens menu-container, which writeFooter closes, plus content, container and
			// row. writeSlowdownRows or writeNoSlowdowns closes the last three.
			profile.write("\n    <div id=\"menu-container\">");
	    	profile.write("\n        <div class=\"content homepage\" id=\"menu-1\">");
	    	profile.write("\n            <div class=\"container\">");
	    	profile.write("\n                <div class=\"row\">");
	    	profile.write("\n                    <div class=\"well\">");
	    	profile.write("\n                        <div class=\"row\">");
	    	profile.write("\n                            <div class=\"col-md-6 col-sm-6\">");
	    	profile.write("\n                                <div class=\"gallery-item\">");
	    	profile.write("\n                                    <img src=\"generated_files/OSWg_OS_Run_Queue.jpg\" alt=\"image 1\">");
	    	profile.write("\n                                    <div class=\"overlay\">");
	    	profile.write("\n                                        <a href=\"generated_files/OSWg_OS_Run_Queue.jpg\" data-rel=\"lightbox\" class=\"fa fa-expand\"></a>");
	    	profile.write("\n                                    </div>");
	    	profile.write("\n                                    <div class=\"content-gallery\">");
	    	profile.write("\n                                        <h3>CPU Run Queue</h3>");
	    	profile.write("\n                                    </div>");
	    	profile.write("\n                                </div>");
	    	profile.write("\n                            </div>");
	    	profile.write("\n                            <div class=\"col-md-6 col-sm-6\">");
	    	profile.write("\n                                <div class=\"gallery-item\">");
	    	profile.write("\n                                    <img src=\"generated_files/OSWg_OS_Cpu_Idle.jpg\" alt=\"image 1\">");
	    	profile.write("\n                                    <div class=\"overlay\">");
	    	profile.write("\n                                        <a href=\"generated_files/OSWg_OS_Cpu_Idle.jpg\" data-rel=\"lightbox\" class=\"fa fa-expand\"></a>");
	    	profile.write("\n                                    </div>");
	    	profile.write("\n                                    <div class=\"content-gallery\">");
	    	profile.write("\n                                        <h3>CPU Utilization</h3>");
	    	profile.write("\n                                    </div>");
	    	profile.write("\n                                </div>");
	    	profile.write("\n                            </div>");
	    	// With psInfoPresent the processes tile is added, giving four tiles instead of three
	    	// in the two-column grid.
	    	if(psInfoPresent)
	    	{
	    		profile.write("\n                            <div class=\"col-md-6 col-sm-6\">");
		    	profile.write("\n                                <div class=\"gallery-item\">");
		    	profile.write("\n                                    <img src=\"generated_files/OSWg_PS_Processes.jpg\" alt=\"image 1\">");
		    	profile.write("\n                                    <div class=\"overlay\">");
		    	profile.write("\n                                        <a href=\"generated_files/OSWg_PS_Processes.jpg\" data-rel=\"lightbox\" class=\"fa fa-expand\"></a>");
		    	profile.write("\n                                    </div>");
		    	profile.write("\n                                    <div class=\"content-gallery\">");
		    	profile.write("\n                                        <h3>OS Processes</h3>");
		    	profile.write("\n                                    </div>");
		    	profile.write("\n                                </div>");
		    	profile.write("\n                            </div>");
	    	}
	    	profile.write("\n                            <div class=\"col-md-6 col-sm-6\">");
	    	profile.write("\n                                <div class=\"gallery-item\">");
	    	profile.write("\n                                    <img src=\"generated_files/OSWg_OS_HB.jpg\" alt=\"image 1\">");
	    	profile.write("\n                                    <div class=\"overlay\">");
	    	profile.write("\n                                        <a href=\"generated_files/OSWg_OS_HB.jpg\" data-rel=\"lightbox\" class=\"fa fa-expand\"></a>");
	    	profile.write("\n                                    </div>");
	    	profile.write("\n                                    <div class=\"content-gallery\">");
	    	profile.write("\n                                        <h3>OSWatcher Heartbeat</h3>");
	    	profile.write("\n                                    </div>");
	    	profile.write("\n                                </div>");
	    	profile.write("\n                            </div>");
	    	profile.write("\n                        </div>");
	    	profile.write("\n                    </div>");
	    	profile.write("\n                </div>");
	    	// The row opened here is closed by writeSlowdownRows or writeNoSlowdowns, together
	    	// with the container and content div.
	    	profile.write("\n                <div class=\"row\">");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Writes a five-column table header, then each element's toString. Each element must already
	 * be a full table row with cells in the order SnapTime, Variance, Seconds, Subsystem, Reasons.
	 * Rows appear in list order; any ordering by impact is left to the caller.
	 */
	public static void writeSlowdownRows(FileWriter profile, ArrayList slowdowns)
	{
		try
		{
			profile.write("\n                    <div class=\"col-md-12 col-sm-12\">");
			profile.write("\n                        <p style=\"font-size:20px\">");
			profile.write("\n\t\t\t\t<span style=\"color:green;\">");
			profile.write("\n\t\t\t\t <i class=\"fa fa-check-square-o\" aria-hidden=\"true\"></i>");
			profile.write("\n\t\t\t\t</span>");
			profile.write("\n\t\t\t\tList All System Slowdowns Ordered By Impact:");
			profile.write("\n\t\t\t      </p>");
			profile.write("\n                        <br>");
			profile.write("\n\t\t\t    <table class=\"table1\">");
			profile.write("\n\t\t              <tr>");
			profile.write("\n\t\t               <th>SnapTime</th>");
			profile.write("\n\t\t               <th>Variance</th>");
			profile.write("\n\t\t               <th>Seconds</th>");
			profile.write("\n\t\t               <th>Subsystem</th>");
			profile.write("\n\t\t               <th>Reasons (Most Likely)</th>");
			profile.write("\n\t\t              </tr>");
			for(int i = 0; i < slowdowns.size(); ++i)
			{
				profile.write("\n" + slowdowns.get(i));
			}
			profile.write("\n\t\t\t    </table>");
			profile.write("\n                    </div>");
	    	// These three closing tags end the row, container and content div opened by
	    	// writeStatusSection, which completes the home page section.
	    	profile.write("\n                </div>");
	    	profile.write("\n            </div>");
	    	profile.write("\n        </div>");
	    	profile.write("\n");
	    	profile.write("\n");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Alternative to writeSlowdownRows: a single message, closing the same three divs.
	 */
	public static void writeNoSlowdowns(FileWriter profile)
	{
		try
		{
			profile.write("\n                    <div class=\"col-md-12 col-sm-12\">");
			profile.write("\n                        <p style=\"font-size:20px\">");
			profile.write("\n\t\t\t\t <span style=\"color:green;\">");
			profile.write("\n\t\t\t\t   <i class=\"fa fa-check-square-o\" aria-hidden=\"true\"></i>");
			profile.write("\n\t\t\t\t </span>");
			profile.write("\n\t\t\t\t No System Slowdowns Were Detected");
			profile.write("\n\t\t\t      </p>");
			profile.write("\n                    </div>");
	    	profile.write("\n                </div>");
	    	profile.write("\n            </div>");
	    	profile.write("\n        </div>");
	    	profile.write("\n");
	    	profile.write("\n");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Writes one graph tile: an image under generated_files, linked for enlargement, with p as the
	 * caption and imageName as the link title.
	 */
	public static void writeGraph(FileWriter profile, String p, String fileName, String imageName)
	{
		// p and imageName go into the markup unescaped, so a double quote or < in either changes
		// the page. The span matches writeHighlightedGraph but holds a blank where the warning
		// sign would be.
		String file = "generated_files/" + fileName;
		try
		{
			profile.write("\n                            <div class=\"col-md-4 col-sm-6\">");
	        profile.write("\n                                <div class=\"product-item\">");
	        profile.write("\n                                    <img src=\"" + file + "\" alt=\"product 1\">");
	        profile.write("\n                                    <a title=\"" + imageName + "\" href=\"" + file + "\" data-rel=\"lightbox\"> <p><span style=\"font-size:200%;color:red;\">&nbsp;</span>&nbsp;" + p + "</p></a>");
	        profile.write("\n                                </div>");
	        profile.write("\n                            </div>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Same tile as writeGraph, but the span shows a warning sign in the given colour. color goes
	 * into the style attribute as written, so any CSS colour text works, such as red or #ff8000.
	 */
	public static void writeHighlightedGraph(FileWriter profile, String p, String fileName, String imageName, String color)
	{
		String file = "generated_files/" + fileName;
		try
		{
			profile.write("\n                            <div class=\"col-md-4 col-sm-6\">");
	        profile.write("\n                                <div class=\"product-item\">");
	        profile.write("\n                                    <img src=\"" + file + "\" alt=\"product 1\">");
	        profile.write("\n                                    <a title=\"" + imageName + "\" href=\"" + file + "\" data-rel=\"lightbox\"> <p><span style=\"font-size:200%;color:" + color + ";\">&#9888;</span>&nbsp;" + p + "</p></a>");
	        profile.write("\n                                </div>");
	        profile.write("\n                            </div>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}
	/**
	 * Writes the footer block and then the script includes, which load after all section markup.
	 */
	public static void writeFooter(FileWriter profile)
	{
		try
		{
			// Closes menu-container, body and html, so nothing may be written after this.
			profile.write("\n    </div>");
			profile.write("\n    <div id=\"templatemo_footer\">");
			profile.write("\n        <div class=\"container\">");
			profile.write("\n            <div class=\"row\">");
			profile.write("\n                <div class=\"col-md-12 text-center\">");
			profile.write("\n                    <p>Copyright &copy; 2017 Example Corp</p>");
			profile.write("\n                </div>");
			profile.write("\n            </div>");
			profile.write("\n        </div>");
			profile.write("\n    </div>");
			profile.write("\n    <script src=\"js/jquery-2.1.4.min.js\"></script>");
			profile.write("\n    <script src=\"js/modernizr.js\"></script>");
			profile.write("\n    <script src=\"js/bootstrap.js\"></script>");
			profile.write("\n    <script src=\"js/tabs.js\"></script>");
			profile.write("\n    <script src=\"js/jquery.lightbox.js\"></script>");
			profile.write("\n    <script src=\"js/templatemo_custom.js\"></script>");
			profile.write("\n    <script type=\"text/javascript\" src=\"js/scripts.js\"></script>");
			profile.write("\n</body>");
			profile.write("\n");
			profile.write("\n</html>");
		}
		catch(IOException e)
		{
			System.out.println("Exception encountered when trying to create new file under profile.");
		}
	}

/**
 * Returns the pixel distance from one tick offset to the next. For an inner tick it is the plain
 * difference: offsets {10, 30, 50} from index 0 to 1 give 20. For the last tick, or when
 * nextOffsetIndex runs past the array, the span runs to the axis end at startOffset plus extent:
 * with startOffset 10 and extent 60, index 2 gives 70 - 50 = 20.
 */
public static int spanWidth(int[] tickOffsets, int offsetIndex, int nextOffsetIndex, int majorTickSpacing, int startOffset, int extent, double logExtent)
{
  int offset = 0;
  if (offsetIndex == tickOffsets.length - 1 || nextOffsetIndex >= tickOffsets.length)
  {
    offset = (startOffset + extent) - tickOffsets[offsetIndex];
    // When majorTickSpacing exceeds the number of ticks, the end point is rescaled by scaleValue
    // instead. With 3 ticks, logExtent 4, extent 60 and startOffset 10, the end is round(3 × 60 /
    // 4 + 10) = 55, so the span from index 2 is 55 - 50 = 5.
    if (majorTickSpacing > tickOffsets.length)
    {
      startOffset = scaleValue(tickOffsets.length, logExtent, extent, startOffset);
      offset = startOffset - tickOffsets[offsetIndex];
    }
  }
  else
  {
    offset = tickOffsets[nextOffsetIndex] - tickOffsets[offsetIndex];
  }
  return offset;
}

/**
 * Maps oldSpan to a pixel position as oldSpan × offsetSpan / newSpan + startOffset, rounded to the
 * nearest int.
 */
private static int scaleValue(double oldSpan, double newSpan, int offsetSpan, int startOffset)
{
  int scaledValue = (int)Math.round(oldSpan * offsetSpan / newSpan + startOffset);
  return scaledValue;
}

/**
 * Returns null when the style has no attributes, which sends the measuring methods to plain
 * FontMetrics; otherwise the whole string carries the style's attributes.
 */
public static AttributedString createAttributedString(String drawnText, TextStyle textStyle)
{
  AttributedString as = null;
  if (textStyle.getAttributes() != null) {
    as = new AttributedString(drawnText, textStyle.getAttributes());
  }
  return as;
}

/**
 * Width in pixels of drawnText, or 0 for null text.
 */
public static int measureTextWidth(String drawnText, TextStyle textStyle, FontRenderContext frc, FontMetrics fm)
{
  int textWidth = 0;
  if (drawnText != null)
  {
    AttributedString as = createAttributedString(drawnText, textStyle);
    if (as == null)
    {
      // Without attributes, the advance width from FontMetrics is used.
      textWidth = fm.stringWidth(drawnText);
    }
    else
    {
      // With attributes, the width of the TextLayout bounds is used, rounded, and it can differ
      // from an advance width. TextLayout rejects an empty string with IllegalArgumentException,
      // so empty text works only on the FontMetrics path.
      TextLayout textLayout = new TextLayout(as.getIterator(), frc);
      Rectangle2D bounds = textLayout.getBounds();
      
      textWidth = (int)Math.round(bounds.getWidth());
    }
  }
  return textWidth;
}

/**
 * Height in pixels of drawnText, or 0 for null text.
 */
public static int measureTextHeight(String drawnText, TextStyle textStyle, FontRenderContext frc, FontMetrics fm)
{
  int textHeight = 0;
  if (drawnText != null)
  {
    AttributedString as = createAttributedString(drawnText, textStyle);
    if (as == null)
    {
      // FontMetrics height includes leading, while the attributed path below rounds ascent plus
      // descent without leading, so the two paths can give different heights for the same font.
      textHeight = fm.getHeight();
    }
    else
    {
      TextLayout textLayout = new TextLayout(as.getIterator(), frc);
      
      textHeight = Math.round(textLayout.getAscent() + textLayout.getDescent());
    }
  }
  return textHeight;
}

/**
 * Signed base-10 logarithm: the input's sign is put on the log of its magnitude, so 100 gives 2
 * and -100 gives -2. Zero returns 0 instead of negative infinity.
 */
public static double log10Signed(double value)
{
  if (value < 0.0D) {
    return -Math.log(Math.abs(value)) / Math.log(10.0D);
  }
  if (value == 0.0D) {
    return 0.0D;
  }
  return Math.log(Math.abs(value)) / Math.log(10.0D);
}

/**
 * Signed power of ten: 2 gives 100, -2 gives -100, and 0 gives 0. For magnitudes above 1 it undoes
 * log10Signed; for example, log10Signed(-1000) is -3 and pow10Signed(-3) is -1000.
 */
public static double pow10Signed(double value)
{
  if (value > 0.0D) {
    return Math.pow(10.0D, Math.abs(value));
  }
  if (value == 0.0D) {
    return 0.0D;
  }
  return -Math.pow(10.0D, Math.abs(value));
}

/**
 * When the default format shows no fraction digits and the whole part fits an int, a fresh integer
 * format for the locale is used; for example, 1234.0 in an English locale gives 1,234. Larger
 * values, and formats with fraction digits, go through defaultFormat.
 */
private static String formatNumber(Locale locale, NumberFormat defaultFormat, Double value)
{
  if (defaultFormat.getMaximumFractionDigits() == 0)
  {
    long longvalue = value.longValue();
    if ((longvalue <= Integer.MAX_VALUE) && (longvalue >= Integer.MIN_VALUE))
    {
      NumberFormat format = NumberFormat.getIntegerInstance(locale);
      return format.format(value);
    }
    return defaultFormat.format(value);
  }
  return defaultFormat.format(value);
}

/**
 * Builds a label by trying, in order: the explicit formatter, a unit format, the format's
 * NumberFormat, its ValueFormatter, integer formatting when isIntegralValue, and finally a locale
 * format with exactly digits fraction digits. Only the first source that applies is used. For
 * example, the last case turns 3.5 with digits 2 into 3.50 in an English locale.
 */
public static String formatValue(Locale locale, ValueFormat format, NumberFormat formatter, Double value, boolean isIntegralValue, int digits)
{
  String label = null;
  if (formatter != null) {
    label = formatter.format(value);
  } else {
    NumberFormat defaultFormat = format.getNumberFormat();
    ValueFormatter valueFormatter = format.getValueFormatter();
    boolean explicitFormat = format.isUnitFormat();
    long longvalue = value.longValue();
    if (explicitFormat) {
      label = UnitFormatter.formatWithUnit(format.getUnitType(), format.getUnitScale(), value);
    } else if (defaultFormat != null) {
      label = formatNumber(locale, defaultFormat, value);
    } else if (valueFormatter != null)
    {
      label = valueFormatter.format(value.doubleValue());
    }
    else if (isIntegralValue)
    {
      // Integral values within int range use the locale integer format, which groups digits.
      // Larger values use Long.toString without grouping, so 3000000000 prints as 3000000000.
      if ((longvalue <= Integer.MAX_VALUE) && (longvalue >= Integer.MIN_VALUE))
      {
        NumberFormat integralFormatter = NumberFormat.getIntegerInstance(locale);
        label = integralFormatter.format(value);
      }
      else
      {
        label = Long.toString(longvalue);
      }
    }
    else
    {
      NumberFormat formatter1 = NumberFormat.getInstance(locale);
      formatter1.setMaximumFractionDigits(digits);
      formatter1.setMinimumFractionDigits(digits);
      label = formatter1.format(value);
    }
  }
  return label;
}

/**
 * Like formatValue, but without the explicit formatter, integral or digits cases, and with the
 * ValueFormatter tried before the NumberFormat.
 */
public static String formatValueDefault(Locale locale, ValueFormat format, Double value)
{
  String formattedValue = "";
  
  NumberFormat defaultFormat = format.getNumberFormat();
  ValueFormatter valueFormatter = format.getValueFormatter();
  boolean explicitFormat = format.isUnitFormat();
  if (explicitFormat) {
    formattedValue = UnitFormatter.formatWithUnit(format.getUnitType(), format.getUnitScale(), value);
  } else if (valueFormatter != null) {
    formattedValue = valueFormatter.format(value.doubleValue());
  } else if (defaultFormat != null) {
    formattedValue = formatNumber(locale, defaultFormat, value);
  } else {
    // The last fallback takes the whole part through longValue and prints it with Double.toString,
    // so 3.7 gives 3.0 and -2.9 gives -2.0.
    formattedValue = Double.toString(value.longValue());
  }
  return formattedValue;
}

/**
 * When image maps are enabled, appends one area tag to the model's buffer and stores the whole
 * buffer back in the state, so the state holds every tag appended so far. With image maps off,
 * nothing changes.
 */
public static void appendTextItem(ChartState aState, DateAxisModel model, String format, int tickCount, int lastIndex, int second, int minute)
{
  if (aState.isImageMapEnabled())
  {
    String m = ChartState.createAreaTag(format, tickCount, lastIndex, second, minute);
    model.imageMap.append(m);
    aState.setImageMap(model.imageMap.toString());
  }
}

/**
 * Draws an elliptical button at the given offset in layers: shadow, then body, then a highlight
 * crescent, then the centred label. It returns the button's size including the border. Border and
 * shadow scale with the height; a height of 100 gives a border of 2 and a shadow offset of 3.
 */
public static Dimension drawButton(Graphics2D g, ChartState aState, int offsetX, int offsetY, ShapeStyle buttonStyle)
{
  LabelStyle2 labelStyle = buttonStyle.getLabelStyle();
  Color buttonColor = buttonStyle.getColor();
  Color shadowColor = null;
  Color borderColor = null;
  // measureLabel also stores the label's FontMetrics on the style; the measureLabel call inside
  // computeButtonSize repeats that.
  Dimension labelSize = measureLabel(g, buttonStyle);
  Dimension buttonSize = computeButtonSize(g, buttonStyle);
  int borderWidth = getBorderWidth((int)buttonSize.getHeight());
  int shadowWidth = getShadowOffset((int)buttonSize.getHeight());
  
  Ellipse2D.Double button = new Ellipse2D.Double(offsetX, offsetY, buttonSize.getWidth(), buttonSize.getHeight());
  
  // The shadow is the same ellipse moved down and right by the shadow offset. It is filled first,
  // so the body covers all of it except the lower-right rim.
  Ellipse2D.Double buttonShadow = new Ellipse2D.Double(offsetX + shadowWidth, offsetY + shadowWidth, buttonSize.getWidth(), buttonSize.getHeight());
  
  // The highlight ellipse is shifted by the border width only; it is used to cut the crescent out
  // of the body, not drawn itself.
  Ellipse2D.Double buttonHilite = new Ellipse2D.Double(offsetX + borderWidth, offsetY + borderWidth, buttonSize.getWidth(), buttonSize.getHeight());
  
  shadowColor = buttonColor.darker();
  borderColor = buttonColor.brighter();
  
  Area buttonArea = new Area(button);
  Area hiliteArea = new Area(buttonHilite);
  Area shadowArea = new Area(buttonShadow);
  // XOR with the body followed by intersection with the body leaves the part of the body outside
  // the shifted ellipse: a thin crescent along the upper-left edge.
  hiliteArea.exclusiveOr(buttonArea);
  hiliteArea.intersect(buttonArea);
  g.setColor(shadowColor);
  g.fill(shadowArea);
  
  // The hints are fetched, given the highlight id and the hyperlink, and set back on the graphics.
  // Without a label, the id is just _button_highlight.
  RenderingHints hints1 = g.getRenderingHints();
  if ((aState.isImageMapEnabled()) && (buttonStyle.getHyperlink() != null))
  {
    String invariantStr = "";
    if (labelStyle != null) {
      invariantStr = labelStyle.getText();
    }
    hints1.put(RenderKeys.HIGHLIGHT_ID, new StringBuffer().append(invariantStr).append("_").append("button_highlight").toString());
    hints1.put(RenderKeys.HYPERLINK, buttonStyle.getHyperlink());
    g.setRenderingHints(hints1);
  }
  // The body is filled before the crescent, so the brighter crescent stays visible on top of it.
  g.setColor(buttonColor);
  g.fill(buttonArea);
  g.setColor(borderColor);
  g.fill(hiliteArea);
  
  // The label sits at the button centre moved 2 pixels right, with its baseline a third of the
  // label height below the centre. For example, a 60×12 button at 0,0 with a 50×10 label puts the
  // text at x = round(30 - 25 + 2) = 7 and y = round(6 + 3.33) = 9.
  int labelx = (int)Math.round(offsetX + buttonSize.getWidth() / 2.0D - labelSize.getWidth() / 2.0D + 2.0D);
  int labely = (int)Math.round(offsetY + buttonSize.getHeight() / 2.0D + labelSize.getHeight() / 3.0D);
  if (labelStyle != null)
  {
    g.setColor(labelStyle.getColor());
    if ((aState.isImageMapEnabled()) && (buttonStyle.getHyperlink() != null))
    {
      hints1.put(RenderKeys.HYPERLINK, buttonStyle.getHyperlink());
      g.setRenderingHints(hints1);
    }
    // Attributed labels are drawn through a TextLayout with their own attributes; plain labels use
    // drawString in the label colour.
    if (labelStyle.getAttributes() != null)
    {
      AttributedString as = new AttributedString(labelStyle.getText(), labelStyle.getAttributes());
      TextLayout textLayout = new TextLayout(as.getIterator(), g.getFontRenderContext());
      textLayout.draw(g, labelx, labely);
    }
    else
    {
      g.setColor(labelStyle.getColor());
      g.drawString(labelStyle.getText(), labelx, labely);
    }
  }
  // The returned size adds the border width, but not the shadow offset, to both dimensions.
  return new Dimension((int)buttonSize.getWidth() + borderWidth, 
  
    (int)buttonSize.getHeight() + borderWidth);
}

/**
 * Gives the same size drawButton returns, without drawing anything, so the space can be reserved
 * before drawing.
 */
public static Dimension getButtonSize(Graphics2D g, ShapeStyle shapeStyle)
{
  Dimension buttonSize = computeButtonSize(g, shapeStyle);
  int borderWidth = getBorderWidth((int)buttonSize.getHeight());
  return new Dimension((int)buttonSize.getWidth() + borderWidth, 
  
    (int)buttonSize.getHeight() + borderWidth);
}

/**
 * A negative width or height in the style means automatic sizing at 1.2 times the label size; for
 * example, a 50×10 label gives 60×12. Zero and positive values are used as given.
 */
private static Dimension computeButtonSize(Graphics2D g, ShapeStyle shapeStyle)
{
  int w = shapeStyle.getWidth();
  int h = shapeStyle.getHeight();
  Dimension labelSize = measureLabel(g, shapeStyle);
  if (w < 0) {
    w = (int)Math.round(1.2D * labelSize.getWidth());
  }
  if (h < 0) {
    h = (int)Math.round(1.2D * labelSize.getHeight());
  }
  return new Dimension(w, h);
}

/**
 * The border is 1.5% of the height, rounded, and at least 1: a height of 40 gives round(0.6),
 * raised to 1, and a height of 200 gives 3.
 */
private static int getBorderWidth(int buttonHeight)
{
  int borderWidth = (int)Math.round(buttonHeight * 0.015D);
  if (borderWidth <= 1) {
    borderWidth = 1;
  }
  return borderWidth;
}

/**
 * The shadow offset is 3% of the height, rounded, and at least 2: a height of 40 gives 2 and a
 * height of 200 gives 6.
 */
private static int getShadowOffset(int buttonHeight)
{
  int shadowWidth = (int)Math.round(buttonHeight * 0.03D);
  if (shadowWidth <= 2) {
    shadowWidth = 2;
  }
  return shadowWidth;
}

/**
 * Returns the label's width and height, or 0 by 0 when the style has no label.
 */
private static Dimension measureLabel(Graphics2D g, ShapeStyle shapeStyle)
{
  LabelStyle2 labelStyle = shapeStyle.getLabelStyle();
  int labelHeight = 0;
  int labelWidth = 0;
  if (labelStyle != null)
  {
    // The FontMetrics are stored on the label style before measuring, because measureFontWidth and
    // measureFontHeight read that field on their plain-text path.
    labelStyle.fontMetrics = g.getFontMetrics(labelStyle.getFont());
    labelHeight = measureFontHeight(labelStyle, g.getFontRenderContext());
    labelWidth = measureFontWidth(labelStyle, g.getFontRenderContext());
  }
  return new Dimension(labelWidth, labelHeight);
}

/**
 * Always throws. The message is the catalog text for CHT-500 followed by the location, a colon and
 * the detail.
 */
public static void fail(String location, String str)
  throws ChartException
{
  throw new ChartException(new StringBuffer().append(MessageCatalog.getMessage("CHT-500")).append(location).append(": ").append(str).toString());
}

/**
 * Label-style counterpart of createAttributedString; it returns null when the label has no
 * attributes.
 */
private static AttributedString createAttributedText(LabelStyle2 labelStyle)
{
  AttributedString as = null;
  if (labelStyle.getAttributes() != null) {
    as = new AttributedString(labelStyle.getText(), labelStyle.getAttributes());
  }
  return as;
}

/**
 * Label width from the stored FontMetrics or, with attributes, from the TextLayout bounds; 0 when
 * the label has no text. The plain path needs labelStyle.fontMetrics to be set first, as
 * measureLabel does.
 */
public static int measureFontWidth(LabelStyle2 labelStyle, FontRenderContext frc)
{
  int textWidth = 0;
  if (labelStyle.getText() != null)
  {
    AttributedString as = createAttributedText(labelStyle);
    if (as == null)
    {
      textWidth = labelStyle.fontMetrics.stringWidth(labelStyle.getText());
    }
    else
    {
      TextLayout textLayout = new TextLayout(as.getIterator(), frc);
      Rectangle2D bounds = textLayout.getBounds();
      textWidth = (int)Math.round(bounds.getWidth());
    }
  }
  return textWidth;
}

/**
 * Label height: the FontMetrics height, which includes leading, or the rounded TextLayout ascent
 * plus descent; 0 when the label has no text.
 */
public static int measureFontHeight(LabelStyle2 labelStyle, FontRenderContext frc)
{
  int textHeight = 0;
  if (labelStyle.getText() != null)
  {
  
    AttributedString as = createAttributedText(labelStyle);
    if (as == null)
    {
      textHeight = labelStyle.fontMetrics.getHeight();
    }
    else
    {
      TextLayout textLayout = new TextLayout(as.getIterator(), frc);
      textHeight = Math.round(textLayout.getAscent() + textLayout.getDescent());
    }
  }

  return textHeight;
}

/**
 * Rounds to digits + 1 decimal places through a float. For example, 3.14159 with digits 2 uses p =
 * 1000: 3141.59 rounds to 3142, giving 3.142.
 */
public static double roundToDigits(double value, int digits)
{
  double result = value;
  
  double p = Math.pow(10.0D, digits + 1);
  int val = Math.round((float)(result * p));
  // Math.round(float) saturates at Integer.MAX_VALUE or MIN_VALUE for results outside the int
  // range; the input is returned unchanged then.
  if (val == Integer.MAX_VALUE || val == Integer.MIN_VALUE) {
    return result;
  }
  result = val / p;
  return result;
}

/**
 * Integer division rounded up for positive operands: 7 / 2 is 3 with remainder 1, so the result is
 * 4, while 6 / 2 stays 3. A zero divisor returns 0 instead of throwing.
 */
public static int ceilDiv(int num, int denom)
{
  if (denom == 0) {
    return 0;
  }
  int quotient = num / denom;
  int remainder = num % denom;
  if (remainder != 0) {
    quotient++;
  }
  return quotient;
}

/**
 * True when the value leaves a non-zero remainder modulo 1: 2.5 gives true and 3.0 gives false.
 * -2.5 leaves -0.5, so it is true as well.
 */
public static boolean isFractional(double value)
{
  double remainder = value % 1.0D;
  if (remainder != 0.0D) {
    return true;
  }
  return false;
}

/**
 * True only when the style exists and holds more than size values: 3 values with size 2 gives
 * true, and with size 3 gives false.
 */
public static boolean hasItems(ShapeStyle shapeStyle, int size)
{
  if (shapeStyle == null) {
    return false;
  }
  if (shapeStyle.getValues().length > size) {
    return true;
  }
  return false;
}

/**
 * Opacity as a string between 0 and 1, or null for a fully opaque colour; alpha 51 gives 0.2.
 */
public static String alphaToString(Color color)
{
  int alpha = color.getAlpha();
  if (alpha == 255) {
    return null;
  }
  return String.valueOf(alpha / 255.0D);
}

/**
 * Gives #rrggbb in lowercase from the red, green and blue parts, ignoring alpha; (255, 128, 0)
 * gives #ff8000.
 */
public static String toHexColor(Color color)
{
  StringBuffer hexColor = new StringBuffer();
  hexColor.append("#");
  
  hexColor.append(toHexByte(color.getRed()));
  hexColor.append(toHexByte(color.getGreen()));
  hexColor.append(toHexByte(color.getBlue()));
  
  return hexColor.toString();
}

/**
 * Two lowercase hex digits for a component from 0 to 255: 200 splits into 12 and 8, which gives
 * c8.
 */
public static String toHexByte(int value)
{
  StringBuffer buffer = new StringBuffer();
  
  int hi = value / 16 % 16;
  int lo = value % 16;
  
  buffer.append(hexDigit(hi));
  buffer.append(hexDigit(lo));
  return buffer.toString();
}

/**
 * Maps 0 to 15 to its hex digit; any other value falls through to "0".
 */
private static String hexDigit(int digit)
{
  switch (digit)
  {
  case 0: 
    return "0";
  case 1: 
    return "1";
  case 2: 
    return "2";
  case 3: 
    return "3";
  case 4: 
    return "4";
  case 5: 
    return "5";
  case 6: 
    return "6";
  case 7: 
    return "7";
  case 8: 
    return "8";
  case 9: 
    return "9";
  case 10: 
    return "a";
  case 11: 
    return "b";
  case 12: 
    return "c";
  case 13: 
    return "d";
  case 14: 
    return "e";
  case 15: 
    return "f";
  }
  return "0";
}
}
