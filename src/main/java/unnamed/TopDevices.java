/*
 * Holds five device names, each paired with a series list, plus a count; names start null and
 * count at zero.
 */
package unnamed;

import java.util.ArrayList;

public final class TopDevices {
	
	public String firstDevice = null;
	public String secondDevice = null;
	public String thirdDevice = null;
	public String fourthDevice = null;
	public String fifthDevice = null;
	
	public ArrayList firstSeries = null;
	public ArrayList secondSeries = null;
	public ArrayList thirdSeries = null;
	public ArrayList fourthSeries = null;
	public ArrayList fifthSeries = null;
	
	public int count = 0;
	
	private void reset() {
		// Each series gets its own empty list, so it can be added to without a null check.
		firstSeries = new ArrayList(); secondSeries = new ArrayList(); thirdSeries = new ArrayList(); fourthSeries = new ArrayList(); fifthSeries = new ArrayList();
		new ArrayList();
		new ArrayList();
		new ArrayList();
		new ArrayList();
		new ArrayList();
		count = 0;
	}
	
	public TopDevices() {
		super();
		reset();
	}	
}
