/*
 * Public expired flag plus a Date, starting as false and null.
 */
package unnamed;

import java.util.Date;

public final class TimestampedFlag {
	
	public boolean expired = false;
	public Date timestamp = null;

}
